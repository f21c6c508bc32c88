/*
 * Sends the create-MTV command: userid, data and the business code form the map that the inherited
 * packageCommandToSend serializes and sends with default caching.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建MTV 
 */
public class CMDs_CreateMTV extends CMDs {
	public static CMDs_CreateMTV getInstance(Context mContext){
		return (CMDs_CreateMTV)CMDs.getInstance(CMDs_CreateMTV.class.getName(),mContext);
	}
	public void CreateMTV(String action,int userid,String data,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		// String.valueOf turns a null data into the text "null".
		map.put("data",String.valueOf(data));
		map.put("scode",BisinessCmd.CreateMTV_Code);
		packageCommandToSend(action,map,CMD.CreateMTV_CMD,datakey);
	}
}
