/*
 * Robolectric tests that drive the ad layer end to end. A class-wide remote-config file gives each
 * position a comma-separated type, AdMob unit id and Facebook id. Each test first waits for that
 * file to take effect, then requests, shows and loads ads. It checks the callbacks, the cached
 * state and the rows the shared server records. Positions not in the file are set per test with
 * setPositionConf before they are requested.
 */
package com.dorrovia.yuandu.adrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.View;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adlib.ADListener;
import com.dorrovia.yuandu.adlib.ADSDK;
import com.dorrovia.yuandu.adlib.ADTYPE;
import com.dorrovia.yuandu.adslibrary.AdLimitConfig;
import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.dorrovia.yuandu.adslibrary.AdvertRequest;
import com.dorrovia.yuandu.adslibrary.AdvertType;
import com.dorrovia.yuandu.adslibrary.CLABTextConfig;
import com.dorrovia.yuandu.adslibrary.ChargelockAdControlConfig;
import com.dorrovia.yuandu.adslibrary.ComCommerceAd;
import com.dorrovia.yuandu.adslibrary.RequestCallback;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.gameutils.UpgradeDialog;
import com.evdano.games.moves.stackball.AppApplication;
import com.evdano.games.moves.stackball.AppTestSupport;
import com.facebook.ads.NativeAdScrollView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixbedor.YdUploadTools;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTestSupport {

    /**
     * What the game's callback hears.
     */
    public static class RecordingCallback implements RequestCallback {
        /**
         * Each list keeps calls in order, so tests can check both counts and the most recent
         * entry.
         */
        public final List<Object> loaded = new ArrayList<>();
        public final List<Integer> rewarded = new ArrayList<>();
        public final List<String> failed = new ArrayList<>();
        public final List<Object> clicked = new ArrayList<>();

        @Override
        public void onAdLoadWithPos(Object view, int pos) {
            loaded.add(view);
        }

        @Override
        public void onAdRewarded(int count) {
            rewarded.add(count);
        }

        @Override
        public void onAdDontRewarded(String adId) {
        }

        @Override
        public void onAdClicked(Object view) {
            clicked.add(view);
        }

        @Override
        public void onAdFail(String failReason) {
            failed.add(failReason);
        }

        @Override
        public void onAdDataFinish(Object object) {
        }
    }

    @BeforeClass
    public static void remoteValues() throws Exception {
        // Each entry's data list gives a country, a version range, an install day and a user type.
        // The entry's ad_config_key names another key in this file whose value becomes that
        // position's config. The two US rules differ only in their version range, so the version
        // check is what lets position 6 through and rejects position 10.
        String rules = "[{\"ad_position\":\"ad_position_6\",\"data\":[{\"country\":\"us\",\"version_code_start\":1,"
                + "\"version_code_end\":3,\"install_day\":0,\"user_type\":4,\"ad_config_key\":\"pos6_us\"}]},"
                + "{\"ad_position\":\"ad_position_7\",\"data\":[{\"country\":\"FR\",\"version_code_start\":1,"
                + "\"version_code_end\":3,\"install_day\":0,\"user_type\":4,\"ad_config_key\":\"pos7_fr\"}]},"
                + "{\"ad_position\":\"ad_position_10\",\"data\":[{\"country\":\"US\",\"version_code_start\":2,"
                + "\"version_code_end\":3,\"install_day\":0,\"user_type\":4,\"ad_config_key\":\"pos10_v2\"}]}]";
        // quote() escapes the rules JSON so it nests as a single string value inside this JSON
        // object.
        setFileProperty(FirebaseRemoteConfig.FILE_PROPERTY, "{"
                + "\"ad_position_5\": \"15,,\","
                + "\"ad_position_16\": \"5,,fb-native-16\","
                + "\"ad_position_17\": \"12,,fb-banner-17\","
                + "\"ad_position_18\": \"6,,fb-interstitial-18\","
                + "\"ad_config_new\": " + org.json.JSONObject.quote(rules) + ","
                + "\"pos6_us\": \"4,unit-us,\", \"pos7_fr\": \"4,unit-fr,\", \"pos10_v2\": \"4,unit-v2,\","
                + "\"charglock_user_type_ab\": \"1,0.3,0.7\","
                + "\"chalk_ad_control_config\": \"true,5,30\","
                + "\"app_upgrade_config\": \"1;2;New version;com.example.game\"}");
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void awaitRemoteConfig() {
        // Position 16 is type 5 only in this file, so seeing 5 proves the file has been applied
        // rather than defaults.
        await(() -> AdvertParamConfig.getAdType(16) == 5);
    }

    @Test
    public void configuredPositionLoadsShowsRewardsAndReloads() {
        awaitRemoteConfig();
        AD ad = AppApplication.getAD();
        RecordingCallback callback = new RecordingCallback();
        ad.adRequest(8);
        await(() -> ad.isAdLoaded(8));

        ad.adShow(8, callback);
        // The rewarded callback is expected to receive the position itself, 8.
        await(() -> callback.rewarded.contains(8));
        // The reward reloads the position; the reload reports to the callback of the show.
        await(() -> callback.loaded.size() == 1 && ad.isAdLoaded(8));
        // Upload rows join their fields with ||, here the position and the ad kind.
        await(() -> String.join("\n", server.rows(102)).contains("||8||admob_rewarded||"));

        // One rewarded-ad object serves the app: once another position loads into it, 8's ad is gone.
        AdvertParamConfig.setPositionConf(110, "15,unit-rewarded-110,");
        ad.adRequest(110);
        await(() -> ad.isAdLoaded(110));
        assertFalse(ad.isAdLoaded(8));
    }

    @Test
    public void emptyIdGivesTheFailurePath() throws InterruptedException {
        awaitRemoteConfig();
        AD ad = AppApplication.getAD();
        RecordingCallback callback = new RecordingCallback();
        // Showing before requesting hands the position the callback, so the failing request has
        // somewhere to report.
        ad.adShow(5, callback);
        ad.adRequest(5);
        // Position 5's config "15,," has no unit id, so the request is expected to fail.
        await(() -> !callback.failed.isEmpty());
        assertFalse(ad.isAdLoaded(5));

        // An interstitial without an id falls back to the request's second network.
        AdvertParamConfig.setPositionConf(111, "4,,fb-native-111");
        AdvertRequest request = new AdvertRequest(AdvertType.ADTYPE_ADMOBE_Interstitial, 111);
        request.setSecondAdType(AdvertType.ADTYPE_FB);
        request.setAdsCallback(callback);
        YdAppApplication.adRequest(request);
        await(() -> !callback.loaded.isEmpty());
        assertTrue(callback.loaded.get(0) instanceof com.facebook.ads.NativeAd);

        // From the game's thread, a request loads with its own id though one without an id follows.
        AdvertParamConfig.setPositionConf(112, "4,unit-112,");
        AdvertParamConfig.setPositionConf(113, "4,,");
        // Both requests run on one separate thread and the join ensures both are issued before the
        // wait begins.
        Thread game = new Thread(() -> {
            YdAppApplication.adRequest(new AdvertRequest(AdvertType.ADTYPE_ADMOBE_Interstitial, 112));
            YdAppApplication.adRequest(new AdvertRequest(AdvertType.ADTYPE_ADMOBE_Interstitial, 113));
        });
        game.start();
        game.join();
        // Asks the interstitial singleton directly, by position and type, whether 112 holds an ad.
        await(() -> AdmobInterstitialRequest.getInstance().isAdLoaded(112, AdvertType.ADTYPE_ADMOBE_Interstitial));
    }

    @Test
    public void expiredInterstitialLoadsAgain() throws Exception {
        awaitRemoteConfig();
        AD ad = AppApplication.getAD();
        ad.adRequest(4);
        await(() -> ad.isAdLoaded(4));

        // Reflection reaches the private map of load times per position, the only way to age a
        // cached ad here.
        Field times = AdmobInterstitialRequest.class.getDeclaredField("mAdmobInterstitialCachesTimesHasMap");
        times.setAccessible(true);
        @SuppressWarnings("unchecked")
        SparseArray<Long> loadTimes = (SparseArray<Long>) times.get(AdmobInterstitialRequest.getInstance());
        // Backdating the load by 31 minutes is enough for isAdLoaded to report false; the next
        // request must then load afresh.
        loadTimes.put(4, System.currentTimeMillis() - 31 * 60 * 1000);
        assertFalse(ad.isAdLoaded(4));

        ad.adRequest(4);
        await(() -> ad.isAdLoaded(4));
    }

    @Test
    public void eachLoaderLoadsThroughTheNetworksAndReportsItsShows() {
        awaitRemoteConfig();
        AD ad = AppApplication.getAD();
        RecordingCallback callback = new RecordingCallback();
        // Showing 9 first registers the callback that later receives 9's loaded object.
        ad.adShow(9, callback);
        // 16, 17 and 18 use the file's types 5, 12 and 6 with their Facebook ids; 9 has no entry
        // in the file.
        for (int position : new int[]{9, 16, 17, 18}) {
            ad.adRequest(position);
        }
        await(() -> ad.isAdLoaded(9) && ad.isAdLoaded(16) && ad.isAdLoaded(17) && ad.isAdLoaded(18));
        ad.adShow(9, callback);
        ad.adShow(18, callback);
        // The last object handed to the callback is expected to be an AdMob unified native ad.
        assertTrue(callback.loaded.get(callback.loaded.size() - 1) instanceof UnifiedNativeAd);
        // Showing 18 consumes its ad, so it no longer counts as loaded.
        assertFalse(ad.isAdLoaded(18));

        final List<AdSize> sizes = new ArrayList<>();
        // The listeners land on positions 100 to 104 only if these constants run from 0 to 4,
        // matching the configs and requests below.
        for (int type = AdmobBannerRequest.TYPE_BANNER; type <= AdmobBannerRequest.TYPE_LEADERBOARD; type++) {
            AdmobBannerRequest.getInstance().setAdmobBannerListener(100 + type, new AdmobBannerRequest.AdmobBannerListener() {
                @Override
                public void loadAdmobBannerFailed(int errorCode) {
                }

                @Override
                public void loadAdmobBannerSuccess(View admobBanner) {
                    // The cast reads back the size each request applied.
                    sizes.add(((AdView) admobBanner).getAdSize());
                }

                @Override
                public void onAdmobOpen() {
                }
            });
        }
        // Type 13 plus a unit id for each banner position.
        AdvertParamConfig.setPositionConf(100, "13,unit-banner-100,");
        AdvertParamConfig.setPositionConf(101, "13,unit-banner-101,");
        AdvertParamConfig.setPositionConf(102, "13,unit-banner-102,");
        AdvertParamConfig.setPositionConf(103, "13,unit-banner-103,");
        AdvertParamConfig.setPositionConf(104, "13,unit-banner-104,");
        AdmobBannerRequest.getInstance().RequestAdmobAD_BANNER(app(), 100);
        AdmobBannerRequest.getInstance().RequestAdmobAD_LARGE_BANNER(app(), 101);
        AdmobBannerRequest.getInstance().RequestAdmobAD_MEDIUM_RECTANGLE(app(), 102);
        AdmobBannerRequest.getInstance().RequestAdmobAD_FULL_BANNER(app(), 103);
        AdmobBannerRequest.getInstance().RequestAdmobAD_LEADERBOARD(app(), 104);

        final List<View> scrollViews = new ArrayList<>();
        FBScrollViewRequest.getInstance().setFBScrollViewListener(16, new FBScrollViewRequest.FBScrollViewListener() {
            @Override
            public void loadAdmobNativeSuccess(View view) {
                scrollViews.add(view);
            }

            @Override
            public void loadAdmobNativeFailed(int error) {
            }
        });
        FBScrollViewRequest.getInstance().RequestFBScrollView_TYPE_100(app(), 16);
        await(() -> sizes.size() == 5 && !scrollViews.isEmpty());
        // Index 2 assumes the five successes arrive in request order, so the third is 102's medium
        // rectangle.
        assertEquals(AdSize.MEDIUM_RECTANGLE, sizes.get(2));
        assertTrue(scrollViews.get(0) instanceof NativeAdScrollView);

        // The shows wait out the one-minute gap between ad uploads; then one upload takes them all.
        app().getSharedPreferences("profile_setting", 0).edit().remove("key_102_last_upload_timemills").commit();
        // With the last-upload time cleared, this upload is not held back by the gap and should
        // carry every show below.
        YdUploadTools.uploadData8Hours(app());
        // Banner shows appear twice: once under the unit id as an entrance show and once under the
        // position.
        for (String name : new String[]{"||unit-banner-100||entrance_ad_show||", "||100||admob_banner||", "||16||fb||", "||17||fb_native_banner||",
                "||18||fb_interstitial||", "||16||fb_scroll_view||"}) {
            await(() -> String.join("\n", server.rows(102)).contains(name));
        }
    }

    @Test
    public void commerceAdRequestReachesItsListenerThroughTheRouter() {
        awaitRemoteConfig();
        final List<Object> loaded = new ArrayList<>();
        ComCommerceAd commerce = new ComCommerceAd(app());
        // Virtual id 16 is the position whose type 5 and Facebook id come from the file.
        commerce.setmVirtualId(16);
        commerce.setmAdLoadComplete(new ComCommerceAd.IComLoadComplete() {
            @Override
            public void onCommerceAdLoadComplete(Object obj) {
                loaded.add(obj);
            }

            @Override
            public void onCommerceAdLoadError(int errorCode) {
            }

            @Override
            public void onAdClicked(Object obj) {
            }

            @Override
            public void onAdClosed(Object obj) {
            }
        });
        commerce.requestAdData();
        await(() -> loaded.size() == 1);
        // A commerce request for 16 is expected to deliver a Facebook NativeAd, the same network
        // the position uses elsewhere.
        assertTrue(loaded.get(0) instanceof com.facebook.ads.NativeAd);
    }

    @Test
    public void sdkReusesTheCachedBanner() {
        awaitRemoteConfig();
        final List<Object> banners = new ArrayList<>();
        ADSDK.getInstance().setADListener(1, new ADListener() {
            @Override
            public void loadFailed(int errorCode, String message) {
            }

            @Override
            public void loadSuccess(Object ad) {
                banners.add(ad);
            }

            @Override
            public void onClicked() {
            }
        });
        ADSDK.getInstance().RequestAD(1, ADTYPE.ADMOB_BANNER_MEDIUM_RECTANGLE);
        await(() -> banners.size() == 1);
        // No wait follows this second request: the count must already be 2, so the cached banner
        // is handed back synchronously.
        ADSDK.getInstance().RequestAD(1, ADTYPE.ADMOB_BANNER_MEDIUM_RECTANGLE);
        assertEquals(2, banners.size());
        // assertSame checks identity, proving the cache returned the same view rather than loading
        // a new one.
        assertSame(banners.get(0), banners.get(1));
        assertTrue(ADSDK.getInstance().getCacheTime(1) > 0);
    }

    @Test
    public void remoteConfigHandsItsValuesOn() {
        awaitRemoteConfig();
        // Only the rule for this country and version applies; the country compares without case.
        assertEquals("unit-us", AdvertParamConfig.getAdmobExpressAdId(6));
        // Position 7's rule is for FR, so it does not apply and the id stays empty.
        assertEquals("", AdvertParamConfig.getAdmobExpressAdId(7));
        assertEquals("", AdvertParamConfig.getAdmobExpressAdId(10));

        // "1,0.3,0.7" opens the feature and gives group A a rate of 0.3.
        assertTrue(CLABTextConfig.getsInstance(app()).isOpen());
        assertEquals(0.3f, CLABTextConfig.getsInstance(app()).getUserTypeRateForA(), 0.0001f);
        // "true,5,30" gives five cached shows and a 30-minute validity.
        assertEquals(5, ChargelockAdControlConfig.getsInstance(app()).getCacheShowtimesLimit());
        assertEquals(30, ChargelockAdControlConfig.getsInstance(app()).getCacheValidTimeMins());
        // The first and last fields of "1;2;New version;com.example.game" become the enable flag
        // and the package.
        assertEquals(1, UpgradeDialog.enable);
        assertEquals("com.example.game", UpgradeDialog.mPackage);
    }

    @Test
    public void adsNeedASimAndNoVpnOutsideTheBarredRegions() {
        AdLimitConfig limit = AdLimitConfig.getsInstance(app());
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, ads are refused.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse("no SIM", limit.isAllowShowAd());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(limit.isAllowShowAd());

        // A GB SIM region is barred even with the SIM ready.
        shadowOf(telephony).setSimCountryIso("gb");
        assertFalse(limit.isAllowShowAd());
        // Resetting to us leaves the VPN as the only reason the next check fails.
        shadowOf(telephony).setSimCountryIso("us");

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(limit.isAllowShowAd());
    }

    @Test
    public void serverTimeIsStoredAtStart() {
        long now = System.currentTimeMillis();
        await(() -> SystemConfig.getInstance().getWebInitTime() > 0);
        // The stored start time must be within a minute of the test's own clock.
        assertTrue(Math.abs(SystemConfig.getInstance().getWebInitTime() - now) < 60_000);
    }
}
