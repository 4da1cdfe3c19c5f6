/*
 * Starts the app's modules in a fixed order once the parent application's setup has run, then
 * wires broadcasts to them. Battery and power broadcasts go to the shared BatteryChangedReceiver,
 * while clock, date and screen broadcasts go to mSystemEventReceiver, which turns each into
 * EventBus events. A debug flag is read once and handed to the modules that take one.
 */
package com.evdano.games.moves.stackball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adrequest.AD;
import com.dorrovia.yuandu.adslibrary.AdVariable;
import com.dorrovia.yuandu.adslibrary.AdvertConfigUpdate;
import com.dorrovia.yuandu.adslibrary.GetTimeTask;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.countaction.CountActionScheduleService;
import com.dorrovia.yuandu.promote.KochavaHelper;
import com.dorrovia.yuandu.steps.StepManager;
import com.dorrovia.yuandu.steps.Utils;
import com.dorrovia.yuandu.steps.event.OnMidnightEvent;
import com.dorrovia.yuandu.steps.event.TimeSetEvent;
import com.dorrovia.yuandu.utils.LocationHelper;
import com.google.firebase.FirebaseApp;
import com.ixbedor.StatManager;
import com.ixbedor.YdUploadTools;
import com.lib.ad.source.AdModuleContext;
import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.VersionPreferenceStorage;
import com.obbetix.base.receiver.event.ScreenOnEvent;
import com.obbetix.base.receiver.event.TimeChangedEvent;
import com.obbetix.base.receiver.spec.BatteryChangedReceiver;
import com.obbetix.volcano.ui.VolcanoController;
import com.obtevel.hellodaemon.service.KeepAliveService;

import org.greenrobot.eventbus.EventBus;

/**
 * The game's application: it starts every module the game's Java layer holds.
 */
public class AppApplication extends YdAppApplication {
    private static final int PRODUCT_ID = 67;
    /**
     * Made when the class loads, so getAD returns the same instance before and after onCreate.
     */
    private static final AD sAD = new AD();

    public static AD getAD() {
        return sAD;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once and passed unchanged to BaseModuleContext, AdModuleContext and StatManager
        // below.
        final boolean debug = SignatureCorrect.DebugStr(this);

        FirebaseApp.initializeApp(this);
        BaseModuleContext.init(this, debug);
        // Remote config and Crashlytics start only after FirebaseApp and BaseModuleContext are
        // both initialised.
        BaseModuleContext.initRemoteConfig();
        BaseModuleContext.initCrashlytics();
        VersionPreferenceStorage.saveIfNewVersion();
        AdModuleContext.init(this, debug);

        YdUploadTools.getsInstance(this);
        // The Handler is bound to the main looper, so whatever StatManager posts to it runs on the
        // main thread.
        StatManager.init(this, PRODUCT_ID, debug, new Handler(Looper.getMainLooper()));

        // The object is not kept; it is built only for what its constructor does with the
        // remote-config defaults and the ad position table.
        new AdvertConfigUpdate(this, R.xml.remote_config_defaults, AdVariable.sAdPositionArray);
        new GetTimeTask(this).execute();
        // The IP location is asked for only while SystemConfig has no saved location.
        if (!SystemConfig.getInstance().isSaveLocation()) {
            LocationHelper.requestIPLocation(this);
        }
        KochavaHelper.initTracker();

        Utils.checkSetFirstInstallTime();
        StepManager.getInstance().onCreate(this);
        CountActionScheduleService.startScheduleService(this);

        // The charging screen's controller follows the battery from here on.
        VolcanoController.getInstance();
        // The getInstance call above makes the controller register itself on EventBus before the
        // receiver that feeds it battery events is registered.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // ACTION_BATTERY_CHANGED is sticky, so registering hands the receiver the current battery
        // state at once.
        registerReceiver(BatteryChangedReceiver.getInstance(), batteryFilter);

        IntentFilter systemFilter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        systemFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        systemFilter.addAction(Intent.ACTION_DATE_CHANGED);
        systemFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(mSystemEventReceiver, systemFilter);

        startService(KeepAliveService.getEntryIntent(this, KeepAliveService.ENTRY_MAIN));
    }

    /**
     * Tells the modules, through EventBus, of clock, date and screen changes.
     */
    private final BroadcastReceiver mSystemEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                EventBus.getDefault().post(new ScreenOnEvent());
            } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                // A date change posts only the midnight event, not the two time events.
                EventBus.getDefault().post(OnMidnightEvent.SINGLETON);
            } else {
                // Time and time-zone changes land here and post two events, one for the base
                // modules and one for the step module.
                EventBus.getDefault().post(new TimeChangedEvent());
                EventBus.getDefault().post(TimeSetEvent.SINGLETON);
            }
        }
    };
}
