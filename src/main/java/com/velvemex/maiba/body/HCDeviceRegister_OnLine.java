/*
 * Plain mutable holder for one device's online record. It has seven package-private fields, each
 * read and written through a matching getter and setter with no checks, so any int, long or null
 * string is kept exactly as given.
 */
package com.velvemex.maiba.body;

public class HCDeviceRegister_OnLine {
	/**
	 * No constructor or initial values are shown, so a new instance has 0 in every int and long
	 * field and null in every string field.
	 */
	int deviceonlineid;
	int deviceid;
	String devicecode;
	String connecttime;
	/**
	 * Only onlinetime is a long, so it can hold values beyond the int range; connecttime and
	 * lastplustime stay as text and are never parsed here.
	 */
	long onlinetime;
	String lastplustime;
	int isonline;

	
	
	public int getDeviceonlineid() {
		return deviceonlineid;
	}
	public void setDeviceonlineid(int deviceonlineid) {
		this.deviceonlineid = deviceonlineid;
	}
	public int getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}
	public String getDevicecode() {
		return devicecode;
	}
	public void setDevicecode(String devicecode) {
		this.devicecode = devicecode;
	}
	public String getConnecttime() {
		return connecttime;
	}
	public void setConnecttime(String connecttime) {
		this.connecttime = connecttime;
	}
	public long getOnlinetime() {
		return onlinetime;
	}
	public void setOnlinetime(long onlinetime) {
		this.onlinetime = onlinetime;
	}
	public String getLastplustime() {
		return lastplustime;
	}
	public void setLastplustime(String lastplustime) {
		this.lastplustime = lastplustime;
	}
	public int getIsonline() {
		return isonline;
	}
	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}
	
}
