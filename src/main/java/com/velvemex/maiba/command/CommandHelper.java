/*
 * Routes each parsed Message to the app's own service by broadcast, and handles device
 * registration locally. MessageReceived reads the numeric command. Commands listed in
 * checkMessageCmd are passed on as CONVEY broadcasts. The registration command stores the device
 * and user ids and then broadcasts LOGIN, the forced-logout command broadcasts LOGOUT, and any
 * other command is broadcast as RECEIVE. The public send and receive methods let other code raise
 * the same kinds of broadcast. Every broadcast is built by sendBroadCast from a map of string
 * extras, using the Context held by the single shared instance.
 */
package com.velvemex.maiba.command;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvemex.maiba.body.HCDeviceRegister;
import com.velvemex.maiba.body.HCDeviceRegister_OnLine;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.core.CMD;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.dal.CMDs_User;
import com.velvemex.maiba.enums.Action;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.parser.JsonManager;
import com.velvemex.maiba.parser.JsonObjectTools;

import java.util.HashMap;
import java.util.Map;

public class CommandHelper
{

	/**
	 * Used for every broadcast and for local storage, so it must be non-null before any send or
	 * receive method runs, or ctx.getPackageName() throws NullPointerException.
	 */
	private Context ctx;

	/**
	 * The only way to change the context of the shared instance once it exists, since getInstance
	 * ignores its argument after creation.
	 */
	public void setContext(Context c)
	{
		ctx = c;
	}

	/**
	 * volatile so a thread reading it outside the lock in getInstance sees the fully built helper
	 * with its context already set.
	 */
	private static volatile CommandHelper instance = null;

	/**
	 * Empty array used only as the lock object for creating the instance.
	 */
	private static byte[] instanceLock = new byte[0];

	/***
	 * @param c context used for broadcasts; only applied when the instance
	 *            is first created.
	 * @return the shared instance
	 */
	public static CommandHelper getInstance(Context c)
	{
		// The unlocked check skips synchronization once the instance exists; the second check
		// inside the lock stops two racing threads from each creating one.
		if (instance == null)
		{
			synchronized (instanceLock)
			{
				if (instance == null)
				{
					// Published only once its context is set.
					CommandHelper helper = new CommandHelper();
					helper.setContext(c);
					instance = helper;
				}
			}
		}

		return instance;

	}

	public void MessageReceived(Message m)
	{
		// The command text is parsed as decimal; for example "0154" gives 154, which is
		// CMD.SEND_MESSAGE. Non-numeric text throws
		// NumberFormatException out of this method.
		int command = Integer.parseInt(m.getCmd().getValue().toString());
		// Commands accepted here go out as CONVEY and never reach the switch, so a command that is
		// both listed there and has a case below takes the CONVEY path.
		boolean flag = checkMessageCmd(command);
		if (flag)
		{
			// Argument order matters: the body lands in the MSG extra and the command text in
			// ACTION.
			conveyMessageToService(m.getBody().getValue().toString(), m
					.getCmd().getValue().toString(), m.getMessageid().getValue()
					.toString());
		} else
		{
			switch (command)
			{
			case CMD.Register_Device_CMD:
				doRegisterDeviceInformation(m);
				break;
			case CMD.COMPEL_LOGOUT:
				doLogoutBroadcast(m.getBody().getValue().toString(), m.getCmd()
						.getValue().toString(), m.getMessageid().getValue()
						.toString());
				break;
			default:
				// Other commands are forwarded as RECEIVE with an empty ACTION, so only the body
				// and message id reach the receiver, not the command number.
				receiveMessageToService(m.getBody().getValue().toString(), "",
						m.getMessageid().getValue().toString());

			}
		}
	}

	/**
	 * Returns a boxed Boolean, which is unboxed at the caller.
	 */
	private Boolean checkMessageCmd(int cmd)
	{
		return ((cmd == CMD.SEND_MESSAGE) || (cmd == CMD.CHECKIN_CALLBACK)||(cmd==CMD.REFRESH_CACHE)||(cmd==CMD.CHECKOUT_CALLBACK)||(cmd==CMD.BILL_CHECKED)|| cmd == CMD.MESSAGE_NOTIFICATION);

	}

	private void doMessageBillCount(Message m)
	{
	}

