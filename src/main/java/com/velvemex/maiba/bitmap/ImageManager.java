/*
 * Loads bitmaps into image views off the UI thread and keeps them in a shared in-memory cache.
 * loadImage builds a key from the data and the view id and cancels any different pending load on
 * that view. It then shows a placeholder AsyncDrawable that weakly holds the new BitmapWorkerTask,
 * and runs the task. The task waits while work is paused, then processBitmap takes the drawable
 * from ImageMemCache or decodes it through BitmapCacher. onPostExecute sets the result only if the
 * view still points at that same task. The pause flag and its lock are shared between setPauseWork
 * and every running task.
 */
package com.velvemex.maiba.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.cache.BitmapCacher;
import com.velvemex.maiba.uility.ImageUtility;

import java.lang.ref.WeakReference;

public class ImageManager {
	private static final String TAG = "ImageWorker";
	private static final int FADE_IN_TIME = 200;

	private Bitmap mLoadingBitmap;
	private boolean mFadeInBitmap = false;
	private boolean mExitTasksEarly = false;
	private boolean canRecycle=false;
	protected boolean mPauseWork = false;
	private final Object mPauseWorkLock = new Object();

	protected Resources mResources;
	ImageMemCache cache;
	
	public interface OnImageLoadListener{
		public void onfinished();
	}
	/**
	 * Corner radius used by processBitmap; 0 or less leaves bitmaps square.
	 */
	int roundcorner=0;
	private OnImageLoadListener litener;
	
	public void setOnImageLoadListener(OnImageLoadListener litener){
		this.litener=litener;
		
	}
	
	public ImageManager(Context context,boolean canRecycle){
		mResources=context.getResources();
		cache=ImageMemCache.from(context);
		this.canRecycle=canRecycle;
		
		
	}

	public void loadImage(Object data, ScaleImageView imageView) {
		loadImage(data, imageView, 0);
	}

