/*
 * Fetches the topic list for the discover page: the registered instance sends userid, pagecode,
 * paging values and the business code through the inherited packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 在发现页获取话题列表
 */
public class CMDs_Find extends CMDs {
	public static CMDs_Find getInstance(Context mContext){
		return (CMDs_Find)CMDs.getInstance(CMDs_Find.class.getName(),mContext);
	}
	/**
	 * Because every value joins the derived cache key, each page index and size combination gets
	 * its own key.
	 */
	public void getFindTopThemeList(String action,int userid,int pagecode,int pagesize,int pageindex,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("pagecode",String.valueOf(pagecode));
		map.put("pagesize",String.valueOf(pagesize));
		map.put("pageindex",String.valueOf(pageindex));
		map.put("scode",BisinessCmd.FindTopTheme_Code);
		packageCommandToSend(action,map,CMD.FindTopTheme_CMD,datakey);
	}
}
