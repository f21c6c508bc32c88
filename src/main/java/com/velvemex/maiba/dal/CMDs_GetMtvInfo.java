/*
 * Packs a request for the details of one mtv. The user id, mtv id and hassample value go into a
 * string map with the BisinessCmd code under scode, then out through packageCommandToSend with the
 * command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/***
 * mtv详细信息                          2.15.0
 *
 *
 */

public class CMDs_GetMtvInfo extends CMDs{

	public static CMDs_GetMtvInfo getInstance(Context mContext){
		return (CMDs_GetMtvInfo) getInstance(CMDs_GetMtvInfo.class
				.getName(), mContext);
	}

	public void GetMtvInfo(String action, int userid, int mtvid, String hassample,
						   String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("mtvid",String.valueOf(mtvid));
		// hassample is already a String, and String.valueOf turns a null one into the text "null".
		mCMDParms.put("hassample", String.valueOf(hassample));
		mCMDParms.put("scode", BisinessCmd.GetMtvInfo);
		packageCommandToSend(action, mCMDParms, CMD.GetMtvInfo_CMD, datakey);
	}

}
