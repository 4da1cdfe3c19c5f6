/*
 * Broadcast receiver that starts KeepAliveService when it is not found running. A static timestamp
 * throttles it, and broadcasts within 800 ms of the last accepted one return at once. If starting
 * the service throws, on Android 8.0 and later it opens BaseHelloActivity in a new task instead.
 */
package com.obtevel.hellodaemon;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obtevel.hellodaemon.activity.BaseHelloActivity;
import com.obtevel.hellodaemon.service.KeepAliveService;

public class WorkoutHelloReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance in the process; -1 lets the first broadcast through.
     */
    private static long lastTime = -1L;

    @Override
    public void onReceive(Context context, Intent intent) {
        long currentTime = System.currentTimeMillis();
        // Accepted at 10000, a broadcast at 10500 gives 500 and is ignored, while one at 10900
        // passes. Wall-clock time is used, so clock changes shift the window.
        if (currentTime - lastTime > 800) {
            lastTime = currentTime;
        }else {
            return;
        }

        //启动HelloService
        boolean isRunning = ServiceTools.isServiceAlive(context, KeepAliveService.class.getName());
        if (!isRunning) {
            Intent serviceIntent = new Intent();
            serviceIntent.setComponent(new ComponentName(context.getPackageName(), KeepAliveService.class.getName()));
            Log.d("snow","WorkoutHelloReceiver is called !!!!........");
            try {
                context.startService(serviceIntent);

            } catch (Exception e) {
                // From 8.0 on, startService can throw when the app may not start services from the
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent activityIntent = new Intent(context, BaseHelloActivity.class);
                    // NEW_TASK is required because this context is not an Activity.
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activityIntent);
                }
            }

        }
    }
}
