/*
 * Holds one user's profile: id, nickname, region, star id, portrait, introduction, sex, counters
 * and a list of cover objects, following the fields listed in its own comment. Each getter and
 * setter stores or returns the value unchanged, with no checks.
 */
package com.velvemex.maiba.body;

import java.util.List;

/**
 * userid*	int                            用户编号
nickname*	string $varchar(50)            用户昵称
starid*		int                              明星ID
introduction*		string $varchar(500)    用户简介
sex		int                                   用户性别
regionid*	int                             地区ID
headportrait*		string $varchar(256)   用户头像
mtvcount	int                                mtv数
isfollowed	int                            本用户是否被当前登录用户关注
followingcount	int                        关注数
fanscount*	int                            粉丝数
likedcount *	int                            获赞数
covers*		Array[object {  }]  用户的mtv cover
 */
public class HCUserInformation {
	int userid;
	String nickname;
	int regionid;
	String headportrait;
	int starid;
	/**
	 * No length check is applied to introduction or nickname, although the class comment lists
	 * limits of 500 and 50 characters.
	 */
	String introduction;
	int sex;
	/**
	 * fanscount, likedcount, mtvcount and followingcount are stored as given. None is derived from
	 * covers or any other field, so mtvcount need not equal the size of covers.
	 */
	int fanscount;
	int likedcount;
	/**
	 * setCovers keeps the very list it is passed, and getCovers returns that same reference. A
	 * caller's later changes to the list are therefore visible here. The field is null until set.
	 */
	List<HCUserInformation_Covers> covers;
	int mtvcount;
	/**
	 * isfollowed is an int flag describing the relation to the logged-in user, per the class
	 * comment, so the same profile can carry different values for different viewers.
	 */
	int isfollowed;
	int followingcount;
	
	public List<HCUserInformation_Covers> getCovers() {
		return covers;
	}
	public void setCovers(List<HCUserInformation_Covers> covers) {
		this.covers = covers;
	}
	public int getFanscount() {
		return fanscount;
	}
	public void setFanscount(int fanscount) {
		this.fanscount = fanscount;
	}
	public int getFollowingcount() {
		return followingcount;
	}
	public void setFollowingcount(int followingcount) {
		this.followingcount = followingcount;
	}
	public int getIsfollowed() {
		return isfollowed;
	}
	public void setIsfollowed(int isfollowed) {
		this.isfollowed = isfollowed;
	}
	public int getLikedcount() {
		return likedcount;
	}
	public void setLikedcount(int likedcount) {
		this.likedcount = likedcount;
	}
	public int getMtvcount() {
		return mtvcount;
	}
	public void setMtvcount(int mtvcount) {
		this.mtvcount = mtvcount;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public int getRegionid() {
		return regionid;
	}
	public void setRegionid(int regionid) {
		this.regionid = regionid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getHeadportrait() {
		return headportrait;
	}
	public void setHeadportrait(String headportrait) {
		this.headportrait = headportrait;
	}
	public int getStarid() {
		return starid;
	}
	public void setStarid(int starid) {
		this.starid = starid;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
}
