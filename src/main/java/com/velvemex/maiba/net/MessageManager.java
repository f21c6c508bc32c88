package com.velvemex.maiba.net;

import android.content.Context;
import android.util.Log;

import com.velvemex.maiba.command.CommandHelper;
import com.velvemex.maiba.command.Message;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.uility.GZipUtils;
import com.velvemex.maiba.uility.ImageUtility;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/**
 * Carries client command strings to the server, over HTTP or over the socket, and hands every
 * server command string that comes back to CommandHelper.MessageReceived.
 *
 * The system properties maiba.http (http://host:port, the command service and uploads) and
 * maiba.socket (host:port) point the app at another server; without them the ConfigInfor
 * addresses stand.
 */
public class MessageManager implements NioSocketClient.OnClientListener {
	private static final String TAG = "MessageManager";
	private static MessageManager instance = null;

	private final Context ctx;
	private NioSocketClient client;
	private boolean connected = false;
	/**
	 * Frames waiting for the socket to connect.
	 */
	private final List<byte[]> waiting = new LinkedList<byte[]>();

	private MessageManager(Context c) {
		ctx = c;
	}

	public static synchronized MessageManager getInstance(Context c) {
		if (instance == null) {
			instance = new MessageManager(c);
			// Opened at once, so that server pushes reach the app before any resend.
			instance.connect();
		}
		return instance;
	}

	/**
	 * Root of the command service and the upload service, such as http://testlogin.service.example.
	 */
	public static String httpRoot() {
		String root = System.getProperty("maiba.http");
		return root != null ? root : ConfigInfor.HTTP_SERVER_URL.substring(0, ConfigInfor.HTTP_SERVER_URL.lastIndexOf('/'));
	}

	/**
	 * The socket server as {host, port}.
	 */
	public static String[] socketAddress() {
		String address = System.getProperty("maiba.socket");
		return address != null ? address.split(":") : new String[] { ConfigInfor.DEFAULT_SERVER_HOST, String.valueOf(ConfigInfor.MINA_SERVER_PORT) };
	}

	/**
	 * POSTs the command on a worker thread; the response body is one server command string.
	 */
	public void sentWithHttp(final String cmd) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(httpRoot() + "/service.ashx").openConnection();
					conn.setConnectTimeout(ConfigInfor.CMD_TIMEOUT_INTERVAL);
					conn.setReadTimeout(ConfigInfor.CMD_TIMEOUT_INTERVAL);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(cmd.getBytes("UTF-8"));
					out.close();
					received(new String(ImageUtility.readStream(conn.getInputStream()), "UTF-8"));
				} catch (Exception e) {
					// No reply: the service resends over the socket.
					Log.e(TAG, "http send failed: " + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Sends one frame over the socket: a 4-byte big-endian length, then the zlib-compressed UTF-8
	 * command. Frames wait while the socket is not connected.
	 */
	public void send(String cmd) {
		byte[] frame;
		try {
			byte[] payload = GZipUtils.zlibCompress(cmd.getBytes("UTF-8"));
			frame = ByteBuffer.allocate(4 + payload.length).putInt(payload.length).put(payload).array();
		} catch (Exception e) {
			return;
		}
		synchronized (this) {
			if (!connected) {
				waiting.add(frame);
				connect();
				return;
			}
		}
		client.write(ByteBuffer.wrap(frame));
	}

	private synchronized void connect() {
		if (client != null && client.isConnected()) {
			return;
		}
		String[] address = socketAddress();
		client = new NioSocketClient(address[0], Integer.parseInt(address[1]));
		client.setHandler(this);
		new Thread(client).start();
	}

	private void received(String text) {
		try {
			Message m = Message.fromServerCmdString(text);
			if (m != null) {
				CommandHelper.getInstance(ctx).MessageReceived(m);
			}
		} catch (Exception e) {
			Log.e(TAG, "bad server message: " + e.getMessage());
		}
	}

	@Override
	public void connected(NioSocketClient c) {
		List<byte[]> frames;
		synchronized (this) {
			connected = true;
			frames = new LinkedList<byte[]>(waiting);
			waiting.clear();
		}
		for (byte[] frame : frames) {
			c.write(ByteBuffer.wrap(frame));
		}
	}

	@Override
	public void messageReceived(String message) {
		received(message);
	}

	@Override
	public void messageSent() {
	}

	@Override
	public synchronized void disconnect(NioSocketClient c) {
		connected = false;
	}

	@Override
	public synchronized void exception(String message) {
		Log.e(TAG, "socket: " + message);
		connected = client != null && client.isConnected();
	}

	@Override
	public synchronized void connectRefused(NioSocketClient c) {
		connected = false;
	}
}
