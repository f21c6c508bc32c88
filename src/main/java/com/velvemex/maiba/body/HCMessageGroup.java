/*
 * Carries one message entry: sender and target user ids, text and content, creation and push times
 * as strings, read and push flags, an open url, and the sender's nickname and portrait. Every
 * field is package-private with a getter and setter that store the value unchanged. The class
 * performs no checks, so null strings and any int pass through.
 */
package com.velvemex.maiba.body;

/**
 * "dynamicid": 0, "dynamictext": "string", "content": "string",
 * "sourceuserid": 0, "targetuserid": 0, "type": 0, "datastatus": 0,
 * "datecreated": "string", "istoall": 0, "isread": 0, "openurl": "string",
 * "ispushed": 0, "isneedpush": 0, "pushtime": "string", "pushpri": 0,
 * "headportrait": "string", "nickname": "string", "lockey": "string"
 */
public class HCMessageGroup {
	int dynamicid;
	String dynamictext;
	String content;
	int sourceuserid;
	int targetuserid;
	/**
	 * type is a bare int code. Nothing here defines or checks which values are allowed, so any int
	 * is stored as given.
	 */
	int type;
	int datastatus;
	/**
	 * datecreated, and pushtime below, stay as strings. Nothing here parses or orders them, so any
	 * time comparison is left to the caller.
	 */
	String datecreated;
	/**
	 * istoall, isread, ispushed and isneedpush are int flags rather than booleans. A fresh
	 * instance has all of them at 0, and no setter touches any field but its own, so marking a
	 * message pushed does not clear isneedpush.
	 */
	int istoall;
	int isread;
	String openurl;
	int ispushed;
	int isneedpush;
	String pushtime;
	/**
	 * pushpri is a plain int with no range check; a fresh instance holds 0.
	 */
	int pushpri;
	String headportrait;
	String nickname;
	String lockey;

	/**
	 * Accessor order differs from field order: isread and openurl come first, then the rest follow
	 * the field list.
	 */
	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public String getOpenurl() {
		return openurl;
	}

	public void setOpenurl(String openurl) {
		this.openurl = openurl;
	}

	public int getDynamicid() {
		return dynamicid;
	}

	public void setDynamicid(int dynamicid) {
		this.dynamicid = dynamicid;
	}

	public String getDynamictext() {
		return dynamictext;
	}

	public void setDynamictext(String dynamictext) {
		this.dynamictext = dynamictext;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSourceuserid() {
		return sourceuserid;
	}

	public void setSourceuserid(int sourceuserid) {
		this.sourceuserid = sourceuserid;
	}

	public int getTargetuserid() {
		return targetuserid;
	}

	public void setTargetuserid(int targetuserid) {
		this.targetuserid = targetuserid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(int datastatus) {
		this.datastatus = datastatus;
	}

	public String getDatecreated() {
		return datecreated;
	}

	public void setDatecreated(String datecreated) {
		this.datecreated = datecreated;
	}

	public int getIstoall() {
		return istoall;
	}

	public void setIstoall(int istoall) {
		this.istoall = istoall;
	}

	public int getIspushed() {
		return ispushed;
	}

	public void setIspushed(int ispushed) {
		this.ispushed = ispushed;
	}

	public int getIsneedpush() {
		return isneedpush;
	}

	public void setIsneedpush(int isneedpush) {
		this.isneedpush = isneedpush;
	}

	public String getPushtime() {
		return pushtime;
	}

	public void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}

	public int getPushpri() {
		return pushpri;
	}

	public void setPushpri(int pushpri) {
		this.pushpri = pushpri;
	}

	public String getHeadportrait() {
		return headportrait;
	}

	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getLockey() {
		return lockey;
	}

	public void setLockey(String lockey) {
		this.lockey = lockey;
	}

}
