/*
 * Shows the paged list of group dynamic entries with pull-down refresh and swipe-up loading, and
 * no posting. onCreate sends the first request. Pages are handed in through
 * showDynamicDataListView, doPage and dynamicNoDataList, which keep PageIndex and isHaveData in
 * step with the list. The flow matches the comment fragment, but this one sends 3 as the list type
 * and hides or shows the list view itself rather than a wrapping layout.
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
import com.velvemex.maiba.adapter.Message_Activity_GroupDynamic_Adapter;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.enums.DataLoadDirection;
import com.velvemex.maiba.rxlistview.BaseXListView;

import java.util.List;

/**
 * 
 * 圈子系统动态页面
 * 
 */
public class Message_Activity_GroupDynamic extends Fragment implements
		BaseXListView.IXListViewListener {
	private LinearLayout dynamicProgressLayout;
	private TextView dynamicNoDataTextView;
	private BaseXListView dynamicBaseXList;
	private Message_Activity_Group activity;
	private Message_Activity_GroupDynamic_Adapter adapter;
	private int PageSize = 10;
	/**
	 * Index of the last page handed in; load-more requests the one after it.
	 */
	private int PageIndex = 0;
	/**
	 * Reset by onRefresh and set by any page that is shown; decides what dynamicNoDataList does.
	 */
	private boolean isHaveData = false;
	private int userid;

	/**
	 * 
	 * 请求动态列表
	 */
	private void sendGroupSystemCommand(int btnState) {
		// 1表示下拉刷新，2表示上滑加载更多
		int index = 0;
		// Refresh asks for page 0 and load-more for PageIndex + 1. PageIndex stays put until a
		// page is handed in, so repeated load-more gestures request the same page.
		if (btnState == DataLoadDirection.LoadMore) {
			index = PageIndex + 1;
		}
		try {
			activity.cmDs_message.MessageGroupCommentDynamicSystemList(
					ActionConfig.Message_Activity_Group_Action,
					userid, 3, 0, PageSize, index,
					activity.Me.getAppversion(),
					"message_activity_group_dynamic");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a Message_Activity_Group host, since the cast throws for any other activity.
		activity = (Message_Activity_Group) this.getActivity();
		userid = activity.Me.getUserid();
		// Sent before onCreateView, so the list and adapter do not exist yet when the request is
		// made.
		sendGroupSystemCommand(DataLoadDirection.Refresh);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_activity_groupdynamic,
				container, false);

		dynamicProgressLayout = (LinearLayout) view
				.findViewById(R.id.message_activity_groupdynamic_progress);
		dynamicNoDataTextView = (TextView) view
				.findViewById(R.id.message_activity_groupdynamic_text);
		dynamicBaseXList = (BaseXListView) view
				.findViewById(R.id.message_activity_groupdynamic_listview);
		// 加载更多
		dynamicBaseXList.setPullLoadEnable(true);
		dynamicBaseXList.setXListViewListener(this);
		adapter = new Message_Activity_GroupDynamic_Adapter(activity);
		dynamicBaseXList.setAdapter(adapter);
		return view;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// With isHaveData false again, an empty reply shows the no-data text rather than only
		// hiding the footer.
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
		// Refresh data goes to addItemTop and stops the refresh spinner; any other direction goes
		// to addItemLast and stops load-more.
		if (btnState == DataLoadDirection.Refresh) {
			adapter.addItemTop(result);
			dynamicBaseXList.stopRefresh();
		} else {
			adapter.addItemLast(result);
			dynamicBaseXList.stopLoadMore();
		}
	}

	/**
	 * 
	 * 系统动态数据列表
	 * 
	 * @param list
	 *            系统动态列表
	 * @param PageIndex
	 *            当前页
	 */
	public void showDynamicDataListView(List<HCMessageGroup> list, int PageIndex) {
		isHaveData = true;
		dynamicProgressLayout.setVisibility(View.GONE);

		// 如果是第一页
		if (PageIndex == 0) {
			// Page 0 shows the list again in case dynamicNoDataList hid it, and empties the
			// adapter before binding.
			dynamicBaseXList.setVisibility(View.VISIBLE);
			dynamicNoDataTextView.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.deleteAllData();
			}
		}

		// Stores the index handed in, which the next onLoadMore adds one to.
		this.PageIndex = PageIndex;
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
		// Ceiling division: 25 records at 10 per page give 3 pages, so the footer hides at
		// PageIndex 2; 30 records give exactly 3.
		int countpage = (Totalcount % PageSize == 0) ? Totalcount / PageSize
				: Totalcount / PageSize + 1;
		if (countpage == PageIndex + 1) {
			// 已是最后一页，隐藏页脚
			dynamicBaseXList.hideFooterView();
		} else {
			// 若还有新数据，则加载更多
			dynamicBaseXList.showFooterView();
		}
	}

	/**
	 * 
	 * 隐藏页脚，即隐藏XLinstView 的默认脚步
	 */
	public void hideFooterView() {
		dynamicBaseXList.hideFooterView();
	}

	/**
	 * 
	 * 当空动态时，显示无数据页面
	 */
	public void dynamicNoDataList() {
		// 判断该组件是否已显示
		if (isHaveData) {
			// Rows are already shown, so an empty reply only removes the footer.
			dynamicBaseXList.hideFooterView();
		} else {
			// Nothing has been shown yet, so the spinner and list give way to the no-data text.
			dynamicProgressLayout.setVisibility(View.GONE);
			dynamicBaseXList.setVisibility(View.GONE);
			dynamicNoDataTextView.setVisibility(View.VISIBLE);
		}
	}
}
