/*
 * Tests netService and NioSocketClient together. Commands send requests, and each reply comes back
 * as a broadcast to the asking action with DATAKEY and MSG extras. When HTTP stays silent the
 * request is resent over the socket, and when both stay silent a timeout reply follows. While
 * offline, a cached reply or the timeout reply is delivered. Other tests cover the measured
 * connection delay, socket pushes, the framing of socket reads, and how the service handles
 * restarts and destruction. The maiba.http and maiba.socket system properties point the service at
 * silent servers.
 */
package com.velvemex.maiba.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.velvemex.maiba.R;
import com.velvemex.maiba.ServerTest;
import com.velvemex.maiba.activity.Home_Activity;
import com.velvemex.maiba.dal.CMDs_Find;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.parser.JsonManager;
import com.velvemex.maiba.services.netService;
import com.velvemex.maiba.uility.GZipUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkCoreTest extends ServerTest {
	private SharedPreferences prefs() {
		return app.getSharedPreferences("com.qunyin.maile.preferences", 0);
	}

	private static ServerSocket silentServer() throws Exception {
		// Port 0 picks a free loopback port. Connections are queued in the backlog but never
		// accepted or answered, so requests sent there hang.
		return new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	}

	private void askThemes(String action, int pageindex) throws Exception {
		// Asks for page pageindex of size 6, tagged with the datakey "themes_key", which the reply
		// must carry back.
		CMDs_Find.getInstance(app).getFindTopThemeList(action, 0, 1, 6, pageindex, "themes_key");
	}

	private static Map<String, Object> body(Intent intent) throws Exception {
		// The MSG extra holds the reply as JSON text.
		return JsonManager.readJson2Map(intent.getStringExtra("MSG"));
	}

	@Test
	public void startingTheServiceRegistersTheDevice() {
		LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(app);
		// These values are stored before the service starts, so its registration sends them.
		lsp.commitInformation("ClientID", "356938035643809");
		lsp.commitInformation("ClientIp", "10.0.0.7");
		lsp.commitInformation("UserID", "16939");
		startNetService();

		// DeviceID appears only once registration has finished.
		waitFor(() -> prefs().contains("DeviceID"));
		assertEquals("16939", prefs().getString("UserID", ""));
		assertTrue(Integer.parseInt(prefs().getString("DeviceID", "0")) > 0);
		// 604 records the address, 605 binds the device to the user.
		waitFor(() -> "10.0.0.7".equals(server.user(16939).get("lastloginip")));
	}

	@Test
	public void aReplyReachesTheAskingActionWithItsDatakey() throws Exception {
		startNetService();
		List<Intent> received = listen("test.themes");
		askThemes("test.themes", 0);

		waitFor(() -> !received.isEmpty());
		// The reply keeps the datakey of the request, and page 0 of size 6 holds six themes.
		assertEquals("themes_key", received.get(0).getStringExtra("DATAKEY"));
		assertEquals(6, ((List<?>) body(received.get(0)).get("data")).size());
	}

	@Test
	public void anUnansweredRequestIsResentOverTheSocket() throws Exception {
		try (ServerSocket silent = silentServer()) {
			System.setProperty("maiba.http", "http://127.0.0.1:" + silent.getLocalPort());
			startNetService();
			List<Intent> received = listen("test.themes");
			long start = System.currentTimeMillis();
			askThemes("test.themes", 0);

			waitFor(() -> !received.isEmpty());
			// At least 6000 ms pass before the reply arrives, which is the wait before the request
			// goes over the socket. The socket answers with code 0.
			assertTrue(System.currentTimeMillis() - start >= 6000);
			assertEquals(0, body(received.get(0)).get("code"));
		}
	}

	@Test
	public void aRequestNobodyAnswersGetsTheTimeoutReplyAfterThreeTries() throws Exception {
		try (ServerSocket silentHttp = silentServer(); ServerSocket silentSocket = silentServer()) {
			System.setProperty("maiba.http", "http://127.0.0.1:" + silentHttp.getLocalPort());
			System.setProperty("maiba.socket", "127.0.0.1:" + silentSocket.getLocalPort());
			startNetService();
			List<Intent> received = listen("test.themes");
			long start = System.currentTimeMillis();
			askThemes("test.themes", 0);

			waitFor(() -> !received.isEmpty());
			// With both routes silent, the timeout reply needs at least 18000 ms, which is three
			// waits of 6000 ms. It still carries the request's datakey.
			assertTrue(System.currentTimeMillis() - start >= 18000);
			assertEquals("themes_key", received.get(0).getStringExtra("DATAKEY"));
			assertEquals(-1, body(received.get(0)).get("code"));
			assertEquals("timeout", body(received.get(0)).get("msg"));
		}
	}

	@Test
	public void offlineACachedReplyIsDeliveredElseTheTimeoutReply() throws Exception {
		startNetService();
		List<Intent> received = listen("test.themes");
		askThemes("test.themes", 0);
		waitFor(() -> received.size() == 1);
		// A null active network makes the service treat the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		askThemes("test.themes", 0);
		waitFor(() -> received.size() == 2);
		// The repeated page-0 request gets the body cached from the first reply, together with the
		// network_bad1 toast.
		assertEquals(body(received.get(0)), body(received.get(1)));
		assertEquals(app.getString(R.string.network_bad1), ShadowToast.getTextOfLatestToast());

		askThemes("test.themes", 1);
		waitFor(() -> received.size() == 3);
		// Page 1 was never answered, so there is no cached body for it and the timeout reply with
		// code -1 is delivered.
		assertEquals(-1, body(received.get(2)).get("code"));
	}

	@Test
	public void aConnectivityChangeStoresTheMeasuredDelayAndABadOneWarnsOnSend() throws Exception {
		netService service = startNetService();
		try (ServerSocket closed = silentServer()) {
			// Closing the socket at once leaves a port that refuses connections.
			System.setProperty("maiba.socket", "127.0.0.1:" + closed.getLocalPort());
		}
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// A failed measurement stores a delay of -1, and a send made while the delay is -1 shows
		// the network_bad1 warning.
		waitFor(() -> service.getNetWork_Delay() == -1);
		askThemes("test.themes", 0);
		waitFor(() -> app.getString(R.string.network_bad1).equals(ShadowToast.getTextOfLatestToast()));

		// Points back at the real server's socket, so the next measurement stores a delay of 0 or
		// more.
		System.setProperty("maiba.socket", "127.0.0.1:" + server.socketPort());
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> service.getNetWork_Delay() != -1);
		assertTrue(service.getNetWork_Delay() >= 0);
	}

	@Test
	public void pushesOverTheSocketStoreTheIdsNotifyAndLogOut() throws Exception {
		startNetService();
		// The registration writes UserID on a thread of its own, after DeviceID.
		waitFor(() -> prefs().contains("UserID"));
		// deviceonline is a JSON string nested inside the JSON body, hence the escaped quotes.
		String body = "{\"userid\":1001,\"deviceonline\":\"{\\\"deviceid\\\":777}\"}";
		waitFor(() -> {
			try {
				// Retried until server.push returns more than zero, because the service's socket
				// may not be connected yet.
				return server.push(1, body) > 0;
			} catch (Exception e) {
				// The lambda cannot throw checked exceptions, so they are wrapped.
				throw new RuntimeException(e);
			}
		});
		// UserID is written on a thread of its own.
		waitFor(() -> "777".equals(prefs().getString("DeviceID", "")) && "1001".equals(prefs().getString("UserID", "")));

		server.push(170, "{\"msg\":\"新消息\"}");
		// A type-170 push posts exactly one notification.
		waitFor(() -> shadowOf(app.getSystemService(NotificationManager.class)).size() == 1);

		logIn();
		Robolectric.buildActivity(Home_Activity.class).setup();
		// A type-3 push, sent while a Home_Activity exists, logs the user out: LoginUser becomes
		// empty and UserID "0".
		server.push(3, "{\"msg\":\"账号在别处登录\"}");
		waitFor(() -> "".equals(prefs().getString("LoginUser", "?")));
		assertEquals("0", prefs().getString("UserID", ""));
	}

	private static byte[] frame(String text) throws Exception {
		byte[] payload = GZipUtils.zlibCompress(text.getBytes("UTF-8"));
		// Each frame is a 4-byte big-endian length followed by the zlib payload. For "one" that is
		// the payload's length, then the payload itself.
		return ByteBuffer.allocate(4 + payload.length).putInt(payload.length).put(payload).array();
	}

	@Test
	public void framesJoinedOrSplitInReadsAllArriveAndAClosedConnectionEnds() throws Exception {
		try (ServerSocket raw = silentServer()) {
			NioSocketClient client = new NioSocketClient("127.0.0.1", raw.getLocalPort());
			List<String> received = Collections.synchronizedList(new ArrayList<>());
			client.setHandler(new NioSocketClient.OnClientListener() {
				public void messageSent() {
				}

				public void messageReceived(String message) {
					received.add(message);
				}

				public void connected(NioSocketClient c) {
				}

				public void disconnect(NioSocketClient c) {
				}

				public void exception(String message) {
				}

				public void connectRefused(NioSocketClient c) {
				}
			});
			Thread reader = new Thread(client);
			reader.start();
			try (Socket socket = raw.accept()) {
				OutputStream out = socket.getOutputStream();
				ByteArrayOutputStream joined = new ByteArrayOutputStream();
				joined.write(frame("one"));
				joined.write(frame("two"));
				byte[] third = frame("three");
				// One write carries two whole frames and only the first 2 of the third frame's 4
				// length bytes, so exactly two messages must arrive.
				joined.write(third, 0, 2);
				out.write(joined.toByteArray());
				out.flush();
				waitFor(() -> received.size() == 2);
				// The rest of the third frame completes it and produces the third message.
				out.write(third, 2, third.length - 2);
				out.flush();
				waitFor(() -> received.size() == 3);
			}
			// Closing the accepted socket ends the client's read loop, and the join waits at most
			// 5 s for the thread to stop.
			reader.join(5000);
			assertEquals(List.of("one", "two", "three"), received);
			assertFalse(reader.isAlive());
		}
	}

	@Test
	public void aSecondStartKeepsThePendingCommandsAndOneTimerAndDestroyStopsIt() throws Exception {
		try (ServerSocket silentHttp = silentServer(); ServerSocket silentSocket = silentServer()) {
			System.setProperty("maiba.http", "http://127.0.0.1:" + silentHttp.getLocalPort());
			System.setProperty("maiba.socket", "127.0.0.1:" + silentSocket.getLocalPort());
			netService service = startNetService();
			askThemes("test.themes", 0);
			waitFor(() -> service.getMsg().size() == 2);
			Timer first = ReflectionHelpers.getField(service, "mTimer");
			// A second start with startId 2 keeps both pending commands and cancels the first
			// Timer. Scheduling on a cancelled Timer throws IllegalStateException.
			service.onStartCommand(new Intent(), 0, 2);
			assertEquals(2, service.getMsg().size());
			assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000));
			Timer second = ReflectionHelpers.getField(service, "mTimer");
			// Broadcasts sent before the service goes are handled first, as on Android.
			shadowOf(Looper.getMainLooper()).idle();
			// Destroying the service cancels the Timer made by the second start as well.
			service.onDestroy();
			assertThrows(IllegalStateException.class, () -> second.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000));
		}
	}
}
