/*
 * Holds one feed record as mutable fields, each read and written through a matching getter and
 * setter with no checks or conversion. Every date-like field (datecreated, dateeffected,
 * datedescribed, datestarted, dateended) is kept as a String exactly as given. Flag-like fields
 * such as isjoined and hascopyright are plain ints, so any value, including negatives, is
 * accepted. Nothing is computed or derived: an unset int reads as 0 and an unset String as null.
 */
package com.velvemex.maiba.body;

public class HCVideos {

	/**
	 * Fields have package access, so other classes in com.velvemex.maiba.body can read or change
	 * them directly and bypass the accessors below.
	 */
	int joincount;
	/**
	 * This is an int, not a boolean, so any value is stored as given, and an unset field reads as
	 * 0.
	 */
	int isjoined;
    int feedid;
    int objectid;
    int objecttype;
    /**
     * Kept as raw text: nothing here parses a date or checks its format, so any string or null is
     * stored unchanged.
     */
    String datecreated;
    int userid;
    String title;
    int feedtype;
    String cover;
    String tag;
    String dateeffected;
    int datastatus;
    int sort;
    String headportrait;
    String nickname;
    int difficulty;
    String openUrl;
    int hascopyright;
    String datedescribed;
    /**
     * Held as a whole int; the class does no rounding or unit handling, so a price must already be
     * an integer when it is set.
     */
    int price;
    String datestarted;
    String dateended;
    String address;
    String category;
    String memo;
    /**
     * Each accessor pair is a direct pass-through: the setter stores its argument unchanged and
     * the getter returns it, with no validation or side effects.
     */
    public int getJoincount() {
		return joincount;
	}
	public void setJoincount(int joincount) {
		this.joincount = joincount;
	}
    
	public int getIsjoined() {
		return isjoined;
	}
	public void setIsjoined(int isjoined) {
		this.isjoined = isjoined;
	}
    public int getFeedid() {
		return feedid;
	}
	public void setFeedid(int feedid) {
		this.feedid = feedid;
	}
	public int getObjectid() {
		return objectid;
	}
	public void setObjectid(int objectid) {
		this.objectid = objectid;
	}
	public int getObjecttype() {
		return objecttype;
	}
	public void setObjecttype(int objecttype) {
		this.objecttype = objecttype;
	}
	
	public String getDatecreated() {
		return datecreated;
	}
	public void setDatecreated(String datecreated) {
		this.datecreated = datecreated;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getFeedtype() {
		return feedtype;
	}
	public void setFeedtype(int feedtype) {
		this.feedtype = feedtype;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getDateeffected() {
		return dateeffected;
	}
	public void setDateeffected(String dateeffected) {
		this.dateeffected = dateeffected;
	}
	public int getDatastatus() {
		return datastatus;
	}
	public void setDatastatus(int datastatus) {
		this.datastatus = datastatus;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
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
	public int getDifficulty() {
		return difficulty;
	}
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
	public String getOpenUrl() {
		return openUrl;
	}
	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}
	public int getHascopyright() {
		return hascopyright;
	}
	public void setHascopyright(int hascopyright) {
		this.hascopyright = hascopyright;
	}
	public String getDatedescribed() {
		return datedescribed;
	}
	public void setDatedescribed(String datedescribed) {
		this.datedescribed = datedescribed;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getDatestarted() {
		return datestarted;
	}
	public void setDatestarted(String datestarted) {
		this.datestarted = datestarted;
	}
	public String getDateended() {
		return dateended;
	}
	public void setDateended(String dateended) {
		this.dateended = dateended;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}

	
}
