/*
 * Each load builds a new AdView from the module context, reports the request and starts loading.
 * On success the listener reports a fill or a substitute hit and posts the event. On failure it
 * reports only the error code.
 */
package com.zalvenex.adsource.ad.loader.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvenex.adsource.ModuleContext;
import com.zalvenex.adsource.ad.UniAd;
import com.zalvenex.adsource.ad.event.OnAdLoadedEvent;
import com.zalvenex.adsource.adsource.AdType;
import com.zalvenex.adsource.adsource.id.AdSourceId;
import com.zalvenex.adsource.report.AdReport;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads an AdMob banner of the type's size for a position, with the id the position has for that
 * type, and posts an OnAdLoadedEvent once it has loaded.
 */
public class AdmobBannerLoader {
    private final AdType mType;
    /**
     * Decides which report a success goes to: true counts it as a substitute hit instead of a
     * fill.
     */
    private final boolean mIsSubstitute;

    public AdmobBannerLoader(AdType type, boolean isSubstitute) {
        mType = type;
        mIsSubstitute = isSubstitute;
    }

    public void load(final int position) {
        final AdView adView = new AdView(ModuleContext.getContext());
        // Only the medium rectangle type gets that size; every other type, FB_NATIVE included,
        // gets the standard banner.
        adView.setAdSize(mType == AdType.ADMOB_MEDIUM_RECTANGLE ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        // The unit id depends on both the position and the type, so one position can use different
        // ids per size.
        adView.setAdUnitId(AdSourceId.getSourceId(position, mType));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mIsSubstitute) {
                    AdReport.adHitSubstitute(position, mType);
                } else {
                    AdReport.adFill(position, mType);
                }
                EventBus.getDefault().post(new OnAdLoadedEvent(position, new UniAd(adView)));
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdReport.adFail(position, mType, errorCode);
            }
        });
        // This is reported before loadAd starts, so each request is counted ahead of its fill or
        // failure.
        AdReport.adRequest(position, mType);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
