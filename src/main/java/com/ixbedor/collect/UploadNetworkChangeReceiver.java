/*
 * Reacts to a connectivity broadcast by asking UploadTools to send queued statistics. A connected
 * Wi-Fi network leads to uploadStatisticsDataOnNetConnected. Only when Wi-Fi is not connected does
 * a connected mobile network lead to uploadstatUserDataOnNetConnected.
 */
package com.ixbedor.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UploadNetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first, so with both networks connected only the Wi-Fi call runs. With
        // neither connected, nothing is called.
        if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
            UploadTools.uploadStatisticsDataOnNetConnected(context);

        } else {

            if (mobNetInfo != null && mobNetInfo.isConnected()) {
                UploadTools.uploadstatUserDataOnNetConnected(context);
            }

        }

    }
}
