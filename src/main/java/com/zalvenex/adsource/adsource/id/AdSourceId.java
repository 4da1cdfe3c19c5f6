/*
 * Static entry point that passes each source-id lookup, unchanged, to the IAdSourceId
 * implementation obtained from ModuleContext.
 */
package com.zalvenex.adsource.adsource.id;

import com.zalvenex.adsource.ModuleContext;
import com.zalvenex.adsource.adsource.AdType;

/*
 *  广告源ID
 *  统一封装获取方法
 */
public class AdSourceId {


    /**
     *  广告源Id
     */
    public static String getSourceId(int adPosition, AdType type) {
        return ModuleContext.getIAdSourceId().getSourceId(adPosition,type);
    }
}
