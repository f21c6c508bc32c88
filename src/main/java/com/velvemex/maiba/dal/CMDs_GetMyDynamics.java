/*
 * Sends a paged request for the dynamics list. The user id, page size and page index become
 * strings in a map tagged with the BisinessCmd code, and packageCommandToSend forwards it with its
 * command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

public class CMDs_GetMyDynamics extends CMDs{

	public static CMDs_GetMyDynamics getInstance(Context mContext){
		return (CMDs_GetMyDynamics) getInstance(CMDs_GetMyDynamics.class
				.getName(), mContext);
	}

	/**
	 * The arguments come as pageindex then pagesize, the reverse of several other commands in this
	 * package.
	 */
	public void GetMyDynamics(String action,int userid, int pageindex, int pagesize, String datakey)  throws Exception {

		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("pagesize", String.valueOf(pagesize));
		mCMDParms.put("pageindex", String.valueOf(pageindex));
		mCMDParms.put("scode", BisinessCmd.GetMyDynamics_Code); // 添加动态列表协议号
		packageCommandToSend(action, mCMDParms, CMD.GetMyDynamics_CMD, datakey);
	}

}
