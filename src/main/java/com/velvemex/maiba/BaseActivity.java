/*
 * Base activity that registers itself with the application object on creation and lets subclasses
 * lay three overlays over their screen: a full progress view, a half progress view and a no-data
 * view. Each show method picks a root container. It reuses the overlay if that overlay is the
 * root's last child and carries the matching string tag; otherwise it inflates a new one and
 * appends it. It then sets a boolean flag. Each hide method runs only while its flag is set, looks
 * for the overlay in the same last-child slot, and clears the flag.
 */
package com.velvemex.maiba;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.uility.VersionUtils;

/**
 * Activity基类，提供加载视图与无数据视图的显示/隐藏
 */
public class BaseActivity extends FragmentActivity{
	/**
	 * 是否展示ProgressView
	 */
	private boolean isShowProgressView=false;
	/**
	 * ProgressViewHalf
	 */
	private boolean isShowProgressViewHalf=false;
	
	/**
	 * 无数据视图
	 */
	private boolean isShowNoDataView=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every activity built on this class is handed to the application object here, so a
		// subclass that overrides onCreate must call super to be included.
		HCApplication.getInstance().addActivity(BaseActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	protected void onStart() {
		super.onStart();
	}

	//获取Activity的内容视图
	public ViewGroup getContentView() {
		ViewGroup root=(ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0);
		// Takes the child at index 1 whenever the top-level container has any child, and gives
		// null when it has none; callers then fall back to getContentViewFirst.
		return root.getChildCount() > 0 ? (ViewGroup) root.getChildAt(1) : null;
	}
	//获取整体视图
	public ViewGroup getContentViewFirst() {
		// Returns the top-level container itself, which each show and hide method uses as the
		// fallback root.
		ViewGroup root=(ViewGroup)((ViewGroup)getWindow().getDecorView()).getChildAt(0);
		return root;
	}
	/**
	 * 显示ProgressView
	 */
	public void showProgressView(){
		ViewGroup rootView=null;
		// Overlays go on the content view only on Honeycomb and later, and only when it is a
		// FrameLayout, whose children stack on top of each other; in every other case the whole
		// top-level container is used.
		if(VersionUtils.hasHoneycomb()){
			rootView=getContentView();
			if(rootView==null||!(rootView instanceof FrameLayout)){
				rootView=getContentViewFirst();
			}
		}else{
			rootView=getContentViewFirst();
		}
		if(null!=rootView){
			// Only the last child is inspected, so an overlay is reused only while nothing has
			// been added after it; otherwise another copy is inflated and appended on top.
			View progressView=rootView.getChildAt(rootView.getChildCount()-1);
			if(null!=progressView&&progressView.getTag()!=null&&progressView.getTag().equals("progressView")){
				progressView.setVisibility(View.VISIBLE);
			}else{
				// Inflated with no parent and then appended, so it becomes the new last child and
				// is drawn above the existing children.
				progressView=LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_show_progress_view, null);
				progressView.setTag("progressView");
				rootView.addView(progressView);
			}
			isShowProgressView=true;
		}
	}
	/**
	 * 隐藏ProgressView
	 */
	public void hideProgressView(){
		// Does nothing unless showProgressView set the flag. The flag is cleared below even when
		// the last child is not the progress view, for example after the no-data view was appended
		// on top of it.
		if(isShowProgressView){
			ViewGroup rootView=null;
			if(VersionUtils.hasHoneycomb()){
				rootView=getContentView();
				if(rootView==null||!(rootView instanceof FrameLayout)){
					rootView=getContentViewFirst();
				}
			}else{
				rootView=getContentViewFirst();
			}
			
			if(null!=rootView){
				final View progressView=rootView.getChildAt(rootView.getChildCount()-1);
				if(progressView.getTag()!=null&&progressView.getTag().equals("progressView")){
					// Fades from full to 10% opacity over 350 ms. The view becomes GONE only when
					// the animation ends, so it stays in the hierarchy and a later
					// showProgressView can make it visible again.
					AlphaAnimation alphaAnimation=new AlphaAnimation(1, 0.1f);
					alphaAnimation.setDuration(350);
					alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							progressView.setVisibility(View.GONE);
						}
					});
					progressView.startAnimation(alphaAnimation);
				}
				isShowProgressView=false;
			}
		}
	}
	
	/**
	 * 设置显示ProgressViewHalf
	 */
	public void setShowProgressViewHalf(){
		ViewGroup rootView=null;
		if(VersionUtils.hasHoneycomb()){
			rootView=getContentView();
			if(rootView==null||!(rootView instanceof FrameLayout)){
				rootView=getContentViewFirst();
			}
		}else{
			rootView=getContentViewFirst();
		}
		if(null!=rootView){
			View pgsHalfView=rootView.getChildAt(rootView.getChildCount()-1);
			// Same reuse rule as the full progress view but with its own tag and layout, so
			// neither progress overlay is taken for the other.
			if(null!=pgsHalfView&&pgsHalfView.getTag()!=null&&pgsHalfView.getTag().equals("progressViewHalf")){
				pgsHalfView.setVisibility(View.VISIBLE);
			}else{
				pgsHalfView=LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_show_progress_view_half,null);
				pgsHalfView.setTag("progressViewHalf");
				rootView.addView(pgsHalfView);
			}
			isShowProgressViewHalf=true;
		}
	}
	
	/**
	 * 隐藏ProgressViewHalf
	 */
	public void hideProgressViewHalf(){
		// Fades out and hides the half progress view just as hideProgressView does, but checks for
		// the "progressViewHalf" tag instead.
		if(isShowProgressViewHalf){
			ViewGroup rootView=null;
			if(VersionUtils.hasHoneycomb()){
				rootView=getContentView();
				if(rootView==null||!(rootView instanceof FrameLayout)){
					rootView=getContentViewFirst();
				}
			}else{
				rootView=getContentViewFirst();
			}
			if(null!=rootView){
				final View progressView=rootView.getChildAt(rootView.getChildCount()-1);
				if(progressView.getTag()!=null&&progressView.getTag().equals("progressViewHalf")){
					AlphaAnimation alphaAnimation=new AlphaAnimation(1, 0.1f);
					alphaAnimation.setDuration(350);
					alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							progressView.setVisibility(View.GONE);
						}
					});
					progressView.startAnimation(alphaAnimation);
				}
				isShowProgressViewHalf=false;
			}
		}
	}
	
	/**
	 * 显示无数据视图
	 * @param imageID
	 * @param textID
	 */
	public void showNoDataView(int imageID,int textID){
		ViewGroup rootView=null;
		if(VersionUtils.hasHoneycomb()){
			rootView=getContentView();
			if(rootView==null||!(rootView instanceof FrameLayout)){
				rootView=getContentViewFirst();
			}
		}else{
			rootView=getContentViewFirst();
		}
		if(null!=rootView){
			View noDataView=rootView.getChildAt(rootView.getChildCount()-1);
			if(null!=noDataView&&noDataView.getTag()!=null&&noDataView.getTag().equals("layoutwithnodata")){
				noDataView.setVisibility(View.VISIBLE);
			}else{
				// The image and text are set only when the view is newly inflated. A reused
				// no-data view keeps those from its first show.
				noDataView=LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_no_data_view,null);
				((ImageView)noDataView.findViewById(R.id.no_data_view_image)).setImageResource(imageID);
				TextView noDataTextView=(TextView)noDataView.findViewById(R.id.no_data_view_text);
				noDataTextView.setText(textID);
				noDataView.setTag("layoutwithnodata");
				rootView.addView(noDataView);
			}
			isShowNoDataView=true;
		}
	}
	/**
	 * 隐藏显示无数据视图
	 */
	public void hideNoDataView(){
		// Unlike the progress views, the no-data view is hidden at once with no fade, and the last
		// child is null-checked before its tag is read.
		if(isShowNoDataView){
			ViewGroup rootView=null;
			if(VersionUtils.hasHoneycomb()){
				rootView=getContentView();
				if(rootView==null||!(rootView instanceof FrameLayout)){
					rootView=getContentViewFirst();
				}
			}else{
				rootView=getContentViewFirst();
			}
			if(null!=rootView){
				View noDataView=rootView.getChildAt(rootView.getChildCount()-1);
				if(null!=noDataView&&noDataView.getTag()!=null&&noDataView.getTag().equals("layoutwithnodata")){
					noDataView.setVisibility(View.GONE);
				}				
				isShowNoDataView=false;
			}
		}
		
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
