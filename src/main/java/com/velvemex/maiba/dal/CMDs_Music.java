/*
 * Issues the request for a page of recommended music. The user id and paging values become strings
 * in a map tagged with the BisinessCmd code, and packageCommandToSend sends it with the command
 * id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 音乐相关协议
 *
 *
 */
public class CMDs_Music extends CMDs {
	public static CMDs_Music getInstance(Context mContext) {
		return (CMDs_Music) getInstance(CMDs_Music.class
				.getName(), mContext);
	}

	/**
	 * The parameters are capitalized but the map keys are lower case, so Pageindex 1 is stored
	 * under pageindex as "1".
	 */
	public void getMusicRecommendationList(String action, int Userid, int Pageindex, int Pagesize, String datakey) throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(Userid));
		mCMDParms.put("pagesize",String.valueOf(Pagesize));
		mCMDParms.put("pageindex", String.valueOf(Pageindex));
		mCMDParms.put("scode", BisinessCmd.Music_Recommendation_List_Code);
		packageCommandToSend(action, mCMDParms, CMD.Music_Recommendation_List_CMD, datakey);
	}

}
