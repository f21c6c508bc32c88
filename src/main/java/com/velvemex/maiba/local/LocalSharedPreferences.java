/*
 * Wraps Android SharedPreferences as a lazily created, process-wide singleton that stores string
 * values and rebuilds a DeviceLocalInformation from them. The first Context passed to getInstance
 * is the one used to open the preferences file, in private mode; later Context arguments are
 * ignored. Each read or write has a direct form and a callback form, and the callback form runs
 * the direct one on a new thread.
 */
package com.velvemex.maiba.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velvemex.maiba.core.ConfigInfor;

public class LocalSharedPreferences {

	/**
	 * Callbacks run on the worker thread, so any UI work done in them must be posted to the main
	 * thread.
	 */
	public static interface OnLocalSharedReadListener {
		public void readEnd(String information);
		public void readEnd(DeviceLocalInformation information);
		public void readError(String message);
	}

	public static interface OnLocalSharedWriteListener {
		public void writeEnd();
		public void writeError(String message);
	}

	/**
	 * volatile so that the double-checked locking in getInstance never sees a half-built instance.
	 */
	private static volatile LocalSharedPreferences instance = null;
	/**
	 * Zero-length array used only as the monitor for creating the instance.
	 */
	private static byte[] instanceLock = new byte[0];

	private Context ctx;
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor editor;


	/**
	 * A new Context takes effect only after Start is called again.
	 */
	public void setContex(Context c){
		this.ctx = c;
	}


	public static LocalSharedPreferences getInstance(Context c) {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					// Published only once its preferences are open.
					LocalSharedPreferences lsp = new LocalSharedPreferences();
					lsp.setContex(c);
					lsp.Start();
					instance = lsp;
				}
			}
		}
		return instance;
	}

	/**
	 * With a null context, or if opening fails, sharedPrefs or editor stays null. Reads then
	 * return false or "", and commits are silently dropped.
	 */
	public void Start() {
		if(ctx != null){
			try {
				sharedPrefs = ctx.getSharedPreferences(ConfigInfor.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
				if(sharedPrefs != null){
					editor = sharedPrefs.edit();
				}
			} catch (Exception ex) {
				Log.e("SherePreference", "init failure!" + ex.getMessage());
			}
		}
	}

	/**
	 * Only keys that are present get copied, so absent keys keep the profile's defaults. The
	 * numeric keys go through Integer.parseInt, so a stored "12" for User_ID gives userid 12, but
	 * an empty or non-numeric value throws NumberFormatException.
	 */
	public DeviceLocalInformation getDeviceInfomation() {
		DeviceLocalInformation dev = new DeviceLocalInformation();

		if(isContains(ConfigInfor.Client_ID)){
			dev.setClientid(getInformation(ConfigInfor.Client_ID));
		}
		
		if(isContains(ConfigInfor.User_ID)){
			dev.setUserid(Integer.parseInt(getInformation(ConfigInfor.User_ID)));
		}
		
		if(isContains(ConfigInfor.User_Name)){
			dev.setUsername(getInformation(ConfigInfor.User_Name));
		}
		
		if(isContains(ConfigInfor.Nick_Name)){
			dev.setNickname(getInformation(ConfigInfor.Nick_Name));
		}
		if(isContains(ConfigInfor.Head_Image)){
			dev.setHeadimage(getInformation(ConfigInfor.Head_Image));
		}
		if(isContains(ConfigInfor.Self_Introduct)){
			dev.setSelfintroduct(getInformation(ConfigInfor.Self_Introduct));
		}
		if(isContains(ConfigInfor.Client_UA)){dev.setUa(getInformation(ConfigInfor.Client_UA));}
		if(isContains(ConfigInfor.Client_Version)){
			dev.setClientversion(getInformation(ConfigInfor.Client_Version));
		}
		if(isContains(ConfigInfor.Client_IP)){
			dev.setClientip(getInformation(ConfigInfor.Client_IP));
		}
		if(isContains(ConfigInfor.Login_User)){
			dev.setLoginuser(getInformation(ConfigInfor.Login_User));
		}
		if(isContains(ConfigInfor.Device_ID)){
			dev.setDeviceid(Integer.parseInt(getInformation(ConfigInfor.Device_ID)));
		}
		if(isContains(ConfigInfor.Login_ID)){
			dev.setLoginid(getInformation(ConfigInfor.Login_ID));
		}
		if(isContains(ConfigInfor.Login_Type)){
			dev.setLogintype(Integer.parseInt(getInformation(ConfigInfor.Login_Type)));
		}
		if(isContains(ConfigInfor.App_Version)){
			dev.setAppversion(getInformation(ConfigInfor.App_Version));
		}
		return dev;
	}

	/**
	 * On failure, readError runs and then readEnd still runs with null, so a listener receives
	 * both calls.
	 */
	public void getDeviceInfomation(final OnLocalSharedReadListener callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DeviceLocalInformation result = null;
				try {
					result = getDeviceInfomation();
				} catch (Exception ex) {
					if (callback != null) {
						callback.readError(ex.getMessage());
					}
				}
				if (callback != null) {
					callback.readEnd(result);
				}
			}
		}).start();
	}

	/**
	 * commit writes before it returns and its boolean result is not checked; with no editor this
	 * does nothing.
	 */
	public void commitInformation(String key, String value) {
		if (editor != null) {
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * writeError is followed by writeEnd, so completion is reported even after a failure.
	 */
	public void commitInformation(final String key, final String value, final OnLocalSharedWriteListener callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					commitInformation(key, value);
				} catch (Exception ex) {
					if (callback != null) {
						callback.writeError(ex.getMessage());
					}
				}
				if (callback != null) {
					callback.writeEnd();
				}
			}
		}).start();		
	}

	public Boolean isContains(String key){
		return sharedPrefs == null ? false : sharedPrefs.contains(key);
	}

	/**
	 * A missing key and a stored empty string both come back as ""; isContains tells them apart.
	 */
	public String getInformation(String key) {
		return sharedPrefs == null ? "" :  sharedPrefs.getString(key, "");
	}

	/**
	 * The String overload of readEnd is the one called here, and it receives null after an error.
	 */
	public void getInformation(final String key, final OnLocalSharedReadListener callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					result = getInformation(key);
				} catch (Exception ex) {
					if (callback != null) {
						callback.readError(ex.getMessage());
					}
				}
				if (callback != null) {
					callback.readEnd(result);
				}
			}
		}).start();		
	}


}
