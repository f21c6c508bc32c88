/*
 * Requests a download token: getInstance returns the registered instance with the current context,
 * and the method sends userid, clientid and the business code through the inherited
 * packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取下载服务表示
 */
public class CMDs_GetDownloadToken extends CMDs {
	public static CMDs_GetDownloadToken getInstance(Context mContext){
		return (CMDs_GetDownloadToken)CMDs.getInstance(CMDs_GetDownloadToken.class.getName(), mContext);
	}
	/**
	 * Here clientid is an int argument that is converted to a string, not the client id read from
	 * device information.
	 */
	public void GetDownloadToken(String action,int userid,int clientid,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("clientid",String.valueOf(clientid));
		map.put("scode",BisinessCmd.GetDownloadToken_Code);
		packageCommandToSend(action,map,CMD.GetDownloadToken_CMD,datakey);
	}
}
