/*
 * Video list for one theme, whose name arrives as the "PageTagName" extra. The name is URL-encoded
 * as UTF-8 and sent as the filter of each page request. Results reach the public callbacks, which
 * fill a two-column XListView and decide whether the load-more footer or a no-data text is shown.
 * PageIndex and isHaveData drive paging the same way as in Find_Activity, but this screen uses the
 * full progress overlay.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.adapter.Find_Activity_Theme_Adapter;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_Video;
import com.velvemex.maiba.enums.DataLoadDirection;
import com.velvemex.maiba.receiver.Receiver_Find_Activity_Theme;
import com.velvemex.maiba.waterfollowtool.XListView;

import java.net.URLEncoder;
import java.util.List;

/**
 * 主题视频列表
 */
public class Find_Activity_Theme extends BaseMainActivity {
	private Receiver_Find_Activity_Theme receiver;
	
	private CMDs_Video cmDs_video=CMDs_Video.getInstance(Find_Activity_Theme.this);
	
	private ImageView topBackImageView,topRightImageView;
	
	private TextView topTitleTextView,noDataTextView;
	
	private XListView xListView;
	
	private Find_Activity_Theme_Adapter adapter;
	
	private String PageTagName="";
	
	private int PageSize=10;
	
	private int PageIndex=0;
	
	private int cellHeight=0;
	
	private String tag="";
	
	private boolean isHaveData=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_activity_theme);
		Bundle bundle=getIntent().getExtras();
		if(null!=bundle&&bundle.containsKey("PageTagName")){
			PageTagName=bundle.getString("PageTagName");
		}
		try {
			// A missing extra leaves both the name and the filter empty, and a name such as "a b"
			// is sent as "a+b". If encoding throws, the filter stays empty.
			tag=URLEncoder.encode(PageTagName, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The full-screen progress overlay stays until the first page or the no-data callback
		// arrives.
		showProgressView();
		if(null==receiver){
			receiver=new Receiver_Find_Activity_Theme();
			RegisterBroadCast(Find_Activity_Theme.this, receiver, ActionConfig.Find_Activity_Theme_Action);
		}
		//发送第一页数据
		sendThemeListCommand(DataLoadDirection.Refresh);
		cellHeight=(int) getCalculateH(getDeviceWidth());
		//根据ID获取View
		topBackImageView=(ImageView)findViewById(R.id.color_top_back_view);
		topTitleTextView=(TextView)findViewById(R.id.color_top_title_view);
		topRightImageView=(ImageView)findViewById(R.id.color_top_right_image_view);
		noDataTextView=(TextView)findViewById(R.id.find_activity_theme_text);
		xListView=(XListView)findViewById(R.id.find_activity_theme_list);
		xListView.setColumnNumber(2);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				PageIndex=0;
				isHaveData=false;
				sendThemeListCommand(DataLoadDirection.Refresh);
			}

			@Override
			public void onLoadMore() {
				sendThemeListCommand(DataLoadDirection.LoadMore);
			}
		});
		adapter=new Find_Activity_Theme_Adapter(Find_Activity_Theme.this,cellHeight);
		xListView.setAdapter(adapter);
		topTitleTextView.setText(PageTagName);
		topRightImageView.setVisibility(View.GONE);
		topBackImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 发送命令获取主题列表
	 * @param flag
	 */
	private void sendThemeListCommand(int flag){
		int page=0;
		if(flag==DataLoadDirection.LoadMore){
			// Load-more asks for the page after the last one received; PageIndex changes only in
			// showThemeVidoesListData.
			page=PageIndex+1;
		}
		try {
			cmDs_video.getUserVideosList(ActionConfig.Find_Activity_Theme_Action,Me.getUserid(),
					"",Me.getAppversion(),PageSize,
					page,"","",tag,"","find_activity_theme_listdata");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public float getCalculateH(float sWidth) {
		float H = dip2px(Find_Activity_Theme.this, 200);
		if (sWidth > 0) {
			// Same cell height as in Find_Activity: half the width left after 30 dp, or 200 dp
			// when the width is not positive.
			H = (sWidth - dip2px(Find_Activity_Theme.this, 30)) / 2;
		}
		return H;
	}
	
	/**
	 * 填充数据
	 * @param type
	 * @param result
	 */
	private void bindData(int type,List<HCVideos> result){
		if(type==DataLoadDirection.Refresh){
			adapter.addItemTop(result);
			xListView.stopRefresh();
		}else{
			adapter.addItemLast(result);
			xListView.stopLoadMore();
		}
	}
	
	/**
	 * 互通接口,填充主题视频列表数据
	 * @param data
	 * @param page
	 */
	public void showThemeVidoesListData(List<HCVideos> data,int page){
		isHaveData=true;
		// A first page replaces everything shown and hides the no-data text before the new items
		// are bound.
		if(page==0){
			hideProgressView();
			noDataTextView.setVisibility(View.GONE);
			if(null!=adapter){
				adapter.deleteAllData();
			}
		}
		PageIndex=page;
		int type=DataLoadDirection.Refresh;
		if(page>0){
			type=DataLoadDirection.LoadMore;
		}
		bindData(type,data);
	}
	/**
	 * 计算分页
	 * @param Totalcount
	 */
	public void doPage(int Totalcount){
		int n;
		// Ceiling division; for example, 10 items give 1 page, so the footer is hidden while
		// PageIndex is 0.
		if(Totalcount%PageSize==0){
			n=Totalcount/PageSize;
		}else{
			n=Totalcount/PageSize+1;
		}
		if(n==PageIndex+1){
			xListView.hideFooterView();
		}else{
			xListView.showFooterView();
		}
	}
	
	public void hideFootViewSetUp(){
		xListView.hideFooterView();
	}
	
	public void noDataViewUpSet(){
		// With data already shown, this only ends load-more. Otherwise the progress overlay and
		// the list are hidden, and the text is shown in the list's place.
		if(isHaveData){
			xListView.hideFooterView();
		}else{
			hideProgressView();
			noDataTextView.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null-checked because the receiver is only assigned in onCreate.
		if(null!=receiver){
			UnRegisterBroadCast(Find_Activity_Theme.this, receiver);
		}
	}
	
	
}
