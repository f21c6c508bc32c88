/*
 * Sends user feedback. The user id and the feedback data are written as strings into a map with
 * the BisinessCmd code and passed to packageCommandToSend with the command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户反馈                          5.8.0
 *
 *
 */

public class CMDs_UserFeedback extends CMDs{

	public static CMDs_UserFeedback getInstance(Context mContext){
		return (CMDs_UserFeedback) getInstance(CMDs_UserFeedback.class
				.getName(), mContext);
	}

	public void UserFeedback(String action, int userid,String data, String datakey)  throws Exception  {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		// String.valueOf turns a null data into the text "null".
		mCMDParms.put("data", String.valueOf(data));
		mCMDParms.put("scode", BisinessCmd.UserFeedback_Code);
		packageCommandToSend(action, mCMDParms, CMD.UserFeedback_CMD, datakey);
	}

}
