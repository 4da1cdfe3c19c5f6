package com.dorrovia.yuandu.gameutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.obbetix.base.incident.CSENDEvent;

/**
 * Follows the phone state across broadcasts and, when a call ends, opens BigBallDataView with its
 * type, talk time and start, unless the post-call switch has been turned off. Ringing then idle is
 * a missed call; ringing, off-hook, idle an incoming one; off-hook without ringing an outgoing one.
 */
public class CallStateReceiver extends BroadcastReceiver {
    private static boolean sRinging;
    private static long sCallStart = -1;
    private static long sOffhookTime = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        final long now = System.currentTimeMillis();
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            if (!sRinging) {
                sRinging = true;
                sCallStart = now;
            }
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (sCallStart < 0) {
                sCallStart = now;
            }
            if (sOffhookTime < 0) {
                sOffhookTime = SystemClock.elapsedRealtime();
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && sCallStart >= 0) {
            Intent screen = new Intent(context, BigBallDataView.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(BigBallDataView.CTS, sCallStart);
            if (sOffhookTime < 0) {
                screen.putExtra(BigBallDataView.CT, CSENDEvent.CALL_MISS);
            } else {
                screen.putExtra(BigBallDataView.CT, sRinging ? CSENDEvent.CALL_IN : CSENDEvent.CALL_OUT)
                        .putExtra(BigBallDataView.CTM, (SystemClock.elapsedRealtime() - sOffhookTime) / 1000);
            }
            sRinging = false;
            sCallStart = -1;
            sOffhookTime = -1;
            if (BostonUtils.isOn(WorkConstants.SWITCH.WORK_CEND)) {
                context.startActivity(screen);
            }
        }
    }
}
