/*
 * Start and stop hooks that each receive a Context.
 */
package com.dorrovia.yuandu.steps;

import android.content.Context;

public interface ILifeCircleManager {
    void onCreate(Context context);

    void onDestroy(Context context);
}
