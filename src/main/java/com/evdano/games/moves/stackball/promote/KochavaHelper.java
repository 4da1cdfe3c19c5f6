/*
 * Configures the Kochava tracker and handles its attribution callback, which decides whether the
 * install counts as a promoted user. Empty data or an attribution value of "false" marks the user
 * as not promoted. Otherwise the raw request is logged as a stat, and network ids mapped to fb or
 * adwords build a utm-style string that is uploaded and whose channel is saved. A copy of the last
 * uploaded string in the profile_setting preferences stops the same data being sent twice.
 */
package com.evdano.games.moves.stackball.promote;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.evdano.games.moves.stackball.AppApplication;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.ixbedor.YdUploadTools;
import com.ixbedor.collect.bean.UploadUserTypeBean;

import org.json.JSONObject;

public class KochavaHelper {

    public static void initTracker() {
        Tracker.configure(new Tracker.Configuration(AppApplication.getContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    @Override
                    public void onAttributionUpdated(@NonNull String attributionData) {
                        try {
                            // Empty or missing attribution data means no promotion, and nothing is
                            // uploaded.
                            if (attributionData == null || attributionData.equals("")) {
                                PromoteUserManager.getInstance().setPromoteUser(false);
                                return;
                            }
                            JSONObject attributionJsonObject = new JSONObject(attributionData);
                            String isAttribution = null;
                            try {
                                isAttribution = attributionJsonObject.optString("attribution");
                            } catch (Exception e) {
                            }
                            // Only the exact string "false" counts as unattributed; a missing key
                            // falls through to the network checks.
                            if(isAttribution != null && isAttribution.equals("false")) {
                                PromoteUserManager.getInstance().setPromoteUser(false);
                                return;
                            }

                            final String networkid = attributionJsonObject.optString("network_id");
                            attributionJsonObject.optString("tracker");
                            String campaignName = attributionJsonObject.optString("campaign_name");
                            String campaignId = attributionJsonObject.optString("campaign_group_name");
                            String adgroupId = attributionJsonObject.optString("adgroup_name");
                            String original_request = attributionJsonObject.optString("original_request");
                            try {
                                // Logs the raw original_request under a ball_kochava_ prefix on
                                // every attributed callback; failures here are ignored so
                                // classification still runs.
                                YdUploadTools.uploadQuestionStatImediately(AppApplication.getContext(), "ball_kochava_"+original_request, false);
                            } catch (Exception e) {

                            }
                            // Network id "65" exactly, or any id containing "2909", is treated as
                            // fb; ids other than these and "90" or "5465" end with only the stat
                            // above.
                            if (networkid.equals("65") || networkid.contains("2909")) {
                                UploadUserTypeBean bean = new UploadUserTypeBean(AppApplication.getContext());
                                final String camgainId = campaignName + "-kochava";
                                final String adid = adgroupId;
                                // Example: campaign_name "Spring", campaign_group_name "G1",
                                // adgroup_name "A7" gives
                                // utm_source=fb&utm_medium=banner&utm_campaign=G1&key_channel=Spring-kochava&key_click_id=A7.
                                bean.mObject = "utm_source=fb" + "&utm_medium=banner" + "&utm_campaign=" + campaignId + "&key_channel=" + camgainId + "&key_click_id=" + adid;
                                SharedPreferences sp = AppApplication.getContext().getSharedPreferences("profile_setting", Context.MODE_PRIVATE);
                                String lastUploadData = sp.getString("KEY_TRACKER_LAST_UPLOAD_DATA", null);
                                // The same string as the last upload means a repeat callback, so
                                // return before uploading or saving the channel again.
                                if (bean.mObject != null && bean.mObject.equals(lastUploadData)) {
                                    return;
                                }
                                // commit writes synchronously, so the dedup value is stored before
                                // the upload starts; both branches share this key, so alternating
                                // fb and adwords data is each uploaded.
                                sp.edit().putString("KEY_TRACKER_LAST_UPLOAD_DATA", bean.mObject).commit();
                                String data = bean.toFormatStatisticsData();
                                YdUploadTools.upload45(AppApplication.getContext(), data);
                                PromoteUserManager.getInstance().savePromoteUserChannel("fb");
                            } else if(networkid.equals("90") || networkid.equals("5465")) {
                                // original_request must be JSON here; a parse error, or an empty
                                // ad_events array making getJSONObject(0) throw, lands in the
                                // outer catch and nothing is uploaded.
                                JSONObject obj = new JSONObject(original_request);
                                JSONObject event = null;
                                if(obj.optJSONArray("ad_events") != null) {
                                    event = obj.optJSONArray("ad_events").getJSONObject(0);
                                }

                                // The campaign comes from the first ad event's campaign_name when
                                // ad_events exists, else from the top-level campaignid.
                                String google_campaign_id = null;
                                if(event != null) {
                                    google_campaign_id = event.optString("campaign_name");
                                } else {
                                    google_campaign_id = attributionJsonObject.optString("campaignid");
                                }
                                UploadUserTypeBean bean = new UploadUserTypeBean(AppApplication.getContext());
                                // key_channel is always the top-level campaignid and key_click_id
                                // is fixed at 10, unlike the fb branch.
                                bean.mObject = "utm_source=adwords" + "&utm_medium=banner" + "&utm_campaign=" + google_campaign_id + "&key_channel=" + attributionJsonObject.optString("campaignid") + "&key_click_id=10";
                                SharedPreferences sp = AppApplication.getContext().getSharedPreferences("profile_setting", Context.MODE_PRIVATE);
                                String lastUploadData = sp.getString("KEY_TRACKER_LAST_UPLOAD_DATA", null);
                                if (bean.mObject != null && bean.mObject.equals(lastUploadData)) {
                                    return;
                                }
                                sp.edit().putString("KEY_TRACKER_LAST_UPLOAD_DATA", bean.mObject).commit();
                                String data = bean.toFormatStatisticsData();
                                YdUploadTools.upload45(AppApplication.getContext(), data);
                                PromoteUserManager.getInstance().savePromoteUserChannel("adwords");
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
