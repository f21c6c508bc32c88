/*
 * Calls the CMDs_* command classes against the test server and checks the decoded replies. The
 * inherited reply hands each lambda an action name and returns the server's answer as a map. The
 * tests read code, msg and data, and for paged lists also pageindex, pagesize and totalcount. In
 * these tests code 0 means done and 1 means refused. Several tests change the server's data
 * (creating, deleting, clearing unread counts) and then check the change through a later query.
 */
package com.velvemex.maiba.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.velvemex.maiba.ServerTest;

import org.junit.Before;
import org.junit.Test;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The public CMDs_* calls, one test per path they share on the server.
 */
public class CommandsTest extends ServerTest {
	@Before
	public void startService() {
		// Runs before every test, so each command is carried by a running service.
		startNetService();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> items(Map<String, Object> reply) {
		return (List<Map<String, Object>>) reply.get("data");
	}

	/**
	 * Collects one field per item, in reply order, with null for items that lack the key.
	 */
	private static List<Object> values(Map<String, Object> reply, String key) {
		List<Object> values = new ArrayList<>();
		for (Map<String, Object> item : items(reply)) {
			values.add(item.get(key));
		}
		return values;
	}

	@Test
	public void aPagedQueryHonoursPageindexPagesizeAndTotalcount() throws Exception {
		Map<String, Object> page = reply(a -> CMDs_Music.getInstance(app).getMusicRecommendationList(a, 16939, 1, 5, "k"));
		// Page 1 of size 5 holds 5 of the 12 items, and pageindex and pagesize echo the request.
		assertEquals(5, items(page).size());
		assertEquals(12, page.get("totalcount"));
		assertEquals(1, page.get("pageindex"));
		assertEquals(5, page.get("pagesize"));
		assertEquals(4006, items(page).get(0).get("musicid"));

		Map<String, Object> last = reply(a -> CMDs_Music.getInstance(app).getMusicRecommendationList(a, 16939, 2, 5, "k"));
		// Page 2 of size 5 leaves 2 items out of 12, the ones at positions 10 and 11, so pageindex
		// counts from zero.
		assertEquals(2, items(last).size());
		// The last two numbers are pagesize 6 and pageindex 5, so the page would start at item 30.
		// The reply has no items and msg "NO DATA".
		Map<String, Object> past = reply(a -> CMDs_Find.getInstance(app).getFindTopThemeList(a, 16939, 1, 6, 5, "k"));
		assertEquals(0, items(past).size());
		assertEquals("NO DATA", past.get("msg"));
	}

	@Test
	public void videoQueriesFilterByTagUserKeywordsAndDates() throws Exception {
		// The tag is URL-encoded before it is passed to the command.
		String tag = URLEncoder.encode("翻唱", "utf-8");
		Map<String, Object> tagged = reply(a -> CMDs_Video.getInstance(app).getUserVideosList(a, 0, "", "1.1.1", 20, 0, "", "", tag, "103", "k"));
		assertEquals(10, tagged.get("totalcount"));
		assertEquals("2026-11-10 20:27:00", items(tagged).get(0).get("datecreated"));

		// The owner filter is a URL-encoded JSON array of value and code pairs.
		String mine = URLEncoder.encode("[{\"value\":\"1003\",\"code\":\"1001\"}]", "utf-8");
		Map<String, Object> owned = reply(a -> CMDs_Video.getInstance(app).getUserVideosList(a, 1003, mine, "1.1.12", 100, 0, "", "", "", "", "k"));
		assertEquals(3, items(owned).size());
		assertEquals("大鹏", items(owned).get(0).get("nickname"));

		Map<String, Object> found = reply(a -> CMDs_SearchFilter.getInstance(app).SearchFilter(a, 0, 10, 0, "1.1.1", null, null,
				null, null, "晴天", "k", "2026-11-01 00:00:00", "2026-11-30 00:00:00"));
		// On failure, the message lists the objectids that came back.
		assertEquals(values(found, "objectid").toString(), 1, items(found).size());
		assertEquals(5001, items(found).get(0).get("objectid"));
	}

	@Test
	public void createdVideosShowInLaterQueriesAndDeletedOnesGo() throws Exception {
		Map<String, Object> created = reply(a -> CMDs_CreateMTV.getInstance(app).CreateMTV(a, 1002,
				"{\"title\":\"新歌\",\"memo\":\"新歌首唱\",\"tag\":\"原创\",\"cover\":\"cover_a.png\"}", "k"));
		// The new video's id comes back in data.objectid and is used by every later call in this
		// test.
		int id = (Integer) ((Map<?, ?>) created.get("data")).get("objectid");
		Map<String, Object> info = reply(a -> CMDs_GetMtvInfo.getInstance(app).GetMtvInfo(a, 1002, id, "0", "k"));
		assertEquals("新歌首唱", ((Map<?, ?>) info.get("data")).get("memo"));

		Map<String, Object> uploaded = reply(a -> CMDs_UploadMBMTV.getInstance(app).UploadMBMTV(a, 1002, 3009, "{\"title\":\"合拍\"}", "k"));
		assertEquals(0, uploaded.get("code"));
		// Deleting material 3009 after the upload returns one item.
		assertEquals(1, items(reply(a -> CMDs_GetSingleOnCertainSample.getInstance(app).DeleteSingleUserMaterial(a, 1002, 3009, "k"))).size());

		// User 1001 may not delete the video created by 1002 and gets code 1. The creator gets
		// code 0, and the video can then no longer be read.
		assertEquals(1, reply(a -> CMDs_DeleteMBMTV.getInstance(app).DeleteMBMTV(a, 1001, 0, id, 0, "k")).get("code"));
		assertEquals(0, reply(a -> CMDs_DeleteMBMTV.getInstance(app).DeleteMBMTV(a, 1002, 0, id, 0, "k")).get("code"));
		assertEquals(1, reply(a -> CMDs_GetMtvInfo.getInstance(app).GetMtvInfo(a, 1002, id, "0", "k")).get("code"));
		// Deleting feed item 7001 as user 16939 also makes video 5001 unreadable.
		assertEquals(0, reply(a -> CMDs_DeleteFeedItem.getInstance(app).DeleteFeedItem(a, 16939, 7001, "1.1.1", "k")).get("code"));
		assertEquals(1, reply(a -> CMDs_GetMtvInfo.getInstance(app).GetMtvInfo(a, 16939, 5001, "0", "k")).get("code"));
	}

	@Test
	public void feedsAndCataloguesListWhatTheyAreAskedFor() throws Exception {
		assertEquals(10, reply(a -> CMDs_GetFeedItemsRecommend.getInstance(app).GetFeedItemsRecommend(a, 0, 0, 0, 20, 1, "1.1.1", "k")).get("totalcount"));
		assertEquals(14, reply(a -> CMDs_GetFeedItemsAll.getInstance(app).GetFeedItemsAll(a, 0, 0, "1", 0, 10, "1.1.1", "k")).get("totalcount"));
		// The page size only trims data: the same query with size 5 returns 5 items, while the
		// size-10 query reports 14 in total.
		assertEquals(5, items(reply(a -> CMDs_GetFeedItemsAll.getInstance(app).GetFeedItemsAll(a, 0, 0, "1", 0, 5, "1.1.1", "k"))).size());
		assertEquals(2, items(reply(a -> CMDs_GetCategorylist.getInstance(app).GetCategorylist(a, 0, "1", "k"))).size());
		assertEquals(4, reply(a -> CMDs_GetDiscoverCatelist.getInstance(app).GetDiscoverCatelist(a, 0, 10, 0, "k")).get("totalcount"));
		Map<String, Object> songs = reply(a -> CMDs_SearchBgm.getInstance(app).SearchBgm(a, 10, 0, "12", "k", "103", null, null, null));
		// Searching by category "12" returns these three songs, in this order.
		assertEquals(List.of("Imagine", "Hello", "Yesterday"), values(songs, "name"));
		// The last argument searches by text and returns two songs.
		Map<String, Object> found = reply(a -> CMDs_SearchBgm.getInstance(app).SearchBgm(a, 10, 0, "", "k", "103", null, null, "周杰伦"));
		assertEquals(List.of("稻香", "晴天"), values(found, "name"));
		assertEquals(2, reply(a -> CMDs_GetMyDynamics.getInstance(app).GetMyDynamics(a, 1002, 0, 10, "k")).get("totalcount"));
	}

	@Test
	public void followAndFanListsAreThePeopleAroundTheUser() throws Exception {
		Map<String, Object> follows = reply(a -> CMDs_Follow.getInstance(app).getUserFollowListData(a, 1002, 16939, 0, 100, "k"));
		assertEquals(List.of(1001, 1002), values(follows, "userid"));
		// isfollowed lines up with userid by position: 1001 is followed and 1002 is not.
		assertEquals(List.of(1, 0), values(follows, "isfollowed"));
		Map<String, Object> fans = reply(a -> CMDs_Follow.getInstance(app).getUserFansListData(a, 16939, 16939, 100, 0, "k"));
		assertEquals(List.of(1001, 1003, 244), values(fans, "userid"));
		Map<String, Object> info = reply(a -> CMDs_User.getIntance(app).getUserInformation(a, 1003, 16939, "k"));
		assertEquals(3, ((Map<?, ?>) info.get("data")).get("fanscount"));
		assertEquals(1, ((Map<?, ?>) info.get("data")).get("isfollowed"));
	}

	@Test
	public void readingMessagesLowersTheUnreadCounts() throws Exception {
		Map<String, Object> counts = reply(a -> CMDs_Message.getInstance(app).MessageGroupCountDataCommand(a, 16939, 0, "1.1.1", "k"));
		assertEquals(19, ((Map<?, ?>) counts.get("data")).get("unreadcountall"));
		assertEquals(5, ((Map<?, ?>) counts.get("data")).get("unreadcountdynamic"));
		// With 9003 passed as a cursor, the type-2 list returns only the older ids 9001 and 9002.
		Map<String, Object> older = reply(a -> CMDs_Message.getInstance(app).MessageGroupCommentDynamicSystemList(a, 16939, 2, 9003, 10, 0, "1.1.1", "k"));
		assertEquals(List.of(9001, 9002), values(older, "dynamicid"));

		// Two clears, of type "3" and of type "2" from 9001, together drop the total unread count
		// from 19 to 13 and the dynamic count from 5 to 0.
		reply(a -> CMDs_ClearUnReadNotification.getInstance(app).ClearUnReadNotification(a, 16939, 0, "3", "0", "1.1.1", "k"));
		reply(a -> CMDs_ClearUnReadNotification.getInstance(app).ClearUnReadNotification(a, 16939, 9001, "2", "0", "1.1.1", "k"));
		counts = reply(a -> CMDs_Message.getInstance(app).MessageGroupCountDataCommand(a, 16939, 0, "1.1.1", "k"));
		assertEquals(13, ((Map<?, ?>) counts.get("data")).get("unreadcountall"));
		assertEquals(0, ((Map<?, ?>) counts.get("data")).get("unreadcountdynamic"));
	}

	@Test
	public void commentsAreStoredListedAndDeletedByTheirAuthor() throws Exception {
		// The comment is sent as URL-encoded JSON. parentqaid 0 marks it as a comment on the video
		// itself.
		String data = URLEncoder.encode("{\"objectid\":5003,\"content\":\"好听\",\"createuser\":1001,\"parentqaid\":0}", "utf-8");
		Map<String, Object> written = reply(a -> CMDs_Comment.getInstance(app).Comment(a, 1001, data, "10.0.0.7", "k"));
		int qaid = (Integer) ((Map<?, ?>) written.get("data")).get("qaid");
		Map<String, Object> listed = reply(a -> CMDs_GetMtvComments.getInstance(app).GetMtvComments(a, 0, 5003, 0, 0, 10, "0", "0", "k"));
		assertTrue(values(listed, "qaid").contains(qaid));
		// A page size of 1 limits the list to a single comment.
		assertEquals(1, items(reply(a -> CMDs_GetMtvComments.getInstance(app).GetMtvComments(a, 0, 5003, 0, 0, 1, "0", "0", "k"))).size());
		Map<String, Object> inbox = reply(a -> CMDs_Message.getInstance(app).MessageGroupCommentDynamicSystemList(a, 16939, 2, 0, 1, 0, "1.1.1", "k"));
		// The comment also shows up as a message to user 16939.
		assertTrue(((String) items(inbox).get(0).get("content")).contains("好听"));

		String elsewhere = URLEncoder.encode("{\"objectid\":1,\"content\":\"好听\"}", "utf-8");
		// A comment on object 1, which has no fixture, is refused.
		assertEquals(1, reply(a -> CMDs_Comment.getInstance(app).Comment(a, 1001, elsewhere, "", "k")).get("code"));
		// Only the author can delete a comment: 1002 is refused and 1001 succeeds.
		assertEquals(1, reply(a -> CMDs_DeleteComment.getInstance(app).DeleteComment(a, 1002, qaid, "1.1.1", "k")).get("code"));
		assertEquals(0, reply(a -> CMDs_DeleteComment.getInstance(app).DeleteComment(a, 1001, qaid, "1.1.1", "k")).get("code"));
		listed = reply(a -> CMDs_GetMtvComments.getInstance(app).GetMtvComments(a, 0, 5003, 0, 0, 10, "0", "0", "k"));
		assertTrue(!values(listed, "qaid").contains(qaid));
	}

	@Test
	public void recordsAreKeptForKnownUsersAndRemovedOnce() throws Exception {
		Map<String, Object> added = reply(a -> CMDs_AddSingleUserMaterial.getInstance(app).AddSingleUserMaterial(a, 1001, "{\"name\":\"鼓点\"}", "k"));
		// meterialid is the key under which the server returns the new material's id.
		int id = (Integer) ((Map<?, ?>) added.get("data")).get("meterialid");
		assertEquals(0, reply(a -> CMDs_DeleteSingleUserMaterial.getInstance(app).DeleteSingleUserMaterial(a, 1001, id, "k")).get("code"));
		// A second delete of the same id is refused, so a record is removed only once.
		assertEquals(1, reply(a -> CMDs_DeleteSingleUserMaterial.getInstance(app).DeleteSingleUserMaterial(a, 1001, id, "k")).get("code"));

		assertEquals(0, reply(a -> CMDs_UserFeedback.getInstance(app).UserFeedback(a, 1001, "很好用", "k")).get("code"));
		assertEquals(0, reply(a -> CMDs_ReportItem.getInstance(app).ReportItem(a, 1001, "5001", "k")).get("code"));
		assertEquals(0, reply(a -> CMDs_uploadException.getInstance(app).uploadException(a, 1001, "trace", "k")).get("code"));
		// 424242 is not a known user, so the same feedback is refused.
		assertEquals(1, reply(a -> CMDs_UserFeedback.getInstance(app).UserFeedback(a, 424242, "很好用", "k")).get("code"));
	}

	@Test
	public void theAccountFollowsLoginBindingLogoutAndBlocking() throws Exception {
		Map<String, Object> login = reply(a -> CMDs_User.getIntance(app).UserLoginInCommand(a, "dev1", "wx_new", 6, "10.0.0.9",
				"新人", "320.00 * 470.00", 1, 0, "1.1.1", "k"));
		int userid = (Integer) ((Map<?, ?>) login.get("data")).get("userid");
		assertEquals("新人", ((Map<?, ?>) login.get("data")).get("nickname"));
		// Logging in again with the same device and account returns the same userid as the first
		// login.
		Map<String, Object> again = reply(a -> CMDs_User.getIntance(app).UserLoginInCommand(a, "dev1", "wx_new", 6, "", "新人", "", 1, 0, "1.1.1", "k"));
		assertEquals(userid, ((Map<?, ?>) again.get("data")).get("userid"));

		assertEquals(0, reply(a -> CMDs_User.getIntance(app).UserBindingInfor(a, userid, "dev2", 2, "k")).get("code"));
		// Binding to dev2 makes that device resolve to this user.
		assertEquals(userid, ((Map<?, ?>) reply(a -> CMDs_User.getIntance(app).FromDeviceKnowUserID(a, "dev2", 0, "k")).get("data")).get("userid"));
		reply(a -> CMDs_User.getIntance(app).UserLoginOutCommand(a, "dev2", userid, 6, "wx_new", "", "k"));
		// After logout, dev2 resolves to userid 0.
		assertEquals(0, ((Map<?, ?>) reply(a -> CMDs_User.getIntance(app).FromDeviceKnowUserID(a, "dev2", 0, "k")).get("data")).get("userid"));
		assertEquals(0, reply(a -> CMDs_User.getIntance(app).UpDataUserInfor(a, userid, "10.0.0.10", "k")).get("code"));
		assertEquals(0, reply(a -> CMDs_User.getIntance(app).CliendSendToken(a, "token", userid, "dev1", "k")).get("code"));
		assertNotEquals("", ((Map<?, ?>) reply(a -> CMDs_GetDownloadToken.getInstance(app).GetDownloadToken(a, userid, 7, "k")).get("data")).get("token"));
		assertEquals("爱唱歌的小麦", ((Map<?, ?>) reply(a -> CMDs_ChangeUserIntro.getInstance(app).ChangeUserAvatar(a, 16939, "k")).get("data")).get("introduction"));
		assertEquals(1, reply(a -> CMDs_ChangeUserAvatar.getInstance(app).ChangeUserAvatar(a, 16939, "k")).get("code"));

		// User 16939 reports the new user, and a later login by that user is refused with a
		// nonzero code.
		reply(a -> CMDs_ReportPerson.getInstance(app).ReportPerson(a, 16939, "1", "spam", userid, "k"));
		Map<String, Object> refused = reply(a -> CMDs_User.getIntance(app).UserLoginInCommand(a, "dev1", "wx_new", 6, "", "新人", "", 1, 0, "1.1.1", "k"));
		assertNotEquals(0, refused.get("code"));
	}
}
