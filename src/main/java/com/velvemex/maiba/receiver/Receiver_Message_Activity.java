/*
 * Shows the combined count of notices, replies, fans and comments on the message screen. The reply
 * is parsed in two steps: first the HCMessageModel envelope, then, when its code is 0, its data
 * into HCMessageCount, which is passed to the activity.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Message_Activity;
import com.velvemex.maiba.body.HCMessageCount;
import com.velvemex.maiba.body.HCMessageModel;
import com.velvemex.maiba.parser.JsonObjectTools;

public class Receiver_Message_Activity extends BaseMainReceiver {

    Message_Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The receiver must be registered on Message_Activity, or this cast throws.
        activity = (Message_Activity) context;

        String content = getContent();

        // The key is matched case-insensitively below, and a null key throws.
        String dataKey = getDatakey();

        //通知信息+回复信息+粉丝+评论信息 的总数
        if (dataKey.equalsIgnoreCase("message_group_count")) {
            HCMessageModel hcMessageModel = (HCMessageModel) JsonObjectTools.mapToObject(content,HCMessageModel.class);

            if(hcMessageModel !=null){
                int code = hcMessageModel.getCode();
                if(code == 0){
                    // This call passes the class first and the envelope's data second, unlike the
                    // content parse above.
                    HCMessageCount hcMessageCount = (HCMessageCount) JsonObjectTools.mapToObject(HCMessageCount.class,hcMessageModel.getData());
                    if(hcMessageCount !=null){
                        activity.showMessageCount(hcMessageCount);
                    }
                }
            }
        }
    }

}
