/*
 * Reacts to a Play install-referrer broadcast by marking the user as promoted or not, then uploads
 * statistics on a pool thread. The promote decision runs only for the referrer action with a
 * non-empty referrer. The daily-active and type-45 uploads run for every non-null intent.
 */
package com.dorrovia.yuandu.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrovia.yuandu.user.PromoteUserManager;
import com.ixbedor.YdUploadTools;
import com.ixbedor.collect.bean.UploadUserTypeBean;
import com.ixbedor.utiltool.ThreadPoolUtils;

public class AnalysisiReciver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        String action = intent.getAction();
        Bundle sendValue = new Bundle();
        sendValue.putString("gp_value", referrer);
        // Other actions, or an empty referrer, skip the promote flag but still reach the uploads
        // below.
        if ("com.android.vending.INSTALL_REFERRER".equals(action) && !TextUtils.isEmpty(referrer)) {

            // This is a substring test, so "utm_source=google-play" also counts as non-promoted.
            if (referrer.contains("utm_source=google")) {
                PromoteUserManager.getInstance(context).setPromoteUser(false, context);
            } else {
                PromoteUserManager.getInstance(context).setPromoteUser(true, context);
            }

        }
        // The data string is read here, on the receiving thread, and captured by the task.
        final String dataString = intent.getDataString();
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {

                // Any exception from the uploads is caught and dropped, so a failure ends the task
                // silently.
                try {
                    //统计userdaily 上传
                    YdUploadTools.uploadUserDailyActive(context);
                    UploadUserTypeBean userTypeBean = new UploadUserTypeBean(context);
                    userTypeBean.mObject = dataString;
                    YdUploadTools.upload45(context, userTypeBean.toFormatStatisticsData());
                } catch (Exception e) {

                }
            }
        });

    }


}
