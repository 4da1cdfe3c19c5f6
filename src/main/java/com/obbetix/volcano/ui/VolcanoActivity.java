/*
 * Full-screen activity shown over the lock screen. It displays the clock, the date, the battery
 * percentage as an animated wave, the remaining charge time and a banner ad. onCreate looks up the
 * views, fills them once from BatteryChangedReceiver and VolcanoController, and registers on the
 * default EventBus. After that, RefreshVolcanoEvent posts redraw only the affected parts, and
 * OnAdLoadedEvent for position 25 places the loaded ad. The overflow menu can disable the feature
 * through VolcanoController and close the screen. onDestroy unregisters from the bus and cancels
 * the looping animation.
 */
package com.obbetix.volcano.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalvenex.adsource.ad.event.OnAdLoadedEvent;
import com.zalvenex.adsource.ad.loader.admob.AdmobBannerLoader;
import com.zalvenex.adsource.adsource.AdType;
import com.zalvenex.adsource.adsource.id.AdSourceId;
import com.ixbedor.YdUploadTools;
import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.TimeUtil;
import com.obbetix.base.receiver.spec.BatteryChangedReceiver;
import com.obbetix.volcano.R;
import com.obbetix.volcano.ui.swipeview.SwipeActivity;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolcanoActivity extends SwipeActivity {

    /**
     * Key for the int extra that getEntryIntent writes.
     */
    private static final String ENTRY = "entry";

    public static final int ENTRY_MAIN = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, such as a service or
     * receiver. Android requires a new task when starting an activity from outside an activity.
     */
    public static Intent getEntryIntent(Context context, int entry) {
        final Intent volcanoIntent = new Intent(context, VolcanoActivity.class);
        volcanoIntent.putExtra(ENTRY, entry);

        if (!(context instanceof Activity)) {
            volcanoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return volcanoIntent;
    }

    /**
     * 24-hour clock text such as "07:05", created once in onCreate and reused by refreshDate.
     */
    private SimpleDateFormat mTimeFormat;
    private DateFormat mDateFormat;

    private TextView mDateView;
    private TextView mTimeView;

    private TextView mBatteryView;
    private View mChargingTimeContainer;
    private View mChargingTimeMoreThan;
    private TextView mChargingStateView;

    private TextView mLeftHourView;
    private TextView mLeftMinView;
    private WaveView mWaveView;

    private ViewGroup mAdContainer;

    /**
     * Cached singleton that is read for the connection, percentage and USB state on each
     * charge-time refresh.
     */
    private BatteryChangedReceiver mBatteryStatus;

    /**
     * Pads to two digits with floor rounding, so 3 becomes "03" and 12 stays "12".
     */
    private DecimalFormat mDecimalFormat;

    /**
     * Kept so onDestroy can cancel the infinitely repeating wave animation.
     */
    private AnimatorSet mAnimatorSet;

    private RelativeLayout volcanoContentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // These flags show the window above the keyguard, dismiss the keyguard, hide the status
        // bar and draw the wallpaper behind.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Registering before loadAd lets this activity receive an OnAdLoadedEvent posted for that
        // load. Posts made before registration are not delivered here.
        EventBus.getDefault().register(this);

        mDecimalFormat = new DecimalFormat("00");
        mDecimalFormat.setRoundingMode(RoundingMode.FLOOR);

        mTimeFormat = new SimpleDateFormat("HH:mm");
        mDateFormat = DateFormat.getDateInstance(DateFormat.FULL);

        setContentView(R.layout.activity_volcano);
        volcanoContentView = findViewById(R.id.volcano_content_view);
        findViewById(R.id.volcano_slide_text);
        setSliderView(volcanoContentView);

        mTimeView = findViewById(R.id.volcano_time);
        mDateView = findViewById(R.id.volcano_date);

        mBatteryView = findViewById(R.id.volcano_power);
        mChargingTimeContainer = findViewById(R.id.volcano_changing_time_remaining);
        mChargingTimeMoreThan = findViewById(R.id.volcano_changing_time_more_than);
        mChargingStateView = findViewById(R.id.volcano_changing_time_state);

        mLeftHourView = findViewById(R.id.volcano_hour);
        mLeftMinView = findViewById(R.id.volcano_minute);

        mWaveView = findViewById(R.id.wave_view);

        mAdContainer = findViewById(R.id.ad_container);

        mBatteryStatus = BatteryChangedReceiver.getInstance();

        // Fills every view once from current state, because refresh events only arrive after later
        // changes.
        refreshBatteryPct();
        refreshChangingLeftMillis();
        refreshDate();

        setWaveView();
        setMoreBtn();

        // The completion listener is empty and loadAd does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadAd();
    }

    private void loadAd() {
        // The load is tagged with position 25, which onAdLoad uses to recognise its own ad.
        AdmobBannerLoader admobBannerLoader = new AdmobBannerLoader(AdType.ADMOB_MEDIUM_RECTANGLE, false);
        admobBannerLoader.load(25);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoad(OnAdLoadedEvent event) {
        int position = event.getPosition();
        // Events from the shared bus for other positions are ignored.
        if (position == 25) {
            final AdView adMobView = event.getUniAd().getAdmobAdView();
            // Clearing first means a second load event replaces the ad instead of stacking another
            // view.
            mAdContainer.removeAllViews();
            mAdContainer.addView(adMobView);
            String sourceId = AdSourceId.getSourceId(position, AdType.ADMOB_BANNER);
            YdUploadTools.getsInstance(BaseModuleContext.getContext()).uploadADShow(BaseModuleContext.getContext(), sourceId, position, AdType.ADMOB_BANNER.toString());
        }
    }

    /**
     * Runs on the main thread, so views can be touched directly. Connect and disconnect events
     * redraw only the charge-time area. A battery change also redraws the percentage and wave. A
     * time change redraws only the clock and date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUI(RefreshVolcanoEvent event) {

        final RefreshVolcanoEvent.State state = event.getState();
        if (state == RefreshVolcanoEvent.State.DISCONNECTED) {
            refreshChangingLeftMillis();
        } else if (state == RefreshVolcanoEvent.State.CONNECTED) {
            refreshChangingLeftMillis();
        } else if (state == RefreshVolcanoEvent.State.BATTERY_CHANGED) {
            refreshBatteryPct();
            refreshChangingLeftMillis();
        } else if (state == RefreshVolcanoEvent.State.TIME_CHANGED) {
            refreshDate();
        }

    }

    private void refreshBatteryPct() {
        final BatteryChangedReceiver batteryStatus = BatteryChangedReceiver.getInstance();
        final int batteryPct = batteryStatus.getBatteryPct();
        mBatteryView.setText(String.valueOf(batteryPct));
        // The percentage becomes a 0–1 water level, so 57 gives 0.57.
        mWaveView.setWaterLevelRatio(batteryPct / 100F);
    }

    /**
     * The checks go in order: not connected hides all three charge views, and 100 percent shows
     * the charged text. A negative estimate from VolcanoController means the time is unknown and
     * shows a charging message. Anything else is shown as hours and minutes.
     */
    private void refreshChangingLeftMillis() {

        if (!mBatteryStatus.isConnected()) {
            showNotConnected();
            return;
        } else { //connected
            if (mBatteryStatus.getBatteryPct() == 100) {
                showFullCharging();
            } else {
                final long leftMillis = VolcanoController.getInstance().getChargingLeftMillis();
                if (leftMillis < 0) {
                    showNotCalculateLeftMillis();
                } else {
                    showLeftMillis(leftMillis);
                }
            }
        }
    }

    private void showFullCharging() {
        mChargingStateView.setVisibility(View.VISIBLE);
        mChargingTimeContainer.setVisibility(View.INVISIBLE);
        mChargingTimeMoreThan.setVisibility(View.INVISIBLE);

        mChargingStateView.setText(R.string.volcano_charged);
    }

    /**
     * All three views are hidden first, so exactly one becomes visible afterwards.
     */
    private void showLeftMillis(long leftMillis) {
        mChargingTimeContainer.setVisibility(View.INVISIBLE);
        mChargingStateView.setVisibility(View.INVISIBLE);
        mChargingTimeMoreThan.setVisibility(View.INVISIBLE);

        // Integer division keeps whole hours. A leftMillis of 2.5 times HOUR_IN_MILLIS gives 2,
        // and the remaining half hour becomes the minutes.
        final long leftHours = leftMillis / TimeUtil.HOUR_IN_MILLIS;

        // Only more than ten whole hours switches to the "more than" view. Ten hours and 59
        // minutes gives leftHours 10, so it still shows "10" and "59".
        if (leftHours > 10) {
            mChargingTimeMoreThan.setVisibility(View.VISIBLE);
        } else {
            mChargingTimeContainer.setVisibility(View.VISIBLE);

            final String leftHoursStr = mDecimalFormat.format(leftHours);
            mLeftHourView.setText(leftHoursStr);

            final long millisLeftOfHour = leftMillis - leftHours * TimeUtil.HOUR_IN_MILLIS;
            final long leftMinutes = millisLeftOfHour / TimeUtil.MINUTE_IN_MILLIS;
            final String minLeftStr = mDecimalFormat.format(leftMinutes);
            mLeftMinView.setText(minLeftStr);
        }
    }

    /**
     * Used while the estimate is still negative; the message depends on whether the charger is
     * USB.
     */
    private void showNotCalculateLeftMillis() {
        mChargingStateView.setVisibility(View.VISIBLE);

        mChargingTimeContainer.setVisibility(View.INVISIBLE);
        mChargingTimeMoreThan.setVisibility(View.INVISIBLE);

        if (mBatteryStatus.isUsbCharging()) {
            mChargingStateView.setText(R.string.volcano_charging_slowly);
        } else {
            mChargingStateView.setText(R.string.volcano_charging);
        }
    }


    private void showNotConnected() {
        mChargingTimeContainer.setVisibility(View.INVISIBLE);
        mChargingStateView.setVisibility(View.INVISIBLE);
        mChargingTimeMoreThan.setVisibility(View.INVISIBLE);
    }


    /**
     * Both strings are formatted from one Date, so the time and date cannot disagree across a
     * midnight boundary.
     */
    private void refreshDate() {

        final long timeMillis = System.currentTimeMillis();
        final Date date = new Date(timeMillis);
        final String timeStr = mTimeFormat.format(date);
        mTimeView.setText(timeStr);

        final String dateStr = mDateFormat.format(date);
        mDateView.setText(dateStr);
    }


    /**
     * The popup is built once and reused for every tap. Only the disable item is handled, and
     * returning false leaves the click unconsumed.
     */
    private void setMoreBtn() {
        final View moreLayout = findViewById(R.id.volcano_more);
        final PopupMenu popup = new PopupMenu(VolcanoActivity.this, moreLayout);
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
        popup.getMenuInflater().inflate(R.menu.volcano_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.disable) {
                    showDisableDialog();
                }
                return false;
            }
        });
    }

    private void showDisableDialog() {
        // Passing 0 as the title makes createDialog skip setTitle.
        Dialog dialog = createDialog(VolcanoActivity.this, 0, R.string.disable_dialog_desc);
        dialog.show();
    }

    /**
     * A title or message of 0 is treated as absent. The positive button disables the feature and
     * records the disable time and count through VolcanoController, then closes the dialog and
     * this activity. Cancel only dismisses.
     */
    public Dialog createDialog(final Activity activity, final int title, final int message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (title != 0) builder.setTitle(title);
        if (message != 0) builder.setMessage(message);
        builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.volcano_more_disable, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                VolcanoController.getInstance().saveVolcanoEnable(false);
                VolcanoController.getInstance().saveVolcanoDisableMillis();
                VolcanoController.getInstance().saveVolcanoDisableTimes();
                dialog.dismiss();
                VolcanoActivity.this.finish();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        return builder.create();
    }


    private void setWaveView() {
        startWaveViewAnimation();
    }

    private void startWaveViewAnimation() {
        // Three animators run in parallel. The wave shift loops forever with a 3000 ms linear
        // cycle. The water level rises from 0 to the current percentage over 5000 ms. The
        // amplitude goes 0 to 0.03 and settles at 0.01. ObjectAnimator finds the matching setters
        // on WaveView by property name, so renaming a setter breaks the animation.
        mAnimatorSet = new AnimatorSet();
        final ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0.f, 1.f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(3000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        // The percentage is read once here; later changes reach the wave only through
        // refreshBatteryPct.
        final int batteryPct = BatteryChangedReceiver.getInstance().getBatteryPct();
        final ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0.f, batteryPct / 100F);
        waterLevelAnim.setDuration(5000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());

        final ObjectAnimator amplitudeRatioAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.f, 0.03f, 0.01f);
        amplitudeRatioAnim.setDuration(5000);
        amplitudeRatioAnim.setInterpolator(new DecelerateInterpolator());

        mAnimatorSet.playTogether(waveShiftAnim, waterLevelAnim, amplitudeRatioAnim);
        mAnimatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops the bus from delivering events to a destroyed activity and from
        // holding a reference to it.
        EventBus.getDefault().unregister(this);

        // Without this cancel, the infinite wave-shift animator would keep updating the view after
        // the activity is gone.
        mAnimatorSet.cancel();
    }

}
