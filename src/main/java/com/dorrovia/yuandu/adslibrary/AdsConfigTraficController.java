/*
 * Applies targeted ad configs that override the defaults for each ad position. A JSON array of
 * rules is parsed; each rule names an ad_position and a data list of conditions. When country,
 * version range, user type and install age all match this device, the Remote Config value named by
 * ad_config_key becomes that position's config. AdvertConfigUpdate calls this after it has written
 * the plain per-position configs, so a match replaces them, and a later match for the same
 * position overwrites an earlier one.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.dorrovia.yuandu.utils.RegionTool;
import com.ixbedor.utils.LikeUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsConfigTraficController {
    private static final String TAG = "AdsConfigTraficController";

    /**
     * A null or empty string, or an empty array, changes nothing; malformed top-level JSON is
     * caught and logged.
     */
    public static void setParamConfig(FirebaseRemoteConfig firebaseRemoteConfig, String adsConfigStr) {
        if (YLog.isD()) {
            YLog.d(TAG, "setParamConfig adsConfigStr = " + adsConfigStr);
        }

        if (TextUtils.isEmpty(adsConfigStr)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(adsConfigStr);
            int jsonArraySize = jsonArray.length();
            if (YLog.isD()) {
                YLog.d(TAG, "setParamConfig jsonArray size = " + jsonArraySize);
            }
            if (jsonArraySize == 0) {
                return;
            }

            Context context = YdAppApplication.getContext();
            String c_Country = RegionTool.getLocal(context);
            int c_VersionCode = LikeUtils.getVersionCode(context);
            long c_installTimeMills = YdAppApplication.getStartTime();
            // Promote users are type 3 and all others type 4; a rule's user_type must equal this
            // value exactly.
            int c_userType = (PromoteUserManager.getInstance().isPromoteUser()) ? 3 : 4;

            if (YLog.isD()) {
                YLog.d(TAG, "setParamConfig c_Country = " + c_Country);
                YLog.d(TAG, "setParamConfig c_VersionCode = " + c_VersionCode);
                YLog.d(TAG, "setParamConfig c_installTimeMills = " + c_installTimeMills);
                YLog.d(TAG, "setParamConfig c_userType = " + c_userType);
            }

            for (int i = 0; i < jsonArraySize; i++) {
                // Each rule has its own try, so a malformed rule is skipped while the others still
                // apply; a bad item inside data ends the rest of that rule's list.
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String adPositionKey = jsonObject.getString("ad_position");
                    if (YLog.isD()) {
                        YLog.d(TAG, "setParamConfig ### adPositionKey = " + adPositionKey);
                    }

                    JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                    int jsonArrayDataSize = jsonArrayData.length();
                    if (YLog.isD()) {
                        YLog.d(TAG, "setParamConfig ### adSize = " + jsonArrayDataSize);
                    }
                    for (int ii = 0; ii < jsonArrayDataSize; ii++) {
                        JSONObject jsonObjectTmp = jsonArrayData.getJSONObject(ii);
                        String i_Country = jsonObjectTmp.getString("country");
                        int i_VersionCodeStart = jsonObjectTmp.getInt("version_code_start");
                        int i_VersionCodeEnd = jsonObjectTmp.getInt("version_code_end");
                        int i_installDays = jsonObjectTmp.getInt("install_day");
                        int i_userType = jsonObjectTmp.getInt("user_type");
                        String adConfigKey = jsonObjectTmp.getString("ad_config_key");

                        if (YLog.isD()) {
                            YLog.d(TAG, "setParamConfig ### i_Country = " + i_Country);
                            YLog.d(TAG, "setParamConfig ### i_VersionCodeStart = " + i_VersionCodeStart);
                            YLog.d(TAG, "setParamConfig ### i_VersionCodeEnd = " + i_VersionCodeEnd);
                            YLog.d(TAG, "setParamConfig ### i_installDays = " + i_installDays);
                            YLog.d(TAG, "setParamConfig ### i_userType = " + i_userType);
                            YLog.d(TAG, "setParamConfig ### adConfigKey = " + adConfigKey);
                        }

                        // The country is compared case-insensitively against the locale value from
                        // RegionTool.
                        if (!c_Country.equalsIgnoreCase(i_Country)) {
                            if (YLog.isD()) {
                                YLog.d(TAG, "setParamConfig ### country NOT match ");
                            }
                            continue;
                        }

                        // Both ends are inclusive: with start 10 and end 20, version codes 10 and
                        // 20 match but 21 does not.
                        if (c_VersionCode >= i_VersionCodeStart && c_VersionCode <= i_VersionCodeEnd) {
                        } else {
                            if (YLog.isD()) {
                                YLog.d(TAG, "setParamConfig ### version code NOT match ");
                            }
                            continue;
                        }

                        if (c_userType == i_userType) {
                        } else {
                            if (YLog.isD()) {
                                YLog.d(TAG, "setParamConfig ### version code NOT match ");
                            }
                            continue;
                        }

                        // An install_day of 0 means no age limit. Otherwise the web time minus the
                        // start time must reach days times 86,400,000 ms, for example 3 days is
                        // 259,200,000 ms. Only the final 1000L factor makes the product long, so
                        // days times 86,400 is still computed as an int.
                        if (i_installDays == 0 || (SystemConfig.getInstance().getWebCurrentTime() - c_installTimeMills) >= (i_installDays * 24 * 60 * 60 *1000L)) {
                        } else {
                            if (YLog.isD()) {
                                YLog.d(TAG, "setParamConfig ### install time NOT match ");
                            }
                            continue;
                        }
                        // Every known position whose key equals ad_position receives the config,
                        // not only the first one found.
                        for (int k = 0; k < AdVariable.sAdPositionArray.length; k++) {
                            String key = AdvertParamConfig.getKey(AdVariable.sAdPositionArray[k]);
                            if (YLog.isD()) {
                                YLog.d(TAG, "setParamConfig ### key = " + key);
                            }
                            if (key.equals(adPositionKey)) {
                                String confStr = firebaseRemoteConfig.getString(adConfigKey);
                                if (YLog.isD()) {
                                    YLog.d(TAG, "setParamConfig ### ad confStr = " + confStr);
                                }
                                // An empty value for ad_config_key leaves the position's current
                                // config in place.
                                if (!TextUtils.isEmpty(confStr)) {
                                    AdvertParamConfig.setPositionConf(AdVariable.sAdPositionArray[k], confStr);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YLog.d(TAG, "setParamConfig Exception = " + e.getMessage());
        }
    }
}
