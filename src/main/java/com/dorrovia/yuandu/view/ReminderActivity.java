/*
 * Activity with no layout of its own that closes itself shortly after it is created, started
 * through a static helper.
 */
package com.dorrovia.yuandu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrovia.yuandu.YdAppApplication;

public class ReminderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delay value is handed to the application's postDelay, which runs finish later.
        YdAppApplication.postDelay(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 5);
    }

    public static void startEffectResultActivity(Context context) {
        Intent intent = new Intent(context, ReminderActivity.class);
        // NEW_TASK is needed because the context passed in may not be an Activity, for example an
        // Application or Service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
