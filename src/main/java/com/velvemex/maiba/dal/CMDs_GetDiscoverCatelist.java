/*
 * Fetches the discover page's category list: the registered instance sends userid, page size, page
 * index and the business code through the inherited packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取发现页种的分类栏目列表
 */
public class CMDs_GetDiscoverCatelist extends CMDs {
	public static CMDs_GetDiscoverCatelist getInstance(Context mContext){
		return (CMDs_GetDiscoverCatelist)CMDs.getInstance(CMDs_GetDiscoverCatelist.class.getName(),mContext);
	}
	/**
	 * Page values are part of the derived cache key, so requesting pageindex 2 instead of 1 yields
	 * a different key.
	 */
	public void GetDiscoverCatelist(String action,int userid,int pagesize,int pageindex,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("pagesize",String.valueOf(pagesize));
		map.put("pageindex",String.valueOf(pageindex));
		map.put("scode",BisinessCmd.GetDiscoverCatelist_Code);
		packageCommandToSend(action,map,CMD.GetDiscoverCatelist_CMD,datakey);
	}
}
