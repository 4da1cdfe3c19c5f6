/*
 * Decides whether this device may show ads and, on construction, holds an ad IP value read from
 * shared preferences. A single instance is created lazily under a lock and keeps the application
 * context for the SIM check.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.utils.RegionTool;
import com.dorrovia.yuandu.utils.SharedPreferencesUtil;
import com.ixbedor.utils.LikeUtils;
import com.obbetix.base.GlobalConst;

public class AdLimitConfig {
    private static final String TAG = "AdLimitConfig";
    /**
     * Only guards the first creation; once sInstance is set, later calls skip the lock.
     */
    private static	Object sLock = new Object();
    /**
     * Stays -1 only until the constructor runs; it then holds the stored "ad_ip_value", or 3 when
     * the key is absent or the read throws.
     */
    private int mAdIPValue = -1;
    private Context mContext;
    private static AdLimitConfig sInstance ;
    /**
     * A null context falls back to the app-wide one, and only the application context is kept, so
     * the singleton does not hold on to an Activity.
     */
    private AdLimitConfig(Context context){
        if(context == null){
            context = YdAppApplication.getContext();
        }
        mContext = context.getApplicationContext();
        initializeData();
    }

    /**
     * The context matters only on the first call; every later call returns the same instance
     * whatever is passed.
     */
    public static AdLimitConfig getsInstance(Context context){
        if(sInstance == null){
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AdLimitConfig(context);
                }
            }
        }
        return sInstance;
    }

    private void initializeData(){
        try{
            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil("default_sharepreferences_file_name");
            mAdIPValue = sharedPreferencesUtil.getInt("ad_ip_value",3);
        }catch (Exception e){
            mAdIPValue = 3;
        }
    }

    public void getAdLimitValue(){
    }

    /**
     * Debug builds always allow ads. Otherwise the checks run in order (region, VPN, SIM) and the
     * first one that fails returns false.
     */
    public boolean isAllowShowAd(){
        if(GlobalConst.DEBUG){
            return true;
        }

        if(RegionTool.isSgUser()||RegionTool.isGbUser()||RegionTool.isCnUser()){
            //这三个地区的用户不展示广告
            return false;
        }
        boolean vpnConnected = RegionTool.isVpnConnected();
        if(vpnConnected){
            YLog.d(TAG,"shoudShowAd() isvpnconnected ="+RegionTool.isVpnConnected());
            return  false;
        }

        // A device without a SIM card gets no ads.
        if(!LikeUtils.hasSimCard(mContext)){
            return false;
        }

        return true;
    }
}
