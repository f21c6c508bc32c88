/*
 * Collects the user account requests: profile save, client binding, push token, login, logout,
 * user id lookup by device, and user information query. Each method fills a fresh string map with
 * its arguments and a BisinessCmd code under scode. It then passes the map with a command id and
 * datakey to the base class. The first four methods send through packageCommandToSend_Single and
 * the last three through packageCommandToSend, so moving a request between the two changes which
 * inherited path carries it.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关处理协议
 *
 *
 */
public class CMDs_User extends CMDs {
	/**
	 * The method is named getIntance, not getInstance. It calls the inherited getInstance with
	 * this class's full name and casts the result.
	 */
	public static CMDs_User getIntance(Context mContext) {
		return (CMDs_User) getInstance(CMDs_User.class.getName(), mContext);
	}

	/**
	 * 保存用户信息
	 */
	public void UpDataUserInfor(String action, int userid,String ip,String datakey) throws Exception {

		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("ip", ip);
		mCMDParms.put("scode", BisinessCmd.UserUpData_Code);
		packageCommandToSend_Single(action, mCMDParms, CMD.UserUpData_CMD, datakey);
	}

	/***
	 * 端和用户绑定协议
	 *
	 */
	public void UserBindingInfor(String action, int userid,String clientid,int type,String datakey) throws Exception {

		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		// clientid and the other String values in this class go in as given, so a null reaches the
		// map as null rather than as the text "null".
		mCMDParms.put("clientid", clientid);
		mCMDParms.put("type", String.valueOf(type));
		mCMDParms.put("scode", BisinessCmd.UserBinding_Code);
		packageCommandToSend_Single(action, mCMDParms, CMD.UserBinding_CMD, datakey);
	}

	/**
	 * 客户端发送token
	 */
	public void CliendSendToken(String action,String pushtoken, int userid,String clientid,String datakey) throws Exception{

		Map<String, String> mCMDParms = new HashMap<String, String>();
		// pushtoken comes before userid in the arguments, unlike the other methods that start with
		// userid.
		mCMDParms.put("pushtoken", pushtoken);
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("clientid", clientid);
		mCMDParms.put("scode", BisinessCmd.ClientSendToken_Code);
		packageCommandToSend_Single(action, mCMDParms, CMD.ClientSendToken_CMD, datakey);
	}

	/**
	 * 用户登录协议                                   2.13.0
	 */

	public void UserLoginInCommand(String action, String clientid, String loginid, int logintype,
								   String ip, String nickname, String ua, int isreturndata, int source, String version, String datakey) throws Exception {

		// Unlike the other user requests, this map holds no userid. The int arguments logintype,
		// isreturndata and source become decimal text, so source 2 is stored as "2".
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("clientid", clientid);
		mCMDParms.put("loginid",loginid);
		mCMDParms.put("logintype", String.valueOf(logintype));
		mCMDParms.put("ip", ip);
		mCMDParms.put("nickname", nickname);
		mCMDParms.put("ua", ua);
		mCMDParms.put("isreturndata",String.valueOf(isreturndata));
		mCMDParms.put("source",String.valueOf(source));
		mCMDParms.put("version",version);
		mCMDParms.put("scode",	BisinessCmd.UserLoginIn_Code);
		packageCommandToSend_Single(action, mCMDParms, CMD.UserLoginIn_CMD, datakey);
	}

	/**
	 * 用户退出协议                                 2.14.0
	 */

	public void UserLoginOutCommand(String action, String clientid, int userid,
									int logintype, String loginid, String ip, String datakey) throws Exception {

		// Logout takes loginid after logintype and goes through packageCommandToSend, not the
		// _Single path that login uses.
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("clientid", clientid);
		mCMDParms.put("userid",String.valueOf(userid));
		mCMDParms.put("logintype", String.valueOf(logintype));
		mCMDParms.put("loginid",loginid);
		mCMDParms.put("ip", ip);
		mCMDParms.put("scode",	BisinessCmd.UserLoginOut_Code);
		packageCommandToSend(action, mCMDParms, CMD.UserLoginOut_CMD, datakey);
	}

	/**
	 * deviceId获取UserId                           1.3.0
	 */
	public void FromDeviceKnowUserID(String action,String clientID, int deviceid, String dataKey) throws Exception {

		// deviceid is an int sent as text, and clientID is stored under the lower-case key
		// clientid. dataKey is passed on unchanged as the datakey.
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("clientid", clientID);
		mCMDParms.put("deviceid", String.valueOf(deviceid));
		mCMDParms.put("scode", BisinessCmd.FromDevice_KnowUserID_Code);
		packageCommandToSend(action, mCMDParms, CMD.FromDevice_KnowUserID_CMD, dataKey);
	}

	/***
	 * 查询用户信息
	 * @param action
	 * @param userid
	 * @param targetuserid
	 * @param dataKey
	 * @throws Exception
	 */
	public void getUserInformation(String action,int userid,int targetuserid, String dataKey) throws Exception {

		// Both ids are sent as decimal text, so targetuserid 42 is stored as "42".
		Map<String, String> mCMDParms = new HashMap<String, String>();
		mCMDParms.put("userid", String.valueOf(userid));
		mCMDParms.put("targetuserid",String.valueOf(targetuserid));
		mCMDParms.put("scode", BisinessCmd.UserInformation_Code);
		packageCommandToSend(action, mCMDParms, CMD.UserInformation_CMD, dataKey);
	}


}
