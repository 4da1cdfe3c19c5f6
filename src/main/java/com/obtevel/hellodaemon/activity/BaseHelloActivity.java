package com.obtevel.hellodaemon.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obtevel.hellodaemon.service.KeepAliveService;

/**
 * Opened where the keep-alive service may not be started from the background: in the foreground
 * it starts the service, then closes.
 */
public class BaseHelloActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(KeepAliveService.getEntryIntent(this, KeepAliveService.ENTRY_MAIN));
        finish();
    }
}
