/*
 * Shows the paged list of group system notices, loaded by pull-down refresh and swipe-up paging.
 * onCreate sends the first request with list type 1, and onRefresh and onLoadMore ask for later
 * pages. Results are handed in through showSystemDataListView, doPage and systemNoDataList.
 * PageIndex records the last page handed in and isHaveData whether any rows are showing, and
 * together they steer the next request and the empty-state handling.
 */
package com.velvemex.maiba.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.adapter.Message_Activity_GroupSystem_Adapter;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.enums.DataLoadDirection;
import com.velvemex.maiba.rxlistview.BaseXListView;

import java.util.List;

/**
 * 
 * 圈子系统信息主页面
 * 
 */
public class Message_Activity_GroupSystem extends Fragment implements
		BaseXListView.IXListViewListener {
	private LinearLayout systemProgressLayout;
	private TextView systemNoDataTextView;
	private Message_Activity_GroupSystem_Adapter adapter;
	private BaseXListView listView;
	private Message_Activity_Group activity;
	private int PageSize = 10;
	/**
	 * Last page index handed to showSystemDataListView; onLoadMore asks for PageIndex + 1.
	 */
	private int PageIndex = 0;
	private int userid;
	private boolean isHaveData = false;

	/**
	 * 
	 * 请求系统通知列表
	 */
	private void sendGroupSystemCommand(int btnState) {
		// 1表示下拉刷新，2表示上滑加载更多
		int index = 0;
		// Only load-more moves off page 0. PageIndex changes only when results are handed in, so
		// two load-more gestures in a row ask for the same page.
		if (btnState == DataLoadDirection.LoadMore) {
			index = PageIndex + 1;
		}

		try {
			activity.cmDs_message
					.MessageGroupCommentDynamicSystemList(
							ActionConfig.Message_Activity_Group_Action,
							userid, 1, 0, PageSize, index,
							activity.Me.getAppversion(),
							"message_activity_group_system");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires a Message_Activity_Group host, whose cmDs_message and Me the requests
		// use.
		activity = (Message_Activity_Group) this.getActivity();
		userid = activity.Me.getUserid();
		sendGroupSystemCommand(DataLoadDirection.Refresh);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_activity_groupsystem,
				container, false);

		systemProgressLayout = (LinearLayout) view
				.findViewById(R.id.message_activity_groupsystem_progress);
		systemNoDataTextView = (TextView) view
				.findViewById(R.id.message_activity_groupsystem_text);
		listView = (BaseXListView) view
				.findViewById(R.id.message_activity_groupsystem_listview);
		adapter = new Message_Activity_GroupSystem_Adapter(activity);
		// 加载更多
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		return view;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Both resets come before the request, so the reply is treated as a fresh first page.
		PageIndex = 0;
		isHaveData = false;
		sendGroupSystemCommand(DataLoadDirection.Refresh);
	}

	/**
	 * 上滑刷新
	 */
	@Override
	public void onLoadMore() {
		sendGroupSystemCommand(DataLoadDirection.LoadMore);
	}

	/**
	 * 
	 * 绑定数据源
	 * 
	 * @param btnState
	 *            1表示下拉刷新，2 表示上滑加载更多
	 * @param result
	 */
	private void bindData(int btnState, List<HCMessageGroup> result) {
		// Refresh goes to addItemTop and stops the refresh spinner; other directions go to
		// addItemLast and stop load-more.
		if (btnState == DataLoadDirection.Refresh) {
			adapter.addItemTop(result);
			listView.stopRefresh();
		} else {
			adapter.addItemLast(result);
			listView.stopLoadMore();
		}
	}

	/**
	 * 
	 * 系统通知数据列表
	 * 
	 * @param list
	 *            系统通知列表
	 * @param PageIndex
	 *            当前页
	 */
	public void showSystemDataListView(List<HCMessageGroup> list, int PageIndex) {
		isHaveData = true;
		systemProgressLayout.setVisibility(View.GONE);
		// Page 0 clears the adapter and undoes any no-data view before binding.
		if (PageIndex == 0) {
			systemNoDataTextView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			if (adapter != null) {
				adapter.deleteAllData();
			}
		}
		this.PageIndex = PageIndex;
		// Page 0 binds as a refresh and any later page appends, e.g. PageIndex 1 goes to
		// addItemLast.
		int btnState = (PageIndex > 0) ? DataLoadDirection.LoadMore : DataLoadDirection.Refresh;
		bindData(btnState, list);
	}
	
	/**
	 * 在每次获取到新数据后调用，判断是否还有下一页
	 * 
	 * @param Totalcount
	 *            总记录数
	 */
	public void doPage(int Totalcount) {
		// Rounds up: 21 records give 2 + 1 = 3 pages and 20 give 2. The footer hides only when
		// PageIndex + 1 equals that count.
		int countpage = (Totalcount % PageSize == 0) ? Totalcount / PageSize
				: Totalcount / PageSize + 1;
		if (countpage == PageIndex + 1) {
			// 已是最后一页，隐藏页脚
			listView.hideFooterView();
		} else {
			// 若还有新数据，则加载更多
			listView.showFooterView();
		}
	}

	/**
	 * 
	 * 隐藏页脚，即隐藏XLinstView 的默认脚步
	 */
	public void hideFooterView() {
		listView.hideFooterView();
	}

	/**
	 * 
	 * 当空系统通知时，显示无数据页面
	 */
	public void systemNoDataList() {
		// 判断该组件是否已显示
		if (isHaveData) {
			// Rows are already shown, so an empty page marks the end and only the footer is
			// hidden.
			listView.hideFooterView();
		} else {
			// Nothing has been shown yet, so the spinner and list give way to the no-data text.
			systemProgressLayout.setVisibility(View.GONE);
			systemNoDataTextView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
}
