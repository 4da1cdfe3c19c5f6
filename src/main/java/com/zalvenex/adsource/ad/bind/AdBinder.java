/*
 * Base for binders that take the module-wide context once at construction and hand it to
 * subclasses.
 */
package com.zalvenex.adsource.ad.bind;

import android.content.Context;

import com.zalvenex.adsource.ModuleContext;

public abstract class AdBinder {

    private final Context mContext;

    public AdBinder() {
        mContext = ModuleContext.getContext();
    }

    public Context getContext() {
        return mContext;
    }
}
