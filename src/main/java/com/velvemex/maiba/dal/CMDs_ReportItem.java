/*
 * Sends a report about a list item. The user id and the report data go into a string map with the
 * BisinessCmd code, then out through packageCommandToSend with the command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页列表举报
 *
 *
 */

public class CMDs_ReportItem extends CMDs{

	public static CMDs_ReportItem getInstance(Context mContext){
		return (CMDs_ReportItem) getInstance(CMDs_ReportItem.class
				.getName(), mContext);
	}

	public void ReportItem(String action,int userid,String data,String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		// String.valueOf sends a null data as the text "null".
		mCMDParms.put("data", String.valueOf(data));
		mCMDParms.put("scode", BisinessCmd.ReportItem_Code);
		packageCommandToSend(action, mCMDParms, CMD.ReportItem_CMD, datakey);
	}

}
