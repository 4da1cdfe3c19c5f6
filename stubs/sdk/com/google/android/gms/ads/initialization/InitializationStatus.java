package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the state handed to
 * OnInitializationCompleteListener.
 */
public class InitializationStatus {
}