	public void loadImage(Object data, ScaleImageView imageView,float width) {
		if (data != null) {
			// The view id is part of the key, so the same data in two views is cached and loaded
			// separately; for example data "a.jpg" on view id 5 gives "a.jpg?id=5". This whole key
			// is what processBitmap later uses as url.
			String key=data+"?id="+imageView.getId();
			if (cancelPotentialWork(key,imageView)) {
				final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
				final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, mLoadingBitmap, task);
				imageView.setImageDrawable(asyncDrawable);
				// The width travels boxed and is read back in doInBackground by parsing its string
				// form.
				task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR,key,width);
			}
		}
	}
	


	public void setLoadingImage(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	public void setLoadingImage(int resId) {
		mLoadingBitmap = BitmapFactory.decodeResource(mResources, resId);
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	public void setExitTasksEarly(boolean exitTasksEarly) {
		mExitTasksEarly = exitTasksEarly;
		// Resuming wakes tasks blocked on the pause lock, so they see the exit flag and return
		// nothing instead of staying blocked.
		setPauseWork(false);
	}

	private RecyclingBitmapDrawable processBitmap(Object data,float width) {
	     RecyclingBitmapDrawable rd = null;
	     String url=data.toString();
	     if (cache != null) {
				// getBitmapFromCache returns null for a recycled bitmap, so such an entry is
				// decoded again below.
				rd = cache.getBitmapFromCache(url);
		  }
			if (rd == null) {
				Bitmap b = BitmapCacher.getBitmap(url,width);
				rd = new RecyclingBitmapDrawable(mResources, b);
				// Only managers built with canRecycle true store decoded drawables in the shared
				// cache; the others decode on every miss.
				if (rd != null&&this.canRecycle) {
					cache.addBitmapToCache(url, rd);
				}
				
		  }
			// Rounding wraps a new bitmap in a new drawable, so the cache keeps the square one and
			// each load rounds again.
			if(roundcorner>0&&rd!=null){
				Bitmap b=ImageUtility.toRoundCorner(rd.getBitmap(), roundcorner);
				rd=new RecyclingBitmapDrawable(mResources, b);
			}
		return rd;
	}
	
 public void setRoundcorner(int roundcorner){
	  this.roundcorner=roundcorner;
 }



	public  void entryRemoved(String url){
		// Views that show this entry off-screen are asked to clear themselves before the entry
		// leaves the cache.
		cache.entryRemoved(url);
	}

	private class BitmapWorkerTask extends
			AsyncTask<Object, Void, BitmapDrawable> {

		private final WeakReference<ImageView> imageViewReference;
		private Object data;

		public BitmapWorkerTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}
		@Override
		protected BitmapDrawable doInBackground(Object... params) {
			// data is set only once the task starts running, so cancelPotentialWork treats a task
			// that is still queued as different work and cancels it.
			data=params[0];
			RecyclingBitmapDrawable drawable = null;
			// Wait here if work is paused and the task is not cancelled
			synchronized (mPauseWorkLock) {
				// Loops because wait can return without a notify; cancellation also ends the wait,
				// since onCancelled notifies the lock.
				while (mPauseWork && !isCancelled()) {
					try {
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}

			// Skips decoding if the view was collected, now belongs to another load, or exit-early
			// is set.
			if (!isCancelled() && getAttachedImageView() != null
					&& !mExitTasksEarly) {
				drawable = processBitmap(params[0],Float.parseFloat(params[1].toString()));
			}
			return drawable;
		}

		@Override
		protected void onPostExecute(BitmapDrawable value) {
			// if cancel was called on this task or the "exit early" flag is set
			// then we're done

			if (isCancelled() || mExitTasksEarly) {
				value = null;
			}
			
			// The cast assumes the view given to loadImage is a RecyclingImageView; a view that
			// has moved on to a newer task yields null, so the stale result is dropped.
			final RecyclingImageView imageView = (RecyclingImageView) getAttachedImageView();

				if (value != null && imageView != null) {
					setImageDrawable(imageView, value);
					if(litener!=null){
						litener.onfinished();
					}
				}
			
		}

		@Override
		protected void onCancelled(BitmapDrawable value) {
			super.onCancelled(value);
			synchronized (mPauseWorkLock) {
				mPauseWorkLock.notifyAll();
			}
		}

		private ImageView getAttachedImageView() {
			final ImageView imageView = imageViewReference.get();
			final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

			// Identity check: the view's current placeholder must still refer to this task.
			if (this == bitmapWorkerTask) {
				return imageView;
			}

			return null;
		}
	}

	public static void cancelWork(ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			bitmapWorkerTask.cancel(true);
		}
	}

	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.data;
			// A task already loading the same key is left running and false stops loadImage from
			// starting a duplicate; a different key cancels with interrupt.
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled
		return true;
	}

	private static class AsyncDrawable extends BitmapDrawable {
		/**
		 * Weak, so the placeholder held by the view does not keep a finished or cancelled task
		 * alive.
		 */
		private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				BitmapWorkerTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
					bitmapWorkerTask);

		}

		public BitmapWorkerTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;

				return asyncDrawable.getBitmapWorkerTask();
			}
		}

		return null;
	}


	private void setImageDrawable(RecyclingImageView imageView, Drawable drawable) {
		// Registering the view lets a cache removal notify it later; a drawable without a bitmap
		// clears the view and marks it recycled.
		if(drawable instanceof RecyclingBitmapDrawable){
			if(((RecyclingBitmapDrawable) drawable).getBitmap()!=null){
				((RecyclingBitmapDrawable)drawable).addRef(imageView);
				imageView.setRecycled(false);
			}else{
				drawable=null;
				imageView.setRecycled(true);
			}
		}
		
		// Fades from a transparent color to the bitmap over 200 ms with the loading bitmap behind
		// it; RecyclingImageView walks the TransitionDrawable's layers, so the inner drawable's
		// display count is still raised.
		if (mFadeInBitmap&&drawable!=null) {
			final TransitionDrawable td = new TransitionDrawable(
					new Drawable[] {
							new ColorDrawable(mResources.getColor(R.color.tran)),
							drawable });
			// Set background to loading bitmap
			imageView.setBackgroundDrawable(new BitmapDrawable(mResources,
					mLoadingBitmap));
			imageView.setImageDrawable(td);
			td.startTransition(FADE_IN_TIME);
		}else{
			imageView.setImageDrawable(drawable);
		}
	}

	/**
	 * Pause or resume background work. While work is paused, pending tasks
	 * wait until setPauseWork(false) is called again.
	 */
	public void setPauseWork(boolean pauseWork) {
		synchronized (mPauseWorkLock) {
			mPauseWork = pauseWork;
			if (!mPauseWork) {
				// Waking all waiters lets every paused task re-check the flag; pausing itself
				// needs no notify.
				mPauseWorkLock.notifyAll();
			}
		}
	}
}
