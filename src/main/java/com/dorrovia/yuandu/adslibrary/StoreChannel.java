/*
 * String constants naming store channels. VendingInstallReferrerReceiver saves CHANNEL_FB.
 */
package com.dorrovia.yuandu.adslibrary;

public class StoreChannel {
    public static final String CHANNEL_ADWORDS = "adwords";
    public static final String CHANNEL_FB = "fb";
    public static final String CHANNEL_NATURE = "nature";
}
