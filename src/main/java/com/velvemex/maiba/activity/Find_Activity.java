/*
 * Discover screen. It registers a broadcast receiver for its action and requests a row of top
 * themes and the first page of videos. It then fills the screen through public callbacks that take
 * the loaded data. The themes go into a header row above an XListView whose adapter holds the
 * videos, and a no-data layout sits in the list as its footer. PageIndex records the last page
 * received and isHaveData whether any page came; both decide what pull-to-refresh, load-more and
 * the no-data callback do.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.BaseMainActivity;
import com.velvemex.maiba.R;
import com.velvemex.maiba.adapter.Find_Activity_Adapter;
import com.velvemex.maiba.bitmap.ScaleImageView;
import com.velvemex.maiba.body.HCFindTopTheme;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.controls.BottomBarView;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_Find;
import com.velvemex.maiba.dal.CMDs_Video;
import com.velvemex.maiba.enums.DataLoadDirection;
import com.velvemex.maiba.receiver.Receiver_Find_Activity;
import com.velvemex.maiba.uility.AppUtil;
import com.velvemex.maiba.waterfollowtool.XListView;

import java.util.List;

public class Find_Activity extends BaseMainActivity {
	private Receiver_Find_Activity receiver=null;
	/**
	 * CMDs_Find对象
	 */
	private CMDs_Find cmDs_find=CMDs_Find.getInstance(Find_Activity.this);
	/**
	 * CMDs_Video对象
	 */
	private CMDs_Video cmDs_video=CMDs_Video.getInstance(Find_Activity.this);
	/**
	 * WaterFollow适配器
	 */
	private Find_Activity_Adapter adapter;
	/**
	 * 自定义下拉刷新控件
	 */
	private XListView xListView;
	
	private View HeadView=null;
	
	private View FootView=null;
	
	private LinearLayout topThemeLayout;
	
	private LayoutInflater layoutInflater=null;
	/**
	 * 顶部主题宽度
	 */
	private int cellWidth=0;
	/**
	 * 水滴流动视图高度
	 */
	private int centerCellHeight=0;
	/**
	 * PageSize
	 * */
	private int PageSize=10;
	/**
	 * 当前所在页数
	 * */
	private int PageIndex=0;
	/**
	 * 是否有数据
	 */
	private boolean isHaveData=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_activity);
		if(null==receiver){
			receiver=new Receiver_Find_Activity();
			// Registered at most once per instance and unregistered in onDestroy.
			RegisterBroadCast(Find_Activity.this, receiver, ActionConfig.Find_Activity_Action);
		}
		try {
			cmDs_find.getFindTopThemeList(ActionConfig.Find_Activity_Action,
				Me.getUserid(),1, 6, 0,"find_activity_toptheme");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These requests go out before initViewSetUp creates the header, list and adapter, so the
		// callbacks that use those views rely on results arriving after onCreate completes.
		sendCommand(DataLoadDirection.Refresh);
		setShowProgressViewHalf();
		initViewSetUp();
	}
	
	private void initViewSetUp(){
		((BottomBarView)findViewById(R.id.find_bottombar)).showPageView(Find_Activity.this,2);
		layoutInflater=LayoutInflater.from(Find_Activity.this);
		// Six equal theme cells fill the row; for example, 720 px wide gives 120 px per cell.
		cellWidth = (int) (getDeviceWidth() / 6);
		centerCellHeight = (int) getCalculateH(getDeviceWidth());
		//初始化HeadView与FootView
		HeadView=layoutInflater.inflate(R.layout.find_activity_toplayout, null);
		FootView=layoutInflater.inflate(R.layout.layout_no_data_view, null);
		//根据ID获取控件
		topThemeLayout=(LinearLayout)HeadView.findViewById(R.id.find_activity_top_themelayout);
		xListView=(XListView)findViewById(R.id.find_activity_list);		
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from page 0 and forgets that data was loaded, so an
				// empty reply then shows the no-data footer.
				PageIndex=0;
				isHaveData=false;
				sendCommand(DataLoadDirection.Refresh);
			}

			@Override
			public void onLoadMore() {
				sendCommand(DataLoadDirection.LoadMore);
			}
		});
		adapter=new Find_Activity_Adapter(Find_Activity.this,centerCellHeight);
		xListView.addHeaderView(HeadView);
		xListView.addFooterView(FootView);
		xListView.setAdapter(adapter);
	}	
	
	private void sendCommand(int flag){
		int page=0;
		if(flag==DataLoadDirection.LoadMore){
			// Load-more asks for the page after the last one received. PageIndex itself changes
			// only when showCenterViewDataProcessing gets data.
			page=PageIndex+1;
		}
		try {
			cmDs_video.getUserVideosList(ActionConfig.Find_Activity_Action,Me.getUserid(),
					"",Me.getAppversion(),PageSize,
					page,"","","","103","find_activity_center_data");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	public float getCalculateH(float sWidth) {
		float H = dip2px(Find_Activity.this, 200);
		if (sWidth > 0) {
			// Two cells share the width left after 30 dp; for example, 720 px at density 2 gives
			// (720 - 60) / 2 = 330 px. The 200 dp value is used when the width is not positive.
			H = (sWidth - dip2px(Find_Activity.this, 30)) / 2;
		}
		return H;
	}
	/**
	 * 接收数据并且加载顶部主题到TopLayout中
	 * @param hcFindTopThemeList
	 */
	public void getFindTopThemeListData(final List<HCFindTopTheme> hcFindTopThemeList){
		hideProgressViewHalf();
		HeadView.setVisibility(View.VISIBLE);
		topThemeLayout.removeAllViews();
		// Theme cells are inflated and wired on a worker thread. Each is passed to themeHandler,
		// which adds it to the header on the main thread in the order sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker thread a Looper of its own; the cells are still delivered
				// through themeHandler's looper.
				Looper.prepare();
				// Up to six entries are read, and the sixth cell (index 5) is always the "more"
				// entry. It opens the topic label screen instead of a theme, and its own name and
				// cover are not shown.
				for(int i=0;i<6&&i<hcFindTopThemeList.size();i++){
					HCFindTopTheme hcFindTopTheme=hcFindTopThemeList.get(i);
					if(null!=hcFindTopTheme){
						final View topTagView=layoutInflater.inflate(R.layout.find_activity_top_item, null);
						final ScaleImageView topItemImageView=(ScaleImageView)topTagView.findViewById(R.id.find_activity_top_item_image);
						final TextView topItemTextView=(TextView)topTagView.findViewById(R.id.find_activity_top_item_text);
						LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(cellWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
						topTagView.setLayoutParams(params);
						final String PageTagName=hcFindTopTheme.getPagetagname();
						if(i!=5){
							final String PageTagCover=hcFindTopTheme.getPagetagcover();
							if(null!=PageTagCover&&PageTagCover.trim().length()>0){
								IMWork.loadImage(PageTagCover,topItemImageView);
							}
							topItemTextView.setText(PageTagName);
						}else{
							topItemImageView.setImageResource(R.mipmap.find_more);
							topItemTextView.setText(getResources().getString(R.string.str057));
						}
						topTagView.setTag(hcFindTopTheme);
						final int index=i;
						topTagView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(index!=5){
									// Only the theme name is passed on, under the key that
									// Find_Activity_Theme reads.
									Bundle bundle=new Bundle();
									bundle.putString("PageTagName", PageTagName);
									RedirectActivity(Find_Activity.this,Find_Activity_Theme.class,bundle);
								}else{
									RedirectActivity(Find_Activity.this,Find_Activity_TopicLabel.class);
								}
							}
						});
						Message message=new Message();
						message.what=1;
						message.obj=topTagView;
						themeHandler.sendMessage(message);
					}
				}	
				// Quit first, so loop() returns once the queue is empty and the thread ends.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();
	}
	/**
	 * 绑定数据
	 * @param type
	 * @param result
	 */
	private void bindData(int type,List<HCVideos> result){
		// Refresh results go to the top of the adapter and load-more results to its end; each then
		// stops the matching list indicator.
		if(type==DataLoadDirection.Refresh){
			adapter.addItemTop(result);
			xListView.stopRefresh();
		}else{
			adapter.addItemLast(result);
			xListView.stopLoadMore();
		}
	}
	/**
	 * 中间View数据处理
	 * @param centerList
	 * @param page
	 */
	public void showCenterViewDataProcessing(List<HCVideos> centerList,int page){
		isHaveData=true;
		PageIndex=page;
		// Page 0 is a fresh load, so the old items are dropped and the no-data footer is hidden
		// before binding.
		if(page==0){
			hideProgressViewHalf();
			FootView.setVisibility(View.GONE);
			if(null!=adapter){
				adapter.deleteAllData();
			}
		}
		PageIndex=page;
		int type=DataLoadDirection.Refresh;
		if(page>0){
			type=DataLoadDirection.LoadMore;
		}
		bindData(type, centerList);
	}
	/**
	 * 分页计算
	 * @param totalcount
	 */
	public void DoPage(int totalcount){
		int n;
		// Ceiling division: 25 items with PageSize 10 gives 3 pages, so the load-more footer is
		// hidden once PageIndex is 2 and shown on earlier pages.
		if(totalcount%PageSize==0){
			n=totalcount/PageSize;
		}else{
			n=totalcount/PageSize+1;
		}
		if(n==PageIndex+1){
			xListView.hideFooterView();
		}else{
			xListView.showFooterView();
		}
	}
	/**
	 * 隐藏底部视图
	 */
	public void hidingFootView(){
		xListView.hideFooterView();
	}
	
	/**
	 * 隐藏顶部视图
	 */
	public void onTopDataView(){
		HeadView.setVisibility(View.GONE);
	}
	/**
	 * 显示中间无数据视图
	 */
	public void noCenterDataView(){
		// An empty reply after some data only means there is no more to load. With no data yet,
		// the progress overlay is removed, refreshing stops and the no-data footer is shown.
		if(isHaveData){
			xListView.hideFooterView();
		}else{
			hideProgressViewHalf();
			xListView.hideFooterView();
			xListView.stopRefresh();
			FootView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Created on the thread that constructs the activity, so its messages are handled there;
	 * message 1 carries one theme cell to append.
	 */
	Handler themeHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				View view=(View)msg.obj;
				if(topThemeLayout!=null&&view!=null){
					topThemeLayout.addView(view);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press opens the exit dialog and consumes the event; repeats from a held key
		// and all other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			AppUtil.showExitDialogView(Find_Activity.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UnRegisterBroadCast(Find_Activity.this, receiver);
	}
}
