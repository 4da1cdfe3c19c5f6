/*
 * Checks the statistics upload helpers against the stub server and the upload table. Rows are
 * checked either by substring in what the server received for a protocol id, or in what
 * UploadDbManager still holds for upload. It covers the following: immediate versus queued ad
 * events, several report types, a stable channel id, foreground-app detection, and rows that wait
 * while the server is down and are then sent. It also checks that the settings stores round-trip
 * their values.
 */
package com.ixbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.evdano.games.moves.stackball.AppTestSupport;
import com.ixbedor.collect.bean.UploadOperationBean;
import com.ixbedor.collect.database.UploadDbBean;
import com.ixbedor.collect.database.UploadDbManager;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utils.UploadConfig;
import com.ixbedor.utiltool.ConfigTmpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

public class StatisticsTest extends AppTestSupport {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * True if any row the server received for protocolId contains text; false when there are none.
     */
    static boolean received(int protocolId, String text) {
        for (String row : server.rows(protocolId)) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<UploadDbBean> queued(int protocolId) {
        return UploadDbManager.getInstance(app()).queryItemsForUpload(protocolId);
    }

    /**
     * Looks in the rows waiting in the upload table for protocolId; a null result from the query
     * counts as nothing queued.
     */
    static boolean isQueued(int protocolId, String text) {
        List<UploadDbBean> rows = queued(protocolId);
        if (rows != null) {
            for (UploadDbBean row : rows) {
                if (row.mData.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void adShowUploadsAtOnceAndAClickInTheSameMinuteWaits() {
        YdUploadTools.getsInstance(app()).uploadADShow(app(), "unit-show", 4, "admob_interstitial");
        // An ad show is sent under 102 without waiting.
        await(() -> received(102, "unit-show||entrance_ad_show"));

        YdUploadTools.getsInstance(app()).uploadADClick(app(), "unit-click", 4, "admob_interstitial");
        // A click in the same minute is stored instead of sent, and the next check confirms it has
        // not reached the server.
        await(() -> isQueued(102, "unit-click||entrance_ad_click"));
        assertTrue(!received(102, "unit-click"));
    }

    @Test
    public void userTypeQuestionOperationAndDailyActiveReports() {
        // The 19 row count is taken first so that the daily-active row can be found at index sent.
        int sent = server.rows(19).size();
        YdUploadTools.upload45(app(), "45||user-type-record");
        YdUploadTools.uploadQuestionStatImediately(app(), "free text", true);
        YdUploadTools.statOperaClick(app(), new UploadOperationBean(app(), "oncreate", "open_game", 2));
        YdUploadTools.uploadOperationDataImediately(app());
        // Removing is_first_run makes the daily-active report describe a new user.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("is_first_run").commit();
        YdUploadTools.uploadUserDailyActive(app());

        await(() -> received(45, "user-type-record"));
        await(() -> received(41, "||free text||"));
        await(() -> received(101, "||oncreate||open_game||"));
        await(() -> server.rows(19).size() > sent && server.rows(19).get(sent).startsWith("19||67||"));
        // Splitting the row on "||" gives field 17, which must be "1" for a new user.
        assertEquals("a new user", "1", server.rows(19).get(sent).split("\\|\\|")[17]);
    }

    @Test
    public void channelIdStaysTheSame() {
        // From Android N on, preferences may no longer be readable by other apps.
        app().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        String channelId = StatManager.getChannelid(app());
        // Two calls must return the same id, so the id does not change between reads.
        assertEquals(channelId, StatManager.getChannelid(app()));
    }

    @Test
    public void foregroundAppIsFoundByPackage() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app().getPackageName(), "com.evdano.games.moves.stackball.MainActivity");
        // The only running task has its top activity in this app's package, so the app is found on
        // top.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertTrue(LikeUtils.isOwnAppOnTop(app()));
        // Other apps' tasks are hidden on this platform, so no front app is named.
        assertEquals("", LikeUtils.getFrontActivityAppPackageName(app()));
    }

    @Test
    public void rowsWaitWhileTheServerFailsAndGoOnceItAccepts() throws Exception {
        // The port is kept so the server can be restarted on it; the system properties set in the
        // base class still point there.
        int port = server.getPort();
        server.stop();
        SharedPreferences profile = app().getSharedPreferences("profile_setting", 0);
        // A stored last tracker upload value; the refused 45 upload must clear it.
        profile.edit().putString("KEY_TRACKER_LAST_UPLOAD_DATA", "utm_source=fb").commit();
        YdUploadTools.statOperaClick(app(), new UploadOperationBean(app(), "visit", "queued_op", 3));
        YdUploadTools.uploadOperationDataImediately(app());
        YdUploadTools.upload45(app(), "45||refused_type");
        await(() -> isQueued(45, "refused_type"));
        // A refused 45 lets the attribution send its value again.
        assertEquals(null, profile.getString("KEY_TRACKER_LAST_UPLOAD_DATA", null));
        assertTrue(isQueued(101, "||queued_op||"));

        // Reassigns the shared static server, so the rest of this test and later tests use the
        // restarted one.
        server = StubServer.start(port, locations);
        YdUploadTools.uploadOperationDataImediately(app());
        // Both upload paths are triggered so that the queued 101 and 45 rows are each retried.
        YdUploadTools.uploadData8Hours(app());
        await(() -> received(101, "||queued_op||") && received(45, "refused_type"));
        // Once the server accepts a row, it is removed from the upload table.
        await(() -> !isQueued(101, "||queued_op||"));
    }

    @Test
    public void settingsStoresKeepTheirValues() {
        ConfigTmpUtil.saveLong("weather_time", 42L);
        ConfigTmpUtil.saveString("weather_city", "Lyon");
        UploadConfig.getInstance().setDailyFirebaseUploadTime(app(), 7L);

        assertEquals(42L, ConfigTmpUtil.getLong("weather_time"));
        assertEquals("Lyon", ConfigTmpUtil.getString("weather_city"));
        // A key that was never saved reads as -1.
        assertEquals(-1L, ConfigTmpUtil.getLong("never_saved"));
        assertEquals(7L, UploadConfig.getInstance().getDailyFirebaseUploadTime(app()));
        // 500 euro signs take 1500 bytes in UTF-8, which checks that long multi-byte text is
        // stored without loss.
        String text = "€".repeat(500);
        ConfigTmpUtil.saveString("weather_text", text);
        assertEquals(text, ConfigTmpUtil.getString("weather_text"));
    }
}