	/**
	 * The body is read as JSON, and its deviceonline field is text that is parsed a second time
	 * into the online record. Any exception while parsing or saving is caught and only logged, and
	 * a null parse result skips everything, so in both cases no LOGIN broadcast is sent.
	 */
	private void doRegisterDeviceInformation(Message m)
	{
		LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(ctx);
		try
		{
			String body = m.getBody().getValue().toString();
			Log.e("registerDevice:", body);
			HCDeviceRegister r = (HCDeviceRegister) JsonManager.readJson2Entity(
					body, HCDeviceRegister.class);
			if (r != null)
			{
				String deviceonline = r.getDeviceonline();
				// A blank or missing deviceonline leaves the stored device id untouched, but the
				// user id below is still saved.
				if (deviceonline != null && deviceonline.trim().length() > 0)
				{
					HCDeviceRegister_OnLine onLine = (HCDeviceRegister_OnLine) JsonObjectTools
							.mapToObject(deviceonline,
									HCDeviceRegister_OnLine.class);
					if (onLine != null)
					{
						// 将 deviceid 保存到本地
						lsp.commitInformation(ConfigInfor.Device_ID,
								String.valueOf(onLine.getDeviceid()));
					}

				}

				// 保存获取到的UserId
				lsp.commitInformation(ConfigInfor.User_ID,
						String.valueOf(r.getUserid()), null);
				// Separate try block: a failure in either user call is printed, and the LOGIN
				// broadcast below is still sent.
				try
				{
					CMDs_User
							.getIntance(ctx)
							.UpDataUserInfor(
									ActionConfig.SERVICE_ACTION,
									r.getUserid(),
									lsp.getDeviceInfomation().getClientip(),"");
					CMDs_User
							.getIntance(ctx)
							.UserBindingInfor(
									ActionConfig.SERVICE_ACTION,
									r.getUserid(),
									lsp.getDeviceInfomation().getClientid(),
									2, "");
				} catch (Exception e)
				{
					e.printStackTrace();
				}

				// Sent only after the user id has been committed, carrying the registration
				// message's id.
				sendLoginMessageToService(m.getMessageid().getValue()
						.toString());
			}
		} catch (Exception e)
		{
			Log.e("CommandHelper", "jsonManager parser erro,null"
					+ e.getMessage());
		}

	}

	public void conveyMessageToService(String cmd, String action,
			String messageid)
	{
		// All extras are strings; COMMAND_EXTRA_KEY carries the text of the Action value, which
		// tells the receiver how to read the other keys.
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.CONVEY));
		hm.put("MSG", cmd);
		hm.put("ACTION", action);
		hm.put("MESSAGEID", messageid);
		sendBroadCast(hm);
	}

	public void doLogoutBroadcast(String cmd, String action, String messageid)
	{
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.LOGOUT));
		hm.put("MSG", cmd);
		hm.put("ACTION", action);
		hm.put("MESSAGEID", messageid);
		sendBroadCast(hm);
	}

	public void sendLoginMessageToService(String messageid)
	{
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.LOGIN));
		hm.put("MESSAGEID", messageid);
		sendBroadCast(hm);
	}

	public void receiveMessageToService(String body, String action,
			String messageid)
	{
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.RECEIVE));
		hm.put("MSG", body);
		hm.put("ACTION", action);
		hm.put("MESSAGEID", messageid);
		sendBroadCast(hm);
	}

	/**
	 * Same as the three-argument form, plus a DATAKEY extra.
	 */
	public void receiveMessageToService(String body, String action,
			String messageid, String dataKey)
	{
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.RECEIVE));
		hm.put("MSG", body);
		hm.put("ACTION", action);
		hm.put("MESSAGEID", messageid);
		hm.put("DATAKEY", dataKey);
		sendBroadCast(hm);
	}

	/**
	 * Defaults CACHEFIRST to 0; ints travel as decimal text, e.g. useHttp 1 becomes "1".
	 */
	public void sendMessageToService(String cmd, String action,
			String messageid, String dataKey, String cacheKey, int useHttp)
	{
		sendMessageToService(cmd, action, messageid, dataKey, cacheKey, 0,
				useHttp);
	}

	/**
	 * Defaults both CACHEFIRST and USEHTTP to 0.
	 */
	public void sendMessageToService(String cmd, String action,
			String messageid, String dataKey, String cacheKey)
	{
		sendMessageToService(cmd, action, messageid, dataKey, cacheKey, 0, 0);
	}

	public void sendMessageToService(String cmd, String action,
			String messageid, String dataKey, String cacheKey,
			int isCacheFirst, int useHttp)
	{
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.SEND));
		hm.put("MSG", cmd);
		hm.put("ACTION", action);
		hm.put("MESSAGEID", messageid);
		hm.put("DATAKEY", dataKey);
		hm.put("CACHEKEY", cacheKey);
		hm.put("CACHEFIRST", String.valueOf(isCacheFirst));
		hm.put("USEHTTP", String.valueOf(useHttp));
		sendBroadCast(hm);
	}

	/**
	 * Same extras as the seven-argument form, plus SINGLE.
	 */
	public void sendMessageToService(String cmd, String action,
			String messageid, String dataKey, String cacheKey,
			int isCacheFirst, int useHttp, String Single)
	{
		Map<String, String> hm = new HashMap<String, String>();
		hm.put(ConfigInfor.COMMAND_EXTRA_KEY, String.valueOf(Action.SEND));
		hm.put("MSG", cmd);
		hm.put("ACTION", action);
		hm.put("MESSAGEID", messageid);
		hm.put("DATAKEY", dataKey);

		hm.put("CACHEKEY", cacheKey);
		hm.put("CACHEFIRST", String.valueOf(isCacheFirst));
		hm.put("USEHTTP", String.valueOf(useHttp));
		hm.put("SINGLE", Single);
		sendBroadCast(hm);
	}

	/**
	 * Builds one intent for SERVICE_ACTION, limited by setPackage to receivers in this app's own
	 * package, and copies each map entry in as a String extra; a null value becomes a null extra.
	 */
	private void sendBroadCast(Map<String, String> extras)
	{
		Intent intent = new Intent(ActionConfig.SERVICE_ACTION);
		intent.setPackage(ctx.getPackageName());
		for (String key : extras.keySet())
		{

			intent.putExtra(key, extras.get(key));
		}
		ctx.sendBroadcast(intent);
	}

}
