/*
 * Deletes an MBMTV recording: the registered instance puts userid, mbmtvid, mtvid, sampleid and
 * the business code into a map and sends it through the inherited packageCommandToSend with
 * default caching.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除MBMTV
 */
public class CMDs_DeleteMBMTV extends CMDs {
	public static CMDs_DeleteMBMTV getInstance(Context mContext){
		return (CMDs_DeleteMBMTV)CMDs.getInstance(CMDs_DeleteMBMTV.class.getName(),mContext);
	}
	/**
	 * 删除mbmtv录制素材
	 * @param action
	 * @param userid
	 * @param mbmtvid
	 * @param mtvid
	 * @param sampleid
	 * @param datakey
	 * @throws Exception
	 */
	public void DeleteMBMTV(String action,int userid,int mbmtvid,int mtvid,int sampleid,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("mbmtvid",String.valueOf(mbmtvid));
		map.put("mtvid",String.valueOf(mtvid));
		map.put("sampleid",String.valueOf(sampleid));
		map.put("scode",BisinessCmd.DeleteMBMTV_Code);
		packageCommandToSend(action,map,CMD.DeleteMBMTV_CMD,datakey);
	}
}
