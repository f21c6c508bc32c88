/*
 * Deletes a feed item: userid, feedid, ver and the business code form the map that the registered
 * instance sends through the inherited packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除信息流项目
 */
public class CMDs_DeleteFeedItem extends CMDs {
	public static CMDs_DeleteFeedItem getInstance(Context mContext){
		return (CMDs_DeleteFeedItem)CMDs.getInstance(CMDs_DeleteFeedItem.class.getName(),mContext);
	}
	/**
	 * Each value joins the derived cache key, e.g. datakey plus userid, feedid, ver and code
	 * separated by underscores in map order.
	 */
	public void DeleteFeedItem(String action,int userid,int feedid,String ver,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("feedid",String.valueOf(feedid));
		map.put("ver",String.valueOf(ver));
		map.put("scode",BisinessCmd.DeleteFeedItem_Code);
		packageCommandToSend(action,map,CMD.DeleteFeedItem_CMD,datakey);
	}
}
