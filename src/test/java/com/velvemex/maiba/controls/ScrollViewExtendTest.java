/*
 * Checks that ScrollViewExtend reports reaching the top and bottom, the scroll direction and a
 * stop to its OnScrollListener. scrollOver puts the view in a real activity over content of a
 * given minimum height and lays it out. Only then does it attach a listener that records each
 * callback as a word in a list. The test then scrolls and compares the recorded words, in order.
 */
package com.velvemex.maiba.controls;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewExtendTest {
	private static ScrollViewExtend scrollOver(int contentHeight, List<String> events) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScrollViewExtend scroll = new ScrollViewExtend(activity, null);
		LinearLayout tall = new LinearLayout(activity);
		tall.setMinimumHeight(contentHeight);
		scroll.addView(tall);
		activity.setContentView(scroll);
		// Layout has to run first so that scrollTo has a scroll range to move in.
		ShadowLooper.idleMainLooper();
		// The listener is attached after layout, so only the scrolls made by the test are
		// recorded.
		scroll.setOnScrollListener(new ScrollViewExtend.OnScrollListener() {
			public void onTop() {
				events.add("top");
			}

			public void onBottom() {
				events.add("bottom");
			}

			public void onScrollStop() {
				events.add("stop");
			}

			public void onScrollUp() {
				events.add("up");
			}

			public void onScrollDown() {
				events.add("down");
			}
		});
		return scroll;
	}

	@Test
	public void scrollingToTheBottomToTheTopAndStoppingReachTheListener() {
		List<String> events = new ArrayList<>();
		ScrollViewExtend scroll = scrollOver(5000, events);
		// Reaching 5000 gives "bottom", and going back to 0 gives "top".
		scroll.scrollTo(0, 5000);
		scroll.scrollTo(0, 0);
		// A finger put down at the height the content then scrolls to: the step counts, not the finger.
		scroll.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
		scroll.scrollTo(0, 300);
		// Two upward steps, 300 to 280 and then 280 to 200, leave a single "up" in the expected
		// list.
		scroll.scrollTo(0, 280);
		scroll.scrollTo(0, 200);
		scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		// Moves the main looper 500 ms ahead, so the stop that follows the lifted finger is
		// reported.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(List.of("bottom", "top", "down", "up", "stop"), events);

		// Content a little taller than the screen, but shorter than 1280 px, still has a bottom.
		List<String> shortEvents = new ArrayList<>();
		// With 1200 px of content, scrolling to its end still reports "bottom".
		ScrollViewExtend shorter = scrollOver(1200, shortEvents);
		shorter.scrollTo(0, 1200);
		assertEquals(List.of("bottom"), shortEvents);
	}
}
