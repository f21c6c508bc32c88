/*
 * Registers the device with the service through a standalone singleton outside the CMDs registry.
 * getInstance builds the single instance under a lock, setting its context and loading device
 * information before publishing it. registDevice turns that information into a parameter map for
 * the static packageCommandToSend, which wraps it in a Message and hands it to CommandHelper.
 */
package com.velvemex.maiba.dal;

import android.content.Context;

import com.velvemex.maiba.command.CommandHelper;
import com.velvemex.maiba.command.Message;
import com.velvemex.maiba.core.BisinessCmd;
import com.velvemex.maiba.core.CMD;
import com.velvemex.maiba.enums.MessageFrom;
import com.velvemex.maiba.local.DeviceLocalInformation;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.parser.JsonManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * ps1:单例
 */
public class CMDs_Device {
	/**
	 * Zero-length array used only as the monitor guarding instance creation.
	 */
	private static byte[] instanceLock = new byte[0];
	/**
	 * volatile lets threads that read the instance outside the lock see it fully set up.
	 */
	private static volatile CMDs_Device instance = null;
	/**
	 * Set only when the instance is created; later getInstance calls with another context leave it
	 * unchanged.
	 */
	private static Context mContext;
	private static DeviceLocalInformation information;
	
	public void  setContext(Context c){
		mContext=c;
	}
	public void start(){
		LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(mContext);
		information = lsp.getDeviceInfomation();
	}
	public static CMDs_Device getInstance(Context c){
		if (instance == null) { 
			synchronized (instanceLock) { 
				// Checked again under the lock, and published only once set up.
				if (instance == null) {
					CMDs_Device device = new CMDs_Device();
					device.setContext(c);
					device.start();
					instance = device;
				}
			} 
		} 
		return instance; 
	}
	/**
	 * islogin is fixed at "0" and an empty data key is passed, which the static sender also uses
	 * as the cache key.
	 */
	public  void registDevice(String action) throws Exception{
		Map<String, String> map = new HashMap<String, String>();
		map.put("clientid", information.getClientid()); 
		map.put("ua", information.getUa());  
		map.put("userid", String.valueOf(information.getUserid()));
		map.put("username", information.getUsername()); 
		map.put("version", information.getAppversion()); 
		map.put("islogin", String.valueOf(0));
		map.put("ip", information.getClientip());
		map.put("scode",BisinessCmd.Registr_Device_Code);
		packageCommandToSend(action, map, CMD.Register_Device_CMD, "");
	}
	
	/**定义发送
	 */
	public static void packageCommandToSend(String action, Map<String, String> b,int cmd, String dataKey) throws Exception {
		
		/*--包装消息--*/
		Message m = new Message(MessageFrom.Client); 
		// Unlike CMDs there is no reload when the client id is null, so getInstance must have
		// loaded information before this static method runs.
		m.getClientlength().setValue(information.getClientid().length()); 
		m.getClientid().setValue(information.getClientid());
		m.getMessageid().setValue(information.getMessageid());
		m.getSecretcode().setValue(information.getSecretCode());
		
		String rbs = null;
		try {
			//1.键值对转换成json 
			rbs = JsonManager.writeMap2Json(b);
		} catch (JsonGenerationException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//2.设置message消息体内容 
		m.getBodysize().setValue(rbs.length());
		m.getCmd().setValue(cmd);
		m.getBody().setValue(rbs); 

		// When sending, dataKey doubles as the cache key, and cacheFirst and useHttp are both 0.
		m.Refresh(); // 字段改变之后更新对象
		//3.发送打包好的指令给Service
		CommandHelper.getInstance(mContext).sendMessageToService(m.toClientCommandString(), action, m.getMessageid().getValue().toString(), dataKey, dataKey, 0, 0);   
	}
}
