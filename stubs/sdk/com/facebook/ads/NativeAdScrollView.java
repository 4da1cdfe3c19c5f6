package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Facebook Audience Network (an ad service, not rebuilt here): a row with a plain
 * "Ad" placeholder for each ad the manager loaded, at the type's height.
 */
public class NativeAdScrollView extends LinearLayout {

    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.DKGRAY);
            addView(ad, new LayoutParams(type.getHeight(), type.getHeight()));
        }
    }
}
