/*
 * Sends a paged background-music search. The page values, category, sort, date range and keywords
 * are turned into strings in a map tagged with the BisinessCmd code. packageCommandToSend then
 * sends the map with the command id. No user id is included.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索bgm                        8.2.0
 *
 *
 */

public class CMDs_SearchBgm extends CMDs{

	public static CMDs_SearchBgm getInstance(Context mContext){
		return (CMDs_SearchBgm) getInstance(CMDs_SearchBgm.class
				.getName(), mContext);
	}

	/**
	 * datakey sits in the middle of the arguments, between categorycode and ordertype, so callers
	 * cannot place it last as with the other commands.
	 */
	public void SearchBgm(String action, int pagesize,int pageindex,
						   String categorycode, String datakey,String ordertype,String begindate,String endDate,String Keywords)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("pageindex", String.valueOf(pageindex));
		mCMDParms.put("pagesize", String.valueOf(pagesize));
		mCMDParms.put("categorycode", String.valueOf(categorycode));
		mCMDParms.put("ordertype", String.valueOf(ordertype));
		mCMDParms.put("begindate",String.valueOf(begindate));
		// endDate and Keywords are stored under the lower-case keys enddate and keywords, and map
		// keys are case-sensitive.
		mCMDParms.put("enddate", String.valueOf(endDate));
		mCMDParms.put("keywords", String.valueOf(Keywords));

		mCMDParms.put("scode", BisinessCmd.SearchBgm_Code);
		packageCommandToSend(action, mCMDParms, CMD.SearchBgm_CMD, datakey);
	}

}
