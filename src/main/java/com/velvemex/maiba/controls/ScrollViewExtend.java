/*
 * A ScrollView that reports top, bottom, direction and change events to listeners, and after a
 * touch lifts, polls the scroll position until it stops. On a stop, a pool thread walks the view
 * tree and collects recyclable AsyncImageViews by URL in a shared map. It then calls notifyDisplay
 * on each one, which hands the work back to the thread that owns that view. Horizontal drags are
 * left to children, because this view declines to intercept them.
 */
package com.velvemex.maiba.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScrollViewExtend extends ScrollView {

	private final String TAG = "ScrollViewExtend";

	/**
	 * Each instance has its own pool of 5 threads, and recycleImage fills the duplications map
	 * from these threads.
	 */
	ExecutorService threadPoll = Executors.newFixedThreadPool(5);
	private int currentRange = 0;
	private int screenHeight = 0;
	private Boolean autorecycle = true;
	private int lastY = 0;
	/**
	 * Used only as the message code for stop polling; each polling message carries this view as
	 * its obj.
	 */
	private int touchEventId = -9983761;

	public interface OnScrollListener {
		/**
		 * 滚动到头
		 */
		public void onTop();

		/**
		 * 滚动到底
		 */
		public void onBottom();

		/**
		 * 停止滚动
		 */
		public void onScrollStop();

		/**
		 * 向上滚动
		 */
		public void onScrollUp();

		/**
		 * 向下滚动
		 */
		public void onScrollDown();
	}

	public interface OnScrollChangeListener {
		/**
		 * 滚动
		 */
		public void onChange();
	}

	private OnScrollListener scrollListener;

	private OnScrollChangeListener changeListener;

	private float xDistance;
	private float xLast;
	private float yDistance;
	private float yLast;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			View scroller = (View) msg.obj;

			// keep polling until the scroll position stops changing
			if (msg.what == touchEventId) {
				// Polls every 200 ms; when two readings match, the scroll has stopped: lastY
				// resets to 0, polling ends and handleStop reports the stop.
				if (lastY == scroller.getScrollY()) {
					lastY = 0;
					handleStop();
				} else {
					lastY = scroller.getScrollY();
					handler.sendMessageDelayed(handler.obtainMessage(
							touchEventId, scroller), 200);
				}
			}

		}

	};

	long lastMoveTime = 0;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Only this constructor sets screenHeight; the other two leave it 0, so the newRange >
		// screenHeight test then only needs a positive range.
		if (screenHeight == 0) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screenHeight = dm.heightPixels;
		}

	}

	public ScrollViewExtend(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnScrollChangeListener(OnScrollChangeListener listener) {
		changeListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		// onBottom fires when the visible bottom comes within 500 px of the content end, e.g.
		// content 3000 and height 800 fire once scrollY reaches 1700; it fires once per distinct
		// range, so it repeats only after the content height changes.
		int newRange = computeVerticalScrollRange() - 500;

		if (getHeight() + t >= newRange && newRange != currentRange
				&& newRange > screenHeight) {
			currentRange = newRange;
			if (scrollListener != null) {
				scrollListener.onBottom();
			}
			Log.e(TAG, "onBottom");
		} else if (t == 0 && oldt != t) {
			if (scrollListener != null) {
				scrollListener.onTop();
			}
			Log.e(TAG, "onTop");
		} else {
			float d = Math.abs(t - oldt);
			if (changeListener != null) {
				changeListener.onChange();
			}

			if (scrollListener != null) {
				if (t > oldt) {
					// Direction callbacks need a step of more than 40 px; onChange fires on every
					// scroll change that is not top or bottom.
					if (d > 40) {
						scrollListener.onScrollDown();
					}

				} else if (t < oldt) {
					if (d > 40) {
						scrollListener.onScrollUp();
					}
				}
			}

		}
	}

	private Map<String, AsyncImageView> duplications;

	/**
	 * Recurses into plain ViewGroups but not into AsyncImageViews, so their inner image and cover
	 * are skipped. Entries are keyed by URL, so for duplicate URLs only the last view found is
	 * kept. Earlier entries stay until clearDuplications is called.
	 */
	public void recycleImage(ViewGroup v) {
		if (duplications == null) {
			duplications = new HashMap<String, AsyncImageView>();
		}

		for (int i = 0; i < v.getChildCount(); i++) {
			View subView = v.getChildAt(i);

			if (subView instanceof ViewGroup
					&& !(subView instanceof AsyncImageView)) {
				recycleImage((ViewGroup) subView);
			}

			else if (subView instanceof AsyncImageView) {
				AsyncImageView av = (AsyncImageView) subView;
				String key = av.getHistoryUrl();
				if (key.length() > 0 && av.isCanRecycle()) {
					duplications.put(key, av);
				}
			}
		}
	}

	/**
	 * Needs at least one earlier recycleImage call, because that is what creates the map.
	 */
	public void clearDuplications() {
		duplications.clear();
	}

	private void handleStop() {
		Log.e(TAG, "onScrollStop");

		long start = System.currentTimeMillis();

		final ViewGroup extend = this;

		// 回收图片
		threadPoll.submit(new Runnable() {

			@Override
			public void run() {
				recycleImage(extend);

				for (final AsyncImageView vi : duplications.values()) {
					vi.notifyDisplay();
				}

			}

		});

		long end = System.currentTimeMillis();
		Log.e(TAG, "used time:" + String.valueOf(end - start));

		if (scrollListener != null) {
			scrollListener.onScrollStop();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			long flag = System.currentTimeMillis();

			flag -= lastMoveTime;

			// A poll chain starts only if more than 1000 ms have passed since the previous
			// ACTION_UP, e.g. two lifts 600 ms apart start at most one chain; lastMoveTime is
			// updated on every lift.
			if (autorecycle && flag > 1000) {
				handler.sendMessageDelayed(handler.obtainMessage(touchEventId,
						this), 200);
			}

			lastMoveTime = System.currentTimeMillis();
			break;
		default:
			break;

		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The raw action is compared, so pointer events for a second finger fall through to the
		// default handling.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDistance = xDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			final float curX = ev.getX();
			final float curY = ev.getY();

			// Distances add up from ACTION_DOWN, so the whole gesture decides: moves of (30,10)
			// then (5,20) total 35 against 30, and the gesture stays horizontal.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			// let horizontal gestures pass to children
			if (xDistance > yDistance) {

				return false;

			}
		}

		return super.onInterceptTouchEvent(ev);
	}

	public Boolean getAutorecycle() {
		return autorecycle;
	}

	public void setAutorecycle(Boolean autorecycle) {
		this.autorecycle = autorecycle;
	}

	 /**
	  * Collects distinct AsyncImageViews with a count; recycleOrDisplay asks every collected view
	  * to re-check its display, and the count > 1 and == 1 branches do the same thing.
	  */
	 class ViewItem {

		List<AsyncImageView> Views;
		int count = 0;

		public int getCount() {
			return count;
		}

		private Boolean hasThis(AsyncImageView v) {
			return Views.contains(v);
		}

		public void addOne(AsyncImageView v) {
			if (Views == null) {
				Views = new ArrayList<AsyncImageView>();
			}

			// contains compares by equals, which for views is identity, so each view is added once
			// and count stays equal to the list size.
			if (!hasThis(v)) {
				Views.add(v);
				count++;
			}
		}

		public void recycleOrDisplay() {
			if (Views != null) {
				if (count > 1) {
					for (AsyncImageView v : Views) {
						v.notifyDisplay();
					}
				} else if (count == 1) {
					Views.get(0).notifyDisplay();
				}

			}
		}
	}

}
