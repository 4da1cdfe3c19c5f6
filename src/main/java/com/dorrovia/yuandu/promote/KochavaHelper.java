package com.dorrovia.yuandu.promote;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.ixbedor.YdUploadTools;
import com.ixbedor.collect.bean.UploadUserTypeBean;

import org.json.JSONObject;

/**
 * Sets up Kochava attribution and turns its result into a promote-user flag and a channel upload
 * that is sent once per distinct string.
 */
public class KochavaHelper {

    public static void initTracker(){

        // 初始化 kochavar
        Tracker.configure(new Tracker.Configuration(YdAppApplication.getContext())

                .setAppGuid("YOUR_KOCHAVA_APP_GUID")

                //  注册归因信息，onAttributionUpdated 收到的是安装源的 json 字符串。
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    @Override
                    public void onAttributionUpdated(@NonNull String RawAttributionJSONString) {
                        JSONObject obj = null;
                        String attribution = null;
                        try {
                            // With no attribution data, the user is marked as not promoted and
                            // processing stops.
                            if (RawAttributionJSONString == null || RawAttributionJSONString.equals("")) {
                                PromoteUserManager.getInstance().setPromoteUser(false);
                                return;
                            }

                            obj = new JSONObject(RawAttributionJSONString);
                            try {
                                // optString returns an empty string when the key is absent, so the
                                // comparisons below never see null from it.
                                attribution = obj.optString("attribution");
                            } catch (Exception ex){

                            }

                            if (attribution != null){
                                // Only the exact string "false" clears the flag; any other value
                                // goes on to channel matching.
                                if (attribution.equals("false")){
                                    PromoteUserManager.getInstance().setPromoteUser(false);
                                    return;
                                }

                            }

                            //  渠道
                            String networkId = obj.optString("network_id");

                            //  渠道商
                            String networkName = obj.optString("tracker");

                            //  广告名称
                            String campaignName = obj.optString("campaign_name");

                            //  系列
                            String campaignGroupNameId = obj.optString("campaign_group_name");

                            //  广告集
                            String adgroupName = obj.optString("adgroup_name");

                            //  原始完整信息
                            String originalRequest = obj.optString("original_request");

                            try{
                                // A failure of this stat upload is swallowed so that channel
                                // matching still runs.
                                YdUploadTools.uploadQuestionStatImediately(YdAppApplication.getContext(),"ball_kochava_" +  originalRequest, false);
                            }catch (Exception ex){}



                            // A network id of exactly "65", or any id containing "2909", counts as
                            // fb. Ids that match neither branch upload nothing more and save no
                            // channel.
                            if (networkId.equals("65") || networkId.contains("2909")){
                                //  fb
                                UploadUserTypeBean uploadUserTypeBean = new UploadUserTypeBean(YdAppApplication.getContext());
                                // Example: group "G", campaign "C" and adgroup "A" give
                                // "utm_source=fb&utm_medium=banner&utm_campaign=G&key_channel=C-kochava&key_click_id=A".
                                uploadUserTypeBean.mObject = "utm_source=" + "fb" + "&utm_medium=banner&utm_campaign=" + campaignGroupNameId
                                        + "&key_channel=" + campaignName + "-kochava" + "&key_click_id=" + adgroupName;

                                SharedPreferences settings = YdAppApplication.getContext().getSharedPreferences("profile_setting", 0);
                                String KEY_LAST_UPLOAD_DATA = "KEY_TRACKER_LAST_UPLOAD_DATA";
                                String last_upload_data = settings.getString(KEY_LAST_UPLOAD_DATA, null);
                                // If the string equals the last one uploaded, the callback ends
                                // here, so a repeat neither uploads nor saves the channel again.
                                if (uploadUserTypeBean.mObject != null && uploadUserTypeBean.mObject.equals(last_upload_data)) {
                                    return;
                                }
                                // This is committed before the upload, so if the upload throws,
                                // that same string is not sent on a later identical callback.
                                settings.edit().putString(KEY_LAST_UPLOAD_DATA, uploadUserTypeBean.mObject).commit();



                                String statisticsData = uploadUserTypeBean.toFormatStatisticsData();
                                YdUploadTools.upload45(YdAppApplication.getContext(), statisticsData);

                                PromoteUserManager.getInstance().savePromoteUserChannel("fb");
                            }else if (networkId.equals("90") || networkId.equals("5465")){
                                //  adwords

                                JSONObject ad_events_obj = new JSONObject(originalRequest);
                                // original_request must be JSON here. If it is not, or if
                                // ad_events is an empty array, the exception ends this branch and
                                // nothing is uploaded.
                                JSONObject ad_events = null;
                                if (ad_events_obj.optJSONArray("ad_events") != null){
                                    ad_events = ad_events_obj.optJSONArray("ad_events").getJSONObject(0);
                                }


                                // The campaign comes from the first ad event's campaign_name,
                                // falling back to the top-level campaignid.
                                String campaignId = ad_events != null?ad_events.optString("campaign_name"):obj.optString("campaignid");

                                UploadUserTypeBean uploadUserTypeBean = new UploadUserTypeBean(YdAppApplication.getContext());
                                uploadUserTypeBean.mObject = "utm_source=" + "adwords" + "&utm_medium=banner&utm_campaign=" + campaignId + "&key_channel="
                                        + obj.optString("campaignid") + "&key_click_id=" + "10";

                                SharedPreferences settings = YdAppApplication.getContext().getSharedPreferences("profile_setting", 0);
                                String KEY_LAST_UPLOAD_DATA = "KEY_TRACKER_LAST_UPLOAD_DATA";
                                String last_upload_data = settings.getString(KEY_LAST_UPLOAD_DATA, null);
                                if (uploadUserTypeBean.mObject != null && uploadUserTypeBean.mObject.equals(last_upload_data)) {
                                    return;
                                }
                                settings.edit().putString(KEY_LAST_UPLOAD_DATA, uploadUserTypeBean.mObject).commit();



                                String statisticsData = uploadUserTypeBean.toFormatStatisticsData();
                                YdUploadTools.upload45(YdAppApplication.getContext(), statisticsData);

                                PromoteUserManager.getInstance().savePromoteUserChannel("adwords");

                            }





                        } catch (Exception ex){
                            // Any parse or upload error is only logged; the flag and the saved
                            // channel stay as they were.
                            ex.printStackTrace();
                        }
                    }
        }));

    }
}
