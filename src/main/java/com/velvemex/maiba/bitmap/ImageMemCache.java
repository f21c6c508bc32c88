/*
 * Holds one process-wide LRU cache of decoded drawables, sized in bytes from the device memory
 * class. Any removal from the cache asks the views still holding that drawable off-screen to clear
 * themselves. Clearing lets the drawable's display count fall and its bitmap be recycled.
 */
package com.velvemex.maiba.bitmap;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.util.LruCache;

public class ImageMemCache {
	private static final String TAG = "ImageMemCache";
	private static LruCache<String, RecyclingBitmapDrawable> mLruCache;
	private static ImageMemCache instance =null ;
	private static byte[] instanceLock = new byte[0]; 
	
	public static ImageMemCache  from(Context context){
		
		// Double-checked creation, so only the first context passed decides the cache size.
		if(instance ==null){
			synchronized (instanceLock){
				if(instance ==null){
					instance =new ImageMemCache(context);
				}
			}
		}
		return instance ;
	}
	
	private int getMemCacheSize(Context context,float percent) {
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		int size = 0;
		// A quarter of the memory class in bytes: memClass 64 gives 64*1024*1024/4 = 16,777,216.
		size=1024*1024*memClass/4;
		return size;
	}
	
	public ImageMemCache(Context context){
		final int cacheSize = getMemCacheSize(context,0.25f);
		// mLruCache is static, so each construction replaces the shared cache.
		mLruCache = new LruCache<String, RecyclingBitmapDrawable>(cacheSize) {
			  @Override
			  protected int sizeOf(String key, RecyclingBitmapDrawable value) {
			      // Bytes held by the bitmap, e.g. rowBytes 400 times height 100 gives 40,000.
			      return value==null||value.getBitmap()==null?0:value.getBitmap().getRowBytes() * value.getBitmap().getHeight();
			  }

			  @Override
			  protected void entryRemoved(boolean evicted, String key, RecyclingBitmapDrawable oldValue, RecyclingBitmapDrawable newValue) {
				  if(oldValue!=null)
				      oldValue.notifyRecycle();
			  }

			};
	}
	

	public RecyclingBitmapDrawable getBitmapFromCache(String url) {
		synchronized (mLruCache) {
			RecyclingBitmapDrawable abm = mLruCache.get(url);
			
			if (abm != null) {
				if (abm.hasValidBitmap()
						) {
					// Removing then re-putting calls entryRemoved with this drawable, so
					// off-screen views holding it are told to clear.
					mLruCache.remove(url);
					mLruCache.put(url, abm);		
				} else {
					// A recycled bitmap is dropped and null returned so the caller decodes again.
					mLruCache.remove(url);
					abm = null;
				}
			}
			return abm;
		}

	}
	
	public void entryRemoved(String url){
		synchronized (mLruCache) {
			 RecyclingBitmapDrawable bm=mLruCache.get(url);
			 if(bm!=null){
				 bm.notifyRecycle();
				 mLruCache.remove(url);
			 }
		}
	}

	public void addBitmapToCache(String url, RecyclingBitmapDrawable bitmap) {
		if (bitmap != null ) {
			synchronized (mLruCache) {
				// The first drawable stored for a url stays; later ones are not stored.
				if (mLruCache.get(url) == null ) {
					mLruCache.put(url, bitmap);
				}
			
			}
		}

	}	
	
}
