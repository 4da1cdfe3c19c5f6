/*
 * Holds the statistics SDK's process-wide state in static fields. init stores the product id,
 * debug flag, context and a main-thread Handler once, and sets up alarm and network-change
 * delivery. It starts NormalScheduleService on every call. The instance getters read those same
 * static fields, so the values from the first init win. The posting helpers send runnables to the
 * stored main Handler. getChannelid builds a persistent id from SharedPreferences, falls back to a
 * file under external storage and then to a newly generated value, and uses the file helpers to
 * read and write it.
 */
package com.ixbedor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import com.ixbedor.collect.UploadNetworkChangeReceiver;
import com.ixbedor.crontabtask.ScheduleTaskHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 统计SDK管理类
 */
public class StatManager {

    /**
     * Guards the second null check in init, so only one thread creates the instance.
     */
    private static final Object LOCK = new Object();

    private static int mProduct;

    private static Context mContext = null;

    private static StatManager sInstance = null;

    private static Handler MAIN_LOOPER_HANDLER = null;

    private static boolean isDebug = false;

    //开启一个用来处理耗时短的task的线程的loop
    private static final HandlerThread SHORT_TASK_WORKER_THREAD = new HandlerThread(
            "S-Short-Task-Worker-Thread");

    /**
     * Bound to the worker thread's looper. The thread is started in the static block first because
     * getLooper gives no looper for a thread that has not been started.
     */
    private static final Handler SHORT_TASK_HANDLER;
    static {
        SHORT_TASK_WORKER_THREAD.start();
        SHORT_TASK_HANDLER = new Handler(SHORT_TASK_WORKER_THREAD.getLooper());
    }

