package com.velvemex.maiba.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.Vector;

/**
 * Counts how many views display it and recycles its bitmap when the count reaches zero. It also
 * tracks views that showed it, so that removal from the cache can clear them.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {
    static final String LOG_TAG = "CountingBitmapDrawable";

    private int mDisplayRefCount = 0;
      
    Vector<RecyclingImageView> imageRefs=new Vector<RecyclingImageView>();

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		
	}
   
   public void addRef(RecyclingImageView ref){
	   // Each view is held at most once.
	   if(!this.imageRefs.contains(ref)){
		   this.imageRefs.add(ref);
	   }
  }
   
   
   public void removeRef(RecyclingImageView ref){
	   if(imageRefs.contains(ref)){
		   imageRefs.remove(ref);
	   }
  }
   
   public void notifyRecycle(){
	   for(RecyclingImageView ref:imageRefs){
		   // Only views that are off screen and not yet recycled are told to clear; visible views
		   // keep the image.
		   if(ref!=null&&!ref.isInScreen()&&!ref.isRecycled()){
			      ref.notifyRecycle();
		   }
	   }
   }
    /**
     * Notify the drawable that the displayed state has changed. Internally a
     * count is kept so that the drawable knows when it is no longer being
     * displayed.
     * 
     * @param isDisplayed
     *            - Whether the drawable is being displayed or not
     */
    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                mDisplayRefCount++;
            } else {
                mDisplayRefCount--;
            }
        }
        // Check to see if recycle() can be called
        checkState();
    }



    private synchronized void checkState(){
    	// Recycles when the count drops to zero or below, even while the drawable is still cached.
    	// getBitmapFromCache then drops it.
    	if(mDisplayRefCount<=0&&hasValidBitmap()){
    		getBitmap().recycle();
    	}
    }

    /**
     * Returns true if the bitmap is valid and can therefore be drawn
     * 
     * @return true if the bitmap can be drawn
     */
    public synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
