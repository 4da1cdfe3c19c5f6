/*
 * Forwards app statistics to UploadTools. The daily-active call runs the same eight-hour upload as
 * the scheduler. The ad show and click calls pass the ad space as a decimal string with a fixed
 * event label. The lazily created singleton keeps no state, and its constructor ignores the
 * context.
 */
package com.ixbedor;

import android.content.Context;
import android.util.Log;

import com.ixbedor.collect.UploadTools;

public class YdUploadManager {

    private static YdUploadManager sInstance = null;

    private static final Object sLock = new Object();

    private YdUploadManager(Context context) {
    }

    public static YdUploadManager getsInstance(Context context) {
        if (sInstance == null) {
            // Double-checked locking, so concurrent first calls create a single instance.
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new YdUploadManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 用户每日启动
     */
    public static void uploadUserDailyActive(Context context) {
        Log.d("statistics", "uploadUserDailyActive");
        UploadTools.uploadData8Hours(context);
    }

    /**
     * 广告展示回传
     * @param adName        广告名称
     * @param adspace       广告位置
     * @param note          备注
     */
    public void uploadADShow(Context context, String adName, int adspace, String note) {
        // The ad space becomes text by concatenation; for example, 3 becomes "3".
        UploadTools.statAd(context, adspace+"", note, adName , "entrance_ad_show");
    }

    /**
     * 广告点击回传
     */
    public void uploadADClick(Context context, String adname, int adspace, String note) {
        UploadTools.statAd(context, adspace+"", note, adname, "entrance_ad_click");
    }

    /**
     * 广告请求回传，当前为空实现
     */
    public void uploadADRequest(Context context, String adname, int adspace, String note) {
    }


}
