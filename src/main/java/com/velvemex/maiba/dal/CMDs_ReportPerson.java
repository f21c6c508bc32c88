/*
 * Sends a report against another user. The reporting user id, the target id, the block value and
 * the report data are put as strings into a map with the BisinessCmd code and handed to
 * packageCommandToSend.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 对于个人的举报
 *
 *
 */

public class CMDs_ReportPerson extends CMDs{

	public static CMDs_ReportPerson getInstance(Context mContext){
		return (CMDs_ReportPerson) getInstance(CMDs_ReportPerson.class
				.getName(), mContext);
	}

	/**
	 * targetuserid is the fifth argument, after block and data. A null block or data goes out as
	 * the text "null".
	 */
	public void ReportPerson(String action, int userid, String block, String data, int targetuserid, String datakey)  throws Exception  {
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("targetuserid", String.valueOf(targetuserid));
		mCMDParms.put("block", String.valueOf(block));
		mCMDParms.put("data", String.valueOf(data));
		mCMDParms.put("scode", BisinessCmd.ReportPerson_Code);
		packageCommandToSend(action, mCMDParms, CMD.ReportPerson_CMD, datakey);
	}

}
