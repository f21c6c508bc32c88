/*
 * Deletes one material of a user: getInstance returns the registered instance with the current
 * context, and the method sends userid, meterialid and the business code through the inherited
 * packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除同一个用户下的材料
 */
public class CMDs_DeleteSingleUserMaterial extends CMDs {
	public static CMDs_DeleteSingleUserMaterial getInstance(Context mContext){
		return (CMDs_DeleteSingleUserMaterial)CMDs.getInstance(CMDs_DeleteSingleUserMaterial.class.getName(),mContext);
	}
	/**
	 * The map key is spelled meterialid, and the command constant used is
	 * CMD.DeleteSingerUserMaterial_CMD.
	 */
	public void DeleteSingleUserMaterial(String action,int userid,int meterialid,String datakey) throws Exception{
		Map<String,String> map=new HashMap<String,String>();
		map.put("userid",String.valueOf(userid));
		map.put("meterialid",String.valueOf(meterialid));
		map.put("scode",BisinessCmd.DeleteSingleUserMaterial_Code);
		packageCommandToSend(action,map,CMD.DeleteSingerUserMaterial_CMD,datakey);
	}
	
}
