/*
 * Sends the command that clears a user's unread notifications: the registered instance fills a map
 * with the identifiers and version, adds the business code and passes it to the inherited
 * packageCommandToSend with default caching.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

public class CMDs_ClearUnReadNotification extends CMDs{
	public static CMDs_ClearUnReadNotification getInstance(Context mContext){
		return (CMDs_ClearUnReadNotification)CMDs.getInstance(CMDs_ClearUnReadNotification.class.getName(),mContext);
	}
	/**
	 * 清除用户未读的通知消息
	 * @param action
	 * @param userid
	 * @param dynamicID
	 * @param type
	 * @param feedtype
	 * @param ver
	 * @param datakey
	 * @throws Exception
	 */
	public void ClearUnReadNotification(String action,int userid,int dynamicID,String type,String feedtype,String ver,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("dynamicID",String.valueOf(dynamicID));
		// String.valueOf turns a null type or ver into the text "null", which then appears in both
		// the JSON body and the derived cache key.
		map.put("type",String.valueOf(type));
		map.put("ver",String.valueOf(ver));
		map.put("scode",BisinessCmd.ClearUnReadNotification_Code);
		packageCommandToSend(action,map,CMD.ClearUnreadNotification_CMD,datakey);
	}
	
}
