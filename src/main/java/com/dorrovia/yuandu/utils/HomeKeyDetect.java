/*
 * Turns the system close-system-dialogs broadcast into home, recent-apps and lock callbacks. The
 * constructor registers a receiver on the given context straight away. That receiver reads the
 * broadcast's reason extra and picks the matching listener method, and empty or unrecognised
 * reasons are ignored. The owner must call unregisterReceiver before the context is gone, to drop
 * the registration.
 */
package com.dorrovia.yuandu.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public class HomeKeyDetect {
    private BroadcastReceiver mHomeKeyReceiver = null;
    /**
     * Key of the broadcast extra; the three values below are compared against it exactly and
     * case-sensitively.
     */
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_HOME_RECENT_APPS = "recentapps";
    private static final String SYSTEM_HOME_LOCK = "lock";
    private Context mContext = null;
    /**
     * May be null; each dispatch checks it before calling.
     */
    private OnHomeKeyListener mOnHomeKeyListener = null;

    /**
     * receiver system hotkey event, to implement function:
     *  1. back to home page
     *  2. view multitasking window
     */
    public HomeKeyDetect(Context mContent, OnHomeKeyListener listener) {
        this.mContext = mContent;
        this.mOnHomeKeyListener = listener;

        // register receiver
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        String reason = intent.getStringExtra(SYSTEM_REASON);

                        if (!TextUtils.isEmpty(reason)) {
                            if (reason.equals(SYSTEM_HOME_KEY)) {
                                // Home key
                                if (mOnHomeKeyListener != null) {
                                    mOnHomeKeyListener.onHome();
                                }
                            } else if (reason.equals(SYSTEM_HOME_RECENT_APPS)) {
                                // long home
                                if (mOnHomeKeyListener != null) {
                                    mOnHomeKeyListener.onRecentApps();
                                }
                            } else if (reason.equals(SYSTEM_HOME_LOCK)) {
                                // screen locked
                                if (mOnHomeKeyListener != null)
                                    mOnHomeKeyListener.onLock();
                            }
                        }
                    }
                }
            };
        }

        // Registering here means that creating an instance is enough to start receiving. The
        // receiver stays registered until unregisterReceiver runs.
        mContent.registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * unregister broadcast receiver for homekey
     */
    public void unregisterReceiver() {
        // Nulling the field afterwards turns a second call into a no-op instead of a second
        // unregister.
        if (mHomeKeyReceiver != null) {
            mContext.unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }

    public interface OnHomeKeyListener {
        void onHome();
        void onRecentApps();
        void onLock();

        /**
         * No-op implementation, so a caller can subclass it and override only the callbacks it
         * needs.
         */
        class DefaultOnHomeKeyListener implements OnHomeKeyListener {
            @Override
            public void onHome() {
            }
            @Override
            public void onRecentApps() {
            }
            @Override
            public void onLock() {
            }
        }
    }
}
