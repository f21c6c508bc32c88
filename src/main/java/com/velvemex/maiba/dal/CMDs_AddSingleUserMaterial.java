/*
 * Sends the add-material command: getInstance returns the registered instance and refreshes the
 * shared context, and AddSingleUserMaterial packs userid, data and the business code into a map
 * sent through the inherited packageCommandToSend with default caching.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加用户的素材
 */
public class CMDs_AddSingleUserMaterial extends CMDs {
	public static CMDs_AddSingleUserMaterial getInstance(Context mContext){
		return (CMDs_AddSingleUserMaterial)CMDs.getInstance(CMDs_AddSingleUserMaterial.class.getName(),mContext);
	}
	public void AddSingleUserMaterial(String action,int userid,String data,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		// A null data arrives as the text "null" because String.valueOf converts it.
		map.put("data",String.valueOf(data));
		map.put("scode",BisinessCmd.AddSingleUserMaterial_Code);
		packageCommandToSend(action,map,CMD.AddSingleUserMaterial_CMD,datakey);
	}
}
