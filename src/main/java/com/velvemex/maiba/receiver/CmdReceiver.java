/*
 * Handles command broadcasts for the network service that registers it. onReceive reads a numeric
 * command from the extras and hands it to a handler. SEND stores the outgoing request in the
 * service's pending-message map under MESSAGEID, then either runs the job or, when offline,
 * answers from cache. RECEIVE pops that stored request by the same MESSAGEID, caches the response
 * and rebroadcasts it to the ACTION the sender named. LOGIN and MESSAGECOUNT only remove the
 * pending entry, LOGOUT blanks stored user fields, and CONVEY posts a default-sound notification.
 * The context must be the netService itself, because every handler calls back into it.
 */
package com.velvemex.maiba.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velvemex.maiba.R;
import com.velvemex.maiba.core.ActionConfig;
import com.velvemex.maiba.core.ConfigInfor;
import com.velvemex.maiba.enums.Action;
import com.velvemex.maiba.local.LocalSharedPreferences;
import com.velvemex.maiba.services.netService;
import com.velvemex.maiba.uility.AppUtil;
import com.velvemex.maiba.uility.FileUtilsHelper;
import com.velvemex.maiba.uility.StringUtil;
import com.velvemex.maiba.uility.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmdReceiver extends BroadcastReceiver {
    /**
     * Assigned from the context at the start of each onReceive; every handler reads it, so it must
     * be set before any of them runs.
     */
    netService service;

    @Override
    public void onReceive(Context context, Intent intent) {

        // The cast throws ClassCastException if this receiver is registered on any context other
        // than netService.
        service = (netService) context;
        Object cmdAct = intent.getExtras().get(ConfigInfor.COMMAND_EXTRA_KEY);
        if (cmdAct != null) {
            // The command extra may be any object, but its string form must be an integer or
            // parseInt throws NumberFormatException.
            int action = Integer.parseInt(cmdAct.toString());
            switch (action) {
                //device Register
                case Action.LOGIN:
                    doDeviceRegister(context, intent);
                    break;
                //Send
                case Action.SEND:
                    doSend(context, intent);
                    break;
                case Action.RECEIVE:
                    doReceive(context, intent);
                    break;
                case Action.CONVEY:
                    doNotice(context, intent);
                    break;
                case Action.MESSAGECOUNT:
                    doMessageCount(context, intent);
                    break;
                case Action.LOGOUT:
                    doLogout(context, intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Send Command
     *
     * @param intent SINGLE==sendOnce 指的是单次发起,例如:发送聊天信息等单次指令
     */
    private void doSend(Context context, Intent intent) {

        // Every extra is cast to String, so a value of another type here throws
        // ClassCastException.
        String content = (String) intent.getExtras().get("MSG");
        String key = (String) intent.getExtras().get("MESSAGEID");
        String action = (String) intent.getExtras().get("ACTION");
        String dataKey = (String) intent.getExtras().get("DATAKEY");
        String cacheKey = (String) intent.getExtras().get("CACHEKEY");

        // USEHTTP is required, because a missing or non-numeric value makes parseInt throw. A
        // value of 0 sets sendByHttp to true; any other number, such as 1, sets it to false for
        // doJob.
        int useHttp = Integer.parseInt((String)intent.getExtras().get("USEHTTP"));
        boolean sendByHttp;
        if(useHttp == 0) sendByHttp = true;
        else sendByHttp = false;
        // Starts empty so the SINGLE check below is skipped when the extra is absent; the null
        // check there covers an extra that is present but null.
        String sendCommandOnce= "";
        if(intent.getExtras().containsKey("SINGLE")){
            sendCommandOnce= (String) intent.getExtras().get("SINGLE");

        }

        Log.i(getClass().toString()+"--"+"doSend send data:",content);

        // This map is the pending record that doReceive later pops by MESSAGEID to learn where to
        // deliver the response, so its keys must match the ones read there.
        Map<String, String> param = new HashMap<String, String>();
        param.put("DATAKEY", dataKey);
        param.put("ACTION", action);
        param.put("CACHEKEY", cacheKey);
        // 指令缓存
        param.put("CONTENT", content);
        // TIMESPAN stamps the moment the command was queued, in milliseconds.
        param.put("TIMESPAN", String.valueOf(System.currentTimeMillis()));

        //判断指令是否单次发起  并根据判断,将其加入指令单子中
        if(sendCommandOnce != null){
            // SINGLE is stored only when it equals Command_SendOnce; any other value is dropped.
            if(ConfigInfor.Command_SendOnce.equals(sendCommandOnce)){
                param.put("SINGLE",sendCommandOnce);
            }
        }

        // The record is stored before sending, so a response that arrives quickly still finds it.
        service.pushMsg(key, param);

        float delay = service.getNetWork_Delay();
        // A delay above NETWORK_DELAY, or -1, only shows a warning. The send still goes ahead.
        if (delay > ConfigInfor.NETWORK_DELAY || delay == -1) {
            Toast.makeText(context, R.string.network_bad1, Toast.LENGTH_SHORT).show();
        }
        // Online, the content goes straight out. Offline, the cache is read with needNetData
        // false, so a cache miss answers with the empty-data template instead of retrying the
        // network.
        if (AppUtil.networkIsAvailable(context)) {

            service.doJob(content, sendByHttp);

        } else {
            // Net no avaible
            // check Cache first
            Toast.makeText(context, R.string.network_bad1, Toast.LENGTH_SHORT).show();
            getFromCacheAndNet(context, key, param, false,sendByHttp);
        }


    }
    /**
     * MESSAGEID = X,response content handler
     */
    private void doReceive(Context context, Intent intent) {

        String key = (String) intent.getExtras().get("MESSAGEID");
        String content = (String) intent.getExtras().get("MSG");
        // Returns the record stored by doSend. A MESSAGEID with no record, because it was already
        // handled or never queued, is ignored.
        Map<String, String> param = service.popMsg(key);

        if (param != null) {
            String dataKey = param.get("DATAKEY");
            String action = param.get("ACTION");
            String cacheKey = param.get("CACHEKEY");
            // The record is removed at once, so a duplicate response for the same MESSAGEID finds
            // nothing and is dropped.
            service.delMsg(key);
            //并不是服务的指令则转发
            if (!action.equals(ActionConfig.SERVICE_ACTION)) {
                // Only non-empty content is cached, so a later offline read of cacheKey returns
                // the last real response.
                if (!StringUtil.isDataEmpty(content)) {
                    service.setCacheData(cacheKey, content);
                }
                Intent broadcast = new Intent(action);
                // DATAKEY and MSG are put on the incoming intent, and then all of its extras are
                // copied. The broadcast therefore carries every incoming extra, with DATAKEY set
                // to the stored value.
                intent.putExtra("DATAKEY", dataKey);
                intent.putExtra("MSG", content);
                broadcast.putExtras(intent.getExtras());
                service.sendBroadcast(broadcast);
            }
        }
    }

    /**
     * Reads cacheKey asynchronously through the service and decides the outcome in readEnd;
     * readError does nothing, so a failed read produces no broadcast from this callback.
     */
    private void getFromCacheAndNet(final Context context, final String key, Map<String, String> param, final Boolean needNetData,final boolean sendByHttp) {

        final String cacheKey = param.get("CACHEKEY");
        final String action = param.get("ACTION");
        final String dataKey = param.get("DATAKEY");
        final String content = param.get("CONTENT");

        service.getCacheData(cacheKey, new
                FileUtilsHelper.OnReadCallBack() {
                    @Override
                    public void readError(String msg) {

                    }

                    @Override
                    public void readEnd(Object data) {

                        String cdata = (String) data;
                        // A failed read ends here with no data, which counts as empty.
                        if (cdata != null && !StringUtil.isDataEmpty(cdata)) {
                            sendFromCache(action, dataKey, cdata);
                            service.delMsg(key);
                        } else {
                            // When needNetData is true, a miss falls back to the network. When it
                            // is false, the empty-data template is sent so the waiting screen
                            // still gets an answer. doSend passes false, and on this path the
                            // pending record is not removed.
                            if (needNetData) {
                                service.doJob(content,sendByHttp);
                            } else {
                                sendFromCache(action, dataKey, ConfigInfor.EMPTY_DATA_JSON_TEMPLATE);
                            }
                        }
                    }
                });
    }


    /**
     * Delivers content to the receiver registered for action with only DATAKEY and MSG set, the
     * two keys the screen receivers read.
     */
    private void sendFromCache(String action, String dataKey, String content) {

        Intent broadcast = new Intent(action);
        broadcast.putExtra("DATAKEY", dataKey);
        broadcast.putExtra("MSG", content);
        service.sendBroadcast(broadcast);

    }

    /**
     * A registration reply needs no delivery, so removing the pending entry is the whole of its
     * handling.
     */
    private void doDeviceRegister(Context context, Intent intent) {
        String key = (String) intent.getExtras().get("MESSAGEID");
        service.delMsg(key);
    }

    /**
     * Like registration, a message-count reply only clears its pending entry.
     */
    public void doMessageCount(Context context, Intent intent) {
        String key = (String) intent.getExtras().get("MESSAGEID");
        service.delMsg(key);
    }

    /**
     * Blanks the stored login, nickname and introduction and resets User_ID to "0".
     */
    public void doLogout(Context context, Intent intent) {
        String msg = (String) intent.getExtras().get("MSG");
        UIHelper.getTaskTopActivity(context);

        intent.getExtras().clear();
        LocalSharedPreferences lsp = LocalSharedPreferences.getInstance(context);
        lsp.commitInformation(ConfigInfor.Login_User, "");
        lsp.commitInformation(ConfigInfor.Nick_Name, "");
        lsp.commitInformation(ConfigInfor.Self_Introduct, "");
        lsp.commitInformation(ConfigInfor.User_ID, "0");
    }

    private void doNotice(Context context, Intent intent) {
        goSilence(context);
    }

    public void MsgHintManager(Context context) {
    }

    /**
     * 聊天消息静默提示
     */
    public void goSilence(Context context) {
        // Posted with the fixed id 1, so each call replaces this method's previous notification
        // instead of stacking a new one; it carries only the default sound.
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification myNotification = new Notification();
        myNotification.defaults = Notification.DEFAULT_SOUND;// 设置默认铃声
        nm.notify(1, myNotification);
    }

    /**
     * isTopActivity
     */
    protected static boolean isTopActivity(Context context) {
        // Compares the package of the top activity in the most recent running task against a fixed
        // package name. An empty task list returns false.
        String packageName = "com.ulife.app";
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.size() > 0) {
            return packageName.equals(taskList.get(0).topActivity.getPackageName());

        }
        return false;
    }

    public void doLogout(Context context) {
        LocalSharedPreferences.getInstance(context);
    }

}
