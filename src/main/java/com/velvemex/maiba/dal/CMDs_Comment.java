/*
 * Posts a comment: getInstance returns the registered instance with the current context, and
 * Comment puts userid, data, ip and the business code in a map for the inherited
 * packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论
 */
public class CMDs_Comment extends CMDs {
	public static CMDs_Comment getInstance(Context mContext){
		return (CMDs_Comment)CMDs.getInstance(CMDs_Comment.class.getName(),mContext);
	}
	public void Comment(String action,int userid,String data,String ip,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		// data and ip go in as given, while userid is converted with String.valueOf.
		map.put("data",data);
		map.put("ip",ip);
		map.put("scode",BisinessCmd.Comment_Code);
		packageCommandToSend(action,map,CMD.Comment_CMD,datakey);
	}
	
}
