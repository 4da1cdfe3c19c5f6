/*
 * Builds an ad request for one virtual position and routes the asynchronous results back to the
 * listener registered for that position. Callers set the virtual id, and optionally the second ad
 * type, before calling setmAdLoadComplete and requestAdData, because both read the current id.
 * Load results arrive through onAdLoadWithPos and onAdFail, which look up the listener by
 * position. The click callback reuses whichever listener was looked up last.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;

import com.dorrovia.yuandu.YdAppApplication;

import java.util.Calendar;
import java.util.HashMap;

public class ComCommerceAd implements RequestCallback {

    private Context mContext;
    private IComLoadComplete mAdLoadComplete;
    /**
     * Listeners are keyed by virtual id; registering again for the same id replaces the earlier
     * listener.
     */
    private HashMap<Integer, IComLoadComplete> mAdLoadCompleteList = new HashMap<Integer, ComCommerceAd.IComLoadComplete>();
    private int mVirtualId;
    private int mSecondAdType = AdvertType.ADTYPE_ADMOBE_ADV; // 默认
    private boolean mOnlyFB = false;
    private int mFakeFBPosition = -1;
    public int adsize = 0;

    public void requestAdData() {
        AdvertRequest request = new AdvertRequest(AdvertType.ADTYPE_FB, getmVirtualId());
        request.setSecondAdType(mSecondAdType);
        request.setIsOnlyFB(mOnlyFB);
        request.setFakeFBAdPositionId(getFakeFBAdPositionId());
        request.setAdsCallback(this);
        // When getAdpos() returns 14, both types become ADTYPE_ADMOBE_BANNER. For 12 and 13, the
        // types become ADTYPE_FB_Interstitial with ADTYPE_ADMOBE_Interstitial as the second type.
        if (request.getAdpos() == 14) {
            request.setAdtype(AdvertType.ADTYPE_ADMOBE_BANNER);
            request.setSecondAdType(AdvertType.ADTYPE_ADMOBE_BANNER);
        }
        if (request.getAdpos() == 12) {
            request.setAdtype(AdvertType.ADTYPE_FB_Interstitial);
            request.setSecondAdType(AdvertType.ADTYPE_ADMOBE_Interstitial);
        }
        if (request.getAdpos() == 13) {
            request.setAdtype(AdvertType.ADTYPE_FB_Interstitial);
            request.setSecondAdType(AdvertType.ADTYPE_ADMOBE_Interstitial);
        }
        YdAppApplication.adRequest(request);
    }

    public interface IComLoadComplete {
        void onCommerceAdLoadComplete(Object obj);
        void onCommerceAdLoadError(int errorCode);
        void onAdClicked(Object obj);
        void onAdClosed(Object obj);
    }

    public void setmAdLoadComplete(IComLoadComplete adLoadComplete) {
        mAdLoadCompleteList.put(getmVirtualId(), adLoadComplete);
    }

    public ComCommerceAd(Context context) {
        mContext = context;
    }

    @Override
    public void onAdDataFinish(Object adData) {
    }

    public int getmVirtualId() {
        return mVirtualId;
    }

    public void setmVirtualId(int mVirtualId) {
        this.mVirtualId = mVirtualId;
    }

    public void setSecondAdType(int adType) {
        this.mSecondAdType = adType;
    }

    public void setAdsize(int adsize) {
        this.adsize = adsize;
    }

    public int getFakeFBAdPositionId() {
        return mFakeFBPosition;
    }

    @Override
    public void onAdRewarded(int error) {
    }

    @Override
    public void onAdDontRewarded(String errormessage) {

    }

    @Override
    public void onAdLoadWithPos(Object ad, int pos) {
        // The listener is found by the position the result carries, so one instance can serve
        // several positions; a position with no listener is ignored.
        mAdLoadComplete = mAdLoadCompleteList.get(pos);
        if (mAdLoadComplete != null) {
            mAdLoadComplete.onCommerceAdLoadComplete(ad);
        }
    }

    @Override
    public void onAdFail(String errmsg) {
        // A failure carries no position, so the listener for the current virtual id receives the
        // error code -1.
        mAdLoadComplete = mAdLoadCompleteList.get(getmVirtualId());
        if (mAdLoadComplete != null) {
            mAdLoadComplete.onCommerceAdLoadError(-1);
        }
    }

    @Override
    public void onAdClicked(Object ad) {
        // Forwards to the listener found by the most recent load or failure; before either has
        // happened, clicks are dropped.
        if (mAdLoadComplete != null) {
            mAdLoadComplete.onAdClicked(ad);
        }
    }

    private String getCurrentTime() {
        StringBuffer buf = new StringBuffer();
        Calendar c = Calendar.getInstance();
        buf.append(c.get(Calendar.HOUR_OF_DAY));
        buf.append(c.get(Calendar.MINUTE));
        buf.append(c.get(Calendar.SECOND));
        buf.append(c.get(Calendar.MILLISECOND));

        return buf.toString();
    }
}
