/*
 * Wraps the Google Play services advertising ID lookup in one process-wide instance that turns
 * every failure into a fixed placeholder string.
 */
package com.ixbedor.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAdvertisingIdUtils {
    private static final String LOG_TAG = GoogleAdvertisingIdUtils.class.getName();

    private static GoogleAdvertisingIdUtils sInstance;

    private Context mContext;

    private GoogleAdvertisingIdUtils(Context context) {
        mContext = context;
    }

    /**
     * Keeps the context from the first call and ignores later ones, so an application context
     * avoids holding a short-lived one.
     */
    public static synchronized GoogleAdvertisingIdUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAdvertisingIdUtils(context);
        }

        return sInstance;
    }

    /**
     * 获取 Google AID
     * @return AID
     */
    public String getId() {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.d(LOG_TAG, "GooglePlayServicesNotAvailableException", e);
        } catch (GooglePlayServicesRepairableException e) {
            Log.d(LOG_TAG, "GooglePlayServicesRepairableException", e);
        } catch (IllegalStateException e) {
            Log.d(LOG_TAG, "IllegalStateException", e);
        } catch (IOException e) {
            Log.d(LOG_TAG, "IOException", e);
        } catch (Exception e) {
            Log.d(LOG_TAG, "Exception", e);
        }
        // Callers detect failure by comparing against UNABLE-TO-RETRIEVE rather than checking for
        // null.
        return (adInfo != null) ? adInfo.getId() : "UNABLE-TO-RETRIEVE";
    }
}
