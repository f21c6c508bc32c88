/*
 * Splash screen that hides the title bar, shows its layout, submits device details through
 * submitMe and calls refreshMe. After a 3000 ms delay on the main thread it starts netService,
 * opens Home_Activity and finishes itself.
 */
package com.velvemex.maiba;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;

import com.velvemex.maiba.activity.Home_Activity;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.services.netService;

public class Flash_Activity extends BaseMainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flash_activity);
		setDeviceInformation();	
		refreshMe();
		new Handler().postDelayed(new Runnable() { 
			public void run() {
				goActivityIntent();
			} 
		}, 3000);	
	}
	
	public void goActivityIntent(){
		Intent i=new Intent(Flash_Activity.this,netService.class);
		startService(i);	
		RedirectActivity(Flash_Activity.this, Home_Activity.class);
		this.finish();
	}
	/*
	 * 初始化设备信息
	 * */
	private void setDeviceInformation(){
		String deviceId="";
		TelephonyManager phoneManager=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Screen size as text with two decimals; for example, a 720 by 1280 screen gives "720.00 *
		// 1280.00".
		String useragent=String.format("%.02f * %.02f", getDeviceWidth(),getDeviceHeight());
		if(phoneManager!=null){
			deviceId=phoneManager.getDeviceId();
		}
		submitMe(ConfigInfor.Client_ID, deviceId);
		submitMe(ConfigInfor.Client_UA, useragent);
		submitMe(ConfigInfor.Client_IP, getIpAddressString());
		submitMe(ConfigInfor.App_Version, "1.1.1");
		Log.e("======+++++++",getIpAddressString());
	}
	
	/*
	 * 获取IP信息
	 * */
	private String getIpAddressString(){
		String ip="192.168.1.1";
		// Any failure while reading the Wi-Fi address keeps the default string.
		try{
			WifiManager wifiManager=(WifiManager)getSystemService(WIFI_SERVICE);
			WifiInfo wifiinfo=wifiManager.getConnectionInfo();
			int i=wifiinfo.getIpAddress();
			ip=int2ip(i);
			
		}catch(Exception e){}
		return ip;
	}
	
	public static String int2ip(int ipInt){
		StringBuilder sb=new StringBuilder();
		// The lowest byte becomes the first part, so 0x0101A8C0 gives 192.168.1.1. Masking with
		// 0xFF keeps each part within 0 to 255 even for negative input.
		sb.append(ipInt&0xFF).append(".");
		sb.append((ipInt>>8)&0xFF).append(".");
		sb.append((ipInt>>16)&0xFF).append(".");
		sb.append((ipInt>>24)&0xFF);
		return sb.toString();
	}

	
}
