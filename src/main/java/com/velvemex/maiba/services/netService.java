/*
 * Runs in the background and resends queued command messages until they are answered or given up.
 * Callers store each outgoing message in a static map under its tick with pushMsg. A Timer posts
 * to a Handler once a second, and checkMsg resends timed-out entries through MessageManager up to
 * three times. When retries run out or the network is marked down, it instead hands an empty-data
 * reply to CommandHelper. onStartCommand registers the command and connectivity receivers and
 * creates the map before the default implementation calls onStart, which registers the device and
 * starts the timer.
 */
package com.velvemex.maiba.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;

import com.velvemex.maiba.command.CommandHelper;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.dal.CMDs_Device;
import com.velvemex.maiba.net.MessageManager;
import com.velvemex.maiba.receiver.CmdReceiver;
import com.velvemex.maiba.receiver.NetWork_Observer;
import com.velvemex.maiba.uility.FileUtilsHelper;
import com.velvemex.maiba.uility.UIHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

// 网络连接Service
public class netService extends Service {
	private static final String TAG = "netService";// 应用程序标签

	private Timer mTimer;
	private NetWork_Observer nob;
	// Netwok的延迟,如果是-1,则无网络连接
	private float NetWork_Delay = 0;

	private CmdReceiver cmdRc;

	private MessageManager mc;

	public float getNetWork_Delay() {
		return NetWork_Delay;
	}

	/**
	 * Setting -1 makes checkMsg treat the network as down, so timed-out entries get the empty
	 * reply instead of a resend.
	 */
	public void setNetWork_Delay(float netWork_Delay) {
		NetWork_Delay = netWork_Delay;
	}

	/**
	 * Keyed by message tick, and each value may hold TIMESPAN, TIMES, CONTENT, ACTION, SINGLE and
	 * DATAKEY. It is static, so entries outlive one service instance, and it stays null until the
	 * first onStartCommand, so pushMsg, popMsg and delMsg throw NullPointerException before then.
	 */
	private static ConcurrentHashMap<String, Map<String, String>> msgQueue;

	public void pushMsg(String msgTick, Map<String, String> msg) {
		msgQueue.put(msgTick, msg);
	}

	/**
	 * Only reads the entry, which stays in the queue.
	 */
	public Map<String, String> popMsg(String msgTick) {
		return msgQueue.get(msgTick);
	}

	public Map<String, String> delMsg(String msgTick) {
		return msgQueue.remove(msgTick);
	}

	/**
	 * Returns the live map itself, so changes made through it are seen by checkMsg.
	 */
	public Map<String, Map<String, String>> getMsg() {
		return msgQueue;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "onCreate");
		// The thread policy covers the thread running onCreate and only logs disk and network
		// access there.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().penaltyLog().penaltyDeath().build());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(this.getClass().toString(), "onStartCommand");

		// The null checks keep repeated start commands from registering the receivers twice.
		if (cmdRc == null) {
			cmdRc = new CmdReceiver();
			UIHelper.RegistBroadCast(netService.this, cmdRc, ActionConfig.SERVICE_ACTION);
		}

		if (nob == null) {
			nob = new NetWork_Observer();
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(nob, mFilter);
		}

		// Made once, so a later start command keeps the entries queued before it.
		if (msgQueue == null) {
			msgQueue = new ConcurrentHashMap<String, Map<String, String>>();
		}
		// The default implementation calls onStart, so the receivers and queue exist before the
		// timer starts.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		UIHelper.UnRegistBroadCast(netService.this, cmdRc);
		UIHelper.UnRegistBroadCast(netService.this, nob);
		// The timer exists only after onStart has run.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "onStart");
		mc = MessageManager.getInstance(this);
		dologin();

