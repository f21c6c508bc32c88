/*
 * Sends the change-avatar command with only userid and the business code as parameters, through
 * the inherited packageCommandToSend with default caching, so the cache key is datakey followed by
 * those two values.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心-修改用户头像
 */
public class CMDs_ChangeUserAvatar extends CMDs {
	public static CMDs_ChangeUserAvatar getInstance(Context mContext){
		return (CMDs_ChangeUserAvatar)CMDs.getInstance(CMDs_ChangeUserAvatar.class.getName(),mContext);
	}
	public void ChangeUserAvatar(String action,int userid,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("scode",BisinessCmd.ChangeUserAvatar_Code);
		packageCommandToSend(action,map,CMD.ChangeUserAvatar_CMD,datakey);
	}
}
