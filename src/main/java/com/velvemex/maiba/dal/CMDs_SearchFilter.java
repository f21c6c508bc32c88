/*
 * Sends a filtered video search. The paging, category, sort, filter condition, tag, keywords, date
 * range and version are written as strings into a map with the BisinessCmd code, then handed to
 * packageCommandToSend with the command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索视频                         8.1.0
 *
 *
 */

public class CMDs_SearchFilter extends CMDs{

	public static CMDs_SearchFilter getInstance(Context mContext){
		return (CMDs_SearchFilter) getInstance(CMDs_SearchFilter.class
				.getName(), mContext);
	}

	/**
	 * datakey is the eleventh argument, placed before begindate and enddate, so the argument order
	 * differs from the other commands.
	 */
	public void SearchFilter(String action, int userid,int pagesize,int pageindex, String ver,
							   String categorycode, String ordertype, String filterconditon, String tag,
							 String keywords, String datakey,String begindate,String enddate)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("pagesize", String.valueOf(pagesize));
		mCMDParms.put("pageindex", String.valueOf(pageindex));
		// Every String argument passes through String.valueOf, so a null one is sent as the text
		// "null".
		mCMDParms.put("categorycode", String.valueOf(categorycode));
		mCMDParms.put("ordertype", String.valueOf(ordertype));
		mCMDParms.put("filterconditon",String.valueOf(filterconditon));
		mCMDParms.put("tag", String.valueOf(tag));
		mCMDParms.put("keywords", String.valueOf(keywords));
		mCMDParms.put("begindate",String.valueOf(begindate));
		mCMDParms.put("enddate", String.valueOf(enddate));
		mCMDParms.put("ver", String.valueOf(ver));
		mCMDParms.put("scode", BisinessCmd.SearchFilter_Code);
		packageCommandToSend(action, mCMDParms, CMD.SearchFilter_CMD, datakey);
	}

}
