/*
 * Robolectric tests of the ad, remote-config and start-up modules as the app leaves them after
 * starting. The tests look up ad unit ids by position and type, load AdMob banners and collect
 * events from the default EventBus. They also read remote values for organic and promoted users,
 * record version codes and detect the Facebook apps by installed package.
 */
package com.zalvenex.adsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.dorrovia.yuandu.user.PromoteUserManager;
import com.evdano.games.moves.stackball.AppTestSupport;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lib.ad.source.AdModuleContext;
import com.lib.ad.source.adsource.AdPosition;
import com.lib.ad.source.adsource.utils.AppUtils;
import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.BaseModulePreferenceId;
import com.obbetix.base.BaseModulePreferenceStorage;
import com.obbetix.base.VersionPreferenceStorage;
import com.obbetix.volcano.remote.VolcanoRemoteManager;
import com.zalvenex.adsource.ad.event.OnAdLoadedEvent;
import com.zalvenex.adsource.ad.loader.admob.AdmobBannerLoader;
import com.zalvenex.adsource.adsource.AdType;
import com.zalvenex.adsource.adsource.id.AdSourceId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ModulesTest extends AppTestSupport {

    public static class LoadedAds {
        /**
         * Filled by onAdLoaded with each event the default bus posts while this object is
         * registered.
         */
        final List<OnAdLoadedEvent> events = new ArrayList<>();

        @Subscribe
        public void onAdLoaded(OnAdLoadedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void positionAndTypeGiveTheIdOfTheTables() {
        // The app's start installed the lookup with its own debug flag, off here.
        assertEquals("<ADMOB_PAUSE_AD_UNIT_ID>", AdSourceId.getSourceId(AdPosition.AD_POS_PAUSE, AdType.ADMOB_BANNER));
        // A known position with no id for that network gives an empty string, not an error.
        assertEquals("", AdSourceId.getSourceId(AdPosition.AD_POS_ACTION_INFO, AdType.FB_NATIVE));
        try {
            // An unknown position throws IllegalArgumentException, while a known one that a
            // network has no slot for throws UnsupportedOperationException.
            AdSourceId.getSourceId(11, AdType.ADMOB_BANNER);
            fail("position 11 has no slot");
        } catch (IllegalArgumentException expected) {
        }
        try {
            AdSourceId.getSourceId(AdPosition.AD_POS_VOLCANO, AdType.FB_NATIVE);
            fail("Facebook has no charging-screen id");
        } catch (UnsupportedOperationException expected) {
        }

        // Initialising again with true switches the lookup, after which the charging-screen
        // rectangle gives a fixed test unit id.
        AdModuleContext.init(RuntimeEnvironment.getApplication(), true);
        assertEquals("ca-app-pub-3940256099942544/6300978111", AdSourceId.getSourceId(AdPosition.AD_POS_VOLCANO, AdType.ADMOB_MEDIUM_RECTANGLE));
    }

    @Test
    public void bannerLoadPostsItsViewForThePosition() {
        LoadedAds loaded = new LoadedAds();
        // Registered before loading so no post is missed. The await returns on the first event,
        // and unregistering before the asserts keeps the list from changing under them.
        EventBus.getDefault().register(loaded);
        new AdmobBannerLoader(AdType.ADMOB_MEDIUM_RECTANGLE, false).load(AdPosition.AD_POS_VOLCANO);
        new AdmobBannerLoader(AdType.ADMOB_BANNER, false).load(AdPosition.AD_POS_ACTION_INFO);
        await(() -> !loaded.events.isEmpty());
        EventBus.getDefault().unregister(loaded);

        // Position 2 has no release id, so only the charging screen's banner loads.
        assertEquals(1, loaded.events.size());
        assertEquals(AdPosition.AD_POS_VOLCANO, loaded.events.get(0).getPosition());
        // The view's size follows the loader's type, MEDIUM_RECTANGLE here.
        assertEquals(AdSize.MEDIUM_RECTANGLE, loaded.events.get(0).getUniAd().getAdmobAdView().getAdSize());
    }

    @Test
    public void remoteConfigGivesDefaultsThenFetchedValuesByUserType() throws Exception {
        // The first Fabric log line is the one written at app start.
        assertEquals("started Crashlytics", ShadowLog.getLogsForTag("Fabric").get(0).msg);
        FirebaseRemoteConfig remoteConfig = BaseModuleContext.getRemoteConfig();
        // Before any fetch, the built-in value is served.
        assertEquals("1,40,1,3,4", remoteConfig.getString("volcano_config"));

        setFileProperty(FirebaseRemoteConfig.FILE_PROPERTY, "{\"volcano_org_config\": \"1,0,2,3,4\"}");
        BaseModuleContext.initRemoteConfig();
        await(() -> "1,0,2,3,4".equals(remoteConfig.getString("volcano_org_config")));

        VolcanoRemoteManager.VolcanoRemoteBean organic = VolcanoRemoteManager.getInstance().getRemoteConfig();
        assertEquals(0, organic.getVolcanoNewInstallDelayMillis());
        // From 1,0,2,3,4 the second field gives 0 hours, so 0 ms, and the third gives 2 hours: 2 ×
        // 3,600,000 = 7,200,000 ms.
        assertEquals(2 * 3600000L, organic.getVolcanoUpdateDelayMillis());
        PromoteUserManager.getInstance().setPromoteUser(true);
        // A promoted user reads the volcano_config value 1,40,1,3,4 instead: its second field, 40
        // hours, is 144,000,000 ms.
        assertEquals(40 * 3600000L, VolcanoRemoteManager.getInstance().getRemoteConfig().getVolcanoNewInstallDelayMillis());

        // A setting that does not parse falls back to the built-in one.
        setFileProperty(FirebaseRemoteConfig.FILE_PROPERTY, "{\"volcano_config\": \"on\"}");
        BaseModuleContext.initRemoteConfig();
        await(() -> "on".equals(remoteConfig.getString("volcano_config")));
        // getOriginalStr gives the string the bean was built from, here the built-in one.
        assertEquals("1,40,1,3,4", VolcanoRemoteManager.getInstance().getRemoteConfig().getOriginalStr());
    }

    @Test
    public void startRecordsTheRunningVersionAndTheInstallTime() {
        // App start has stored the first-install time and version 1, so this run is not an update.
        assertTrue(BaseModulePreferenceStorage.getBaseSp().contains(BaseModulePreferenceId.APP_FIRST_INSTALL_MILLIS));
        VersionPreferenceStorage.Version version = VersionPreferenceStorage.getLastVersion();
        assertEquals("1", version.getVersionCode());
        assertFalse(VersionPreferenceStorage.isUpdateUser());

        // Upgrades to 9, then 10: each is recorded at once, and 10 is the last version.
        Application app = RuntimeEnvironment.getApplication();
        // The shadow's mutable PackageInfo lets the test change versionCode in place before each
        // save.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 9;
        VersionPreferenceStorage.saveIfNewVersion();
        // One save of a higher code is enough to mark the user as updated.
        assertTrue(VersionPreferenceStorage.isUpdateUser());
        info.versionCode = 10;
        VersionPreferenceStorage.saveIfNewVersion();
        assertEquals("10", VersionPreferenceStorage.getLastVersion().getVersionCode());
    }

    @Test
    public void facebookAppCheck() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AdSourceUtil.isFacebookOrLiteInstalled());
        assertFalse(AppUtils.isFbExist(app));

        PackageInfo lite = new PackageInfo();
        lite.packageName = "com.facebook.lite";
        // Installing only the lite package turns both checks true, so each check counts the lite
        // app.
        shadowOf(app.getPackageManager()).installPackage(lite);
        assertTrue(AdSourceUtil.isFacebookOrLiteInstalled());
        assertTrue(AppUtils.isFbExist(app));
    }
}
