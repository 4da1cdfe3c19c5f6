/*
 * Lifecycle callbacks, onCreate and onDestroy, each given a Context.
 */
package com.obbetix.base;

import android.content.Context;

public interface ILifeCircleManager {

    void onCreate(Context context);

    void onDestroy(Context context);
}
