/*
 * Casts the context to Home_Activity and reads the content but acts on no data key; the base
 * receiver's onReceive still runs for each broadcast.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Home_Activity;

public class Receiver_Home_Activity extends BaseMainReceiver {
    Home_Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        activity = (Home_Activity) context;
        String content = getContent();

    }

}
