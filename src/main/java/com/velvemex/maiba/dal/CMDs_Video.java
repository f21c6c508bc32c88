/*
 * Requests a page of a user's videos. The user id, filter condition, version, paging, category,
 * keywords, tag and sort order go into a string map with the BisinessCmd code.
 * packageCommandToSend then sends the map with the command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频相关协议                                                8.1.0
 *
 *
 */
public class CMDs_Video extends CMDs {
	public static CMDs_Video getInstance(Context mContext) {
		return (CMDs_Video) getInstance(CMDs_Video.class
				.getName(), mContext);
	}

	public void getUserVideosList(String action, int Userid,String Filtercondition,String Ver,
								  int Pagesize,int Pageindex,String Categorycode,String Keywords,
								  String Tag, String Ordertype, String datakey) throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(Userid));
		// The String arguments are put unchanged, so a null one reaches the map as null, while the
		// ints become decimal text.
		mCMDParms.put("filtercondition",Filtercondition);
		mCMDParms.put("ver", Ver);
		// Pagesize comes before Pageindex in the argument list.
		mCMDParms.put("pagesize",String.valueOf(Pagesize));
		mCMDParms.put("pageindex", String.valueOf(Pageindex));
		mCMDParms.put("categorycode", Categorycode);
		mCMDParms.put("keywords", Keywords);
		mCMDParms.put("tag",Tag);
		mCMDParms.put("ordertype",Ordertype);
		mCMDParms.put("scode", BisinessCmd.UserVideosList_Code);
		packageCommandToSend(action, mCMDParms, CMD.UserVideosList_CMD, datakey);
	}

}
