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
	@Test
	public void scrollingToTheBottomToTheTopAndStoppingReachTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScrollViewExtend scroll = new ScrollViewExtend(activity, null);
		LinearLayout tall = new LinearLayout(activity);
		tall.setMinimumHeight(5000);
		scroll.addView(tall);
		activity.setContentView(scroll);
		ShadowLooper.idleMainLooper();
		List<String> events = new ArrayList<>();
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
			}

			public void onScrollDown() {
			}
		});

		scroll.scrollTo(0, 5000);
		scroll.scrollTo(0, 0);
		scroll.scrollTo(0, 300);
		scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(List.of("bottom", "top", "stop"), events);
	}
}
