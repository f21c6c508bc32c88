/*
 * Image view that keeps the display counts of recycling drawables and its own recycled flag in
 * step with what it shows. setImageDrawable raises the count of the new drawable and lowers the
 * old one. Detaching from the window clears the drawable when autoRecycle is on, and attaching
 * asks the refreshImage callback to load the last stored url again. notifyRecycle lets the cache
 * clear the view from any thread by posting to a handler.
 */
package com.velvemex.maiba.bitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.velvemex.maiba.uility.StringUtil;

/**
 * Sub-class of ImageView which automatically notifies the drawable when it is
 * being displayed.
 */
public class RecyclingImageView extends ScaleImageView {
    private static String TAG = "RecyclingImageView";
    refreshImage refreshImage;
	String url="";
	/**
	 * True while no drawable is set; setImageDrawable and ImageManager keep it current.
	 */
	boolean recycled=true;
	int screenHeight=0;
	boolean autoRecycle=true;
	String histroyurl="";
    @SuppressLint("HandlerLeak")
    private Handler rHandler =new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				setImageDrawable(null);
				break;
			default:
				break;
			}

		}
	};
	public RecyclingImageView(Context context) {
		super(context);
    	DisplayMetrics da=context.getResources().getDisplayMetrics();
  	    screenHeight=da.heightPixels;
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
    	DisplayMetrics da=context.getResources().getDisplayMetrics();
  	    screenHeight=da.heightPixels;

	}
	
	public Boolean isRecycled(){
		return recycled;
	}
	
	public void setRecycled(boolean recycledState){
		this.recycled=recycledState;
	}
	
	public void setAutoRecycle(boolean flag){
		this.autoRecycle=flag;
	}

	public void setImageUrl(String url){
		// Empty strings are ignored, so the last non-empty url is kept for reloading.
		if(StringUtil.isStringNotEmpty(url)){
			this.histroyurl=url;
		}
	}

    @Override
    protected void onDetachedFromWindow() {
        // This has been detached from Window, so clear the drawable
    	if(autoRecycle){
    		  // Clearing lowers the drawable's display count; at zero its bitmap is recycled.
    		  setImageDrawable(null);
    	}
        super.onDetachedFromWindow();
    }


	@Override
	protected void onAttachedToWindow(){
		if(this.refreshImage!=null){
				// Reloads with the stored url; how it loads is up to the callback.
				this.refreshImage.refImage(this, histroyurl);
		}
		super.onAttachedToWindow();	
	}
	
	public void LoadImage(){
		if(this.refreshImage!=null){
			this.refreshImage.refImage(this, histroyurl);
		}
	}
	
    public interface refreshImage{
    	void refImage(ImageView mImageView,String url);
    }
    
    public refreshImage getRefreshImage() {
    	return refreshImage;
    }
    public void setRefreshImage(refreshImage refreshImage) {
    	this.refreshImage = refreshImage;
    }
    
	public Boolean  isInScreen(){ 
		int[] location = {-1000, -1000}; 
		this.getLocationOnScreen(location); 
		int y=location[1];
		// Counts as on screen from one screen above to two screens below, but not at y exactly 0;
		// with screenHeight 1920, y 2500 is on screen, y 4000 and -2000 are not.
		return y!=0&&y>screenHeight*-1&&y<screenHeight*2?true:false;
	}
	
    @Override
    public void setImageDrawable(Drawable drawable) {
    	// The new drawable is counted before the old one is released, so setting the same drawable
    	// again moves its count 1 to 2 to 1 and never to zero, which would recycle its bitmap. Any
    	// exception in this method is caught and dropped.
    	try{
      // Keep hold of previous Drawable
        final Drawable previousDrawable = getDrawable();
        if(drawable!=null)
           recycled=false;
        else
           recycled=true;
        // Call super to set new Drawable
        super.setImageDrawable(drawable);
        if(previousDrawable!=null){
        	if(previousDrawable instanceof RecyclingBitmapDrawable)
        	{
        		RecyclingBitmapDrawable wb=(RecyclingBitmapDrawable)previousDrawable;
        		// Unregistering stops later cache removals of the old drawable from clearing this
        		// view.
        		wb.removeRef(this);
        	}
        	
        }
        // Notify new Drawable that it is being displayed
        notifyDrawable(drawable, true);
        // Notify old Drawable so that it knows it isn't being displayed any
        // longer
        notifyDrawable(previousDrawable, false);
    	}catch (Exception e){
    		
    	}
    }
    
    public void notifyRecycle(){
		// Posting moves the clearing onto the handler's thread, whatever thread the cache called
		// from.
		Message msg=rHandler.obtainMessage(0);
		rHandler.sendMessage(msg);
    }

    /**
     * Notifies the drawable that it's displayed state has changed.
     * 
     * @param drawable
     * @param isDisplayed
     */
    private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
    	if(drawable instanceof RecyclingBitmapDrawable){
    		((RecyclingBitmapDrawable)drawable).setIsDisplayed(isDisplayed);
    	}else if(drawable instanceof LayerDrawable){
                // Iterate the LayerDrawable's child drawables
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            // Recurses into layers, so the TransitionDrawable used for fade-in still updates the
            // inner bitmap drawable.
            for (int i=0, z=layerDrawable.getNumberOfLayers(); i<z; i++) {
                    notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
            }
    	}
    }
}
