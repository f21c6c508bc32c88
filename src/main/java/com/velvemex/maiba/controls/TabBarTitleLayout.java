/*
 * A horizontal row of tab cells lets the user pick one of viewPagerSize positions, each cell
 * showing a title, a count and an underline. The setters only store values, and initDos reads all
 * of them when it builds the row, so they must be called first; calling initDos again replaces the
 * whole row. initDos fills the dot array and sets currentIndext. setCurDot then uses both to move
 * the highlight: the chosen cell gets color_ba, a visible underline and a disabled state, and the
 * previous one gets color_cg, a hidden underline and is enabled again.
 */
package com.velvemex.maiba.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;

import java.util.List;

public class TabBarTitleLayout extends LinearLayout 
{
	/**
	 * Total width shared by the cells; each title gets sWidth divided by viewPagerSize.
	 */
	private float sWidth=0;
	private int viewPagerSize=0;
	private int cellWidth=0;
	
	/**
	 * One clickable cell per position, indexed like the titles; null until initDos has run with
	 * more than one position.
	 */
	private LinearLayout[] dot;
	private Context mContext;
	/**
	 * Index of the highlighted, disabled cell; setCurDot compares against it to skip a repeat
	 * selection and to find the cell to reset.
	 */
	private int currentIndext;
	
	private List<String> stringList;
	
	private int MtvCount=0;
	private int FollowingCount=0;
	private int FansCount=0;
	
	private int viewIndex=0;
	private boolean isShowing=true;
	
	
	public void setViewPagerSize(int viewPagerSize) 
	{
		this.viewPagerSize = viewPagerSize;
	}

	public void setsWidth(float sWidth) 
	{
		this.sWidth = sWidth;
	}
	
	public void setStringList(List<String> stringList) {
		this.stringList = stringList;
	}
	
	public void setMtvCount(int mtvCount) {
		MtvCount = mtvCount;
	}
	
	public void setFollowingCount(int followingCount) {
		FollowingCount = followingCount;
	}
	
	public void setFansCount(int fansCount) {
		FansCount = fansCount;
	}
	
	public void setViewIndex(int viewIndex) {
		this.viewIndex = viewIndex;
	}
	
	public void setIsShowing(boolean isShowing) {
		this.isShowing = isShowing;
	}
	
	public TabBarTitleLayout(Context context) 
	{
		super(context);
		this.mContext=context;
	}
	
	public TabBarTitleLayout(Context c, AttributeSet attrs) 
	{
		super(c, attrs);
		this.mContext=c;
	}
	
	public interface OnSelectedTextView
	{
		public void onSelected(int position);	
	}
	
	public void initDos(final OnSelectedTextView onSelectedTextView)
	{
		final LinearLayout tabLayout=new LinearLayout(mContext);
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tabLayout.setLayoutParams(Params);		
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		tabLayout.removeAllViews();
		// With one or zero positions nothing is built and the existing children stay in place.
		if(viewPagerSize > 1)
		{   			
			// The float result is cut to an int, e.g. sWidth 1080 over 3 positions gives 360, and
			// 1000 over 3 gives 333.
			cellWidth=(int) (sWidth/viewPagerSize);
			dot=new LinearLayout[viewPagerSize];
			
			LayoutInflater factory=LayoutInflater.from(mContext);
			
			for(int i=0; i<viewPagerSize; i++)
			{
				final LinearLayout convertView = (LinearLayout)factory.inflate(R.layout.layout_three_title_horizontal, null);
				LinearLayout tabWord=(LinearLayout) convertView.findViewById(R.id.tabWord);
				ImageView ivLine=(ImageView) convertView.findViewById(R.id.ivLine);
				TextView tvWord=(TextView) convertView.findViewById(R.id.tvWord);
				TextView tvTime=(TextView) convertView.findViewById(R.id.tvtime);
				// The build-time highlight follows viewIndex, as currentIndext below does.
				if(i==viewIndex) {
					tvTime.setTextColor(mContext.getResources().getColor(R.color.color_ba));
					tvWord.setTextColor(mContext.getResources().getColor(R.color.color_ba));
					ivLine.setVisibility(View.VISIBLE);
				}
								
				// Only the first three cells get a count: 0 shows MtvCount, 1 FollowingCount and 2
				// FansCount; later cells keep whatever text the layout has. Concatenating with ""
				// turns the int into its decimal text.
				switch (i) 
				{
				case 0:
					tvTime.setText(""+MtvCount);
					break;
				case 1:
					tvTime.setText(""+FollowingCount);
					break;
				case 2:
					tvTime.setText(""+FansCount);
					break;
				default:
					break;
				}
				if(!isShowing) {
					tvTime.setVisibility(View.GONE);
				}
				tvWord.setWidth(cellWidth);
				
				dot[i]=tabWord;
				dot[i].setEnabled(true);
				dot[i].setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						// The tag is set just below, after the listener; no click can arrive
						// before the row is attached, so the tag is always present here.
						int position=(Integer)v.getTag();
						if (position >= 0 && position < viewPagerSize) 
						{
							// The caller is told first and the highlight moves after. A click on
							// the current cell never reaches here, since that cell is disabled and
							// a disabled view does not fire its click listener.
							onSelectedTextView.onSelected(position);
							setCurDot(position);
						}
					}
				});	
				dot[i].setTag(i);
				
				// stringList must hold at least viewPagerSize titles.
				tvWord.setText(stringList.get(i));
				tabLayout.addView(dot[i]);			
			}
			
			removeAllViews();
			addView(tabLayout);
			
			// viewIndex must lie in 0..viewPagerSize-1, because it indexes dot directly here.
			currentIndext=viewIndex;
			dot[currentIndext].setEnabled(false);
		}

	}
	
	public void setCurDot(int position)
	{
		// Out-of-range positions and a repeat of the current position leave every cell unchanged.
		if (position < 0 || position > viewPagerSize-1 || currentIndext == position) 
		{
			return;
		}
		// Swapping the enabled states keeps exactly one cell, the selected one, unclickable.
		dot[position].setEnabled(false);
		dot[currentIndext].setEnabled(true);
		
		LinearLayout pView=dot[position];
		if(pView !=null) {
			ImageView imageViewP=(ImageView)pView.findViewById(R.id.ivLine);
			TextView pTextView=(TextView)pView.findViewById(R.id.tvWord);
			TextView pMTextView=(TextView)pView.findViewById(R.id.tvtime);
			pMTextView.setTextColor(mContext.getResources().getColor(R.color.color_ba));
			pTextView.setTextColor(mContext.getResources().getColor(R.color.color_ba));
			imageViewP.setVisibility(View.VISIBLE);	
		}
		
		LinearLayout cView=dot[currentIndext];
		if(cView !=null) {
			ImageView imageViewC=(ImageView)cView.findViewById(R.id.ivLine);
			TextView cTextView=(TextView)cView.findViewById(R.id.tvWord);
			TextView pMTextView=(TextView)cView.findViewById(R.id.tvtime);
			pMTextView.setTextColor(mContext.getResources().getColor(R.color.color_cg));
			cTextView.setTextColor(mContext.getResources().getColor(R.color.color_cg));
			imageViewC.setVisibility(View.INVISIBLE);
		}
				
		// Updated last, because the block above still needs the old index to reset the previous
		// cell.
		currentIndext=position;
	}

}
