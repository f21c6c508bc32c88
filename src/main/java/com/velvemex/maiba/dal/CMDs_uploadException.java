/*
 * Sends an exception report. The user id and the report data are written as strings into a map
 * with the BisinessCmd code and sent through packageCommandToSend with the command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常上报
 *
 *
 */

public class CMDs_uploadException extends CMDs{

	public static CMDs_uploadException getInstance(Context mContext){
		return (CMDs_uploadException) getInstance(CMDs_uploadException.class
				.getName(), mContext);
	}

	public void uploadException(String action,int userid,String data,String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		// String.valueOf sends a null data as the text "null".
		mCMDParms.put("data", String.valueOf(data));
		mCMDParms.put("scode", BisinessCmd.uploadException_Code);
		packageCommandToSend(action, mCMDParms, CMD.uploadException_CMD, datakey);
	}

}
