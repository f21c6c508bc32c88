/*
 * Holds one device's login profile and client details as mutable fields, and derives two hashed
 * strings from them. LocalSharedPreferences fills an instance from stored keys. getSecretCode
 * picks characters out of an MD5 digest of the user id and token at the positions listed in
 * ConfigInfor.SECURITY_MATRIX. getMessageid hashes the nanosecond clock. No method here is
 * synchronized.
 */
package com.velvemex.maiba.local;

import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.uility.DataHelper;
import com.velvemex.maiba.uility.Md5Util;
import com.velvemex.maiba.uility.StringUtil;

import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class DeviceLocalInformation {
	/**
	 * Static, so setDecoder replaces the decoder for every instance. A CharsetDecoder keeps state
	 * while decoding, so sharing it across threads needs outside coordination.
	 */
	static CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
	/**
	 * Fields start as empty strings or zero, so getters return non-null strings unless a setter
	 * was given null.
	 */
	private String clientid="";
	private int deviceid=0;  // 终端设备 
	private String tockencode="";
	private int userid=0;
	private String username="";
	private String ua="";
	private String clientversion="";
	private String nickname="";
	private String selfintroduct="";
	private String headimage="";
	private String loginuser="";
	private String clientip="";
	private String loginid="";
	private int logintype=0;//Email = 0,Mobile = 1,SinaWeibo = 2,Taobao = 3,QQ = 4,Tencent =5,Weixin =6
	private String appversion="";
	public String getLoginid()
	{
		return  loginid;
	}
	public void setLoginid(String loginid)
	{
		this.loginid=loginid;
		
	}
	public int getLogintype()
	{
		return logintype;
	}
	public void setLogintype(int logintype)
	{
		this.logintype=logintype;
	}
	public String getClientip()
	{
		return  clientip;
	}
	public void setClientip(String clientip)
	{
		this.clientip=clientip;
		
	}
	public String getLoginuser()
	{
		return  loginuser;
	}
	public void setLoginuser(String loginuser)
	{
		this.loginuser=loginuser;
		
	}
	
	public String getHeadimage()
	{
		return  headimage;
	}
	public void setHeadimage(String headimage)
	{
		this.headimage=headimage;
		
	}
	public String getClientversion()
	{
		return  clientversion;
	}
	public void setClientversion(String clientversion)
	{
		this.clientversion=clientversion;
		
	}
	public String getUa()
	{
		return  ua;
	}
	public void setUa(String ua)
	{
		this.ua=ua;
		
	}
	public int getUserid()
	{
		return  userid;
	}
	public void setUserid(int userid)
	{
		this.userid=userid;
		
	}
	public String getUsername()
	{
		return  username;
	}
	public void setUsername(String username)
	{
		this.username=username;
		
	}
	
	public String getNickname()
	{
		return  nickname;
	}
	public void setNickname(String nickname)
	{
		this.nickname=nickname;
		
	}
	public String getSelfintroduct()
	{
		return  selfintroduct;
	}
	public void setSelfintroduct(String selfintroduct)
	{
		this.selfintroduct=selfintroduct;
		
	}
	public static CharsetDecoder getDecoder() {
		return decoder;
	}
	public static void setDecoder(CharsetDecoder decoder) {
		DeviceLocalInformation.decoder = decoder;
	}
	public String getClientid() {
		return clientid;
	}
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}
	public int getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}
	public String getAppversion() {
		return appversion;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	/**
	 * @return the tockencode
	 */
	public String getTockencode() {
		return tockencode;
	}
	/**
	 * @param tockencode the tockencode to set
	 */
	public void setTockencode(String tockencode) {
		this.tockencode = tockencode;
	}
	/**
	 * Without a user id above zero or a token, the code is built from "0000". Otherwise the string
	 * hashed is the user id followed by the token: userid 42 with token "abc" hashes "42abc". The
	 * characters at each SECURITY_MATRIX index are then kept in matrix order.
	 */
	public String getSecretCode()
	{
		StringBuilder result=new StringBuilder();
		if(userid<=0 || StringUtil.isEmpty(tockencode))
		{
				result.append("0000");
		}
		else
		{
			 int[] matrix=ConfigInfor.SECURITY_MATRIX;
			 char[] ca=Md5Util.strToMd5(String.valueOf(userid)+tockencode,true).toCharArray();
			 // Every matrix index must be below the digest's length, or this throws
			 // ArrayIndexOutOfBoundsException.
			 for (int x : matrix)
			 {
				 result.append(ca[x]);
			 }
		}
			
		// Both branches go through the same hex conversion. getBytes uses the platform default
		// charset.
		return DataHelper.byteToHexString(result.toString().getBytes());
}
	/**
	 * Nothing is cached, so two calls made for the same request give different ids.
	 */
	public String getMessageid() throws CharacterCodingException{
		     // Based on the nanosecond clock, so requests sent back to back get distinct ids.
		     return Md5Util.strToMd5(String.valueOf(System.nanoTime()),false);
	}
}
