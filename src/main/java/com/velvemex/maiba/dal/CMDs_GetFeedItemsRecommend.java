/*
 * Fetches the featured feed for a category column. getInstance returns the registered instance
 * with the current context, and GetFeedItemsRecommend puts userid, feedid, paging values,
 * columnid, ver and the business code into a map. The inherited packageCommandToSend sends the map
 * with default caching, and CMDs_GetFeedItemsAll inherits this method.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**---------------feed流首页接口---------------*/
 
public class CMDs_GetFeedItemsRecommend extends CMDs {
	public static CMDs_GetFeedItemsRecommend getInstance(Context mContext){
		return (CMDs_GetFeedItemsRecommend)CMDs.getInstance(CMDs_GetFeedItemsRecommend.class.getName(),mContext);
	}
	/**
	 * 精选接口
	 * @param action
	 * @param userid
	 * @param feedid
	 * @param pageindex
	 * @param pagesize
	 * @param columnid 分类ID
	 * @param ver
	 * @param datakey
	 * @throws Exception
	 */
	public void GetFeedItemsRecommend(String action,int userid,int feedid,int pageindex,int pagesize,int columnid,String ver,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("feedid",String.valueOf(feedid));
		map.put("pageindex",String.valueOf(pageindex));
		map.put("pagesize",String.valueOf(pagesize));
		map.put("columnid",String.valueOf(columnid));
		map.put("ver",String.valueOf(ver));
		map.put("scode",BisinessCmd.GetFeedItemsRecommend_Code);
		packageCommandToSend(action,map,CMD.GetFeedItemsRecommend_CMD,datakey);
	}
}
