/*
 * Sets up Firebase Remote Config with XML defaults, fetches fresh values and copies them into the
 * app's static ad and feature settings. The constructor does all of this: settings, defaults, an
 * immediate apply in debug builds, then an asynchronous fetch. When the fetch completes, the
 * fetched values are activated only on success, updateFirebaseAdConfig always runs again, and
 * mConfigCallback fires only on success. mConfigCallback is a public field, so it must be assigned
 * before the fetch completes to be notified.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.dorrovia.adlibs.BuildConfig;
import com.dorrovia.yuandu.gameutils.BostonUtils;
import com.dorrovia.yuandu.gameutils.UpgradeDialog;
import com.dorrovia.yuandu.gameutils.WorkConstants;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.ixbedor.utiltool.AppConfig;
import com.obbetix.base.GlobalConst;

public class AdvertConfigUpdate {

    private Context mContext;
    private FirebaseRemoteConfig firebaseRemoteConfig;
    private Integer[] sAdPositionArray;
    public ConfigCallback mConfigCallback;

    /**
     * xmlId is the defaults resource, and sAdPositionArray lists the positions whose per-position
     * config keys are read.
     */
    public AdvertConfigUpdate(Context context,int xmlId,Integer[] sAdPositionArray) {
        mContext = context;
        this.sAdPositionArray = sAdPositionArray;
        // If getInstance throws because no default Firebase app exists yet, the app is initialized
        // from resource values and the lookup is retried.
        try {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context));
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        }
        //获取远程配置信息
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(BuildConfig.DEBUG)
                .build();
        firebaseRemoteConfig.setConfigSettings(configSettings);
        firebaseRemoteConfig.setDefaults(xmlId);

        // Debug builds apply the defaults or cached values at once instead of waiting for the
        // fetch.
        if(GlobalConst.DEBUG){
            updateFirebaseAdConfig();
        }

        // 12 × 60 × 60 = 43,200 seconds; in developer mode the cache age is 0, so each fetch goes
        // to the server.
        long cache = 12 * 60 * 60;  //12小时
        if (firebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cache = 0;
        }

        YLog.d("snow", "cacheExpiration ......" + cache);
        Task<Void> task = firebaseRemoteConfig.fetch(cache);
        if (task != null) {
            task.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // updateFirebaseAdConfig runs even after a failed fetch, so the defaults or
                    // previously activated values are applied again.
                    boolean isfetch = false;
                    if (task.isSuccessful()) {
                        firebaseRemoteConfig.activateFetched();
                        isfetch = true;
                    }
                    updateFirebaseAdConfig();
                    YLog.d("snow", "config is fetched ??....." + isfetch + "-----" + (mConfigCallback == null ? false : true));

                    if (isfetch && mConfigCallback != null) {
                        mConfigCallback.onConfigCallbackFinish();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Per-position configs are written first and only then the targeted rules in ad_config_new, so
     * matching rules win. Any exception stops all remaining keys, and values written before it
     * stay applied.
     */
    public void updateFirebaseAdConfig() {
        try {
            for (int i = 0; i < sAdPositionArray.length; i++) {
                String key = AdvertParamConfig.getKey(sAdPositionArray[i]);
                // Without a Remote Config instance the method returns before writing anything.
                if (firebaseRemoteConfig == null) {
                    return;
                }
                String confStr = firebaseRemoteConfig.getString(key);
                Log.d("snow", "updateFirebaseAdConfig confStr = " + confStr);
                AdvertParamConfig.setPositionConf(sAdPositionArray[i], confStr);
            }

            String adsConfigNew = firebaseRemoteConfig.getString("ad_config_new");
            AdsConfigTraficController.setParamConfig(firebaseRemoteConfig, adsConfigNew);

            boolean isAppsFlayerClose = firebaseRemoteConfig.getBoolean("is_appsflyer_close");
            AdvertParamConfig.setIsAppsFlyerClose(isAppsFlayerClose);

            //充电锁屏开关
            long chalkStatus = firebaseRemoteConfig.getLong("chalk_status");
            // Firebase returns 0 for a missing long key; both 0 and -1 are replaced with 2 before
            // they are stored.
            if (chalkStatus == 0 || chalkStatus == -1) {
                chalkStatus = 2;
            }
            AdvertParamConfig.setCharglockStauts(chalkStatus);
            //充电锁屏文案版本
            String positionConf = firebaseRemoteConfig.getString("charglock_user_type_ab");
            CLABTextConfig.getsInstance(mContext).setParamConfig(positionConf);

            UpgradeDialog.initUpgradeConfig(firebaseRemoteConfig.getString("app_upgrade_config"));
            String chalkAdControlConfig = firebaseRemoteConfig.getString("chalk_ad_control_config");
            ChargelockAdControlConfig.getsInstance(mContext).setParamConfig(chalkAdControlConfig);
            // 解锁屏广告控制, 解锁屏广告的延迟
            String unLockParamConfig =firebaseRemoteConfig.getString("pl_de_config");
            ChargelockAdControlConfig.getsInstance(mContext).setPowerlockDelayConfig(unLockParamConfig);
            //渠道版本控制
            String chargelockOrganicConfig =firebaseRemoteConfig.getString("chalk_ogc_config");
            String chargelockBuyChannelConfig =firebaseRemoteConfig.getString("chalk_bu_config");
            // Both raw strings are stored, but only the one for the user's channel is applied:
            // promote users get the buy-channel config and all others the organic one.
            ChargelockAdControlConfig.getsInstance(mContext).mChargelockOrganicConfig = chargelockOrganicConfig;
            ChargelockAdControlConfig.getsInstance(mContext).mChargelockBuyChannelConfig = chargelockBuyChannelConfig;
            if(PromoteUserManager.getInstance().isPromoteUser()){
                ChargelockAdControlConfig.getsInstance(mContext).setBuyChannelConfig(chargelockBuyChannelConfig);
            }else {
                ChargelockAdControlConfig.getsInstance(mContext).setOrganicChannelConfig(chargelockOrganicConfig);
            }

            //应用切换控制
            long acSwitchOld =firebaseRemoteConfig.getLong("ac_switch_old");
            // Several settings, such as this one, are written straight into static fields of
            // AdvertParamConfig rather than through setters.
            AdvertParamConfig.mAppChangeSwitchOld = acSwitchOld;

            //admob横幅广告ID配置
            String admobBannerStr =firebaseRemoteConfig.getString("admob_banner_ids");
            AdvertParamConfig.setAdmobBannerIds(admobBannerStr);

            //解/充锁屏加载广告权重配置
            String asWtOgc = firebaseRemoteConfig.getString("as_wt_ogc");
            AdvertParamConfig.setAdsWeightConfigOrganic(asWtOgc);
            String asWtBu = firebaseRemoteConfig.getString("as_wt_bu");
            AdvertParamConfig.setAdsWeightConfigBuy(asWtBu);

            //锁屏多个动效
            String chaMovingSwitch =firebaseRemoteConfig.getString("cha_moving_switch");
            AdvertParamConfig.setChargelockMovingSwitch(chaMovingSwitch);

            String isPsOpen = firebaseRemoteConfig.getString("is_ps_open");
            AdvertParamConfig.setIsPowerScreenOpen(isPsOpen);

            //展示FB广告的几率
            AdvertParamConfig.sACShowFBRate =firebaseRemoteConfig.getLong("ac_show_fb_ad_rate");
            AdvertParamConfig.sShowFBFullChannel =firebaseRemoteConfig.getLong("show_fb_full_ad_channel");
            AdvertParamConfig.sShowFBFullRate =firebaseRemoteConfig.getLong("show_fb_full_ad_rate");

            String admobAdMaxTimes = firebaseRemoteConfig.getString("amb_ad_times_mx");
            AdvertParamConfig.setAdmobAdMaxTimes(admobAdMaxTimes);

            //省电设置界面开关
            String powerSavingConfig =firebaseRemoteConfig.getString("power_saving_config");
            AdvertParamConfig.setPowerSavingConfig(powerSavingConfig);

            //锁屏广告休眠时间
            AdvertParamConfig.mLockADSleepTime =firebaseRemoteConfig.getLong("lk_adslp_time");

            //fb广告过滤设备配置
            String lk_fb_adc_ft_device = firebaseRemoteConfig.getString("fb_adc_filter_devices");
            AdvertParamConfig.setFbAdcFilter(lk_fb_adc_ft_device);
            //保存boston配置
            String insConfig = firebaseRemoteConfig.getString(AppConfig.ins_config);
            // The raw values are persisted through BostonUtils under the same keys used to read
            // them.
            BostonUtils.save(AppConfig.ins_config, insConfig);
            long dailybu = firebaseRemoteConfig.getLong(WorkConstants.dailybu);
            BostonUtils.save(WorkConstants.dailybu, dailybu);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires only after a fetch that succeeded and whose values have been activated and applied.
     */
    public interface ConfigCallback {
        void onConfigCallbackFinish();
    }
}
