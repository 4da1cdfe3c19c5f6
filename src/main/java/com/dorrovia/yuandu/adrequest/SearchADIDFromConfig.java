package com.dorrovia.yuandu.adrequest;

import com.dorrovia.yuandu.adslibrary.AdvertParamConfig;

/**
 * The ad ids that remote config gives each position.
 */
public class SearchADIDFromConfig {
    private static final SearchADIDFromConfig sInstance = new SearchADIDFromConfig();

    public static SearchADIDFromConfig getInstance() {
        return sInstance;
    }

    public String getAdmobADID(int position) {
        return AdvertParamConfig.getAdmobExpressAdId(position);
    }

    public String getFBADID(int position) {
        return AdvertParamConfig.getAdId(position, "fb");
    }
}
