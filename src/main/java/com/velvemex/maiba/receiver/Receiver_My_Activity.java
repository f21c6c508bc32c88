/*
 * Casts the context to My_Activity and reads the content and data key after the base receiver
 * runs, but handles no key, so broadcasts have no further effect here.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.My_Activity;

public class Receiver_My_Activity extends BaseMainReceiver {

    My_Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        activity = (My_Activity) context;

        String content = getContent();

        String dataKey = getDatakey();

    }
}
