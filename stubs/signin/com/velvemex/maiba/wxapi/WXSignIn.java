package com.velvemex.maiba.wxapi;

import android.content.Context;

import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.uility.Md5Util;

/**
 * Stand-in for the Weixin sign-in service, which is outside this app and is not rebuilt. It
 * answers a sign-in at once with the Weixin account of this device's user: an open id derived
 * from the device id, and a nickname.
 */
public class WXSignIn {
	public interface OnSignInListener {
		void onSignIn(String openId, String nickname);
	}

	public static void signIn(Context context, OnSignInListener listener) {
		String deviceId = LocalSharedPreferences.getInstance(context).getDeviceInfomation().getClientid();
		listener.onSignIn("wx" + Md5Util.strToMd5("weixin" + deviceId, false), "微信用户");
	}
}
