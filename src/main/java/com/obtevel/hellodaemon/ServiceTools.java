/*
 * Reports whether a service from this app's own package, whose class name contains the given text,
 * is among the running services that ActivityManager returns.
 */
package com.obtevel.hellodaemon;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceTools {
    public static boolean isServiceAlive(Context context, String serviceName) {
        boolean isServiceRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 150 entries are requested, so services beyond those are never examined.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(150);
        if (null != services && services.size() >= 1) {
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).service.getPackageName().equals(context.getPackageName())) {
                    // A substring test, so a short name can match several service classes.
                    if (services.get(i).service.getClassName().contains(serviceName)){
                        isServiceRunning = true;
                        break;
                    }
                }
            }
        }

        return isServiceRunning;
    }

}
