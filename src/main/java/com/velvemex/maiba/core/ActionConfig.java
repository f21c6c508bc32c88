/*
 * Fixed action strings, each made of the app package plus a component name, kept in one place so
 * code that builds intents can share one spelling.
 */
package com.velvemex.maiba.core;

public class ActionConfig {

	/**
	 * The only action here under the services package; all the others point under activity.
	 */
	public static final String SERVICE_ACTION ="com.velvemex.maiba.services.netservice";//服务的Action
	
	/**
	 * Each value repeats its activity's name after the package, so renaming an activity means
	 * changing the matching string here.
	 */
	public static final String My_Activity_Action="com.velvemex.maiba.activity.My_Activity";
	public static final String My_Activity_VideoFollowFans_Action="com.velvemex.maiba.activity.My_Activity_VideoFollowFans";
	public static final String Set_Activity_Action="com.velvemex.maiba.activity.Set_Activity";
	public static final String Message_Activity_Group_Action="com.velvemex.maiba.activity.Message_Activity_Group";
	public static final String Find_Activity_Action="com.velvemex.maiba.activity.Find_Activity";//Discover Find_Activity	
	public static final String Find_Activity_Theme_Action="com.velvemex.maiba.activity.Find_Activity_Theme";//主题
	public static final String Find_Activity_TopicLabel_Action="com.velvemex.maiba.activity.Find_Activity_TopicLabel";//热门标签
	public static final String Home_Action="com.velvemex.maiba.activity.Home_Activity";
	public static final String Message_Activity_Action="com.velvemex.maiba.activity.Message_Activity";
	public static final String Login_Dialog_Activity_Action="com.velvemex.maiba.activity.Login_Dialog_Activity";
}
