/*
 * Robolectric tests of the message screens against the test server: the message count list, the
 * three-tab group screen with its comment, dynamic and system lists, empty inboxes, and replies to
 * comments. Each test logs in, builds the screen and then polls with waitFor until the server's
 * replies have filled the views, since the data arrives asynchronously. Rows are reached through
 * the adapter inside HeaderViewListAdapter and rendered directly with getView, which lets the
 * tests bind one view to several rows in turn. Some cases change or read server state directly
 * through reply(...) calls to the dal commands.
 */
package com.velvemex.maiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velvemex.maiba.R;
import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.dal.CMDs_DeleteMBMTV;
import com.velvemex.maiba.dal.CMDs_Message;
import com.velvemex.maiba.local.LocalSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

public class MessagesTest extends ServerTest {
	/**
	 * Starts the network service before each test, so that it is running when the screens are
	 * built.
	 */
	@Before
	public void startService() {
		startNetService();
	}

	/**
	 * The casts require the list to carry header or footer rows, so that getAdapter returns a
	 * HeaderViewListAdapter. The wrapped adapter counts only message rows, which is why the counts
	 * below leave out the load-more footer.
	 */
	private static ListAdapter rows(View fragment, int listId) {
		return ((HeaderViewListAdapter) ((ListView) fragment.findViewById(listId)).getAdapter()).getWrappedAdapter();
	}

	private Message_Activity_Group openGroup() {
		return Robolectric.buildActivity(Message_Activity_Group.class).setup().get();
	}

	/**
	 * Clicks the given view and returns the "cover" extra of the My_Activity_Video_Play Intent
	 * that the click opened, which is the cover URL the player receives.
	 */
	private static String playedCover(Activity from, View tapped) {
		tapped.performClick();
		return opened(from, My_Activity_Video_Play.class).getStringExtra("cover");
	}

	/**
	 * Asks the server for the user's message list through CMDs_Message and returns its
	 * "totalcount". This shows whether a posted reply changed the server's count, without going
	 * through the UI.
	 */
	private int inboxTotal() throws Exception {
		return (Integer) reply(a -> CMDs_Message.getInstance(app).MessageGroupCommentDynamicSystemList(a, 16939, 2, 0, 1, 0, "1.1.1", "k")).get("totalcount");
	}

