/*
 * Sends the change-intro command through the inherited packaging path, with userid and the intro
 * business code as the map's only entries.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

public class CMDs_ChangeUserIntro extends CMDs {
	public static CMDs_ChangeUserIntro getInstance(Context mContext){
		return (CMDs_ChangeUserIntro)CMDs.getInstance(CMDs_ChangeUserIntro.class.getName(),mContext);
	}
	/**
	 * This method, ChangeUserAvatar, sends CMD.ChangeUserIntro_CMD with the ChangUserIntro_Code
	 * business code.
	 */
	public void ChangeUserAvatar(String action,int userid,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("scode",BisinessCmd.ChangUserIntro_Code);
		packageCommandToSend(action,map,CMD.ChangeUserIntro_CMD,datakey);
	}
}
