/*
 * Receives responses for the login dialog screen; the base receiver's onReceive runs first and
 * supplies the content and data key read here. Only the third-party login reply is handled: its
 * JSON is parsed into HCUserLogin, and when code is 0 and data is present, the data goes to the
 * dialog activity. Any other key, empty content, failed parse or nonzero code is ignored.
 */
package com.velvemex.maiba.receiver;

import android.content.Context;
import android.content.Intent;

import com.velvemex.maiba.activity.Login_Dialog_Activity;
import com.velvemex.maiba.body.HCUserLogin;
import com.velvemex.maiba.body.HCUserLogin_Data;
import com.velvemex.maiba.parser.JsonObjectTools;

/**
 * Login_Dialog_Activity的广播接收器
 */
public class Login_Dialog_Activity_Receiver extends BaseMainReceiver {

    Login_Dialog_Activity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // The receiver must be registered on Login_Dialog_Activity, or this cast throws.
        activity = (Login_Dialog_Activity) context;

        String content = getContent();

        String datakey = getDatakey();

        //第三方登录的返回数据
        if(datakey !=null && "my_activity_third_login".equals(datakey)){
            if(content !=null && content.length() > 0){
                HCUserLogin hcUserLogin = (HCUserLogin) JsonObjectTools.mapToObject(content,HCUserLogin.class);
                if(hcUserLogin !=null){
                    int code = hcUserLogin.getCode();
                    if(code == 0){
                        HCUserLogin_Data hcUserLogin_data = hcUserLogin.getData();
                        if(hcUserLogin_data !=null){
                            activity.getThirdLoginBackData(hcUserLogin_data);
                        }
                    }
                }
            }
        }


    }

}
