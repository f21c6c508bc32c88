/*
 * Fetches the feed in time order. The class extends CMDs_GetFeedItemsRecommend, so its instance
 * also offers GetFeedItemsRecommend, but it is registered under its own class name and is a
 * separate instance. The method sends userid, feedid, feedtype, paging values, ver and the
 * business code through the inherited packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**---------------feed流首页接口---------------*/
public class CMDs_GetFeedItemsAll extends CMDs_GetFeedItemsRecommend {
	public static CMDs_GetFeedItemsAll getInstance(Context mContext){
		return (CMDs_GetFeedItemsAll)CMDs.getInstance(CMDs_GetFeedItemsAll.class.getName(),mContext);
	}
	/**
	 * 按时间顺序  获取数据列表
	 * @param action
	 * @param userid
	 * @param feedid
	 * @param feedtype
	 * @param pageindex
	 * @param pagesize
	 * @param ver
	 * @param datakey
	 * @throws Exception
	 */
	public void GetFeedItemsAll(String action,int userid,int feedid,String feedtype,int pageindex,int pagesize,String ver,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("feedid",String.valueOf(feedid));
		map.put("feedtype",String.valueOf(feedtype));
		map.put("pageindex",String.valueOf(pageindex));
		map.put("pagesize",String.valueOf(pagesize));
		map.put("ver",String.valueOf(ver));
		map.put("scode",BisinessCmd.GetFeedItemsAll_Code);
		packageCommandToSend(action,map,CMD.GetFeedItemsAll_CMD,datakey);
	}
}
