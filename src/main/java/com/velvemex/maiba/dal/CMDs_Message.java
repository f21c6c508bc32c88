/*
 * Groups three requests: the message group count, the message list and comment submission. Each
 * method copies its arguments as strings into a fresh map and adds its own BisinessCmd code under
 * scode. It then calls the inherited packageCommandToSend with a matching command id and the
 * caller's datakey. The methods keep no state of their own and need no call order among
 * themselves.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/***
 * 我的消息界面四种类型的消息列表获取
 * 评论提交
 *
 *
 */

public class CMDs_Message extends CMDs{

	public static CMDs_Message getInstance(Context mContext){
		return (CMDs_Message) getInstance(CMDs_Message.class
				.getName(), mContext);
	}

	/**
	 * ver is stored as given, so a null ver becomes a null map value, while the ints are always
	 * decimal text.
	 */
	public void MessageGroupCountDataCommand(String action,int userid,int type,String ver, String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("type", String.valueOf(type));
		mCMDParms.put("ver", ver);
		mCMDParms.put("scode", BisinessCmd.MessageGroupCount_Code);
		packageCommandToSend(action, mCMDParms, CMD.MessageGroupCount_CMD, datakey);
	}


	/**
	 * Paging arrives as pagesize then pageindex. For example, dynamicid 0 and type 2 are stored as
	 * "0" and "2".
	 */
	public void MessageGroupCommentDynamicSystemList(String action,int userid,int type,int dynamicid,int pagesize,int pageindex,String ver, String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("type", String.valueOf(type));
		mCMDParms.put("dynamicid", String.valueOf(dynamicid));
		mCMDParms.put("pagesize", String.valueOf(pagesize));
		mCMDParms.put("pageindex", String.valueOf(pageindex));
		mCMDParms.put("ver", ver);
		mCMDParms.put("scode", BisinessCmd.MessageGroup_CommentDynamicSystem_Code);
		packageCommandToSend(action, mCMDParms, CMD.MessageGroup_CommentDynamicSystem_CMD, datakey);
	}


	/**
	 * data and ip go into the map unchanged, with no encoding or null check here.
	 */
	public void Comment(String action, int userid,String data,String ip, String datakey)  throws Exception {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("data", data);
		mCMDParms.put("ip", ip);
		mCMDParms.put("scode", BisinessCmd.Comment_Code);
		packageCommandToSend(action, mCMDParms, CMD.Comment_CMD, datakey);
	}

}
