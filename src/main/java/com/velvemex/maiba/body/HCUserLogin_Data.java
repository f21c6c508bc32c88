package com.velvemex.maiba.body;

/**
 * userid*	int                    用户编号
username*	string $varchar(50)    用户名
createdate*		string $datetime   用户创建日期
lastlogindate*		string $datetime 用户最后登陆日期
lastactivitydate*		string $datetime  用户最后活跃日期
lastloginip*		string $varchar(15)  用户最登陆IP
nickname*	string $varchar(50)       用户昵称
introduction*		string $varchar(500) 用户简介
thirdloginid*		string $varchar(50) 第三方用户编号
logintype*		int用户登陆类型
activesend*		string $bit(1)     //是否活跃
clientid*		string $varchar(256)   /个人信鸽用户识别码
pushcode*		string $varchar(200)   //个人信鸽code
source*		int                 用户来源
headportrait*		string $varchar(256)   //个人头像
accesstocken*		string $varchar(50)   //访问令牌
setting*		string  // 用户设置
 */
public class HCUserLogin_Data {
	/**
	 * Dates, the IP and activesend are all kept as strings; nothing here parses them or checks the
	 * lengths given above.
	 */
	int userid;
	String username;
	String createdate;
	String lastlogindate;
	String lastactivitydate;
	String lastloginip;
	String nickname;
	String introduction;
	String thirdloginid;
	/**
	 * logintype and source are ints with no range check; an absent value reads 0.
	 */
	int logintype;
	/**
	 * activesend is listed above as bit(1) but stored as a String, so compare it as text, not as a
	 * number or boolean.
	 */
	String activesend;
	String clientid;
	String pushcode;
	int source;
	String headportrait;
	/**
	 * accesstocken keeps this spelling; renaming it breaks the match with the key in the list
	 * above.
	 */
	String accesstocken;
	/**
	 * setting is held as a single string; this class does not turn it into an HCSetting.
	 */
	String setting;
	
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getLastlogindate() {
		return lastlogindate;
	}
	public void setLastlogindate(String lastlogindate) {
		this.lastlogindate = lastlogindate;
	}
	public String getLastactivitydate() {
		return lastactivitydate;
	}
	public void setLastactivitydate(String lastactivitydate) {
		this.lastactivitydate = lastactivitydate;
	}
	public String getLastloginip() {
		return lastloginip;
	}
	public void setLastloginip(String lastloginip) {
		this.lastloginip = lastloginip;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getThirdloginid() {
		return thirdloginid;
	}
	public void setThirdloginid(String thirdloginid) {
		this.thirdloginid = thirdloginid;
	}
	public int getLogintype() {
		return logintype;
	}
	public void setLogintype(int logintype) {
		this.logintype = logintype;
	}
	public String getActivesend() {
		return activesend;
	}
	public void setActivesend(String activesend) {
		this.activesend = activesend;
	}
	public String getClientid() {
		return clientid;
	}
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}
	public String getPushcode() {
		return pushcode;
	}
	public void setPushcode(String pushcode) {
		this.pushcode = pushcode;
	}
	public int getSource() {
		return source;
	}
	public void setSource(int source) {
		this.source = source;
	}
	public String getHeadportrait() {
		return headportrait;
	}
	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}
	public String getAccesstocken() {
		return accesstocken;
	}
	public void setAccesstocken(String accesstocken) {
		this.accesstocken = accesstocken;
	}
	public String getSetting() {
		return setting;
	}
	public void setSetting(String setting) {
		this.setting = setting;
	}
	
	
}
