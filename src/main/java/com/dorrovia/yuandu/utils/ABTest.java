package com.dorrovia.yuandu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.CLABTextConfig;
import com.dorrovia.yuandu.config.PreferenceUtil;
import com.dorrovia.yuandu.config.SystemConfig;

import java.util.Random;

/**
 * Puts the user in test group A or B once, for good.
 */
public class ABTest {
    private static final String KEY_AB_USER = "ab_user_type";
    private static final ABTest sInstance = new ABTest();

    public static ABTest getInstance() {
        return sInstance;
    }

    /**
     * Group A takes the share of users that the charge-lock A/B setting gives it.
     */
    public String buildUser() {
        Context context = YdAppApplication.getContext();
        SharedPreferences sp = PreferenceUtil.getSharedPreferences(SystemConfig.SETTING, context);
        String user = sp.getString(KEY_AB_USER, null);
        if (user == null) {
            float rateA = CLABTextConfig.getsInstance(context).getUserTypeRateForA();
            user = new Random().nextFloat() < rateA ? TestUser.USER_A : TestUser.USER_B;
            sp.edit().putString(KEY_AB_USER, user).apply();
        }
        return user;
    }
}
