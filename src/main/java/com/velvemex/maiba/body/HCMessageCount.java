/*
 * Holds unread message counts by category, plus the time of the last message as text, each through
 * a plain getter and setter.
 */
package com.velvemex.maiba.body;

public class HCMessageCount {
	/**
	 * unreadcountall is stored on its own and is never computed from the three category counts.
	 * For example, counts of 2, 1 and 0 leave the total at 0 unless the caller also sets it to 3.
	 */
	int unreadcountall;
	int unreadcountcomment;
	int unreadcountdynamic;
	int unreadcountsystem;
	String lastmessagetime;
	public int getUnreadcountall() {
		return unreadcountall;
	}
	public void setUnreadcountall(int unreadcountall) {
		this.unreadcountall = unreadcountall;
	}
	public int getUnreadcountcomment() {
		return unreadcountcomment;
	}
	public void setUnreadcountcomment(int unreadcountcomment) {
		this.unreadcountcomment = unreadcountcomment;
	}
	public int getUnreadcountdynamic() {
		return unreadcountdynamic;
	}
	public void setUnreadcountdynamic(int unreadcountdynamic) {
		this.unreadcountdynamic = unreadcountdynamic;
	}
	public int getUnreadcountsystem() {
		return unreadcountsystem;
	}
	public void setUnreadcountsystem(int unreadcountsystem) {
		this.unreadcountsystem = unreadcountsystem;
	}
	public String getLastmessagetime() {
		return lastmessagetime;
	}
	public void setLastmessagetime(String lastmessagetime) {
		this.lastmessagetime = lastmessagetime;
	}
	
}
