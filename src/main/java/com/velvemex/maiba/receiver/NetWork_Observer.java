/*
 * On a connectivity change, measures network delay with a ping on a new thread and stores it in
 * the service. doSend compares that stored value with NETWORK_DELAY to decide whether to warn. The
 * context must be netService.
 */
package com.velvemex.maiba.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.velvemex.maiba.services.netService;
import com.velvemex.maiba.uility.AppUtil;

public class NetWork_Observer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final netService service = (netService) context;

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Ping blocks, so it runs off the main thread. Each connectivity broadcast starts its
            // own thread, and whichever thread finishes last sets the stored delay.
            Thread netThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    float p = AppUtil.Ping();
                    service.setNetWork_Delay(p);

                }
            });
            netThread.start();

        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiManager.getConnectionInfo();
        }

    }


}
