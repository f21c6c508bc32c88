/*
 * A horizontally scrolling strip of titled tabs drives a ViewPager. Tapping a tab jumps the pager
 * to that page without animation, moves the highlight and scrolls the strip to bring the tab
 * toward the middle. setViewPagerSize, setItemList, setsWidth and setViewPager must be called
 * before initDos, which builds the cells into the dot array and always starts at position 0.
 * setCurDot is public and does not call setCurView, so the highlight can be moved without touching
 * the pager.
 */
package com.velvemex.maiba.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;

import java.util.List;

public class TabBatScrollTitleLayout extends HorizontalScrollView
{
	private ViewPager viewPager;
	private List<String> itemList;
	private int viewPagerSize=0;
	private float sWidth=0;
	private int cellWidth=0;
	
	private LinearLayout[] dot;
	
	private int currentIndext;
	
	Context mContext;
	
	public void setViewPagerSize(int viewPagerSize) {
		this.viewPagerSize = viewPagerSize;
	}
	
	public void setViewPager(ViewPager viewPager){
		this.viewPager = viewPager;
	}
	
	public void setItemList(List<String> itemList) {
		this.itemList = itemList;
	}
	
	public void setsWidth(float sWidth) {
		this.sWidth = sWidth;
	}
	
	public TabBatScrollTitleLayout(Context context) 
	{
		super(context);
		this.mContext=context;
	}
	
	public TabBatScrollTitleLayout(Context c, AttributeSet attrs) 
	{
		super(c, attrs);
		this.mContext=c;
	}
	
	public void initDos()
	{
		final LinearLayout tabLayout=new LinearLayout(mContext);
		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		tabLayout.setLayoutParams(Params);		
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.removeAllViews();
		
		// There is no size check here, so viewPagerSize must be at least one and itemList must
		// hold that many titles.
		dot=new LinearLayout[viewPagerSize];
		LayoutInflater factory=LayoutInflater.from(mContext);	
		
		// e.g. sWidth 720 over 4 tabs gives 180 per title.
		cellWidth=(int) (sWidth/viewPagerSize);
		
		for(int i=0; i<viewPagerSize; i++)
		{	
			final LinearLayout convertView = (LinearLayout)factory.inflate(R.layout.layout_three_title_horizontal_scroller, null);
			LinearLayout tabWord=(LinearLayout) convertView.findViewById(R.id.tabWord);
			ImageView ivLine=(ImageView) convertView.findViewById(R.id.ivLine21);
			TextView tvWord=(TextView) convertView.findViewById(R.id.tvWord21);
			// The first cell is styled as selected to match currentIndext being set to 0 below.
			if(i==0) {
				tvWord.setTextColor(mContext.getResources().getColor(R.color.color_ba));
				ivLine.setVisibility(View.VISIBLE);
			}
			tvWord.setWidth(cellWidth);
			
			dot[i]=tabWord;
			dot[i].setEnabled(true);
			dot[i].setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int position=(Integer)v.getTag();
					if (position >= 0 && position < viewPagerSize) 
					{
						// The pager switches first, then the highlight; viewPager must have been
						// set before any tab is tapped.
						setCurView(position);
						setCurDot(position);
					}
				}
			});	
			dot[i].setTag(i);
			
			tvWord.setText(itemList.get(i));
			tabLayout.addView(dot[i]);			
		}
		
		removeAllViews();
		addView(tabLayout);
		
		currentIndext=0;
		dot[currentIndext].setEnabled(false);
	}
	
	private void setCurView(int position)
	{
		if (position < 0 || position >= viewPagerSize) 
			return;
		// The false argument jumps straight to the page without the paging animation.
		viewPager.setCurrentItem(position,false);
	}
	
	public void setCurDot(int position)
	{
		if (position < 0 || position > viewPagerSize-1 || currentIndext == position) 
		{
			return;
		}
		dot[position].setEnabled(false);
		dot[currentIndext].setEnabled(true);
		
		LinearLayout pView=dot[position];
		if(pView !=null) {
			TextView tv=(TextView) pView.findViewById(R.id.tvWord21);
			ImageView iv=(ImageView) pView.findViewById(R.id.ivLine21);
			tv.setTextColor(mContext.getResources().getColor(R.color.color_ba));
			iv.setVisibility(View.VISIBLE);
		}
		
		LinearLayout nView=dot[currentIndext];
		if(nView !=null) {
			TextView oldTv=(TextView) nView.findViewById(R.id.tvWord21);
			ImageView oldIv=(ImageView) nView.findViewById(R.id.ivLine21);
			oldTv.setTextColor(mContext.getResources().getColor(R.color.color_cg));
			oldIv.setVisibility(View.INVISIBLE);
		}
		
		int[] location = new int[2];
		// x is the tab's left edge in screen pixels, read before any scrolling starts.
		dot[position].getLocationOnScreen(location);
		int x=location[0];
		
		dot[position].measure(0, 0);
		float tabWidth=dot[position].getWidth();
		
		// scroll so that the selected tab ends up centred on screen
		smoothScrollBy(x-(int)((sWidth-tabWidth)/2),0);
		
		// Set last because the reset above needs the previous index.
		currentIndext = position;
	}

}
