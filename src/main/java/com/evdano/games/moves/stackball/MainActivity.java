package com.evdano.games.moves.stackball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dorrovia.yuandu.adslibrary.RequestCallback;
import com.dorrovia.yuandu.gameutils.UpgradeDialog;
import com.dorrovia.yuandu.utils.HomeKeyDetect;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity player host activity that adds ad, banner, vibration, logging and share helpers on top of
 * the player.
 */
public class MainActivity extends UnityPlayerActivity {

    private HomeKeyDetect mHomeKeyMonitor;
    Vibrator vibrator;
    RequestCallback requestCallback;
    LinearLayout layout;
    Object adObj;
    private UMSdkManager umSdk;
    private boolean isUmTest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // isUmTest is false, so the analytics init runs on every onCreate.
        if (!isUmTest) {

            Log.d("unity um", "android unity um 初始化: ");
            umSdk = new UMSdkManager();
            umSdk.init(this, "YOUR_UMENG_APP_KEY", "Umeng");
        }

        //unity 震动
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        //share api
        ShareService.getInstance().init(this);
        if (UpgradeDialog.shouldShow()) {
            UpgradeDialog.showUpgradeDialog(this);
        }
        //home key
        mHomeKeyMonitor = new HomeKeyDetect(this, new HomeKeyDetect.OnHomeKeyListener() {
            @Override
            public void onHome() {
                closeDialog();
            }

            @Override
            public void onRecentApps() {
                // Home, lock and recent-apps all finish the activity.
                disableActivity(MainActivity.this);
            }

            @Override
            public void onLock() {
                closeDialog();
            }

            private void closeDialog() {
                disableActivity(MainActivity.this);
            }
        });

    }

    static public void disableActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    PackageInfo packInfo = null;

    public String getVersion() {
        return packInfo.versionName;
    }

    public String getBuildId() {
        // API 28 and up reads the long version code; older versions fall back to the int field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return String.valueOf(packInfo.getLongVersionCode());
        }
        return String.valueOf(packInfo.versionCode);
    }

    public String getPackName() {
        return packInfo.packageName;
    }


    public void ADSDKInit(RequestCallback requestCallbackUser) {
        requestCallback = requestCallbackUser;
    }

    //------广告管理-----
    boolean pan = false;
    int Id;
    int requestID;

    public void request(final int id) {
        requestID = id;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppApplication.getAD().adRequest(id);
            }
        });

    }

    public boolean isLoadedAD(int id) {
        pan = false;
        // Id 1 always reports not loaded without querying the ad layer. removeBanner requests id 1
        // again after removing the banner.
        if (id == 1) return false;
        Id = id;
        pan = AppApplication.getAD().isAdLoaded(Id);
        OnPringLog("showTime132132");
        OnPringLog("showTime132132+++++++++++++");
        return pan;
    }

    int showID = 0;

    public void ShowAD(final int id) {
        showID = id;
        // The loaded check runs on the calling thread. If nothing is loaded, nothing is shown and
        // requestCallback is never called.
        if (AppApplication.getAD().isAdLoaded(id)) {
            OnPringLog("ad.adShow()---Show AD" + id);
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppApplication.getAD().adShow(id, requestCallback);
                }
            });

        }

    }

    public String TestStr(int val) {
        OnPringLog("TestTrue");
        return val + "";
    }

    //震动
    public void showVibratorNoDelay(long val) {
        // The value is the vibration length in milliseconds.
        vibrator.vibrate(val);
    }

    //unity 打印日志
    public void OnPringLog(final String message) {
        Log.d("panpanpan", message);
    }

    public void addBanner(final Object obj) {
        OnPringLog("Banner==============" + obj);
        adObj = obj;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (layout == null) {
                    layout = new LinearLayout(UnityPlayer.currentActivity.getApplicationContext());
                }
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.BOTTOM);
                // The layout is added to the content view on every call, so removeBanner must
                // detach it before the next addBanner. A view that already has a parent cannot be
                // added again.
                UnityPlayer.currentActivity.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // obj must be a View, or the cast throws on the UI thread.
                layout.addView((View) obj, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

        });


    }


    public void removeBanner() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnPringLog("Bannerremove++++++++++++");
                adObj = null;
                if (layout != null) {
                    // Detaching from the parent lets the same layout be re-added by a later
                    // addBanner; clearing it drops the old banner view.
                    ViewGroup vg = (ViewGroup) (layout.getParent());
                    if (vg != null)
                        vg.removeView(layout);
                    layout.removeAllViews();
                }
            }
        });
        // When called off the UI thread, this request is queued after the removal above, so the
        // removal runs first.
        request(1);
    }


    //------广告管理-----


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share, Messenger and login results reach their callbacks only through this forward.
        ShareService.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareService.getInstance().onDestroy();
        // The null check covers a destroy before onCreate finished creating the monitor.
        if (mHomeKeyMonitor != null) {
            mHomeKeyMonitor.unregisterReceiver();
        }
    }


}
