/*
 * Holds one user's settings as eighteen int fields, with userid among them. Each field has a
 * getter and setter that store the value as given. Nothing here validates, combines or persists
 * the values, so every rule about what a setting means lives with the callers.
 */
package com.velvemex.maiba.body;

public class HCSetting {
			int userid;
			/**
			 * The switches are ints, not booleans, so any int is accepted, including values other
			 * than 0 and 1. A new instance reports every setting as 0 until a setter runs.
			 */
			int autouploaddataviawifi;
			int issilence;
			int issharecontact;
			int synctoneteaseweibo;
			int isrocking;
			int isuserstateshare;
			int isexchangeuserinformation;
			int addfriendconfirm;
			int synctotencentweibo;
			/**
			 * sharerights is also an int, but its name does not mark it as a yes/no switch, and no
			 * range is checked here.
			 */
			int sharerights;
			int synctosinaweibo;
			/**
			 * ischanged is an ordinary field. No other setter updates it when a setting changes,
			 * so a caller that relies on it must set it explicitly after altering other settings.
			 */
			int ischanged;
			/**
			 * isfirstuse likewise changes only through its own setter; nothing here clears it
			 * after first use.
			 */
			int isfirstuse;
			int noticefor3g;
			int cansendnewmessage;
			int isbequiet;
			int saveloginpassword;
			
			
			/**
			 * The accessors start with autouploaddataviawifi and end with the userid pair; their
			 * order does not follow the fields.
			 */
			public int getAutouploaddataviawifi() {
				return autouploaddataviawifi;
			}
			public void setAutouploaddataviawifi(int autouploaddataviawifi) {
				this.autouploaddataviawifi = autouploaddataviawifi;
			}
			public int getIssilence() {
				return issilence;
			}
			public void setIssilence(int issilence) {
				this.issilence = issilence;
			}
			public int getIssharecontact() {
				return issharecontact;
			}
			public void setIssharecontact(int issharecontact) {
				this.issharecontact = issharecontact;
			}
			public int getSynctoneteaseweibo() {
				return synctoneteaseweibo;
			}
			public void setSynctoneteaseweibo(int synctoneteaseweibo) {
				this.synctoneteaseweibo = synctoneteaseweibo;
			}
			public int getIsrocking() {
				return isrocking;
			}
			public void setIsrocking(int isrocking) {
				this.isrocking = isrocking;
			}
			public int getIsuserstateshare() {
				return isuserstateshare;
			}
			public void setIsuserstateshare(int isuserstateshare) {
				this.isuserstateshare = isuserstateshare;
			}
			public int getIsexchangeuserinformation() {
				return isexchangeuserinformation;
			}
			public void setIsexchangeuserinformation(int isexchangeuserinformation) {
				this.isexchangeuserinformation = isexchangeuserinformation;
			}
			public int getAddfriendconfirm() {
				return addfriendconfirm;
			}
			public void setAddfriendconfirm(int addfriendconfirm) {
				this.addfriendconfirm = addfriendconfirm;
			}
			public int getSynctotencentweibo() {
				return synctotencentweibo;
			}
			public void setSynctotencentweibo(int synctotencentweibo) {
				this.synctotencentweibo = synctotencentweibo;
			}
			public int getSharerights() {
				return sharerights;
			}
			public void setSharerights(int sharerights) {
				this.sharerights = sharerights;
			}
			public int getSynctosinaweibo() {
				return synctosinaweibo;
			}
			public void setSynctosinaweibo(int synctosinaweibo) {
				this.synctosinaweibo = synctosinaweibo;
			}
			public int getIschanged() {
				return ischanged;
			}
			public void setIschanged(int ischanged) {
				this.ischanged = ischanged;
			}
			public int getIsfirstuse() {
				return isfirstuse;
			}
			public void setIsfirstuse(int isfirstuse) {
				this.isfirstuse = isfirstuse;
			}
			public int getNoticefor3g() {
				return noticefor3g;
			}
			public void setNoticefor3g(int noticefor3g) {
				this.noticefor3g = noticefor3g;
			}
			public int getCansendnewmessage() {
				return cansendnewmessage;
			}
			public void setCansendnewmessage(int cansendnewmessage) {
				this.cansendnewmessage = cansendnewmessage;
			}
			public int getIsbequiet() {
				return isbequiet;
			}
			public void setIsbequiet(int isbequiet) {
				this.isbequiet = isbequiet;
			}
			public int getSaveloginpassword() {
				return saveloginpassword;
			}
			public void setSaveloginpassword(int saveloginpassword) {
				this.saveloginpassword = saveloginpassword;
			}
			/**
			 * userid is kept beside the switches so one settings object can be matched to its
			 * user. It has no default beyond 0, which a caller cannot tell apart from an id that
			 * was never set.
			 */
			public int getUserid() {
				return userid;
			}
			public void setUserid(int userid) {
				this.userid = userid;
			}
	}
