/*
 * Drives the settings screens under Robolectric against the test server from ServerTest, then
 * checks what each screen shows, starts and stores. Every test starts the network service first.
 * The screens write to one shared preferences file, and prefs() reads it back for the checks. The
 * helpers answer and answerWithImage stand in for the gallery, camera and crop apps that the
 * screens start for a result. answerWithImage first copies a fixture image to the path named in
 * the request's EXTRA_OUTPUT, because the screen reads its result from that file and not from the
 * reply intent.
 */
package com.velvemex.maiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.webkit.WebView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.bitmap.RecyclingBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

public class SettingsTest extends ServerTest {
	/**
	 * Runs before every test, so each screen sends its requests through a running service.
	 */
	@Before
	public void startService() {
		startNetService();
	}

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE. The tests read LoginUser, NickName, UserID, HeadImage
		// and SelfIntroduct from this file.
		return app.getSharedPreferences("com.qunyin.maile.preferences", 0);
	}

	/**
	 * Answers the request the screen started last, as the app behind it would.
	 */
	private static void answer(Activity activity, Intent data) {
		// getNextStartedActivityForResult also removes the request from the shadow's queue, so the
		// next call sees the request that follows. receiveResult uses the original intent to route
		// the result to the request that started it.
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
	}

	/**
	 * Writes an image where the request asks for its output, then answers it, as a camera or a
	 * crop app does.
	 */
	private static void answerWithImage(Activity activity) throws Exception {
		// Uses peek rather than get, so the request stays queued for answer, which removes it.
		writeOutput(shadowOf(activity).peekNextStartedActivityForResult().intent);
		answer(activity, new Intent());
	}

	private static void writeOutput(Intent request) throws Exception {
		// Expects a file Uri in EXTRA_OUTPUT; its path is where the screen will look for the
		// image.
		File out = new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// REPLACE_EXISTING lets a second answer to the same output path overwrite the file instead
		// of throwing FileAlreadyExistsException.
		Files.copy(new File("stubs/server/images/avatar_b.png").toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Test
	public void settingsShowTheLoginStateAndLogoutClearsTheUser() {
		logIn();
		Set_Activity set = Robolectric.buildActivity(Set_Activity.class).setup().get();
		assertEquals(View.VISIBLE, set.findViewById(R.id.set_have_login).getVisibility());
		assertEquals(set.getString(R.string.str014), text(set, R.id.set_exit_login));
		assertEquals("小麦", text(set, R.id.set_nick_name_text));

		// While logged in, this button logs out, and the login block is then hidden.
		set.findViewById(R.id.set_exit_login).performClick();
		waitFor(() -> set.findViewById(R.id.set_have_login).getVisibility() == View.GONE);
		// The "?" default separates a removed key from one reset to an empty value. Logout leaves
		// empty strings and a UserID of "0".
		assertEquals("", prefs().getString("LoginUser", "?"));
		assertEquals("", prefs().getString("NickName", "?"));
		assertEquals("0", prefs().getString("UserID", "?"));
		assertEquals(set.getString(R.string.str013), text(set, R.id.set_exit_login));

		// With no user, the same button starts the login dialog activity instead.
		set.findViewById(R.id.set_exit_login).performClick();
		assertEquals(Login_Dialog_Activity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPickedOrShotPhotoIsCroppedUploadedStoredAndShown() throws Exception {
		logIn();
		ActivityController<Set_Activity> screen = Robolectric.buildActivity(Set_Activity.class).setup();
		Set_Activity set = screen.get();
		// Tapping the avatar row opens a popup that offers a gallery pick (llChoice) and a camera
		// shot (llTakePhoto).
		set.findViewById(R.id.set_head_view_layout).performClick();
		PopupWindow popup = shadowOf(set.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.llChoice).performClick();
		assertFalse(popup.isShowing());
		File picked = new File(set.getExternalCacheDir(), "gallery.png");
		// Files.copy without options fails if the target exists, so the pick is written only once.
		// The later gallery pick reuses the same file.
		Files.copy(new File("stubs/server/images/avatar_b.png").toPath(), picked.toPath());
		// A gallery reply carries the picked image as the intent's data, and the screen then asks
		// a crop app for the result.
		answer(set, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("com.android.camera.action.CROP", shadowOf(set).peekNextStartedActivityForResult().intent.getAction());
		answerWithImage(set);

		// The upload has succeeded once HeadImage holds a URL under the test server's /images/up
		// path.
		waitFor(() -> prefs().getString("HeadImage", "").startsWith(server.base() + "/images/up"));
		ImageView avatar = set.findViewById(R.id.set_nick_head_image);
		waitFor(() -> avatar.getDrawable() instanceof RecyclingBitmapDrawable);
		// Kept so the camera round can be recognised by HeadImage changing away from this value.
		String picked_url = prefs().getString("HeadImage", "");

		set.findViewById(R.id.set_head_view_layout).performClick();
		shadowOf(set.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llTakePhoto).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(set).peekNextStartedActivityForResult().intent.getAction());
		// The camera writes to EXTRA_OUTPUT like the crop step, and a crop request follows it.
		answerWithImage(set);
		// The screen may be recreated while the crop app runs.
		Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
		// The crop output is written before the screen is recreated, so the new instance finds the
		// file at the old request's path.
		writeOutput(crop);
		Set_Activity again = screen.recreate().get();
		// The result goes to the recreated instance, so the crop's output path must survive
		// recreation for the upload to happen.
		shadowOf(again).receiveResult(crop, Activity.RESULT_OK, new Intent());
		waitFor(() -> !prefs().getString("HeadImage", "").equals(picked_url));
		// The camera path uploads under a name that ends in "_cCamera_.jpg", which is how this
		// round is told apart from the gallery one.
		assertTrue(prefs().getString("HeadImage", "").endsWith("_cCamera_.jpg"));

		// With the server stopped, the same gallery-and-crop path must fail and show the str023
		// toast.
		server.stop();
		again.findViewById(R.id.set_head_view_layout).performClick();
		shadowOf(again.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llChoice).performClick();
		answer(again, new Intent().setData(Uri.fromFile(picked)));
		answerWithImage(again);
		waitFor(() -> again.getString(R.string.str023).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void nicknameAndIntroductionAreStoredBySaveAndByBack() {
		logIn();
		ActivityController<Set_Activity> set = Robolectric.buildActivity(Set_Activity.class).setup();
		Set_Activity_Nickname edit = Robolectric.buildActivity(Set_Activity_Nickname.class).setup().get();
		// The editor opens filled with the stored NickName.
		assertEquals("小麦", ((EditText) edit.findViewById(R.id.set_nickname_name_text)).getText().toString());
		((EditText) edit.findViewById(R.id.set_nickname_name_text)).setText("麦子");
		((EditText) edit.findViewById(R.id.set_nickname_introduct_text)).setText("每天唱");
		// The top-right save stores both fields and finishes the editor.
		edit.findViewById(R.id.top_right_text_view).performClick();
		assertTrue(edit.isFinishing());
		assertEquals("麦子", prefs().getString("NickName", ""));
		assertEquals("每天唱", prefs().getString("SelfIntroduct", ""));
		// Pausing and resuming the settings screen makes it show the stored nickname again.
		set.pause().resume();
		assertEquals("麦子", text(set.get(), R.id.set_nick_name_text));

		Set_Activity_Nickname back = Robolectric.buildActivity(Set_Activity_Nickname.class).setup().get();
		((EditText) back.findViewById(R.id.set_nickname_name_text)).setText("麦穗");
		// The back key also saves the edited nickname before finishing.
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
		assertEquals("麦穗", prefs().getString("NickName", ""));
	}

	/**
	 * Asserts that exactly one of the three marker lines is visible. For example, marked 2 expects
	 * GONE, GONE, VISIBLE.
	 */
	private static void assertMarked(Activity clarity, int marked) {
		int[] lines = { R.id.set_qingxi_line1, R.id.set_qingxi_line2, R.id.set_qingxi_line3 };
		for (int i = 0; i < 3; i++) {
			assertEquals(i == marked ? View.VISIBLE : View.GONE, clarity.findViewById(lines[i]).getVisibility());
		}
	}

	@Test
	public void aClarityTapMarksExactlyThatOptionAndSaveOrBackKeepsIt() {
		Set_Activity_QinXi clarity = Robolectric.buildActivity(Set_Activity_QinXi.class).setup().get();
		// With nothing stored, the first option is marked.
		assertMarked(clarity, 0);
		int[] rows = { R.id.set_qingxi_layout1, R.id.set_qingxi_layout2, R.id.set_qingxi_layout3 };
		// The order 1, 0, 2 moves the mark both forward and back, so each tap must clear the mark
		// it replaces.
		for (int tapped : new int[] { 1, 0, 2 }) {
			clarity.findViewById(rows[tapped]).performClick();
			assertMarked(clarity, tapped);
		}
		clarity.findViewById(R.id.top_right_text_view).performClick();
		assertTrue(clarity.isFinishing());

		Set_Activity_QinXi again = Robolectric.buildActivity(Set_Activity_QinXi.class).setup().get();
		// The save stored option 2, so a fresh screen marks it.
		assertMarked(again, 2);
		again.findViewById(rows[1]).performClick();
		// Tapping row 1 and then pressing back stores 1, as the screen built on the next line
		// shows.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertMarked(Robolectric.buildActivity(Set_Activity_QinXi.class).setup().get(), 1);
	}

	@Test
	public void theVideoCacheSheetOpensFromBothPlacesAndAnswers() {
		Set_Activity_VideoCache cache = Robolectric.buildActivity(Set_Activity_VideoCache.class).setup().get();
		cache.findViewById(R.id.top_right_text_view).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue(sheet.isShowing());
		// cache_no closes the sheet without any toast, so the latest toast is still null.
		sheet.findViewById(R.id.cache_no).performClick();
		assertFalse(sheet.isShowing());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// The second entry point, set_videocache_qita, opens the same sheet, and cache_ok shows
		// its toast.
		cache.findViewById(R.id.set_videocache_qita).performClick();
		Dialog other = ShadowDialog.getLatestDialog();
		other.findViewById(R.id.cache_ok).performClick();
		assertFalse(other.isShowing());
		assertEquals("清除视频缓存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutUsLoadsItsPageAndFeedbackIsSentAndCloses() {
		logIn();
		Set_Activity set = Robolectric.buildActivity(Set_Activity.class).setup().get();
		set.findViewById(R.id.set_about_layout).performClick();
		// The screen is built from the intent that Set_Activity started, so anything that intent
		// carries reaches it.
		Set_Activity_AboutUs about = Robolectric.buildActivity(Set_Activity_AboutUs.class,
				shadowOf(set).getNextStartedActivity()).setup().get();
		assertEquals(set.getString(R.string.str039), text(about, R.id.top_title_view));
		assertEquals("http://h5.sample.example/about", shadowOf((WebView) about.findViewById(R.id.set_aboutus_webview)).getLastLoadedUrl());
		about.findViewById(R.id.top_right_image_view).performClick();
		assertEquals("分享暂时没有弄", ShadowToast.getTextOfLatestToast());

		set.findViewById(R.id.set_feed_layout).performClick();
		Set_Activity_FeedView feedback = Robolectric.buildActivity(Set_Activity_FeedView.class,
				shadowOf(set).getNextStartedActivity()).setup().get();
		assertEquals(set.getString(R.string.str040), text(feedback, R.id.top_title_view));
		((EditText) feedback.findViewById(R.id.set_feedview_edittext)).setText("视频加载有点慢");
		feedback.findViewById(R.id.top_right_text_view).performClick();
		assertTrue(feedback.isFinishing());
		// Reads the server's private feedbacks list by reflection. It is the live list, so records
		// the server adds later show up in the wait that follows.
		List<Map<String, Object>> records = ReflectionHelpers.getField(server, "feedbacks");
		waitFor(() -> !records.isEmpty());
		// String.valueOf compares the user id as text, whatever number type the server map holds.
		// 16939 is the user that logIn signs in.
		assertEquals("16939", String.valueOf(records.get(0).get("userid")));
		assertEquals("视频加载有点慢", records.get(0).get("data"));
	}
}
