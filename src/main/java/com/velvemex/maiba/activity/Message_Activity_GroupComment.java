/*
 * Shows the paged list of group comments, reloads it on pull-down or swipe-up, and lets the user
 * post a reply. onCreate and the list-view callbacks send the request. The results are handed in
 * through showCommentDataListView, doPage and commentNoDataList, which keep PageIndex and
 * isHaveData in step with what is shown. Posting takes two steps: commentViewSetUp stores the
 * model and opens the input bar, then the send button fills in content, author and time, and
 * writeCommentData serializes and sends it.
 */
package com.velvemex.maiba.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvemex.maiba.R;
import com.velvemex.maiba.adapter.Message_Activity_GroupComment_Adapter;
import com.velvemex.maiba.body.HCMessageGroup;
import com.velvemex.maiba.body.HCWriteCommentModel;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.enums.DataLoadDirection;
import com.velvemex.maiba.parser.JsonManager;
import com.velvemex.maiba.rxlistview.BaseXListView;
import com.velvemex.maiba.uility.StringUtil;

import java.net.URLEncoder;
import java.util.List;

/**
 * 
 * 圈子系统评论页面
 * 
 */
public class Message_Activity_GroupComment extends Fragment implements
		BaseXListView.IXListViewListener {
	private LinearLayout progressLayout;
	private TextView commentNoDataTextView;
	private RelativeLayout commentListLayout;
	private LinearLayout editTextLayout;
	private EditText editText;
	private TextView sendTextView;
	private BaseXListView commentBaseXListView;
	private Message_Activity_GroupComment_Adapter adapter;
	private Message_Activity_Group activity;
	/**
	 * Used both as the size of each request and, in doPage, to turn a total count into a page
	 * count.
	 */
	private int PageSize = 10;
	/**
	 * Index of the last page handed to showCommentDataListView; load-more asks for the page after
	 * it.
	 */
	private int PageIndex = 0;
	private InputMethodManager inputMethodManager;
	private String commentString = "";
	/**
	 * Set only by commentViewSetUp and cleared after every writeCommentData call, so each post
	 * needs a fresh setup first.
	 */
	private HCWriteCommentModel commentModel = null;
	private int userid;
	/**
	 * True once any page has been shown since the last refresh; commentNoDataList uses it to
	 * choose between hiding the footer and showing the empty view.
	 */
	private boolean isHaveData = false;

	/**
	 * 
	 * 请求评论列表
	 */
	private void sendGroupSystemCommand(int btnState) {
		// 1表示下拉刷新，2表示上滑加载更多
		int index = 0;
		// Refresh always asks for page 0 and load-more for PageIndex + 1. PageIndex only moves
		// when a page is handed in, so two load-more gestures before a reply both request the same
		// page, e.g. page 3 when PageIndex is 2.
		if (btnState == DataLoadDirection.LoadMore) {
			index = PageIndex + 1;
		}
		try {
			// Same request the dynamic and system fragments make, differing only in the tag string
			// and in the value 2, where they pass 3 and 1; a thrown exception is only printed.
			activity.cmDs_message.MessageGroupCommentDynamicSystemList(
					ActionConfig.Message_Activity_Group_Action,
					userid, 2, 0, PageSize, index,
					activity.Me.getAppversion(),
					"message_activity_group_comment");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a Message_Activity_Group, whose cmDs_message and Me are used
		// throughout; any other host makes this cast throw ClassCastException.
		activity = (Message_Activity_Group) this.getActivity();
		userid = activity.Me.getUserid();
		// The first request is sent before onCreateView has built the list or the adapter.
		sendGroupSystemCommand(DataLoadDirection.Refresh);
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.message_activity_groupcomment,
				container, false);

		progressLayout = (LinearLayout) view
				.findViewById(R.id.message_activity_groupcomment_progress);

		commentNoDataTextView = (TextView) view
				.findViewById(R.id.message_activity_groupcomment_text);

		commentListLayout = (RelativeLayout) view
				.findViewById(R.id.message_activity_groupcomment_listview_layout);

		editTextLayout = (LinearLayout) view
				.findViewById(R.id.message_activity_groupcomment_sendlayout);
		editText = (EditText) view
				.findViewById(R.id.message_activity_groupcomment_edit);
		sendTextView = (TextView) view
				.findViewById(R.id.message_activity_groupcomment_send);

		commentBaseXListView = (BaseXListView) view
				.findViewById(R.id.message_activity_groupcomment_listview);
		// 加载更多
		commentBaseXListView.setPullLoadEnable(true);
		commentBaseXListView.setXListViewListener(this);
		adapter = new Message_Activity_GroupComment_Adapter(activity, this);
		commentBaseXListView.setAdapter(adapter);

		// 发送评论
		sendTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The text is read before the bar is hidden, and the field is not cleared, so the
				// text is still there the next time commentViewSetUp opens the bar.
				commentString = editText.getText().toString();
				editTextLayout.setVisibility(View.GONE);
				// 隐藏输入键盘
				inputMethodManager.hideSoftInputFromWindow(
						editText.getWindowToken(), 0);

				// Blank or whitespace-only input posts nothing and shows the str078 toast, keeping
				// the stored model; a non-blank post requires commentViewSetUp to have set
				// commentModel first.
				if (commentString != null && commentString.trim().length() > 0) {
					commentModel.setContent(commentString);
					commentModel.setCreateuser(userid);
					commentModel.setDatecreated(StringUtil
							.TimeFullLengthString());
					writeCommentData();

				} else {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.str078),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting isHaveData makes an empty reply after a refresh show the no-data view instead
		// of only hiding the footer.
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
		// The btnState value also decides which spinner is stopped: Refresh stops refresh, anything else
		// stops load-more.
		if (btnState == DataLoadDirection.Refresh) {
			adapter.addItemTop(result);
			commentBaseXListView.stopRefresh();
		} else {
			adapter.addItemLast(result);
			commentBaseXListView.stopLoadMore();
		}
	}

	/**
	 * 
	 * 评论系统数据列表
	 * 
	 * @param list
	 *            评论列表
	 * @param PageIndex
	 *            当前页
	 */
	public void showCommentDataListView(List<HCMessageGroup> list, int PageIndex) {
		isHaveData = true;
		progressLayout.setVisibility(View.GONE);

		// 如果是第一页
		if (PageIndex == 0) {
			// Page 0 replaces the whole list: the list layout is shown again in case
			// commentNoDataList hid it, and the adapter is emptied before the new rows are bound.
			commentListLayout.setVisibility(View.VISIBLE);
			commentNoDataTextView.setVisibility(View.GONE);
			if (adapter != null) {
				adapter.deleteAllData();
			}
		}

		// PageIndex follows the index handed in, not the one requested, so the next load-more
		// builds on it.
		this.PageIndex = PageIndex;
		// Page 0 binds as a refresh and later pages append. Example: PageIndex 3 gives LoadMore.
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
		// Ceiling division by PageSize: 25 records give 2 + 1 = 3 pages and 20 give exactly 2. The
		// footer hides when PageIndex is the last page, e.g. PageIndex 2 with 3 pages. A total of
		// 0 gives 0 pages, which never equals PageIndex + 1, so the footer is shown.
		int countpage = (Totalcount % PageSize == 0) ? Totalcount / PageSize
				: Totalcount / PageSize + 1;
		if (countpage == PageIndex + 1) {
			// 已是最后一页，隐藏页脚
			commentBaseXListView.hideFooterView();
		} else {
			// 若还有新数据，则加载更多
			commentBaseXListView.showFooterView();
		}
	}

	/**
	 * 
	 * 隐藏页脚，即隐藏XLinstView 的默认脚步
	 */
	public void hideFooterView() {
		commentBaseXListView.hideFooterView();
	}

	/**
	 * 
	 * 当空评论时，显示无数据页面
	 */
	public void commentNoDataList() {
		// 判断该组件是否已显示
		if (isHaveData) {
			// Rows are already shown, so an empty reply only removes the footer.
			commentBaseXListView.hideFooterView();
		} else {
			// Nothing has been shown yet, so the progress view and the list give way to the
			// no-data text.
			progressLayout.setVisibility(View.GONE);
			commentListLayout.setVisibility(View.GONE);
			commentNoDataTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * 弹出评论编辑框
	 */
	public void commentViewSetUp(HCWriteCommentModel model) {
		// 显示输入键盘
		inputMethodManager.showSoftInput(editText, 0);
		// Stores the model that the send button will fill in; the keyboard is requested before the
		// bar becomes visible.
		editTextLayout.setVisibility(View.VISIBLE);
		commentModel = model;
	}

	/**
	 * 
	 * 提交评论内容到服务器
	 */
	private void writeCommentData() {
		try {
			// The model is turned into JSON and then URL-encoded as UTF-8, and sent with the user
			// id and client IP.
			String json = JsonManager.writeEntity2Json(commentModel);
			String encodedJson = URLEncoder.encode(json, "utf-8");
			activity.cmDs_message
					.Comment(
							ActionConfig.Message_Activity_Group_Action,
							userid, encodedJson, activity.Me.getClientip(),
							"message_groupcomment_writecomment");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared whether or not the send threw, so each new post needs another commentViewSetUp.
		commentModel = null;
	}

	/**
	 * 
	 * 评论内容成功返回
	 */
	public void writeCommentRetrunBackSuccess() {
		// Only the str076 toast is shown; the list is not reloaded here.
		Toast.makeText(activity,
				activity.getResources().getString(R.string.str076),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 
	 * 评论内容失败返回
	 */
	public void writeCommentRetrunBackFail() {
		// Only the str077 toast is shown; the input bar stays hidden with its text still in the
		// field.
		Toast.makeText(activity,
				activity.getResources().getString(R.string.str077),
				Toast.LENGTH_SHORT).show();
	}
}
