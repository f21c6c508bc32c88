/*
 * Robolectric tests of the personal screens: the me tab, the rows it gates behind login, sign-in
 * through the login dialog, the user profile with its three tabs, and drafts. They seed the login
 * state with LocalSharedPreferences.commitInformation and check what the app wrote through the
 * prefs() helper. Profile and list data come from the test server and are awaited with waitFor.
 * Clicks are checked through the Intent that opened(...) returns and the extras it carries.
 */
package com.velvemex.maiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.adapter.My_Activity_VideoList_Adapter;
import com.velvemex.maiba.bitmap.RecyclingBitmapDrawable;
import com.velvemex.maiba.body.HCFavs;
import com.velvemex.maiba.body.HCVideos;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.dal.CMDs_ReportPerson;
import com.velvemex.maiba.local.LocalSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class ProfileTest extends ServerTest {
	@Before
	public void startService() {
		// Starts the network service before each test, so that it is running when the screens are
		// built.
		startNetService();
	}

	/**
	 * Opens the preferences file directly by name in private mode (0), so the tests can read the
	 * raw values that login writes.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("com.qunyin.maile.preferences", 0);
	}

	/**
	 * tab is the index of the tab to open on, passed as "videosfollowfans" (0 to 2). 16939 is the
	 * same userid that the me rows pass after logIn.
	 */
	private My_Activity_VideoFollowFans openProfileOn(int tab) {
		return Robolectric.buildActivity(My_Activity_VideoFollowFans.class,
				new Intent().putExtra("userid", 16939).putExtra("videosfollowfans", tab)).setup().get();
	}

	/**
	 * Logs in, then replaces the stored avatar URL so that the me screen loads its image from the
	 * test server.
	 */
	private void logIn(String headImage) {
		logIn();
		LocalSharedPreferences.getInstance(app).commitInformation("HeadImage", headImage);
	}

	/**
	 * The me screen shows the stored nickname and introduction. The avatar counts as loaded once
	 * its drawable is a RecyclingBitmapDrawable. Each row opens the profile with its own tab index
	 * and the user id; the head row and the videos row both open on tab 0.
	 */
	@Test
	public void meShowsTheStoredUserAndItsRowsOpenTheirScreens() {
		logIn(server.base() + "/images/avatar_a.png");
		My_Activity me = Robolectric.buildActivity(My_Activity.class).setup().get();
		assertEquals("小麦", text(me.getWindow().getDecorView(), R.id.my_nickname_text));
		assertEquals("爱唱歌的小麦", text(me.getWindow().getDecorView(), R.id.my_nickname_introduct));
		ImageView avatar = me.findViewById(R.id.my_head_image);
		waitFor(() -> avatar.getDrawable() instanceof RecyclingBitmapDrawable);

		int[][] tabs = { { R.id.my_head_layout, 0 }, { R.id.my_videos_layout, 0 }, { R.id.my_favs_layout, 1 }, { R.id.my_fans_layout, 2 } };
		for (int[] row : tabs) {
			me.findViewById(row[0]).performClick();
			Intent profile = opened(me, My_Activity_VideoFollowFans.class);
			assertEquals(row[1], profile.getIntExtra("videosfollowfans", -1));
			assertEquals(16939, profile.getIntExtra("userid", 0));
		}
		me.findViewById(R.id.my_set_layout).performClick();
		opened(me, Set_Activity.class);
	}

	/**
	 * Without a login, building the me screen opens the login at once, and each of the five gated
	 * rows opens it again. Only the settings row opens its screen.
	 */
	@Test
	public void loggedOutMeAndItsGatedRowsOpenTheLogin() {
		My_Activity me = Robolectric.buildActivity(My_Activity.class).setup().get();
		opened(me, Login_Dialog_Activity.class);
		for (int row : new int[] { R.id.my_head_layout, R.id.my_videos_layout, R.id.my_favs_layout, R.id.my_fans_layout, R.id.my_drafts_layout }) {
			me.findViewById(row).performClick();
			opened(me, Login_Dialog_Activity.class);
		}
		me.findViewById(R.id.my_set_layout).performClick();
		opened(me, Set_Activity.class);
	}

	/**
	 * Only a ClientID is stored. The me screen opens the login, is paused and stopped as when it
	 * is covered, and the login is built from its Intent. After the login_dialog_weixin click the
	 * login finishes and has stored LoginUser, the nickname, LoginType "6", a LoginID that starts
	 * with "wx", the avatar and a UserID of at least 100000.
	 */
	@Test
	public void aWeixinSignInLogsTheUserInAndMeShowsItOnReturnButABlockedOneIsRefused() throws Exception {
		LocalSharedPreferences.getInstance(app).commitInformation("ClientID", "356938035643809");
		ActivityController<My_Activity> me = Robolectric.buildActivity(My_Activity.class).setup();
		Intent loginIntent = opened(me.get(), Login_Dialog_Activity.class);
		me.pause().stop();
		Login_Dialog_Activity login = Robolectric.buildActivity(Login_Dialog_Activity.class, loginIntent).setup().get();
		login.findViewById(R.id.login_dialog_weixin).performClick();
		waitFor(login::isFinishing);

		assertEquals("loginuservalue", prefs().getString("LoginUser", ""));
		assertEquals("微信用户", prefs().getString("NickName", ""));
		assertEquals("6", prefs().getString("LoginType", ""));
		assertTrue(prefs().getString("LoginID", "").startsWith("wx"));
		assertEquals(server.base() + "/images/avatar_c.png", prefs().getString("HeadImage", ""));
		int userid = Integer.parseInt(prefs().getString("UserID", "0"));
		assertTrue(userid >= 100000);
		me.restart().start().resume();
		assertEquals("微信用户", text(me.get().getWindow().getDecorView(), R.id.my_nickname_text));

		// Reports the new user through ReportPerson and clears LoginUser. A second sign-in then
		// sends the action broadcast but leaves the dialog open and LoginUser empty.
		reply(a -> CMDs_ReportPerson.getInstance(app).ReportPerson(a, 16939, "1", "spam", userid, "k"));
		LocalSharedPreferences.getInstance(app).commitInformation("LoginUser", "");
		Login_Dialog_Activity again = Robolectric.buildActivity(Login_Dialog_Activity.class).setup().get();
		// The listener is registered before the click, so a broadcast sent while the click is
		// handled is caught.
		List<Intent> answers = listen(ActionConfig.Login_Dialog_Activity_Action);
		again.findViewById(R.id.login_dialog_weixin).performClick();
		waitFor(() -> !answers.isEmpty());
		assertFalse(again.isFinishing());
		assertEquals("", prefs().getString("LoginUser", ""));
	}

	/**
	 * For user 16939 the server gives 5 videos, 2 follows and 3 fans, and the tab counts must
	 * match. Clicking tab 2 shows only the fans fragment. The follow icon toggles between
	 * my_followed and my_follow on each click. Clicking a follow row opens that user's profile
	 * (1001).
	 */
	@Test
	public void theProfileFillsItsHeaderAndTabsFromTheServer() {
		logIn();
		My_Activity_VideoFollowFans profile = openProfileOn(0);
		LinearLayout videos = profile.findViewById(R.id.my_activity_video_list);
		LinearLayout follows = profile.findViewById(R.id.my_activity_follow_list);
		LinearLayout fans = profile.findViewById(R.id.my_activity_favs_listlayout);
		waitFor(() -> videos.getChildCount() == 5 && follows.getChildCount() == 2 && fans.getChildCount() == 3);
		View window = profile.getWindow().getDecorView();
		waitFor(() -> "小麦".equals(text(window, R.id.my_videosfollow_nickname_text)));
		assertEquals("爱唱歌的小麦", text(window, R.id.my_videosfollow_introduct));
		ViewGroup tabs = (ViewGroup) ((ViewGroup) profile.findViewById(R.id.my_activity_tabbar)).getChildAt(0);
		assertEquals("5", text(tabs.getChildAt(0), R.id.tvtime));
		assertEquals("2", text(tabs.getChildAt(1), R.id.tvtime));
		assertEquals("3", text(tabs.getChildAt(2), R.id.tvtime));
		assertEquals("阿杰", text(follows.getChildAt(0), R.id.my_activity_follow_item_name));

		assertFalse(profile.mFragments.get(0).isHidden());
		tabs.getChildAt(2).performClick();
		waitFor(() -> profile.mFragments.get(0).isHidden() && !profile.mFragments.get(2).isHidden());
		assertTrue(profile.mFragments.get(1).isHidden());

		ImageView follow = follows.getChildAt(0).findViewById(R.id.my_activity_follow_item_follow);
		assertEquals(R.mipmap.my_followed, shadowOf(follow.getDrawable()).getCreatedFromResId());
		follow.performClick();
		assertEquals(R.mipmap.my_follow, shadowOf(follow.getDrawable()).getCreatedFromResId());
		follow.performClick();
		assertEquals(R.mipmap.my_followed, shadowOf(follow.getDrawable()).getCreatedFromResId());

		follows.getChildAt(0).performClick();
		assertEquals(1001, opened(profile, My_Activity_VideoFollowFans.class).getIntExtra("userid", 0));
		// Following a fan shows the followed icon.
		ImageView fanFollow = fans.getChildAt(1).findViewById(R.id.my_activity_favs_item_follow);
		assertEquals(R.mipmap.my_follow, shadowOf(fanFollow.getDrawable()).getCreatedFromResId());
		fanFollow.performClick();
		assertEquals(R.mipmap.my_followed, shadowOf(fanFollow.getDrawable()).getCreatedFromResId());

		// The rows' workers end, also when their tab has gone meanwhile.
		My_Activity_FavsList fansTab = (My_Activity_FavsList) profile.mFragments.get(2);
		// The fans fragment is removed first and then given a new fan. Its row is still added as a
		// fourth child, and a fan with no introduction shows str015.
		profile.getSupportFragmentManager().beginTransaction().remove(fansTab).commitNow();
		HCFavs newFan = new HCFavs();
		newFan.setNickname("新粉丝");
		fansTab.showFavsListData(List.of(newFan));
		waitFor(() -> fans.getChildCount() == 4);
		for (Class<?> tab : new Class<?>[] { My_Activity_VideoList.class, My_Activity_FollowList.class, My_Activity_FavsList.class }) {
			waitForWorkersOf(tab);
		}
		assertEquals(profile.getString(R.string.str015), text(fans.getChildAt(3), R.id.my_activity_favs_item_introduct));

		// A recycled video row of a video without a memo shows none.
		HCVideos sung = new HCVideos();
		sung.setMemo("第一首");
		HCVideos quiet = new HCVideos();
		quiet.setMemo(" ");
		// Row 0 sets a memo, and row 1, whose memo is a single space, is drawn into the same view
		// with a null parent. The empty text shows that the memo field is cleared rather than left
		// at the earlier row's text.
		My_Activity_VideoList_Adapter rows = new My_Activity_VideoList_Adapter(profile, profile, List.of(sung, quiet));
		assertEquals("", text(rows.getView(1, rows.getView(0, null, null), null), R.id.my_video_item_introduct));
	}

	/**
	 * Opened on tab 1, the tab bar holds one strip. The marked tab's tabWord is disabled, while
	 * tab 0's stays enabled.
	 */
	@Test
	public void aProfileOpenedOnATabMarksThatTabAndTheOthersStayTappable() {
		logIn();
		My_Activity_VideoFollowFans profile = openProfileOn(1);
		ViewGroup tabBar = profile.findViewById(R.id.my_activity_tabbar);
		waitFor(() -> tabBar.getChildCount() == 1);
		ViewGroup tabs = (ViewGroup) tabBar.getChildAt(0);
		assertTrue(tabs.getChildAt(0).findViewById(R.id.tabWord).isEnabled());
		assertFalse(tabs.getChildAt(1).findViewById(R.id.tabWord).isEnabled());
	}

	/**
	 * Drafts opens from the me screen's drafts row, and with no drafts its no-data text shows
	 * my_drafts_empty.
	 */
	@Test
	public void draftsOpenFromMeWithTheirEmptyView() {
		logIn();
		My_Activity me = Robolectric.buildActivity(My_Activity.class).setup().get();
		me.findViewById(R.id.my_drafts_layout).performClick();
		My_Activity_Drafts drafts = Robolectric.buildActivity(My_Activity_Drafts.class, opened(me, My_Activity_Drafts.class)).setup().get();
		TextView empty = drafts.findViewById(R.id.no_data_view_text);
		assertEquals(drafts.getString(R.string.my_drafts_empty), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
