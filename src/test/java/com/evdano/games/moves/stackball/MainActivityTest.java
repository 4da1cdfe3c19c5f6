/*
 * Checks MainActivity as the game host: its start logs, its answers to the game's queries,
 * vibration, ad requests and shows, banner placement, the home key, and sharing. A fresh activity
 * is built and resumed before each test. Unity callbacks are read back from the "Unity" log tag,
 * and the ad tests first wait until AdvertParamConfig reports the expected ad type, then drive
 * requests and shows through a RecordingCallback.
 */
package com.evdano.games.moves.stackball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;
import com.dorrovia.yuandu.adrequest.AdsTest.RecordingCallback;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestSupport {
    /**
     * Each test gets a new activity from startGame, so no state carries over between tests through
     * this field.
     */
    private MainActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Collects, in log order, the messages logged under the "Unity" tag, which is where the game
     * callbacks are recorded.
     */
    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsOnTheUnityHostAndAnswersTheGame() {
        assertTrue(unityMessages().contains("CallbackHandler.Init: Init Suc"));
        // Only the first UMConfigure log line is compared, so any later lines under that tag do
        // not affect the test.
        assertEquals("init appKey=YOUR_UMENG_APP_KEY channel=Umeng deviceType=1",
                ShadowLog.getLogsForTag("UMConfigure").get(0).msg);
        assertEquals("1.0", activity.getVersion());
        assertEquals("1", activity.getBuildId());
        assertEquals("com.evdano.games.moves.stackball", activity.getPackName());
        assertEquals("7", activity.TestStr(7));

        activity.showVibratorNoDelay(40);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the duration of the last vibration, which must be the 40 ms
        // that was passed in.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void gameRequestsLoadsAndShowsAds() throws InterruptedException {
        // Waits for the ad settings to load; until getAdType(4) returns 4, requests for position 4
        // would not be checked against the loaded settings.
        await(() -> AdvertParamConfig.getAdType(4) == 4);
        RecordingCallback callback = new RecordingCallback();
        activity.ADSDKInit(callback);
        // The game calls from its own thread; both requests of one frame are loaded.
        Thread game = new Thread(() -> {
            activity.request(4);
            activity.request(8);
        });
        game.start();
        // Joining ensures that both requests were made from the game thread before the wait for
        // both ads to load begins.
        game.join();
        await(() -> activity.isLoadedAD(4) && activity.isLoadedAD(8));
        // Asked again before the show, as at a new level; the shown ad still reaches the game.
        activity.request(4);
        await(() -> activity.isLoadedAD(4));

        activity.ShowAD(4);
        await(() -> callback.clicked.size() == 1);
        // The callback's clicked list receives the shown ad object, which for position 4 is an
        // InterstitialAd.
        assertTrue(callback.clicked.get(0) instanceof InterstitialAd);
        activity.ShowAD(8);
        await(() -> callback.rewarded.contains(8));
        // Showing position 4 uses up its loaded ad, so it reports not loaded afterwards.
        assertFalse(activity.isLoadedAD(4));
    }

    @Test
    public void bannerGoesToTheBottomAndItsRemovalAsksForAnother() {
        await(() -> AdvertParamConfig.getAdType(1) == 13);
        View banner = new View(activity);
        // addBanner puts the view into activity.layout, and that layout must be attached to the
        // window's hierarchy.
        activity.addBanner(banner);
        ViewGroup layout = (ViewGroup) banner.getParent();
        assertSame(activity.layout, layout);
        assertTrue(layout.getParent() != null);

        activity.removeBanner();
        // Removing the banner detaches the layout and empties it.
        assertNull(layout.getParent());
        assertEquals(0, layout.getChildCount());
        assertFalse("banner position 1 reports not loaded", activity.isLoadedAD(1));
        // After the removal the ad manager loads another banner for position 1, so this eventually
        // becomes true.
        await(() -> AppApplication.getAD().isAdLoaded(1));
    }

    @Test
    public void homeKeyClosesTheGame() {
        // The system's close-dialogs broadcast with reason "homekey" is how a Home key press is
        // simulated.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        await(() -> activity.isFinishing());
    }

    @Test
    public void sharingAnswersTheGame() throws Exception {
        ShareService share = ShareService.getInstance();
        share.pushLink();
        share.pushMessenger("beat my score", "", "");
        // Writes a real 4x4 PNG so that pushSharePhoto has an image file to share.
        File picture = new File(activity.getFilesDir(), "score.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        share.pushSharePhoto(picture.getPath(), "", "");
        // The link, Messenger and photo shares each give one ShareSuc message, which makes three.
        assertEquals(3, count(unityMessages(), "CallbackHandler.ShareSuc: ShareSuc"));
        // Without an app link the store page opens.
        share.launchMarket();
        // launchMarket starts an activity whose data is share.url.
        assertEquals(share.url, shadowOf(activity).getNextStartedActivity().getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network, the next shares stop with a toast instead of sharing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        share.pushLink();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        share.pushSharePhoto(picture.getPath(), "", "");
        // The ShareFail count reaches 2 after the two offline shares.
        assertEquals(2, count(unityMessages(), "CallbackHandler.ShareFail: ShareFail"));

        // Nobody is signed in, so a sign-in may start.
        assertFalse(share.isLoggedIn());
        // With no one signed in, onLogin tries to sign in, and the missing network shows the same
        // toast.
        share.onLogin();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Package-private version of the substring count: it returns how many rows contain text, and 0
     * for an empty list.
     */
    static int count(List<String> rows, String text) {
        int count = 0;
        for (String row : rows) {
            if (row.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
