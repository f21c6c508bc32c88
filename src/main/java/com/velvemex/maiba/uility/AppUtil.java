/*
 * Android helpers around connectivity: a check for an active, connected network, a timed connect
 * to the socket server's host and port, and the exit confirmation dialog.
 */
package com.velvemex.maiba.uility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velvemex.maiba.HCApplication;
import com.velvemex.maiba.net.MessageManager;
import com.velvemex.maiba.services.netService;

import java.net.InetSocketAddress;
import java.net.Socket;

public class AppUtil {
	public static boolean networkIsAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both end in false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Milliseconds to open a connection to the socket server, or -1 when it cannot be reached.
	 */
	public static float Ping() {
		// Host is expected at index 0 and port at index 1.
		String[] address = MessageManager.socketAddress();
		Socket socket = new Socket();
		try {
			long start = System.nanoTime();
			// Three-second connect timeout; a timeout, a refused connection or an unparsable port
			// all land in the catch and give -1.
			socket.connect(new InetSocketAddress(address[0], Integer.parseInt(address[1])), 3000);
			// Nanoseconds to milliseconds, e.g. 12,500,000 ns gives 12.5.
			return (System.nanoTime() - start) / 1000000f;
		} catch (Exception e) {
			return -1;
		} finally {
			try {
				// Runs on success and failure alike; an error while closing is ignored.
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 退出程序对话框: OK finishes every activity and stops the network service.
	 */
	public static void showExitDialogView(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("确定退出麦吧吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The service is stopped before the application exits.
						activity.stopService(new Intent(activity, netService.class));
						HCApplication.getInstance().exit();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
