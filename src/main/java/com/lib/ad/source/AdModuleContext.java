/*
 * Stores the context and debug flag for the ad module and passes both, with an AdSourceId lookup,
 * to ModuleContext. Call init before the getters, which return null and false until then.
 */
package com.lib.ad.source;

import android.content.Context;

import com.lib.ad.source.adsource.id.AdSourceId;
import com.zalvenex.adsource.ModuleContext;

public class AdModuleContext {
    private static Context sContext;
    private static boolean sDebug;

    public static void init(Context context, boolean debug){
        sContext = context;
        sDebug = debug;

        ModuleContext.init(context, debug);

        ModuleContext.setAdSourceId(new AdSourceId());
    }

    public static Context getContext(){
        return sContext;
    }

    public static boolean isDebug(){
        return sDebug;
    }
}
