/*
 * Fetches first- or second-level folder material: the registered instance sends userid,
 * categorycode and the business code through the inherited packageCommandToSend with default
 * caching.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取一级文件夹或者二级文件夹的素材
 */
public class CMDs_GetCategorylist extends CMDs {
	public static CMDs_GetCategorylist getInstance(Context mContext){
		return (CMDs_GetCategorylist)CMDs.getInstance(CMDs_GetCategorylist.class.getName(),mContext);
	}
	public void GetCategorylist(String action,int userid,String categorycode,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		// String.valueOf turns a null categorycode into the text "null".
		map.put("categorycode",String.valueOf(categorycode));
		map.put("scode",BisinessCmd.GetCategorylist_Code);
		packageCommandToSend(action,map,CMD.GetCategorylist_CMD,datakey);
	}
}
