/*
 * Builds the follow-list and fans-list requests. Both use listParams for the same five parameters
 * and differ only in scode and command code. They go out through packageCommandToSend with the
 * caller's action and datakey.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户关注与粉丝列表
 */
public class CMDs_Follow extends CMDs {
	public static CMDs_Follow getInstance(Context mContext) {
		return (CMDs_Follow) getInstance(CMDs_Follow.class.getName(), mContext);
	}

	public void getUserFollowListData(String action, int userid, int targetuserid, int pageindex,
			int pagesize, String datakey) throws Exception {
		packageCommandToSend(action, listParams(userid, targetuserid, pageindex, pagesize,
				BisinessCmd.UserFollowList_Code), CMD.UserFollowList_CMD, datakey);
	}

	/**
	 * Takes pagesize before pageindex, the reverse of the follow call, but passes each to
	 * listParams in its own place. It uses the UserFavsList codes.
	 */
	public void getUserFansListData(String action, int userid, int targetuserid, int pagesize,
			int pageindex, String datakey) throws Exception {
		packageCommandToSend(action, listParams(userid, targetuserid, pageindex, pagesize,
				BisinessCmd.UserFavsList_Code), CMD.UserFavsList_CMD, datakey);
	}

	private Map<String, String> listParams(int userid, int targetuserid, int pageindex,
			int pagesize, String scode) {
		// Every value is sent as a string, in a fresh map for each call.
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("targetuserid", String.valueOf(targetuserid));
		mCMDParms.put("pageindex", String.valueOf(pageindex));
		mCMDParms.put("pagesize", String.valueOf(pagesize));
		mCMDParms.put("scode", scode);
		return mCMDParms;
	}
}
