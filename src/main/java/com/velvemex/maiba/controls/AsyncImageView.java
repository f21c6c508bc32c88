/*
 * A frame layout that stacks a RecyclingImageView under an inflated progress cover and loads a
 * remembered URL into it through an ImageManager. SetImage(url, width) stores the URL and width.
 * With lazyload set, it only measures the image on a background thread and resizes the view on the
 * main thread; otherwise it hands the load to the manager, whose finish callback hides the cover.
 * notifyDisplay posts to this view's handler, where display either reloads the remembered URL if
 * the image view is on screen, or shows the cover and calls entryRemoved for that URL.
 */
package com.velvemex.maiba.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.bitmap.ImageManager;
import com.velvemex.maiba.bitmap.RecyclingImageView;
import com.velvemex.maiba.cache.BitmapCacher;
import com.velvemex.maiba.cache.Size;

public class AsyncImageView extends FrameLayout {

	Size historySize;
	String historyUrl = "";
	Context ctx;
	int screenHeight = 0;
	float defaultWidth = 0;
	int roundcorner = 0;
	boolean freeHeight = true;
	private final String TAG = "AsyncImageView";
	RecyclingImageView imageView;
	View progress;
	ImageManager imageManager;
	boolean canRecycle = true;
	boolean lazyload = false;
	boolean showProgress = true;
	boolean imageRecycle = true;

	/**
	 * The handler binds to the looper of the thread that constructs the view, so display() runs
	 * there even when notifyDisplay is called from a pool thread, as ScrollViewExtend does.
	 */
	@SuppressLint("HandlerLeak")
	private Handler scrollHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				display();
				break;
			}
		}
	};

	public boolean isShowProgress() {
		return showProgress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
		if (showProgress) {
			initProgress();
		} else {
			// Turning the cover off removes it for good; turning it on again goes through
			// initProgress, which inflates a fresh one only if the image view is the sole child.
			removeView(progress);
			progress = null;
		}
	}

	public void setAutoRecycle(boolean flag) {
		imageView.setAutoRecycle(flag);
	}

	public void setScaleType(ImageView.ScaleType st) {
		if (imageView != null) {
			imageView.setScaleType(st);
		}
	}

	public void setRoundcorner(int roundcorner) {
		this.roundcorner = roundcorner;
	}

	public void setLazyLoad(boolean flag) {
		lazyload = flag;
	}

	public boolean isCanRecycle() {
		return canRecycle;
	}

	public void setCanRecycle(boolean canRecycle) {
		this.canRecycle = canRecycle;
	}

	/**
	 * True whenever the image view is not recycled, whether or not a load has actually completed.
	 */
	public boolean isFinishLoad() {
		return !imageView.isRecycled();
	}

	public void setFreeHeight(Boolean value) {
		freeHeight = value;
	}

	public Size getHistorySize() {
		return historySize;
	}

	public void setHistorySize(Size historySize) {
		this.historySize = historySize;
	}

	public String getHistoryUrl() {
		return historyUrl;
	}

	/**
	 * Only remembers the URL and width; nothing loads until SetImage() or display() uses them.
	 */
	public void setDefault(String url, float width) {
		historyUrl = url;
		defaultWidth = width;
	}

	public void setImageResource(int resId) {
		if (imageView != null) {
			imageView.setImageResource(resId);
		}
	}

	public ImageView getIv() {
		return this.imageView;
	}

	public AsyncImageView(Context context) {
		super(context);
		ctx = context;
		init();
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ctx = context;

		init();
	}

	private void init() {
		// canRecycle is still its initial true here, because init runs from the constructors
		// before any setter; a later setCanRecycle never reaches this manager.
		imageManager = new ImageManager(ctx, this.canRecycle);
		imageView = new RecyclingImageView(ctx);
		addView(imageView);

		initProgress();

		imageManager
				.setOnImageLoadListener(new ImageManager.OnImageLoadListener() {

					@Override
					public void onfinished() {
						hideProgress();
					}

				});

	}

	private void initProgress() {
		View p = findViewWithTag("progress");

		// The cover is added only when the image view is the only child and no view tagged
		// "progress" exists, so repeated calls never stack a second cover.
		if (getChildCount() == 1 && p == null) {
			progress = LayoutInflater.from(ctx).inflate(
					R.layout.progress_cover, null);
			progress.setTag("progress");
			addView(progress);
		}
	}

	private void hideProgress() {
		if (progress != null) {
			progress.setVisibility(View.GONE);
		}
	}

	public void showProgress() {
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	private void reset() {
		if (historySize != null && historySize.getHeight() > 0 && freeHeight) {
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			// Sizes are truncated to int, e.g. a stored width of 320.7 becomes 320 px.
			lp.height = (int) historySize.getHeight();
			lp.width = (int) historySize.getWidth();
			this.setLayoutParams(lp);
		}
	}

	public void notifyDisplay() {
		Message msg = scrollHandler.obtainMessage(0);
		scrollHandler.sendMessage(msg);
	}

	private void display() {
		// Off screen, the cover is shown again and the manager is told to drop its entry for this
		// URL.
		if (imageView.isInScreen()) {
			SetImage();
		} else {
			showProgress();
			imageManager.entryRemoved(this.historyUrl);
		}
	}

	public void show() {
		// show() reloads only a recycled image and hide() recycles only a loaded one, so calling
		// either twice does nothing the second time.
		if (imageView.isRecycled()) {
			SetImage();
		}
	}

	public void hide() {
		if (!imageView.isRecycled()) {
			imageView.notifyRecycle();
		}
	}

	public void SetImage() {
		if (historyUrl.length() > 0) {
			// lazyload is cleared so that the remembered URL is really loaded, not just measured
			// again.
			lazyload = false;
			SetImage(historyUrl);
		}
	}

	public void SetImage(String url) {

		SetImage(url, defaultWidth);
	}

	@SuppressLint("HandlerLeak")
	public void SetImage(final String url, final float width) {
		historyUrl = url;
		defaultWidth = width;

		// A new handler is made on the calling thread for each call; it receives the size that the
		// lazy branch measures.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:

					Size s = (Size) msg.obj;
					if (s != null) {
						historySize = s;

						// The box is resized only while no image is held, so a view that is
						// already showing keeps its layout.
						if (imageView.isRecycled()) {
							reset();
						}
					}

					break;
				}
			}
		};

		if (lazyload) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Size s = BitmapCacher.getImageSize(url, width);

					Message msg;

					// fall back to a default size when the real one is unknown
					if (s == null || !(s.getWidth() > 0 && s.getHeight() > 0)) {
						// For example, width 720 with an unknown or non-positive size gives a 720
						// x 400 box.
						msg = handler.obtainMessage(0, new Size(width, 400));
					} else {
						msg = handler.obtainMessage(0, s);
					}

					handler.sendMessage(msg);

				}
			}).start();
		} else {
			// The corner radius is pushed before every non-lazy load, so setRoundcorner takes
			// effect on the next load.
			imageManager.setRoundcorner(this.roundcorner);
			imageManager.loadImage(url, imageView, width);
		}

	}

}