    /**
     * 初始化统计SDK要求的上下文环境
     */
    public static StatManager init(Context contexts, int product, boolean debug, Handler MainLooperHandler) {
        if (sInstance == null) {
            synchronized (LOCK) {
                // Re-checked inside the lock: a thread that waited while another created the
                // instance skips the setup, so the receiver is registered once per process.
                if (sInstance == null) {
                    sInstance = new StatManager();
                    mProduct = product;
                    isDebug = debug;
                    mContext = contexts;
                    MAIN_LOOPER_HANDLER = MainLooperHandler;
                    // The alarms and the network receiver deliver the uploads from here on.
                    new ScheduleTaskHandler(contexts);
                    contexts.registerReceiver(new UploadNetworkChangeReceiver(),
                            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
        }
        // Outside the null checks, so every init call starts the service again, even though the
        // fields keep their first values.
        NormalScheduleService.startScheduleService(contexts);
        return sInstance;
    }

    /**
     * 获取单例，未调用init时为null
     */
    public static StatManager getInstance() {
        return sInstance;
    }

    public int getProductId() {
        return mProduct;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean isDebug) {
        StatManager.isDebug = isDebug;
    }

    /**
     * 将runnable投递到init时传入的主线程Handler上执行
     *
     * @param runnable
     */
    public static void postRunOnUiThread(Runnable runnable) {
        // MAIN_LOOPER_HANDLER is null until init has stored a handler, so calling this earlier
        // throws NullPointerException.
        postRunnableByHandler(MAIN_LOOPER_HANDLER, runnable);
    }

    /**
     * 将runnable投递到指定的handler上
     *
     * @param currentHandler
     * @param runnable
     */
    private static void postRunnableByHandler(Handler currentHandler, Runnable runnable) {
        currentHandler.post(runnable);
    }

    /**
     * 从UI线程中移除
     *
     * @param runnable
     */
    public static void removeFromUiThread(Runnable runnable) {
        removeRunnableFromHandler(MAIN_LOOPER_HANDLER, runnable);
    }

    /**
     * 从handler中移除一个runnable
     *
     * @param currentHandler
     * @param runnable
     */
    private static void removeRunnableFromHandler(Handler currentHandler, Runnable runnable) {
        currentHandler.removeCallbacks(runnable);
    }

    /**
     * 将runnable延迟指定的时间投递到主线程Handler上执行
     *
     * @param runnable
     * @param delayMillis
     */
    public static void postRunOnUiThread(Runnable runnable, long delayMillis) {
        postRunnableByHandler(MAIN_LOOPER_HANDLER, runnable, delayMillis);
    }

    /**
     * 延迟投递到指定的handler上，delayMillis不大于0时立即投递
     *
     * @param currentHandler
     * @param runnable
     * @param delayMillis
     */
    private static void postRunnableByHandler(Handler currentHandler, Runnable runnable, long delayMillis) {
        if (delayMillis <= 0) {
            postRunnableByHandler(currentHandler, runnable);
        } else {
            currentHandler.postDelayed(runnable, delayMillis);
        }
    }

    private static final String YD_STATIC_ID = "YD_STATIC_ID";
    private static final String GOID_FILE = "ydid";

    public static String getAndroidId(Context context) {
        String imeiValue = null;
        if (context != null) {
            imeiValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return imeiValue;
    }

    public static String getChannelid(Context context) {
        String channelid = null;
        boolean isSave = true;
        try {

            // Lookup order is per-package preferences, then the external-storage file, then a
            // generated id. A value already in preferences is returned at once, with nothing
            // written.
            channelid = context.getSharedPreferences(YD_STATIC_ID + context.getPackageName(), Context.MODE_PRIVATE).getString(YD_STATIC_ID, null);
            if (channelid == null) {
                // isSave ends true only when the file gave nothing, so an id recovered from the
                // file is copied into preferences but not written back to the file. Example:
                // preferences empty and the file holding abc plus a newline gives abc, stored in
                // preferences only.
                channelid = readidFromSdcard();
                isSave = true;
                if (channelid != null) {
                    isSave = false;
                } else {
                    isSave = true;
                }
            } else {
                return channelid;
            }

        } catch (Exception e) {

        }
        // Also reached when reading threw. The new id is the current millis followed by
        // getAndroidId text; a null there appends the word null.
        if (channelid == null) {
            channelid = System.currentTimeMillis() + getAndroidId(context);
        }
        // commit writes synchronously, so the next call finds the value in preferences and returns
        // early.
        context.getSharedPreferences(YD_STATIC_ID + context.getPackageName(), Context.MODE_PRIVATE).edit().putString(YD_STATIC_ID, channelid).commit();
        if (isSave) {
            saveYdToSdcard(channelid);
        }
        return channelid;
    }


    /**
     * Computed once when the class loads, from the external storage root plus a hidden directory
     * name.
     */
    public static String CACHEDIR = Environment.getExternalStorageDirectory().getPath() + "/" + ".ydtest/";

    /**
     * 从SD中读取之前存储的ID
     *
     * @return String
     */
    private static String readidFromSdcard() {
        FileInputStream fin = null;
        String id = null;
        File f = new File(CACHEDIR + GOID_FILE);
        if (f.exists()) {
            byte[] buffer = new byte[1024];
            try {
                fin = new FileInputStream(f);
                // A single read of at most 1,024 bytes. Only the bytes actually read are copied
                // into o and decoded as UTF-8.
                int i = fin.read(buffer);
                if (i > 0) {
                    byte[] o = new byte[i];
                    for (int j = 0; j < i; j++) {
                        o[j] = buffer[j];
                    }
                    id = new String(o, "utf-8");
                    // trim already drops line breaks at the ends; the replacements remove any that
                    // remain inside the text.
                    id = id.trim();
                    if (id.contains("\r\n")) {
                        id = id.replaceAll("\r\n", "");
                    }
                    if (id.contains("\n")) {
                        id = id.replaceAll("\n", "");
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fin != null)
                    try {
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return id;
    }

    /**
     * Recreates the file empty before writing, so the file holds only GOID, with no trailing line
     * break.
     */
    private static void saveYdToSdcard(String GOID) {
        File f = new File(CACHEDIR + GOID_FILE);
        createNewFile(f.getAbsolutePath(), false);
        FileOutputStream fo = null;

        try {

            fo = new FileOutputStream(f);
            fo.write(GOID.getBytes("utf-8"));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fo != null)
                try {
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }


    public static File createNewFile(String dir, boolean useappendmodel) {

        File file = new File(dir);

        // With append mode off, an existing file is deleted first, so the result is a fresh empty
        // file. With it on, an existing file is left as it is.
        if (!useappendmodel)
            if (file.exists())
                file.delete();

        if (!file.exists()) {
            try {
                // Parent directories are made first because createNewFile fails when they are
                // missing. Any exception is printed, and the File is still returned.
                createDir(file.getParentFile().getAbsolutePath());
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void createDir(String dir) {
        File file = new File(dir);
        if (file.exists()) {
            return;
        }
        file.mkdirs();

    }

    /**
     * 功能描述:判断字符串是否为null、空白或"null"
     *
     * @param arg 待校验字符串
     * @return true 无有效值
     */
    public static boolean isStringNoValue(String arg) {
        // Trims before comparing, so a value with spaces around it, such as " null ", also counts
        // as having no value.
        return (arg == null || arg.trim().equals("") || arg.trim().equals("null"));
    }

    public void upLoadBasicInfoStaticData(String cid, String pid, boolean fromService, boolean savesd, String data, boolean pointData, String netstate) {
    }

    public void upLoadStaticData(String data) {
    }

    public void uploadStaticData(int cid, int pid, String productData) {

    }
}
