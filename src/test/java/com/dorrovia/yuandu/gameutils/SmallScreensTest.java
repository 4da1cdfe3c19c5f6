/*
 * Robolectric tests for small screens the library opens on its own: the post-call screen driven by
 * phone-state broadcasts, the upgrade prompt, and install-referrer handling. They also cover
 * promoted users, the self-closing reminder, IP lookup and location. Each test drives broadcasts
 * and looper time, then checks started activities, preferences, views and server rows.
 */
package com.dorrovia.yuandu.gameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dorrovia.adlibs.R;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.user.PromoteUserManager;
import com.dorrovia.yuandu.utils.LocationHelper;
import com.dorrovia.yuandu.view.ReminderActivity;
import com.evdano.games.moves.stackball.AdTestActivity;
import com.evdano.games.moves.stackball.AppTestSupport;
import com.obbetix.base.incident.CSENDEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

public class SmallScreensTest extends AppTestSupport {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Broadcasts the phone state, then drains the main looper so receivers run before the next
     * step.
     */
    private static void phoneState(String state) {
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        await(() -> true);
    }

    @Test
    public void callEndOpensThePostCallScreenUntilItIsSwitchedOff() {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Ringing straight to idle, with no off-hook, counts as a missed call: CALL_MISS and no
        // duration extra.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent missed = shadowOf(app()).getNextStartedActivity();
        assertEquals(BigBallDataView.class.getName(), missed.getComponent().getClassName());
        assertEquals(CSENDEvent.CALL_MISS, missed.getIntExtra(BigBallDataView.CT, 0));
        assertFalse(missed.hasExtra(BigBallDataView.CTM));
        BigBallDataView screen = Robolectric.buildActivity(BigBallDataView.class, missed).setup().get();
        assertEquals("Missed Call", ((TextView) screen.findViewById(R.id.call_type)).getText().toString());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // 65 seconds off hook shows as 0:01:05, the duration formatted as h:mm:ss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        Intent incoming = shadowOf(app()).getNextStartedActivity();
        assertEquals(CSENDEvent.CALL_IN, incoming.getIntExtra(BigBallDataView.CT, 0));
        screen = Robolectric.buildActivity(BigBallDataView.class, incoming).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.call_time)).getText().toString().endsWith("   0:01:05"));
        // The close button is hidden at first and shown after three more seconds of looper time.
        assertEquals(View.GONE, screen.findViewById(R.id.button_fitness_close).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_fitness_close).getVisibility());

        screen.findViewById(R.id.call_action_btn).performClick();
        // The call button dials and the message button opens a send-to intent.
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.sms_action_btn).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());

        // Both screens opened above, missed and incoming, count as shows of the call-end screen.
        assertEquals(2, BostonUtils.getShows(WorkConstants.ACTION.WORK_CEND));

        screen.findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_menu).getVisibility());
        // This button switches the screen off, so a later call that ends opens nothing.
        screen.findViewById(R.id.button_fitness_close_feature).performClick();
        assertTrue(screen.isFinishing());
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void upgradePromptShowsOnceADayAndOpensTheStorePage() {
        // Installed two days ago, the day the prompt is not shown.
        app().getSharedPreferences(WorkConstants.DEFAULT_SHAREPREFERENCES_FILE, 0).edit()
                .putLong("FIRST_START_TIME", System.currentTimeMillis() - 2 * WorkConstants.DAY_MILLIS).commit();
        // Fields are enable, mode, title and package. Mode 1 limits the prompt to once a day, and
        // the package builds the store link.
        UpgradeDialog.initUpgradeConfig("1;1;A faster game;com.example.game");
        assertTrue(UpgradeDialog.shouldShow());

        Activity activity = Robolectric.buildActivity(AdTestActivity.class).setup().get();
        UpgradeDialog.showUpgradeDialog(activity);
        // The dialog is shown as a fragment tagged UpgradeDialog, so the test waits for it by that
        // tag.
        await(() -> activity.getFragmentManager().findFragmentByTag("UpgradeDialog") != null);
        assertFalse("mode 1 shows once a day", UpgradeDialog.shouldShow());

        UpgradeDialog dialog = (UpgradeDialog) activity.getFragmentManager().findFragmentByTag("UpgradeDialog");
        assertEquals("A faster game", ((TextView) dialog.getDialog().findViewById(R.id.ask_title)).getText().toString());
        // The OK button opens the package's market details link.
        dialog.getDialog().findViewById(R.id.ask_ok).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", store.getDataString());
    }

    @Test
    public void installReferrerMarksThePromotedUserAndReportsIt() {
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "&network=65&gclid=click1"));
        await(() -> true);
        assertTrue(PromoteUserManager.getInstance().isPromoteUser());
        assertEquals("fb", PromoteUserManager.getInstance().getPromoteUserChannel());
        // Table 41 receives the raw referrer. Table 45 receives it rewritten as utm fields
        // carrying the channel and click id.
        await(() -> String.join("\n", server.rows(41)).contains("gp_referrer : &network=65&gclid=click1"));
        await(() -> String.join("\n", server.rows(45)).contains("utm_source=adwords&utm_medium=banner&key_channel=65&key_click_id=click1"));
    }

    @Test
    public void promoteUserFollowsTheBuyChannel() {
        PromoteUserManager manager = PromoteUserManager.getInstance();
        manager.savePromoteUserChannel("bg");
        assertEquals("bg", manager.getPromoteUserChannel());
        // A bg channel is kept but does not make a promoted user; an AdWords channel does.
        assertFalse(manager.isPromoteUser());
        manager.savePromoteUserChannel("AdWords");
        assertTrue(manager.isPromoteUser());
    }

    @Test
    public void reminderScreenOpensAndClosesItself() {
        ReminderActivity.startEffectResultActivity(app());
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), opened.getComponent().getClassName());
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, opened).setup().get();
        // The reminder finishes itself within 5 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void ipLookupSavesTheServersLocationAndKeepsItForAnUnknownAddress() throws Exception {
        Files.write(locations, "127.0.0.1 48.8566 2.3522 FR France\n".getBytes(StandardCharsets.UTF_8));
        LocationHelper.requestIPLocation(app());
        await(() -> "48.8566".equals(SystemConfig.getInstance().getLat()));
        assertEquals("2.3522", SystemConfig.getInstance().getLon());
        assertEquals("FR", SystemConfig.getInstance().getCountryCode());

        Files.write(locations, "10.0.0.1 35.6 139.7 JP Japan\n".getBytes(StandardCharsets.UTF_8));
        // With no entry for the address looked up, the earlier location must stay unchanged.
        LocationHelper.requestIPLocation(app());
        Thread.sleep(500);
        await(() -> true);
        assertEquals("48.8566", SystemConfig.getInstance().getLat());
        assertEquals("FR", SystemConfig.getInstance().getCountryCode());
    }

    @Test
    public void locationFallsBackToTheLastKnownFix() {
        LocationHelper helper = new LocationHelper(app());
        // No fix exists before a listener is set up, so getLocation returns null.
        assertNull(helper.getLocation());
        helper.setupLocationListener();
        Location known = new Location(LocationManager.NETWORK_PROVIDER);
        known.setLatitude(31.2);
        known.setLongitude(121.5);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With no live update, the network provider's last known fix becomes the answer.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
        assertEquals(31.2, helper.getLocation().getLatitude(), 0.0001);
        // Latitude 31.2 and longitude 121.5 are expected to fall inside CN.
        assertTrue(LocationHelper.isInCN(31.2, 121.5));
        helper.freeLocationListeners();
        // Freeing the listeners leaves none registered.
        assertFalse(helper.hasLocationListeners());
    }
}