	/**
	 * The logged-in count reply gives exactly one row, named with str059 and showing the server's
	 * time. Clicking that row's layout starts Message_Activity_Group.
	 */
	@Test
	public void theCountReplyFillsTheListAndARowOpensTheGroups() {
		logIn();
		Message_Activity messages = Robolectric.buildActivity(Message_Activity.class).setup().get();
		ListView list = messages.findViewById(R.id.message_activity_list);
		// The test waits for both the adapter count and a laid-out child, so the row view exists
		// before getChildAt(0) reads it.
		waitFor(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals(messages.getString(R.string.str059), text(row, R.id.message_layout_item_name));
		assertEquals("2026-12-12", text(row, R.id.message_layout_item_time));
		row.findViewById(R.id.message_layout_item_layout).performClick();
		Intent next = shadowOf(messages).getNextStartedActivity();
		assertEquals(Message_Activity_Group.class.getName(), next.getComponent().getClassName());
	}

	/**
	 * The group screen keeps its fragments in a fixed order: comment, dynamic, system. The
	 * server's first pages give 10, 5 and 3 rows, and the comment progress view hides once its
	 * list is filled. Comment rows 0 to 3 show a text reply with its label, a picture, a voice
	 * length and a video.
	 */
	@Test
	public void theThreeTabsPageTheirMessagesAndDrawEachKind() {
		logIn();
		Message_Activity_Group group = openGroup();
		assertTrue(group.mFragments.get(0) instanceof Message_Activity_GroupComment);
		assertTrue(group.mFragments.get(1) instanceof Message_Activity_GroupDynamic);
		assertTrue(group.mFragments.get(2) instanceof Message_Activity_GroupSystem);
		View comment = group.mFragments.get(0).getView();
		View dynamic = group.mFragments.get(1).getView();
		View system = group.mFragments.get(2).getView();
		ListAdapter comments = rows(comment, R.id.message_activity_groupcomment_listview);
		waitFor(() -> comments.getCount() == 10 && rows(dynamic, R.id.message_activity_groupdynamic_listview).getCount() == 5
				&& rows(system, R.id.message_activity_groupsystem_listview).getCount() == 3);
		assertEquals(View.GONE, comment.findViewById(R.id.message_activity_groupcomment_progress).getVisibility());

		ListView list = comment.findViewById(R.id.message_activity_groupcomment_listview);
		View text = comments.getView(0, null, list);
		assertEquals("第1条评论", text(text, R.id.groupcomment_memo));
		assertEquals("回复小麦：", text(text, R.id.groupcomment_memosymbol));
		View picture = comments.getView(1, null, list);
		assertEquals(View.VISIBLE, picture.findViewById(R.id.groupcomment_memopicture).getVisibility());
		assertEquals(View.VISIBLE, picture.findViewById(R.id.groupcomment_cover_memolayout).getVisibility());
		// The voice length is drawn as the number of seconds followed by a double quote, so 5 is
		// shown as 5".
		assertEquals("5\"", text(comments.getView(2, null, list), R.id.groupcomment_memospeaktime));
		assertEquals(View.VISIBLE, comments.getView(3, null, list).findViewById(R.id.groupcomment_memomtv).getVisibility());
		ListView dynamics = dynamic.findViewById(R.id.message_activity_groupdynamic_listview);
		assertEquals(group.getString(R.string.str071), text(rows(dynamic, R.id.message_activity_groupdynamic_listview).getView(0, null, dynamics), R.id.groupdynamic_memo));
		ListView systems = system.findViewById(R.id.message_activity_groupsystem_listview);
		assertEquals("欢迎来到麦吧", text(rows(system, R.id.message_activity_groupsystem_listview).getView(0, null, systems), R.id.groupsystem_memo));

		// A cover tap plays that message's video.
		assertEquals(server.base() + "/images/cover_c.png", playedCover(group, comments.getView(3, null, list).findViewById(R.id.groupcomment_memomtv)));
		assertEquals(server.base() + "/images/cover_a.png", playedCover(group, comments.getView(0, null, list).findViewById(R.id.groupcomment_cover)));
		ListAdapter dynamicRows = rows(dynamic, R.id.message_activity_groupdynamic_listview);
		assertEquals(server.base() + "/images/cover_a.png", playedCover(group, dynamicRows.getView(0, null, dynamics).findViewById(R.id.groupdynamic_cover)));
		ListAdapter systemRows = rows(system, R.id.message_activity_groupsystem_listview);
		assertEquals(server.base() + "/images/cover_a.png", playedCover(group, systemRows.getView(1, null, systems).findViewById(R.id.groupsystem_cover_layout)));

		// A recycled row shows only what its new message has: 9005 has no reply label, 9007 no
		// voice length, 9008's parent a reply label, 9009's sender and 9010's video no picture.
		View reused = comments.getView(4, null, list);
		comments.getView(0, reused, list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.groupcomment_memosymbol).getVisibility());
		comments.getView(2, reused, list);
		comments.getView(6, reused, list);
		assertEquals("", text(reused, R.id.groupcomment_memospeaktime));
		comments.getView(1, reused, list);
		comments.getView(7, reused, list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.groupcomment_cover_memosymbol).getVisibility());
		comments.getView(8, reused, list);
		assertEquals(R.drawable.icon_avatar, shownResource(reused, R.id.groupcomment_head));
		comments.getView(9, reused, list);
		assertEquals(R.mipmap.box, shownResource(reused, R.id.groupcomment_cover));
		reused = dynamicRows.getView(1, null, dynamics);
		dynamicRows.getView(2, reused, dynamics);
		assertEquals("", text(reused, R.id.groupdynamic_cover_memospeaktime));
		assertEquals(R.drawable.icon_avatar, shownResource(reused, R.id.groupdynamic_head));
		assertEquals(R.mipmap.box, shownResource(reused, R.id.groupdynamic_cover));
		reused = systemRows.getView(1, null, systems);
		systemRows.getView(2, reused, systems);
		assertEquals(R.drawable.icon_avatar, shownResource(reused, R.id.groupsystem_head));

