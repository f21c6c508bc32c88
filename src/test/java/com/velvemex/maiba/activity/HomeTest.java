/*
 * Robolectric tests that drive the app's tab screens inside a simulated Android framework. They
 * cover the home page's WebView and how it routes links, a column list, the generic web page
 * screen, the bottom tab bar with its more window, and the back-key exit dialog. Each test builds
 * activities with Robolectric and then acts as the user: it calls WebViewClient and
 * WebChromeClient callbacks, clicks views or sends key events, and reads the results from views
 * and shadows. A screen that a tap starts is checked through the Intent that opened(...) returns,
 * and some tests build that screen from the Intent to follow the flow one step further.
 */
package com.velvemex.maiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.services.netService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeTest extends ServerTest {
	/**
	 * Looks the overlay up by tag anywhere under the decor view, because the progress and no-data
	 * overlays are found by the tags "progressViewHalf" and "layoutwithnodata" rather than by id;
	 * it returns null when no view carries the tag.
	 */
	private static View overlay(Activity activity, String tag) {
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	/**
	 * Builds a request that looks like a main-frame server redirect: isRedirect is true, there is
	 * no gesture, the method is GET and there are no headers. This lets the request-taking
	 * overload of shouldOverrideUrlLoading be checked apart from the tap handling that the String
	 * overload gets.
	 */
	private static WebResourceRequest redirectTo(String url) {
		return new WebResourceRequest() {
			public Uri getUrl() {
				return Uri.parse(url);
			}

			public boolean isForMainFrame() {
				return true;
			}

			public boolean isRedirect() {
				return true;
			}

			public boolean hasGesture() {
				return false;
			}

			public String getMethod() {
				return "GET";
			}

			public Map<String, String> getRequestHeaders() {
				return Map.of();
			}
		};
	}

	/**
	 * Before onPageFinished, the first tapped link returns true and is loaded in place. A second
	 * tap is held, so the last loaded URL stays .../hot. A redirect returns false. After the page
	 * finishes, a tap opens WebViewUrl_Activity instead, and the progress overlay that setup
	 * showed is hidden.
	 */
	@Test
	public void homeLoadsItsPageAndRoutesLinksHeldUntilThePageFinishes() {
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		WebView web = home.findViewById(R.id.home_webview);
		ShadowWebView page = shadowOf(web);
		assertEquals("http://h5.app.example/index", page.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(View.VISIBLE, overlay(home, "progressViewHalf").getVisibility());
		WebViewClient client = page.getWebViewClient();

		assertTrue(client.shouldOverrideUrlLoading(web, "http://h5.app.example/hot"));
		assertEquals("http://h5.app.example/hot", page.getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, "http://h5.app.example/held");
		assertEquals("http://h5.app.example/hot", page.getLastLoadedUrl());
		// The server's redirect of the page being loaded is followed, not taken as a tap.
		assertFalse(client.shouldOverrideUrlLoading(web, redirectTo("http://h5.app.example/hot/1")));

		client.onPageFinished(web, "http://h5.app.example/hot");
		// Runs the main-thread work posted up to 400 ms ahead, so the overlay check sees the state
		// after the finished page has been handled rather than straight after the callback.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, overlay(home, "progressViewHalf").getVisibility());
		// The link carries percent escapes (%26, %23) and a plus sign; the last loaded URL of the
		// opened page must equal it exactly, so the escapes are neither decoded nor encoded a
		// second time on the way.
		String link = "https://h5.app.example/s?q=rock%26roll+live&tag=%231";
		client.shouldOverrideUrlLoading(web, link);
		WebViewUrl_Activity tapped = Robolectric.buildActivity(WebViewUrl_Activity.class, opened(home, WebViewUrl_Activity.class)).setup().get();
		assertEquals(link, shadowOf((WebView) tapped.findViewById(R.id.url_webview)).getLastLoadedUrl());

		// showNoDataView fills the "layoutwithnodata" overlay, and its image must be created from
		// the mipmap resource passed in.
		home.showNoDataView(R.mipmap.find_more, R.string.str057);
		ImageView noData = overlay(home, "layoutwithnodata").findViewById(R.id.no_data_view_image);
		assertEquals(R.mipmap.find_more, shadowOf(noData.getDrawable()).getCreatedFromResId());
	}

	/**
	 * The column link's query carries columnid and a percent-encoded title. The home page turns it
	 * into a Home_Activity_FeedList Intent with columnid as an int extra (7 here). The list screen
	 * shows the decoded title in its top bar and finishes when its back view is clicked.
	 */
	@Test
	public void aColumnLinkOpensItsListWithTitleAndBackCloses() {
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		WebView web = home.findViewById(R.id.home_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://column.example/list?columnid=7&title=%E7%83%AD%E9%97%A8");
		Intent column = opened(home, Home_Activity_FeedList.class);
		assertEquals(7, column.getIntExtra("columnid", 0));

		Home_Activity_FeedList list = Robolectric.buildActivity(Home_Activity_FeedList.class, column).setup().get();
		assertEquals("热门", ((TextView) list.findViewById(R.id.color_top_title_view)).getText().toString());
		list.findViewById(R.id.color_top_back_view).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void aWebPageLoadsItsDecodedUrlFollowsItsTitleAndRoutesTheTappedLink() {
		ActivityController<WebViewUrl_Activity> screen = Robolectric.buildActivity(WebViewUrl_Activity.class,
				new Intent().putExtra("webviewUrl", "http%3A%2F%2Fh5.sample.example%2Fsong%3Fid%3D3")).setup();
		WebViewUrl_Activity page = screen.get();
		WebView web = page.findViewById(R.id.url_webview);
		assertEquals("http://h5.sample.example/song?id=3", shadowOf(web).getLastLoadedUrl());
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectTo("https://h5.sample.example/song?id=3")));
		TextView title = page.findViewById(R.id.color_top_title_view);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "晴天");
		assertEquals("晴天", title.getText().toString());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
		assertEquals(page.getString(R.string.app_name), title.getText().toString());

		// The client is captured once and kept across the lifecycle cycle below, so the second tap
		// goes to the same client without another onPageFinished.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, "http://h5.sample.example/song?id=3");
		client.shouldOverrideUrlLoading(web, "http://other.example/singer?id=9");
		assertEquals(Uri.encode("http://other.example/singer?id=9"), opened(page, WebViewUrl_Activity.class).getStringExtra("webviewUrl"));
		// Back on this page, with no reload, the next tap is routed too.
		screen.pause().stop().restart().start().resume();
		client.shouldOverrideUrlLoading(web, "http://other.example/singer?id=10");
		assertEquals(Uri.encode("http://other.example/singer?id=10"), opened(page, WebViewUrl_Activity.class).getStringExtra("webviewUrl"));
	}

	/**
	 * Each of the four tab screens is checked in turn. Its own icon must be created from the
	 * selected mipmap. Every one of the four labels must be on screen. Clicking each other tab's
	 * layout must open that tab's activity, while its own layout is not clickable.
	 */
	@Test
	public void eachTabMarksItselfShowsAllLabelsOpensTheOthersAndPlusShowsTheMoreWindow() {
		Object[][] tabs = { { Home_Activity.class, R.id.bottom_bar_home, R.mipmap.common_home_selected },
				{ Find_Activity.class, R.id.bottom_bar_find, R.mipmap.common_find_selected },
				{ Message_Activity.class, R.id.bottom_bar_message, R.mipmap.common_message_selected },
				{ My_Activity.class, R.id.bottom_bar_my, R.mipmap.common_my_selected } };
		int[] layouts = { R.id.bottom_bar_home_layout, R.id.bottom_bar_find_layout, R.id.bottom_bar_message_layout, R.id.bottom_bar_my_layout };
		for (Object[] tab : tabs) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) tab[0]).setup().get();
			// Takes one started Intent off the queue; this discards any start made during setup,
			// so the opened(...) checks below see only the starts that the tab clicks cause.
			shadowOf(screen).getNextStartedActivity();
			ImageView icon = screen.findViewById((Integer) tab[1]);
			assertEquals(tab[2], shadowOf(icon.getDrawable()).getCreatedFromResId());
			for (int layout : layouts) {
				// Child 1 of each tab layout is taken as the label.
				TextView label = (TextView) ((ViewGroup) screen.findViewById(layout)).getChildAt(1);
				Rect shown = new Rect();
				// getGlobalVisibleRect returns false when the label is wholly clipped or hidden,
				// and the height check also fails a label that is cut shorter than its text size.
				assertTrue(label.getGlobalVisibleRect(shown) && shown.height() >= label.getTextSize());
			}
			for (int i = 0; i < tabs.length; i++) {
				// The rows are compared by reference, since each row is a distinct array; this
				// finds the tab's own entry.
				if (tabs[i] != tab) {
					screen.findViewById(layouts[i]).performClick();
					opened(screen, (Class<?>) tabs[i][0]);
				} else {
					assertFalse(screen.findViewById(layouts[i]).isClickable());
				}
			}
		}

		// The bottom_bar_menu button shows a PopupWindow, which is found through the application
		// shadow; clicking more_window_close inside it dismisses it.
		Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		home.findViewById(R.id.bottom_bar_menu).performClick();
		PopupWindow more = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(more.isShowing());
		more.getContentView().findViewById(R.id.more_window_close).performClick();
		assertFalse(more.isShowing());
	}

	/**
	 * Three activities are live when back is pressed on Find_Activity. A negative answer closes
	 * the dialog, finishes nothing and records no stopped service. A positive answer finishes
	 * every built activity, including the settings screen, and records a stop of netService.
	 */
	@Test
	public void backOnATabAsksFirstThenExitFinishesEverythingAndStopsTheService() {
		// The service is started first so that its stop can be seen after the exit.
		startNetService();
		Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		Activity find = Robolectric.buildActivity(Find_Activity.class).setup().get();
		Activity settings = Robolectric.buildActivity(Set_Activity.class).setup().get();

		find.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs what the button click posted to the main looper, such as the dialog dismissal,
		// before the checks read the state.
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		assertFalse(find.isFinishing() || home.isFinishing());
		assertNull(shadowOf(home.getApplication()).getNextStoppedService());

		find.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing() && find.isFinishing() && settings.isFinishing());
		assertEquals(netService.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
	}
}
