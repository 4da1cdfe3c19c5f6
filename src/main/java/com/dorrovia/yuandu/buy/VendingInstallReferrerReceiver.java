/*
 * Handles an install-referrer broadcast synchronously inside onReceive. It flags the user as new,
 * uploads the raw referrer at once and rebuilds it into a utm-style string. It then classifies the
 * string by utm_source, saving CHANNEL_FB and resetting buy-channel config for non-organic
 * sources. Finally it sends one type-45 record. testActionInstallReferrer drives the same path
 * with a built intent.
 */
package com.dorrovia.yuandu.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrovia.yuandu.adslibrary.ChargelockAdControlConfig;
import com.dorrovia.yuandu.adslibrary.StoreChannel;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.dorrovia.yuandu.utils.SharedPreferencesUtil;
import com.ixbedor.YdUploadTools;
import com.ixbedor.collect.bean.UploadUserTypeBean;

public class VendingInstallReferrerReceiver extends BroadcastReceiver {
    public static final String EXTRA_REFERRER = "referrer";
    public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a null intent or null action stops here. The action's value itself is not compared,
        // so any named broadcast reaches the new-user flag.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        try {

            //这里代表是新用户
            SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil("default_sharepreferences_file_name");
            preferencesUtil.saveBoolean("IS_NEW_USER_FOR_PL",true);
            String referrer = intent.getStringExtra(EXTRA_REFERRER);
            //4.5 上传 打点上传此次从google play 上得到referrer
            YdUploadTools.uploadQuestionStatImediately(context,"gp_referrer : "+referrer,true);
            String dataPre = "";
            // With no referrer extra the source becomes "google-play", which the check below
            // treats as organic.
            if (referrer == null) {
                dataPre = "utm_source=google-play&utm_medium=organic";
            } else {
                // The referrer is appended as is and the renames apply to every occurrence. For
                // example, "&network=g&gclid=abc" becomes
                // "utm_source=adwords&utm_medium=banner&key_channel=g&key_click_id=abc&utm_campaign=…".
                dataPre = "utm_source=adwords&utm_medium=banner" + referrer;
                dataPre = dataPre.replace("network", "key_channel");
                dataPre = dataPre.replace("gclid", "key_click_id");
                dataPre = dataPre + "&utm_campaign=YDAD66_BR_010719";
            }
            // This default record keeps the unreplaced string and is sent when the source is
            // judged organic.
            String datas = getStatisticData(context, dataPre);
            if (!TextUtils.isEmpty(dataPre)) {
                String dataRecord = dataPre.replaceAll("\\u007C", "#");
                //分析 utm_source
                String utm_source = getUtmSource(dataRecord);
                if (!TextUtils.isEmpty(utm_source)) {
                    // Each prefix match saves the same channel again, since the loop does not stop
                    // at the first match.
                    for (int i = 0; i < PromoteUserManager.BUY_USER_CHANNELS.length; i++) {
                        if (utm_source.startsWith(PromoteUserManager.BUY_USER_CHANNELS[i])) {
                            PromoteUserManager.getInstance().savePromoteUserChannel(StoreChannel.CHANNEL_FB);
                        }
                    }
                    // For example, "adwords" is not google-play, so the user is treated as bought.
                    // "google-play" passes through unless its value contains "(not".
                    if (!utm_source.startsWith("google-play") || utm_source.contains("(not")) {
                        PromoteUserManager.getInstance().savePromoteUserChannel(StoreChannel.CHANNEL_FB);
                        // A failing reset is caught on its own so the upload below still happens.
                        try {
                            ChargelockAdControlConfig.getsInstance(context).resetBuyChannelConfig();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The referrer goes up with its '|' replaced, as those divide the record's
                        // fields.
                        datas = getStatisticData(context, dataRecord);
                    }
                }
            }
            // Exactly one statistics record is sent per broadcast that passes the null checks.
            YdUploadTools.upload45(context, datas);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds an intent with the given referrer and calls onReceive directly, bypassing the system
     * broadcast.
     */
    public static void testActionInstallReferrer(final Context context, String webReferrer) {
        Intent intent = new Intent(ACTION_INSTALL_REFERRER);
        intent.putExtra(EXTRA_REFERRER, webReferrer);
        VendingInstallReferrerReceiver receiver = new VendingInstallReferrerReceiver();
        receiver.onReceive(context, intent);
    }

    /**
     * Splits on '&' and returns the text after the first '=' of the first piece containing
     * "utm_source". For example, "a=1&utm_source=adwords&b" gives "adwords". "utm_source=" splits
     * to one element, so the search moves on, and null comes back when nothing matches.
     */
    private String getUtmSource(String datas) {
        if (!TextUtils.isEmpty(datas)) {
            String[] source = datas.split("&");
            if (null != source) {
                if (source.length >= 0) {
                    for (String sour : source) {
                        if (null != sour) {
                            if (sour.contains("utm_source")) {
                                String[] sourceValue = sour.split("=");
                                if (null != sourceValue) {
                                    if (sourceValue.length > 1) {
                                        return sourceValue[1];
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Wraps the text in an UploadUserTypeBean and returns its formatted statistics string, or null
     * without a context.
     */
    private String getStatisticData(Context context, String data) {
        if (context == null) {
            return null;
        }
        UploadUserTypeBean userTypeBean = new UploadUserTypeBean(context);
        userTypeBean.mObject = data;
        return userTypeBean.toFormatStatisticsData();
    }
}
