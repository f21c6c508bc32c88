/*
 * Builds client command messages from parameter maps and hands them to CommandHelper for delivery
 * to the service, keeping one instance per class name in a static registry. getInstance creates or
 * fetches the instance, stores the context and calls start, which loads the device information
 * from LocalSharedPreferences. The packaging methods read the client id, message id and secret
 * code from that information, wrap them in a Message with the map serialized to JSON as the body,
 * derive a cache key and pass everything to sendMessageToService. The context and device
 * information are static, so every registered subclass instance shares the values set by the most
 * recent getInstance call.
 */
package com.velvemex.maiba.dal;

import android.content.Context;
import android.util.Log;

import com.velvemex.maiba.command.CommandHelper;
import com.velvemex.maiba.command.Message;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.enums.MessageFrom;
import com.velvemex.maiba.local.DeviceLocalInformation;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.parser.JsonManager;
import com.velvemex.maiba.uility.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class CMDs {
	/**
	 * Protected so instances come from subclasses or the registry; Class.newInstance in
	 * getInstance needs each subclass's implicit public no-argument constructor.
	 */
	protected CMDs() { 
	}

	/**
	 * Shared by every registered instance and overwritten by each getInstance call with that
	 * caller's context.
	 */
	private static Context ctx;
	// 注册表
	private static HashMap<String, Object> m_registry = new HashMap<String, Object>();
	/**
	 * Loaded by start; supplies the client id, message id and secret code for every message built
	 * here.
	 */
	private static DeviceLocalInformation information;
	
	static { 
		// Pre-registers the base class under its own name, which is also the default when
		// getInstance receives a null name, so that case needs no reflection.
		CMDs ins = new CMDs();
		m_registry.put(ins.getClass().getName(), ins); 
	} 
	
	// 获取子类实例。name: 子类完整名字  
	public static CMDs getInstance(String name, Context c) {
		if (name == null) {   
			name = CMDs.class.getName();  
		}   
		
		// Only the first request for a name creates an instance by reflection; later requests
		// reuse it, so each subclass behaves as a singleton.
		if (m_registry.get(name) == null) { 
			try {
                m_registry.put(name, Class.forName(name).newInstance());   
			} catch (Exception e) {
				Log.e("CMDs-getInstance", e.getMessage());
			}   
		}  
		
		// A cached instance also gets the new context and a fresh start here, so device
		// information is reloaded from preferences on every getInstance call.
		CMDs ins = (CMDs)m_registry.get(name); 
		ins.setContex(c);
		ins.start();
		return ins;
	} 
	
	// 设置上下文
	public void setContex(Context c){
		ctx=c;
	}
	
	/**
	 * Replaces the shared device information with what the preferences hold now; the packaging
	 * methods call it again when the client id is still null.
	 */
	public void start(){
		LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(ctx);
		information = lsp.getDeviceInfomation();
	}
	 
	/**
	 * These overloads fill missing values with cacheFirst 0, an empty cacheKey and useHttp 0; the
	 * empty cacheKey makes the full method derive one from dataKey.
	 */
	public void packageCommandToSend(String action, Map<String, String> b,int cmd, String dataKey, int cacheFirst, int useHttp) throws Exception {
		packageCommandToSend(action, b, cmd, dataKey, cacheFirst, "",  useHttp);
	}
	public void packageCommandToSend(String action, Map<String, String> b,int cmd, String dataKey, int useHttp) throws Exception {
		packageCommandToSend(action, b, cmd, dataKey, 0, "",  useHttp);
	}
	public void packageCommandToSend(String action, Map<String, String> b,int cmd, String dataKey) throws Exception {
		packageCommandToSend(action, b, cmd, dataKey, 0, "",  0);
	}
	
	/**
	 * 载打包并发送cmd
	 * @param action 自定义action名称
	 * @param b 方法参数键值对
	 * @param cmd 命令号
	 * @param dataKey 缓存标签值
	 */
	public void packageCommandToSend(String action, Map<String, String> b,int cmd, String dataKey, int cacheFirst, String cacheKey, int useHttp) throws Exception {
		
		// A null client id triggers one reload from preferences before the message header is
		// filled from it.
		if (information.getClientid() == null) {
			start();
		}
		
		/*--包装消息--*/
		Message m = new Message(MessageFrom.Client); 
		// The client length field carries the client id's character count, e.g. 5 for a
		// five-character id.
		m.getClientlength().setValue(information.getClientid().length()); 
		m.getClientid().setValue(information.getClientid());
		m.getMessageid().setValue(information.getMessageid());
		m.getSecretcode().setValue(information.getSecretCode());
		
		
		// Example: dataKey "feed" with values "12" and "3" gives "feed_12_3"; keys are left out
		// and values follow the map's iteration order, which a HashMap does not tie to insertion
		// order.
		if (StringUtil.isEmpty(cacheKey)) {
			//缓存key由dataKey和各参数值拼接而成
			cacheKey = dataKey;
			for (String v : b.values()) {
				cacheKey = cacheKey + "_" + v;
		  }
		}
	 
		
		// The parameter map becomes the JSON body, and the body size set below is that string's
		// char count, not a byte count.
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
		// Refresh runs after every field is set and before toClientCommandString, so the sent
		// string carries the final values; the message id is also passed separately to the helper.
		m.Refresh(); // 字段改变之后更新对象
		  
		//3.发送打包好的指令给Service
		CommandHelper.getInstance(ctx).sendMessageToService(m.toClientCommandString(), action, m.getMessageid().getValue().toString(), dataKey, cacheKey, cacheFirst, useHttp);  
		 
	}
	
	/**
	 * 载打包并发送cmd
	 * @param action 自定义action名称
	 * @param b 方法参数键值对
	 * @param cmd 命令号
	 * @param dataKey 缓存标签值
	 */
	public void packageCommandToSendObject(String action, Map<String, Object> b,int cmd, String dataKey, int cacheFirst) throws Exception {
		
		// Same steps as the String-map version, but the cache key is always derived, and the
		// helper is called without a useHttp argument.
		if (information.getClientid() == null) {
			start();
		}
		
		/*--包装消息--*/
		Message m = new Message(MessageFrom.Client); 
		m.getClientlength().setValue(information.getClientid().length()); 
		m.getClientid().setValue(information.getClientid());
		m.getMessageid().setValue(information.getMessageid());
		m.getSecretcode().setValue(information.getSecretCode());
		
		//缓存key由dataKey和各参数值拼接而成
		String cacheKey = dataKey; 
		// Concatenation renders each value through String.valueOf, so an Integer 5 adds "_5" and a
		// null value adds "_null".
		for (Object v : b.values()) {
			cacheKey = cacheKey + "_" + v; 
		}
		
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
		m.Refresh(); // 字段改变之后更新对象
		  
		//3.发送打包好的指令给Service
		CommandHelper.getInstance(ctx).sendMessageToService(m.toClientCommandString(), action, m.getMessageid().getValue().toString(), dataKey, cacheKey, cacheFirst);
		
	}
	public void packageCommandToSend_Single(String action, Map<String, String> b,int cmd, String dataKey) throws Exception {
		// Defaults: cacheFirst 0, an empty cacheKey so one is derived, useHttp 0 and the
		// ConfigInfor.Command_SendOnce tag.
		packageCommandToSend_Single(action, b, cmd, dataKey, 0, "",  0,ConfigInfor.Command_SendOnce);
	}
		
		/**
		 * 打包并发送cmd
		 * @param action 自定义action名称
		 * @param b 方法参数键值对
		 * @param cmd 命令号
		 * @param dataKey 缓存标签值
		 */
		public void packageCommandToSend_Single(String action, Map<String, String> b,int cmd, String dataKey, int cacheFirst, String cacheKey, int useHttp,String Single) throws Exception {
			
			// Packages exactly like packageCommandToSend; the only difference is the Single tag
			// handed on to sendMessageToService.
			if (information.getClientid() == null) {
				start();
			}
			
			/*--包装消息--*/
			Message m = new Message(MessageFrom.Client); 
			m.getClientlength().setValue(information.getClientid().length()); 
			m.getClientid().setValue(information.getClientid());
			m.getMessageid().setValue(information.getMessageid());
			m.getSecretcode().setValue(information.getSecretCode());
			
			
			if (StringUtil.isEmpty(cacheKey)) {
				//缓存key由dataKey和各参数值拼接而成
				cacheKey = dataKey;
				for (String v : b.values()) {
					cacheKey = cacheKey + "_" + v;
			  }
			}
		 
			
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
			m.Refresh(); // 字段改变之后更新对象
			  
			//3.发送打包好的指令给Service
			CommandHelper.getInstance(ctx).sendMessageToService(m.toClientCommandString(), action, m.getMessageid().getValue().toString(), dataKey, cacheKey, cacheFirst, useHttp,Single);  
			 
		}
		
		/**
		 * 载打包并发送cmd
		 * @param action 自定义action名称
		 * @param b 方法参数键值对
		 * @param cmd 命令号
		 * @param dataKey 缓存标签值
		 */
		public void packageCommandToSendObject_Single(String action, Map<String, Object> b,int cmd, String dataKey) throws Exception {
			// Uses ConfigInfor.Command_SendOnce as the tag.
			packageCommandToSendObject_Single(action, b, cmd, dataKey, ConfigInfor.Command_SendOnce);
		}
		
		/**
		 * 载打包并发送cmd
		 * @param action 自定义action名称
		 * @param b 方法参数键值对
		 * @param cmd 命令号
		 * @param dataKey 缓存标签值
		 */
		public void packageCommandToSendObject_Single(String action, Map<String, Object> b,int cmd, String dataKey,String singleTag) throws Exception {
			
			// Object-map variant with a tag: the cache key is always derived, and cacheFirst and
			// useHttp are sent as 0.
			if (information.getClientid() == null) {
				start();
			}
			
			/*--包装消息--*/
			Message m = new Message(MessageFrom.Client); 
			m.getClientlength().setValue(information.getClientid().length()); 
			m.getClientid().setValue(information.getClientid());
			m.getMessageid().setValue(information.getMessageid());
			m.getSecretcode().setValue(information.getSecretCode());
			
			//缓存key由dataKey和各参数值拼接而成
			String cacheKey = dataKey; 
			for (Object v : b.values()) {
				cacheKey = cacheKey + "_" + v; 
			}
			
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
			m.Refresh(); // 字段改变之后更新对象
			  
			//3.发送打包好的指令给Service
			CommandHelper.getInstance(ctx).sendMessageToService(m.toClientCommandString(), action, m.getMessageid().getValue().toString(), dataKey, cacheKey, 0, 0,singleTag);
			
		}
}
