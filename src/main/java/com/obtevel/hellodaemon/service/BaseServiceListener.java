/*
 * Base for listeners identified by an action string and handed start commands for
 * KeepAliveService. getIntent builds a KeepAliveService intent with entry ENTRY_DISPATCHER and
 * that action, or returns null when the action is null or empty, so callers must check for null.
 */
package com.obtevel.hellodaemon.service;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import com.obbetix.base.BaseModuleContext;

public abstract class BaseServiceListener {

    public abstract String getAction();

    public abstract void onStartCommand(Service service, Intent intent);

    public Intent createServiceIntent() {
        return KeepAliveService.getEntryIntent(BaseModuleContext.getContext(), KeepAliveService.ENTRY_DISPATCHER);
    }

    public Intent getIntent() {
        String action = getAction();
        if (!TextUtils.isEmpty(action)) {
            Intent intent = createServiceIntent();
            intent.setAction(action);
            return intent;
        }
        return null;
    }
}
