/*
 * The header row, added once in the constructor, shows the pull state. The footer row is added on
 * the first setAdapter and shows only while load-more is enabled and not hidden.
 * dispatchTouchEvent measures the drag from the raw down position and then lets the list scroll as
 * usual. The refreshing and loading flags keep a second onRefresh or onLoadMore from starting
 * until the screen calls stopRefresh or stopLoadMore.
 */
package com.velvemex.maiba.rxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and a load-more footer. Pulling the top down past 60 dp and
 * letting go calls onRefresh; tapping the footer, or pulling up at the end of the list, calls
 * onLoadMore. Each stays busy until stopRefresh or stopLoadMore.
 */
public class BaseXListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView headerText;
	private final TextView footerText;
	private boolean footerAdded = false;
	/**
	 * The footer shows only when this and footerShown are both true, so it starts hidden.
	 */
	private boolean pullLoadEnable = false;
	private boolean footerShown = true;
	private boolean refreshing = false;
	private boolean loading = false;
	/**
	 * Raw y of the tracked touch-down; -1 means no touch is tracked, as after ACTION_UP.
	 */
	private float downY = -1;

	public BaseXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = rowText(context, "下拉刷新");
		headerText.setVisibility(View.GONE);
		// As position 0 of the list, the header makes getFirstVisiblePosition() == 0 mean the top
		// is in view.
		addHeaderView(wrap(context, headerText), null, false);
		footerText = rowText(context, "加载更多");
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	private static TextView rowText(Context context, String text) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		// 14 dp above and below; at density 2.0 that is 28 px.
		int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setText(text);
		return view;
	}

	private static View wrap(Context context, View child) {
		LinearLayout layout = new LinearLayout(context);
		layout.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The load-more row goes after any footer the screen added.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(wrap(getContext(), footerText), null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		updateFooter();
	}

	public void hideFooterView() {
		footerShown = false;
		updateFooter();
	}

	public void showFooterView() {
		footerShown = true;
		updateFooter();
	}

	private void updateFooter() {
		footerText.setVisibility(pullLoadEnable && footerShown ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("加载更多");
	}

	private void startLoadMore() {
		// The visibility check makes a pull-up do nothing while load-more is disabled or hidden.
		// loading blocks repeat calls until stopLoadMore.
		if (listener != null && !loading && footerText.getVisibility() == View.VISIBLE) {
			loading = true;
			footerText.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	/**
	 * Watches every touch of the list, rows included, so that a pull starting on a row counts.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward drag with the top in view shows the header. While refreshing, the
			// header keeps its refreshing text.
			if (downY >= 0 && !refreshing && getFirstVisiblePosition() == 0 && pulled(ev) > 0) {
				headerText.setVisibility(View.VISIBLE);
				headerText.setText(pulled(ev) > pullDistance() ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0) {
				float dy = pulled(ev);
				// Cleared before the listener runs, so a later move with no new down is ignored.
				downY = -1;
				if (!refreshing && getFirstVisiblePosition() == 0 && dy > pullDistance()) {
					refreshing = true;
					headerText.setText("正在刷新...");
					if (listener != null) {
						listener.onRefresh();
					}
				} else if (!refreshing) {
					headerText.setVisibility(View.GONE);
				}
				// A pull up ends with dy negative. For example, at density 2.0, more than 120 px
				// up with the last row, the footer, in view starts load-more.
				if (-dy > pullDistance() && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private float pulled(MotionEvent ev) {
		return ev.getRawY() - downY;
	}

	private float pullDistance() {
		// 60 dp in pixels, for example 120 px at density 2.0.
		return 60 * getResources().getDisplayMetrics().density;
	}
}
