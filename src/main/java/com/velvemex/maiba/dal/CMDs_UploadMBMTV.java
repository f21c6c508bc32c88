/*
 * Reports a finished video upload. The user id, the sample id and the Data text are stored as
 * strings in a map with the BisinessCmd code and sent through packageCommandToSend with the
 * command id.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传完成视频                          5.3.0
 *
 *
 */

public class CMDs_UploadMBMTV extends CMDs{

	public static CMDs_UploadMBMTV getInstance(Context mContext){
		return (CMDs_UploadMBMTV) getInstance(CMDs_UploadMBMTV.class
				.getName(), mContext);
	}

	public void UploadMBMTV(String action, int userid,int sampleid,String Data, String datakey)  throws Exception  {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("sampleid",String.valueOf(sampleid));
		// The key is capitalized as Data, and since HashMap keys are case-sensitive it is distinct
		// from data.
		mCMDParms.put("Data", String.valueOf(Data));
		mCMDParms.put("scode", BisinessCmd.UploadMBMTV_Code);
		packageCommandToSend(action, mCMDParms, CMD.UploadMBMTV_CMD, datakey);
	}

}
