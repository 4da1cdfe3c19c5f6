/*
 * Gives the host app one set of statistics upload entry points, and most methods pass their
 * arguments straight on to UploadTools or YdUploadManager, where the recording and sending happen.
 * A lazily created singleton and a static Context are kept. The Context is stored by the
 * getsInstance call that creates the instance and by each startService call that gets past
 * context.startService. getContext returns whichever was stored last. startService sets both Llog
 * debug flags before it launches NormalScheduleService.
 */
package com.ixbedor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.collect.bean.UploadOperationBean;
import com.ixbedor.utils.Llog;

/**
 * 统计上传工具的实例类.
 * 
 */
public class YdUploadTools {
    /**
     * Created by the first getsInstance call under sLock and never replaced afterwards.
     */
    private static YdUploadTools sInstance;
    private static final Object sLock = new Object();

    /**
     * Read by getContext. It stays null until getsInstance creates the instance or a startService
     * call succeeds.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    /**
     * The context argument is not kept by the constructor; getsInstance stores it in the static
     * field instead.
     */
    private YdUploadTools(Context context) {

    }

    /**
     * Only the call that creates the instance saves its Context. Later calls return the same
     * object and ignore their argument, so startService is the only way to replace the stored
     * Context afterwards.
     */
    public static YdUploadTools getsInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new YdUploadTools(context);
                    mContext = context;
                }
            }
        }
        return sInstance;
    }

    /**
     * Any exception is swallowed. If context.startService throws, mContext keeps its earlier value
     * and the debug flags stay at is_debug.
     */
    public static void startService(Context context, boolean is_debug) {
        try {
            Llog.isDebug = is_debug;
            Llog.DEBUG = is_debug;
            Intent intent = new Intent(context, NormalScheduleService.class);
            context.startService(intent);
            mContext = context;
            Llog.d("snow", "startService  sql =");
        } catch (Exception e) {
        }
    }

    /**
     * These instance methods use no state of this object. Each one looks up the YdUploadManager
     * instance for the given Context and forwards all four arguments unchanged.
     */
    public void uploadADRequest(Context con, String qid, int type, String others) {
        YdUploadManager.getsInstance(con).uploadADRequest(con, qid, type, others);
    }

    public void uploadADShow(Context con, String qid, int type, String others) {
        YdUploadManager.getsInstance(con).uploadADShow(con, qid, type, others);
    }

    public void uploadADClick(Context con, String qid, int type, String others) {
        YdUploadManager.getsInstance(con).uploadADClick(con, qid, type, others);
    }

    /**
     * Unlike the other static methods, this one goes to YdUploadManager rather than UploadTools.
     */
    public static void uploadUserDailyActive(Context con) {
        Log.d("statistics", "uploadUserDailyActive");
        YdUploadManager.uploadUserDailyActive(con);
    }

    public static void upload45(Context con, String versionName) {
        UploadTools.upload45(con, versionName);
    }

    public static void statOperaClick(Context con, int func_id, String funcName, String others) {
        UploadTools.statOperaClick(con, func_id, funcName, others);
    }
    
    public static void statOperanew(Context con, int func_id, String funcName, String others) {
        UploadTools.statOperanew(con, func_id, funcName, others);
    }

    public static void statAd(Context con, String adUrl, String adName, String adAction, String others) {
        UploadTools.statAd(con, adUrl, adName, adAction, others);
    }

    public static void uploadQuestionStat(Context con, String logdata) {
        UploadTools.uploadQuestionStat(con, logdata);

    }

    public static void uploadQuestionStatImediately(Context con, String logdata, boolean isImmediately) {
        UploadTools.uploadQuestionStatImediately(con, logdata, isImmediately);
    }

    public static void uploadData8Hours(Context con) {
        UploadTools.uploadData8Hours(con);
    }

    public static void uploadStatisticsDataOnNetConnected(Context con) {
        UploadTools.uploadStatisticsDataOnNetConnected(con);
    }

    public static void uploadstatUserDataOnNetConnected(Context con) {

        UploadTools.uploadstatUserDataOnNetConnected(con);

    }

    /**
     * This overload takes an already built UploadOperationBean instead of the id, name and others
     * values.
     */
    public static void statOperaClick(Context con, UploadOperationBean operationBean) {
        UploadTools.statOperaClick(con, operationBean);
    }

    public static void uploadOperationDataImediately(Context con) {
        UploadTools.uploadOperationDataImediately(con);
    }

}
