/*
 * Robolectric tests of the charging screen. A class-level remote value is written first, and each
 * test waits until the remote config returns it. Power broadcasts are sent and the started
 * activities drained to see whether the screen opened. Other tests drive the open screen through
 * its menu, a mock battery panel and its ad container. A screen from openScreen is kept in mScreen
 * and taken down after each test.
 */
package com.obbetix.volcano.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import com.evdano.games.moves.stackball.AppTestSupport;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obbetix.base.BaseModuleContext;
import com.obbetix.volcano.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class VolcanoTest extends AppTestSupport {
    /**
     * The power test expects this value to open the screen, and the same string starting with 0 to
     * keep it closed.
     */
    private static final String OPEN_AT_ONCE = "{\"volcano_org_config\": \"1,0,0,3,4\"}";

    @BeforeClass
    public static void remoteValues() throws Exception {
        setFileProperty(FirebaseRemoteConfig.FILE_PROPERTY, OPEN_AT_ONCE);
    }

    @Before
    public void remoteConfigFetched() throws Exception {
        // No test starts until the fetched string matches, so none runs against a value not yet in
        // the remote config.
        await(() -> "1,0,0,3,4".equals(BaseModuleContext.getRemoteConfig().getString("volcano_org_config")));
    }

    /**
     * Stays null in tests that never open the screen, which closeScreen checks before tearing
     * down.
     */
    private ActivityController<VolcanoActivity> mScreen;

    /**
     * The screen of the test; it is closed after the test, so that no earlier screen hears its
     * events.
     */
    private VolcanoActivity openScreen() {
        mScreen = Robolectric.buildActivity(VolcanoActivity.class).setup();
        return mScreen.get();
    }

    @After
    public void closeScreen() {
        if (mScreen != null) {
            mScreen.pause().stop().destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent connectPower() {
        // A disconnect goes first, so each call presents a change from unplugged to plugged rather
        // than a second connect.
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        await(() -> true);
        Intent opened = null;
        // Drains every queued start and keeps the last one, so a later call sees nothing from this
        // one; null means no activity started.
        for (Intent next = shadowOf(app()).getNextStartedActivity(); next != null; next = shadowOf(app()).getNextStartedActivity()) {
            opened = next;
        }
        return opened;
    }

    @Test
    public void powerConnectionOpensTheScreenWhileTheRemoteSwitchIsOn() throws Exception {
        Intent opened = connectPower();
        assertEquals(VolcanoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(VolcanoActivity.ENTRY_MAIN, opened.getIntExtra("entry", -1));

        setFileProperty(FirebaseRemoteConfig.FILE_PROPERTY, "{\"volcano_org_config\": \"0,0,0,3,4\"}");
        // The remote config is set up again so it fetches the new file value, and the await holds
        // until that value is served.
        BaseModuleContext.initRemoteConfig();
        await(() -> "0,0,0,3,4".equals(BaseModuleContext.getRemoteConfig().getString("volcano_org_config")));
        assertNull(connectPower());
        setFileProperty(FirebaseRemoteConfig.FILE_PROPERTY, OPEN_AT_ONCE);
    }

    @Test
    public void menuSwitchOffKeepsTheScreenClosed() {
        VolcanoActivity activity = openScreen();
        activity.findViewById(R.id.volcano_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Clicks the disable item through the listener the shadow exposes; the confirming dialog
        // it opens is then read as the latest dialog.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.disable));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(activity::isFinishing);

        assertNull(connectPower());
    }

    @Test
    public void batteryChangesMoveThePercentTheTimeLeftAndTheWave() {
        VolcanoActivity activity = openScreen();
        View panel = LayoutInflater.from(activity).inflate(R.layout.volcano_mock_battery, null);
        // Clicks on this panel change what the open screen shows, since the asserts below read the
        // activity's views.
        new MockBatteryView().setContentView(panel);

        ((Switch) panel.findViewById(R.id.connected_switch)).setChecked(true);
        View increase = panel.findViewById(R.id.increase_battery);
        // Fifty clicks come at one instant and one more a minute later, so the level ends at 51.
        // The only step with time between is one percent in one minute.
        for (int i = 0; i < 50; i++) {
            increase.performClick();
        }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        increase.performClick();
        await(() -> true);

        assertEquals("51", ((TextView) activity.findViewById(R.id.volcano_power)).getText().toString());
        // One percent a minute leaves 49 minutes.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.volcano_changing_time_remaining).getVisibility());
        assertEquals("00", ((TextView) activity.findViewById(R.id.volcano_hour)).getText().toString());
        assertEquals("49", ((TextView) activity.findViewById(R.id.volcano_minute)).getText().toString());
        assertEquals(0.51f, ((WaveView) activity.findViewById(R.id.wave_view)).getWaterLevelRatio(), 0.0001f);

        ((Switch) panel.findViewById(R.id.connected_switch)).setChecked(false);
        // Unplugging hides the remaining time as INVISIBLE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.volcano_changing_time_remaining).getVisibility());
    }

    @Test
    public void adShowsInItsContainerAndItsShowIsReported() {
        VolcanoActivity activity = openScreen();
        ViewGroup container = activity.findViewById(R.id.ad_container);
        // The ad may arrive after the screen opens; exactly one child, an AdView, is expected.
        await(() -> container.getChildCount() == 1);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // Waits until the rows the test server holds under 102 include one with the banner type.
        await(() -> String.join("\n", server.rows(102)).contains("||25||ADMOB_BANNER||"));
    }
}
