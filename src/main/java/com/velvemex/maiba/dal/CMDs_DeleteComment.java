/*
 * Deletes a comment: userid, qaid, ver and the business code go into a map sent through the
 * inherited packageCommandToSend, using the registered instance.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除评论
 */
public class CMDs_DeleteComment extends CMDs {
	public static CMDs_DeleteComment getInstance(Context mContext){
		return (CMDs_DeleteComment)CMDs.getInstance(CMDs_DeleteComment.class.getName(),mContext);
	}
	/**
	 * All four values also make up the derived cache key, so deleting a different qaid uses a
	 * different key.
	 */
	public void DeleteComment(String action,int userid,int qaid,String ver,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("qaid",String.valueOf(qaid));
		map.put("ver",String.valueOf(ver));
		map.put("scode",BisinessCmd.DeleteComment_Code);
		packageCommandToSend(action,map,CMD.DeleteComment_CMD,datakey);
	}
}
