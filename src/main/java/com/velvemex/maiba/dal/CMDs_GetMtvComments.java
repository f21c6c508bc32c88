/*
 * Builds and hands off the request for a page of comments on one object. The caller's ids, paging
 * and sort values become strings in a fresh map, which is tagged with the BisinessCmd code under
 * scode. The map then goes to the inherited packageCommandToSend together with the command id and
 * datakey.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/***
 * 根据样本id获取这个样本的几条评论
 *
 *
 */

public class CMDs_GetMtvComments extends CMDs{

	public static CMDs_GetMtvComments getInstance(Context mContext){
		return (CMDs_GetMtvComments) getInstance(CMDs_GetMtvComments.class
				.getName(), mContext);
	}

	/**
	 * Every int becomes its decimal text, so pageindex 2 is stored as "2". Durance and ordertype
	 * pass through String.valueOf, so a null one is sent as the text "null". datakey is not put in
	 * the map; it only travels as the last argument.
	 */
	public void GetMtvComments(String action, int userid, int objectid, int QAID, int pageindex,
							   int pagesize, String Durance, String ordertype, String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("objectid",String.valueOf(objectid));
		mCMDParms.put("pageindex", String.valueOf(pageindex));
		mCMDParms.put("pagesize", String.valueOf(pagesize));
		mCMDParms.put("QAID", String.valueOf(QAID));
		mCMDParms.put("Durance", String.valueOf(Durance));
		mCMDParms.put("ordertype", String.valueOf(ordertype));
		mCMDParms.put("scode", BisinessCmd.GetMtvComments); // 添加获取MTV评论协议号
		packageCommandToSend(action, mCMDParms, CMD.GetMtvComments_CMD, datakey);
	}

}
