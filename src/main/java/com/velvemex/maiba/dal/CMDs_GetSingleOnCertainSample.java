/*
 * Wraps one request about a single user material on a sample. The user id and sample id are
 * written as strings into a map with the BisinessCmd code under scode, and packageCommandToSend
 * sends it with the command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的  单条素材协议                                           5.2.0
 *
 *
 */
public class CMDs_GetSingleOnCertainSample extends CMDs {
	public static CMDs_GetSingleOnCertainSample getInstance(Context mContext) {
		return (CMDs_GetSingleOnCertainSample) getInstance(CMDs_GetSingleOnCertainSample.class
				.getName(), mContext);
	}

	/**
	 * Nothing is removed locally; the method only builds the map and hands it off.
	 */
	public void DeleteSingleUserMaterial(String action, int userid,int sampleid,String datakey) throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("sampleid", String.valueOf(sampleid));
		mCMDParms.put("scode", BisinessCmd.GetSingleOnCertainSample_Code);
		packageCommandToSend(action, mCMDParms, CMD.GetSingleOnCertainSample_CMD, datakey);
	}

}