		// Replaces the timer of an earlier start, so one check runs each second.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
			}
		}, 1000, 1000); //每一秒执行一次handler
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				checkMsg();
				break;
			default:
				break;
			}
		}
	};

	private void checkMsg() {

		if (msgQueue != null) {
			try {
				Iterator<String> keySet = msgQueue.keySet().iterator();
				String key;
				Map<String, String> msg;
				while (keySet.hasNext()) {
					key = keySet.next();
					msg = popMsg(key);

					// A missing TIMESPAN is read as 0, so the elapsed time equals the clock
					// reading and the entry counts as timed out on its first check.
					long timespan = Long.parseLong(msg.get("TIMESPAN") == null ? "0" : msg.get("TIMESPAN"));
					int times = Integer.parseInt(msg.get("TIMES") == null ? "0" : msg.get("TIMES"));

					long currentSpan = System.currentTimeMillis();
					String content = msg.get("CONTENT");
					String action = msg.get("ACTION");
					String Single = null;
					long tick = currentSpan - timespan;
					if (msg.containsKey("SINGLE")) {
						Single = msg.get("SINGLE");
					}
					// 数据缓存的标识
					String dataKey="";
					if (msg.containsKey("DATAKEY")) {
						dataKey = msg.get("DATAKEY");
					}
					//单独开一个一次性发送模式
					if (Single != null && ConfigInfor.Command_SendOnce.equals(Single)) {
						continue;
					} else if (tick > ConfigInfor.CMD_TIMEOUT_INTERVAL && times < 3) { // 经过时间超过6秒

						// Without a connection the entry is answered empty at once, and its count
						// is not raised.
						if (NetWork_Delay == -1) { // 没有网络

							sendEmpty(action, key,dataKey);

						} else {
							// Removing and re-putting stores the raised count and a fresh time.
							// For example, TIMES 0 becomes 1, and the next resend waits a full
							// interval from now.
							delMsg(key);
							times++;
							msg.put("TIMES", String.valueOf(times));
							msg.put("TIMESPAN", String.valueOf(currentSpan));
							pushMsg(key, msg);
							doJob(content);
						}
					} else if (times >= 3) {// 超过3次尝试发送内容,在action内,定义发送失败后的继续操作

						// Reached on the first check after the third resend, whatever the elapsed
						// time; the entry is not removed here.
						sendEmpty(action, key,dataKey);
					}
				}
			} catch (Exception e) {

			}

		}
	}
	public void sendEmpty(String action, String key) {
		CommandHelper.getInstance(netService.this).receiveMessageToService(ConfigInfor.EMPTY_DATA_JSON_TEMPLATE, action, key);
	}
	/**
	 * Same as the two-argument form, but also passes the entry's DATAKEY, which is empty when the
	 * entry had none.
	 */
	public void sendEmpty(String action,String key,String dataKey){
		CommandHelper.getInstance(netService.this).receiveMessageToService(ConfigInfor.EMPTY_DATA_JSON_TEMPLATE,action, key,dataKey);

	}

	/**
	 * Registers the device under the service action; failures are printed and otherwise ignored.
	 */
	public void dologin() {
		try {
			CMDs_Device cmd_login = CMDs_Device.getInstance(netService.this);
			cmd_login.registDevice(ActionConfig.SERVICE_ACTION);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void doJob(String cmd) {
		doJob(cmd,false);
	}

	/**
	 * Does nothing until onStart has set mc. The flag picks MessageManager's HTTP send over its
	 * normal send.
	 */
	public void doJob(String cmd,boolean isDownImage) {
		if (mc != null) {
			if(isDownImage){
				mc.sentWithHttp(cmd);	
			}else{
				mc.send(cmd);
			}
		}
	}

	public void getCacheData(String dataKey, FileUtilsHelper.OnReadCallBack callback) {
		FileUtilsHelper.getCacheData(dataKey, callback);
	}

	public void setCacheData(String dataKey,String v_version) {
		// Both callbacks are empty, so the write's outcome is not reported to the caller.
		FileUtilsHelper.setCacheData(dataKey,v_version, new FileUtilsHelper.OnWriteCallBack() {

			@Override
			public void writeError(String error) {
				
			}

			@Override
			public void writeEnd() {
				
			}
		});
	}
}
