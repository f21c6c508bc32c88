package com.velvemex.maiba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the screen receivers: keeps the reply body (extra MSG) and the caller's tag (extra
 * DATAKEY) of the broadcast being handled.
 */
public class BaseMainReceiver extends BroadcastReceiver {
	private String content = "";
	private String datakey = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		content = intent.getStringExtra("MSG");
		datakey = intent.getStringExtra("DATAKEY");
		if (datakey == null) {
			datakey = "";
		}
	}

	protected String getContent() {
		return content;
	}

	protected String getDatakey() {
		return datakey;
	}
}
