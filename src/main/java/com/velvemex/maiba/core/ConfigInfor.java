/*
 * Application-wide constants: server hosts and ports, a preference file name, an intent-extra key,
 * timing values, request-priority flags and the key strings for saved login and user data. Nothing
 * is computed; every field is a fixed literal.
 */
package com.velvemex.maiba.core;

public class ConfigInfor {
	
	public static final String HEAD_IMAGE_ROOT="http://image.example/upload/nogroup/";
	
	public static final String IMAGE_ROOT = "http://cdn.example/";
			
	public static final String IMAGE_SERVER_ROOT="http://static.example/";
	
	public static final String app_packpage="com.velvemex.maiba";
	
	public static final String IMAGE_SERVER_ROOT_LOCAL="http://image.example/upload/";
		
	/**
	 * Preference file name, not derived from app_packpage; saved preferences live under this exact
	 * name, so changing it starts from an empty file.
	 */
	public static final String SHARED_PREFERENCE_NAME = "com.qunyin.maile.preferences";

	public static final String COMMAND_EXTRA_KEY = "cmd";
	
	/**
	 * A ready-made reply body with code -1, message "timeout", empty data, a total of 0 and paging
	 * of 10 per page from index 0.
	 */
	public static final String EMPTY_DATA_JSON_TEMPLATE = 
			"{\"totalcount\":0,\"code\":-1,\"msg\":\"timeout\",\"data\":{},\"pagesize\":10,\"pageindex\":0}";
	
	public static final String HEART_BEAT_HOST="192.168.1.38";
	
	public static final String aboutUsURL="http://h5.app.example/about";
		
	public static final String DEFAULT_SERVER_HOST="203.0.113.10";
		
	public static final String HTTP_SERVER_URL="http://testlogin.service.example/service.ashx";
		
	public static final String registAgreement="http://www.app.example/rights/";
	
	public static final int[] SECURITY_MATRIX = {0, 0, 0, 0};	
	
	public static final int HEART_TIME_INTERVAL=20;
	
	public static final int MINA_SERVER_PORT=9000;

	/**
	 * 超时时间
	 */
	public static final int CMD_TIMEOUT_INTERVAL = 6000;
	
	/**
	 * Value stored under COMMAND_EXTRA_KEY or a similar key to mark a one-time command.
	 */
	public static final String Command_SendOnce="sendOnce";	
	
	/**
	 * 网络数据请求延时
	 */
	public static final int NETWORK_DELAY = 500;
	
	/**
	 * 优先socket连接
	 */
	public static final int SOCKET_FIRST = 1;
	
	/**
	 * 优先缓存
	 */
	public static final int CACHE_FIRST = 1;
	
	/**
	 * 优先http请求
	 */
	public static final int HTTP_FIRST = 0;
	
	/*登录保存数据信息*/
	public final static String LoginUserValue="loginuservalue";
		
	/**
	 * The key strings do not always match the field names: Client_Version is "UserVersion" and
	 * Client_UA is "UserUA".
	 */
	public final static String Device_ID="DeviceID";//设备ID
	public final static String Client_ID="ClientID";//客户端ID
	public final static String Login_ID="LoginID";//登录ID
	public final static String Login_Type="LoginType";//登录类型
	public final static String Login_User="LoginUser";//用户名
	public final static String App_Version="AppVersion";//软件版本
	public final static String Client_Version="UserVersion";//客户端版本
	public final static String Client_UA="UserUA";//客户端UA
		
	/*用户信息*/
	public final static String User_Name="UserName";
	public final static String Head_Image="HeadImage";
	public final static String Self_Introduct="SelfIntroduct";
	public final static String User_ID="UserID";//活跃用户ID
	public final static String Client_IP="ClientIp";
	public final static String Nick_Name="NickName";
	
	/**
	 * Same value 0 as HTTP_FIRST, while SOCKET_FIRST and CACHE_FIRST are both 1, so these flags
	 * cannot be told apart by value alone.
	 */
	public static final int NET_FIRST=0;

}
