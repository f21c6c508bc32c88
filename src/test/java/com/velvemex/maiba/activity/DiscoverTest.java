/*
 * Drives the discover screens against the replacement server: the theme strip, the paged video
 * grid with load-more and pull-to-refresh, the empty case, cover loading through the memory and
 * disk caches, a theme's tagged list and the topic-label grid. Each test starts netService first,
 * then builds activities and polls with waitFor until the server's replies reach the views.
 * Adapters and footers are read by reflection.
 */
package com.velvemex.maiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.adapter.Find_Activity_Adapter;
import com.velvemex.maiba.adapter.Find_Activity_Theme_Adapter;
import com.velvemex.maiba.bitmap.RecyclingBitmapDrawable;
import com.velvemex.maiba.bitmap.RecyclingImageView;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.cache.BitmapCacher;
import com.velvemex.maiba.controls.AsyncImageView;
import com.velvemex.maiba.uility.ImageUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DiscoverTest extends ServerTest {
	/**
	 * The screens send their requests through the service, so it must run before any activity is
	 * built.
	 */
	@Before
	public void startService() {
		startNetService();
	}

	/**
	 * Checks the last started screen and the tag it got in PageTagName; a null tag asserts that
	 * the extra is absent.
	 */
	private static void assertOpened(Activity from, Class<?> screen, String tagName) {
		assertEquals(tagName, opened(from, screen).getStringExtra("PageTagName"));
	}

	@Test
	public void discoverShowsSixThemesAndPagesTheNewestVideos() {
		Find_Activity find = Robolectric.buildActivity(Find_Activity.class).setup().get();
		LinearLayout themes = find.findViewById(R.id.find_activity_top_themelayout);
		// Themes arrive asynchronously; six entries are shown, and the sixth carries the str057
		// string resource.
		waitFor(() -> themes.getChildCount() == 6);
		assertEquals("翻唱", text(themes.getChildAt(0), R.id.find_activity_top_item_text));
		assertEquals(find.getString(R.string.str057), text(themes.getChildAt(5), R.id.find_activity_top_item_text));
		themes.getChildAt(1).performClick();
		assertOpened(find, Find_Activity_Theme.class, "原创");
		themes.getChildAt(5).performClick();
		// The sixth entry opens the topic-label screen with no tag, unlike the theme entries.
		assertOpened(find, Find_Activity_TopicLabel.class, null);

		ListView list = find.findViewById(R.id.find_activity_list);
		Find_Activity_Adapter adapter = ReflectionHelpers.getField(find, "adapter");
		// The first page holds ten videos and leaves the load-more row visible, since more remain.
		waitFor(() -> adapter.getCount() == 10);
		assertEquals("说唱练习", ((HCVideos) adapter.getItem(0)).getMemo());
		assertEquals(View.VISIBLE, loadMoreRow(list).getVisibility());

		loadMoreRow(list).performClick();
		// Load-more adds the last four, 10 + 4 = 14, and with nothing left the row is hidden.
		waitFor(() -> adapter.getCount() == 14);
		assertEquals(View.GONE, loadMoreRow(list).getVisibility());

		pullDown(list);
		// Pull-to-refresh reloads page one, so the count drops from 14 back to 10 and the row
		// shows again.
		waitFor(() -> adapter.getCount() == 10);
		assertEquals(View.VISIBLE, loadMoreRow(list).getVisibility());
	}

	@Test
	public void fewerThemesShowAsTheyAreAndTheirWorkerEnds() {
		// Reaches into the server's theme list and keeps only its first three, since subList(3,
		// size).clear() drops index 3 onward.
		List<?> themes = ReflectionHelpers.getField(server, "themes");
		themes.subList(3, themes.size()).clear();
		Find_Activity find = Robolectric.buildActivity(Find_Activity.class).setup().get();
		LinearLayout shown = find.findViewById(R.id.find_activity_top_themelayout);
		waitFor(() -> shown.getChildCount() == 3);
		// With three themes instead of six, the worker threads that are inner classes of
		// Find_Activity still have to end.
		waitForWorkersOf(Find_Activity.class);
	}

	@Test
	public void anEmptyGridShowsTheNoDataFooter() throws Exception {
		// Swaps in a server with no data before the screen asks for any.
		useEmptyServer();
		// Registered before the activity starts so the grid's reply broadcast is not missed.
		List<Intent> replies = listen("com.velvemex.maiba.activity.Find_Activity");
		Find_Activity find = Robolectric.buildActivity(Find_Activity.class).setup().get();
		ListView list = find.findViewById(R.id.find_activity_list);
		View noData = ReflectionHelpers.getField(find, "FootView");
		// Waits for the reply keyed find_activity_center_data, so the checks below run after the
		// empty result was handled.
		waitFor(() -> replies.stream().anyMatch(reply -> "find_activity_center_data".equals(reply.getStringExtra("DATAKEY"))));
		assertEquals(View.VISIBLE, noData.getVisibility());
		assertEquals(View.GONE, loadMoreRow(list).getVisibility());
		// The no-data footer shows, load-more hides and the adapter stays empty.
		assertEquals(0, ((Find_Activity_Adapter) ReflectionHelpers.getField(find, "adapter")).getCount());
	}

	@Test
	public void aVideoTapOpensThePlayScreenWithTheCoverItWasGiven() {
		Find_Activity find = Robolectric.buildActivity(Find_Activity.class).setup().get();
		// Waits until the grid has drawn a first cell.
		waitFor(() -> find.findViewById(R.id.center_layout_item_layout) != null);
		find.findViewById(R.id.center_layout_item_layout).performClick();
		Intent play = shadowOf(find).getNextStartedActivity();
		assertEquals(My_Activity_Video_Play.class.getName(), play.getComponent().getClassName());
		Find_Activity_Adapter videos = ReflectionHelpers.getField(find, "adapter");
		// The play screen is given the tapped video's cover URL.
		assertEquals(((HCVideos) videos.getItem(0)).getCover(), play.getStringExtra("cover"));
		// Built without any cover extra, the play screen shows the box placeholder.
		ImageView placeholder = ((AsyncImageView) Robolectric.buildActivity(My_Activity_Video_Play.class).setup().get()
				.findViewById(R.id.video_play_cover)).getIv();
		assertEquals(R.mipmap.box, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

		My_Activity_VideoFollowFans profile = Robolectric.buildActivity(My_Activity_VideoFollowFans.class,
				new Intent().putExtra("userid", 1003)).setup().get();
		waitFor(() -> profile.findViewById(R.id.my_video_item_image) != null);
		((View) profile.findViewById(R.id.my_video_item_image).getParent()).performClick();
		play = shadowOf(profile).getNextStartedActivity();
		assertEquals(server.base() + "/images/cover_b.png", play.getStringExtra("cover"));
		ImageView cover = ((AsyncImageView) Robolectric.buildActivity(My_Activity_Video_Play.class, play).setup().get()
				.findViewById(R.id.video_play_cover)).getIv();
		// Given a cover, the play screen replaces the placeholder with a loaded bitmap.
		waitFor(() -> cover.getDrawable() instanceof RecyclingBitmapDrawable);
	}

	@Test
	public void coversLoadThroughIMWorkWithMemoryAndDiskCaches() {
		// A second load of a URL while the first still shows it: with the server gone and the
		// file deleted, only the memory cache can answer, with the very same drawable.
		My_Activity_Drafts quiet = Robolectric.buildActivity(My_Activity_Drafts.class).setup().get();
		String url = server.base() + "/images/cover_a.png";
		RecyclingImageView first = new RecyclingImageView(quiet);
		first.setId(R.id.my_video_item_image);
		quiet.IMWork.loadImage(url, first);
		waitFor(() -> first.getDrawable() instanceof RecyclingBitmapDrawable);
		// The disk file is keyed by URL plus the target view's id, so the second view takes the
		// same id to reach the same entry.
		String key = url + "?id=" + first.getId();
		assertTrue(new File(BitmapCacher.getSDPicUrl(key)).isFile());
		Drawable shown = first.getDrawable();
		server.stop();
		new File(BitmapCacher.getSDPicUrl(key)).delete();
		RecyclingImageView second = new RecyclingImageView(quiet);
		second.setId(first.getId());
		quiet.IMWork.loadImage(url, second);
		// Also stops waiting on null, so a failed load ends the wait and fails at assertSame
		// instead of timing out.
		waitFor(() -> second.getDrawable() == null || second.getDrawable() instanceof RecyclingBitmapDrawable);
		assertSame(shown, second.getDrawable());
	}

	@Test
	public void aMissingImageIsReportedAndNotStoredAndSizesAreTrue() throws Exception {
		String missing = server.base() + "/images/missing.png";
		// A URL the server cannot serve yields an empty local path.
		assertEquals("", BitmapCacher.getLocationUrl(missing, 0));
		// Reading the avatar's size gives a width of exactly 64, with zero tolerance.
		assertEquals(64, BitmapCacher.getImageSize(server.base() + "/images/avatar_a.png", 0).getWidth(), 0);
		List<String> errors = new ArrayList<>();
		ImageUtility.GetImageByteByUrl(missing, new ImageUtility.OnNetCallBack() {
			public void writeError(String error) {
				errors.add(error);
			}

			public void writeEnd(String path, byte[] data) {
			}
		});
		// Exactly one error callback is expected; writeEnd is not relied on.
		waitFor(() -> errors.size() == 1);
		// The size rewrite replaces the imageView2 width and height, so w/200/h/150 becomes
		// w/100/h/80 and the rest of the URL is kept.
		assertEquals("http://cdn.example/a.png?imageView2/2/w/100/h/80",
				ImageUtility.GetFullImageUrlWithSize("http://cdn.example/a.png?imageView2/2/w/200/h/150", "100", "80"));
	}

	@Test
	public void theGridsCoversAndAvatarsLoadFromTheServer() {
		Find_Activity find = Robolectric.buildActivity(Find_Activity.class).setup().get();
		waitFor(() -> find.findViewById(R.id.center_layout_item_image) != null);
		ImageView cover = find.findViewById(R.id.center_layout_item_image);
		ImageView head = find.findViewById(R.id.center_layout_item_head);
		// Both images fill in from the server asynchronously, as recycling bitmaps.
		waitFor(() -> cover.getDrawable() instanceof RecyclingBitmapDrawable && head.getDrawable() instanceof RecyclingBitmapDrawable);
		// The avatar form takes its number as the width to scale to.
		assertEquals(1500, ((RecyclingBitmapDrawable) head.getDrawable()).getBitmap().getWidth());

		// A recycled cell of a video without pictures shows the default ones.
		Find_Activity_Adapter videos = ReflectionHelpers.getField(find, "adapter");
		((HCVideos) videos.getItem(1)).setCover("");
		((HCVideos) videos.getItem(1)).setHeadportrait("");
		// Cell 0 is passed as the convertView for item 1, whose cover and avatar were just
		// blanked, so reuse is exercised.
		View reused = videos.getView(1, videos.getView(0, null, null), null);
		assertEquals(R.mipmap.box, shownResource(reused, R.id.center_layout_item_image));
		assertEquals(R.drawable.icon_avatar, shownResource(reused, R.id.center_layout_item_head));
	}

	@Test
	public void aThemeListsOnlyItsTaggedVideosOrSaysThereAreNone() {
		Find_Activity_Theme theme = Robolectric.buildActivity(Find_Activity_Theme.class,
				new Intent().putExtra("PageTagName", "翻唱")).setup().get();
		Find_Activity_Theme_Adapter adapter = ReflectionHelpers.getField(theme, "adapter");
		// Ten videos tagged 翻唱 arrive, all on one page.
		waitFor(() -> adapter.getCount() == 10);
		for (int i = 0; i < adapter.getCount(); i++) {
			assertEquals("翻唱", ((HCVideos) adapter.getItem(i)).getTag());
		}
		// The title bar shows the tag.
		assertEquals("翻唱", text(theme.getWindow().getDecorView(), R.id.color_top_title_view));
		// Ten of ten: the total says this was the last page.
		assertEquals(View.GONE, loadMoreRow(theme.findViewById(R.id.find_activity_theme_list)).getVisibility());
		// A tap plays that video; a recycled cell of a video without pictures shows the default ones.
		View cell = adapter.getView(0, null, null);
		cell.findViewById(R.id.find_activity_theme_item_layout).performClick();
		assertEquals(((HCVideos) adapter.getItem(0)).getCover(), opened(theme, My_Activity_Video_Play.class).getStringExtra("cover"));
		((HCVideos) adapter.getItem(1)).setCover("");
		((HCVideos) adapter.getItem(1)).setHeadportrait("");
		// Reuses the same cell for the blanked item 1.
		adapter.getView(1, cell, null);
		assertEquals(R.mipmap.box, shownResource(cell, R.id.find_activity_theme_item_cover));
		assertEquals(R.drawable.icon_avatar, shownResource(cell, R.id.find_activity_theme_item_head));

		Find_Activity_Theme folk = Robolectric.buildActivity(Find_Activity_Theme.class,
				new Intent().putExtra("PageTagName", "民谣")).setup().get();
		// No 民谣 videos exist, so the screen swaps the list for its notice text.
		waitFor(() -> folk.findViewById(R.id.find_activity_theme_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, folk.findViewById(R.id.find_activity_theme_list).getVisibility());
	}

	@Test
	public void topicLabelsGridTheThemesAndOpenOne() {
		Find_Activity_TopicLabel labels = Robolectric.buildActivity(Find_Activity_TopicLabel.class).setup().get();
		GridView grid = labels.findViewById(R.id.find_activity_topiclabel_gridview);
		// Waits for both an adapter and laid-out children, since the click below needs a child
		// view.
		waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
		// Eight labels in all; the sixth is 古风 and opens its theme screen.
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("古风", text(grid.getChildAt(5), R.id.find_activity_topiclabel_item_text));
		grid.getChildAt(5).performClick();
		assertOpened(labels, Find_Activity_Theme.class, "古风");
	}
}
