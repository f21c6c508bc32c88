/*
 * Wrappers around Context for registering a receiver for one action and unregistering it, plus a
 * lookup of the class name of the top activity in the most recent running task.
 */
package com.velvemex.maiba.uility;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

public class UIHelper {
	public static void RegistBroadCast(Context context, BroadcastReceiver receiver, String action) {
		IntentFilter intent = new IntentFilter();
		intent.addAction(action);
		context.registerReceiver(receiver, intent);
	}

	public static void UnRegistBroadCast(Context context, BroadcastReceiver receiver) {
		if (context != null && receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
	
	@SuppressWarnings("deprecation")
	public static String getTaskTopActivity(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for one task only; an empty list makes get(0) throw IndexOutOfBoundsException.
		ComponentName name = activityManager.getRunningTasks(1).get(0).topActivity;

		return name.getClassName();
	}
}
