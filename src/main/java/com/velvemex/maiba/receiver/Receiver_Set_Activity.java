/*
 * Hands the reply body of a broadcast tagged "set_activity_login_out" to Set_Activity.getHttpData.
 * Other datakeys are ignored.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Set_Activity;

public class Receiver_Set_Activity extends BaseMainReceiver {
	Set_Activity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		// The cast requires this receiver to be registered by Set_Activity.
		activity = (Set_Activity) context;

		if ("set_activity_login_out".equals(getDatakey())) {
			activity.getHttpData(getContent());
		}
	}
}
