package com.velvemex.maiba.body;

/**
 * Device registration reply. deviceonline is HCDeviceRegister_OnLine as JSON text.
 */
public class HCDeviceRegister {
	int userid;
	String deviceonline;

	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public String getDeviceonline() {
		return deviceonline;
	}
	public void setDeviceonline(String deviceonline) {
		this.deviceonline = deviceonline;
	}
}