		// Ten of twelve: more to come. The second page of two is the last.
		assertEquals(View.VISIBLE, loadMoreRow(list).getVisibility());
		assertEquals(View.GONE, loadMoreRow(dynamics).getVisibility());
		// Clicking the footer fetches the next page. Once all 12 of 12 comments are in, the footer
		// hides, as it already does for the dynamic list after its first page.
		loadMoreRow(list).performClick();
		waitFor(() -> comments.getCount() == 12);
		assertEquals(View.GONE, loadMoreRow(list).getVisibility());
	}

	/**
	 * After logIn, UserID is switched to 1001, and every tab ends showing its no-data text. The
	 * comment list layout and the system list are then gone.
	 */
	@Test
	public void aUserWithoutMessagesSeesEachTabsNoDataView() {
		logIn();
		// Overwrites only the stored UserID; the rest of the logged-in state stays, so the group
		// screen's requests go out for 1001.
		LocalSharedPreferences.getInstance(app).commitInformation("UserID", "1001");
		Message_Activity_Group group = openGroup();
		View comment = group.mFragments.get(0).getView();
		View dynamic = group.mFragments.get(1).getView();
		View system = group.mFragments.get(2).getView();
		waitFor(() -> comment.findViewById(R.id.message_activity_groupcomment_text).getVisibility() == View.VISIBLE
				&& dynamic.findViewById(R.id.message_activity_groupdynamic_text).getVisibility() == View.VISIBLE
				&& system.findViewById(R.id.message_activity_groupsystem_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, comment.findViewById(R.id.message_activity_groupcomment_listview_layout).getVisibility());
		assertEquals(View.GONE, system.findViewById(R.id.message_activity_groupsystem_listview).getVisibility());
	}

	/**
	 * Tapping a row's comment button shows the send bar. Whitespace-only text is refused locally
	 * with str078. Real text is posted and answered with str076, and the inbox total becomes 13.
	 * After the server-side delete, a further reply gets str077 and the total stays at 13.
	 */
	@Test
	public void aReplyIsPostedAndAnsweredBlankTextWarnsAndARefusalSaysSo() throws Exception {
		logIn();
		Message_Activity_Group group = openGroup();
		View comment = group.mFragments.get(0).getView();
		ListAdapter comments = rows(comment, R.id.message_activity_groupcomment_listview);
		waitFor(() -> comments.getCount() == 10);
		ListView list = comment.findViewById(R.id.message_activity_groupcomment_listview);
		EditText edit = comment.findViewById(R.id.message_activity_groupcomment_edit);
		View send = comment.findViewById(R.id.message_activity_groupcomment_send);

		comments.getView(0, null, list).findViewById(R.id.groupcomment_comment).performClick();
		assertEquals(View.VISIBLE, comment.findViewById(R.id.message_activity_groupcomment_sendlayout).getVisibility());
		edit.setText("  ");
		send.performClick();
		assertEquals(group.getString(R.string.str078), ShadowToast.getTextOfLatestToast());

		comments.getView(0, null, list).findViewById(R.id.groupcomment_comment).performClick();
		edit.setText("唱得真好");
		send.performClick();
		waitFor(() -> group.getString(R.string.str076).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, inboxTotal());
		// The reply answers the tapped comment's author.
		List<Map<String, Object>> posted = ReflectionHelpers.getField(server, "comments");
		assertEquals("阿杰", posted.stream().filter(c -> "唱得真好".equals(c.get("content"))).findFirst().get().get("parentusername"));

		// Changes server state through the DeleteMBMTV command, so that the next reply from the
		// screen is refused.
		reply(a -> CMDs_DeleteMBMTV.getInstance(app).DeleteMBMTV(a, 16939, 0, 5001, 0, "k"));
		comments.getView(0, null, list).findViewById(R.id.groupcomment_comment).performClick();
		edit.setText("还在吗");
		send.performClick();
		waitFor(() -> group.getString(R.string.str077).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, inboxTotal());
	}
}
