/*
 * Holds a persisted on/off switch and an A rate for an A/B split, kept in the "profile_setting"
 * shared preferences. One instance is built lazily. Its constructor loads the stored values, and
 * setParamConfig parses a comma-separated remote string, updates the fields and writes them back,
 * so later launches start from the last accepted config. Callers read the cached fields through
 * isOpen and getUserTypeRateForA.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.config.PreferenceUtil;
import com.dorrovia.yuandu.user.PromoteUserManager;

public class CLABTextConfig {
    private static final String TAG = "CLABTextConfig";

    private static final String KEY_CL_AB_IS_OPEN = "cl_ab_is_open";
    private static final String KEY_USER_TYPE_A_RATE = "cl_ab_usertype_a_rate";
    private static final String KEY_USER_TYPE_B_RATE = "cl_ab_usertype_b_rate";

    private Context mContext;

    private boolean isOpen;

    private float mUserARate;

    private float mUserBRate;

    private SharedPreferences mStaticPreferences;

    private static Object sLock = new Object();

    private static volatile CLABTextConfig sInstance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock ensures only one thread constructs it. The Context from the first
     * call wins, and later arguments are ignored.
     */
    public static CLABTextConfig getsInstance(Context cxt) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new CLABTextConfig(cxt);
                }
            }
        }
        return sInstance;
    }

    private CLABTextConfig(Context context) {

        isOpen = false;

        mUserARate = 1;

        mUserBRate = 0;

        if (null == context) {
            context = YdAppApplication.getContext();
        }
        // The application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
        mStaticPreferences = PreferenceUtil
                .getSharedPreferences(
                        "profile_setting",
                        context);
        initializeData();
    }

    private void initializeData() {
        isOpen = mStaticPreferences.getBoolean(KEY_CL_AB_IS_OPEN, false);
        // These defaults match the constructor's (closed, A rate 1, B rate 0) and apply until a
        // config has been stored.
        mUserARate = mStaticPreferences.getFloat(KEY_USER_TYPE_A_RATE, 1);
        mUserBRate = mStaticPreferences.getFloat(KEY_USER_TYPE_B_RATE, 0);
    }

    public void setParamConfig(String config) {
        if (YLog.isD()) YLog.d(TAG, "setParamConfig() configStr =" + config);

        if (TextUtils.isEmpty(config)) return;
        try {
            // The expected form is "mode,aRate,bRate". For example, "1,0.5,0.5" opens the test
            // with both rates at 0.5. Extra elements are ignored, and fewer than three change
            // nothing.
            String[] elems = config.split(",");
            if (elems.length < 3) {
                if (YLog.isD()) YLog.d(TAG, "setParamConfig() config is error =" + config);
                return;
            }
            try {
                // The rates are read first: a bad one throws before any field changes, and nothing
                // is persisted then.
                float userARate = Float.parseFloat(elems[1]);
                float userBRate = Float.parseFloat(elems[2]);
                // Mode "0" closes, "1" opens, and "3" opens only for a promote user. Any other
                // mode leaves isOpen as it was, yet the rates are still applied and all three
                // values are stored.
                if (elems[0].equals("0")) {
                    isOpen = false;
                } else if (elems[0].equals("1")) {
                    isOpen = true;
                } else if (elems[0].equals("3")) {
                    if (PromoteUserManager.getInstance().isPromoteUser()) isOpen = true;
                    else isOpen = false;
                }
                mUserARate = userARate;
                mUserBRate = userBRate;

                // Each value is committed synchronously in its own edit.
                mStaticPreferences.edit().putBoolean(KEY_CL_AB_IS_OPEN, isOpen).commit();
                mStaticPreferences.edit().putFloat(KEY_USER_TYPE_A_RATE, mUserARate).commit();
                mStaticPreferences.edit().putFloat(KEY_USER_TYPE_B_RATE, mUserBRate).commit();

                if (YLog.isD())
                    YLog.d(TAG, "setParamConfig() isOpen =" + isOpen + " mUserARate=" + mUserARate + " mUserBRate=" + mUserBRate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public float getUserTypeRateForA() {
        return mUserARate;
    }
}
