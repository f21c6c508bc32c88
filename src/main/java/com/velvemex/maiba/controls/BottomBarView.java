/*
 * A bottom navigation bar that inflates its tab layout into itself. Once showPageView runs, taps
 * on four tabs open their activities and a tap on the centre image opens a MoreWindow. Until then
 * the constructors have only looked up the views, so no tab responds and no icon shows as
 * selected. The caller passes the index of the page that hosts the bar.
 */
package com.velvemex.maiba.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvemex.maiba.R;
import com.velvemex.maiba.activity.Find_Activity;
import com.velvemex.maiba.activity.Home_Activity;
import com.velvemex.maiba.activity.Message_Activity;
import com.velvemex.maiba.activity.My_Activity;
import com.velvemex.maiba.weiboanim.MoreWindow;

public class BottomBarView extends RelativeLayout {

	private RelativeLayout homeLayout; // 首页
	private RelativeLayout findLayout; // 发现
	private RelativeLayout messageLayout; // 信息
	private RelativeLayout myLayout; // 我
	private ImageView homeImageView;
	private ImageView findImageView;
	private ImageView menuImageView;
	private ImageView messageImageView;
	private ImageView myImageView;

	public BottomBarView(Context context) {
		super(context);
		initViewLayout(context);
	}

	public BottomBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewLayout(context);
	}

	/**
	 * 初始化布局
	 * 
	 */
	private void initViewLayout(Context mContext) {
		// Inflating with this as root attaches the layout to the bar and returns the bar itself,
		// so the cast and the lookups act on this view's own children.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.bottom_bar_layout, this);
		homeLayout = (RelativeLayout) view.findViewById(R.id.bottom_bar_home_layout);
		findLayout = (RelativeLayout) view.findViewById(R.id.bottom_bar_find_layout);
		messageLayout = (RelativeLayout) view.findViewById(R.id.bottom_bar_message_layout);
		myLayout = (RelativeLayout) view.findViewById(R.id.bottom_bar_my_layout);
		homeImageView = (ImageView) view.findViewById(R.id.bottom_bar_home);
		findImageView = (ImageView) view.findViewById(R.id.bottom_bar_find);
		menuImageView = (ImageView) view.findViewById(R.id.bottom_bar_menu);
		messageImageView = (ImageView) view.findViewById(R.id.bottom_bar_message);
		myImageView = (ImageView) view.findViewById(R.id.bottom_bar_my);
	}

	/**
	 * 绑定数据 @param mContext
	 */
	public void showPageView(final Context mContext,int indexPage) {
		// Each tap starts the target activity with a plain explicit intent through mContext. The
		// current page's tab is made unclickable below.
		homeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				intent.setClass(mContext, Home_Activity.class);
				mContext.startActivity(intent);
			}
		});
		// A view keeps one click listener, so calling showPageView again replaces these listeners
		// rather than adding more.
		findLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				intent.setClass(mContext, Find_Activity.class);
				mContext.startActivity(intent);
			}
		});
		menuImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The cast requires mContext to be an Activity; any other Context makes the tap
				// throw ClassCastException.
				MoreWindow mMoreWindow = new MoreWindow((Activity) mContext);
				mMoreWindow.showMoreWindow(v);
			}
		});
		messageLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent=new Intent();
				intent.setClass(mContext, Message_Activity.class);
				mContext.startActivity(intent);
			}
		});
		myLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent();
				intent.setClass(mContext, My_Activity.class);
				mContext.startActivity(intent);
			}
		});
		// Only pages 1, 2, 4 and 5 get a selected icon; any other index, including 3 for the
		// centre menu button, leaves every icon as laid out. This comes after the listeners,
		// since setting one makes its view clickable again.
		if(indexPage ==1){
			// Icons and clickability are only ever set here, never restored, so a later call with
			// another index leaves the earlier selected icon in place.
			homeImageView.setImageResource(R.mipmap.common_home_selected);
			homeLayout.setClickable(false);
		}else if(indexPage ==2){
			findImageView.setImageResource(R.mipmap.common_find_selected);
			findLayout.setClickable(false);
		}else if(indexPage ==4){
			messageImageView.setImageResource(R.mipmap.common_message_selected);
			messageLayout.setClickable(false);
		}else if(indexPage ==5){
			myImageView.setImageResource(R.mipmap.common_my_selected);
			myLayout.setClickable(false);
		}
	}
}
