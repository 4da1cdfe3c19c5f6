/*
 * Mutable description of one ad request: ad type, position, size, secondary type, caching and
 * Facebook-only switches, a fake Facebook position, a cache count, an AdMob banner size and the
 * callback. The constructor sets the type and position, and the setters fill in the rest before
 * the request is handed on.
 */
package com.dorrovia.yuandu.adslibrary;

import com.google.android.gms.ads.AdSize;

public class AdvertRequest {

	/*
	* 广告类型
	* */
	private int adtype;
	/**
	 * 广告位
	 */
	private int adpos;
	/**
	 * 广告尺寸
	 */
	private int adsize;


	/**
	 * A public field that is read and written directly; it starts false.
	 */
	public boolean isRetryRequest = false;

	/**
	 * 次要广告类型
	 */
	private int secondAdType;
	/**
	 * 是否缓存广告
	 */
	private boolean forCached = false;

	/*针对“只展示facebook广告”的广告位，添加一个类开关变量
	* 默认为FALSE
	* */
	private boolean mOnlyFB = false;
	
	/*伪FB广告位
	 * */
	private int mFakeFBPosition = -1;
	
	/*缓存次数
	 * */
	private int mCachedTimes = -1;

	/**
	 * Null until setAdmobBannerAdSize is called.
	 */
	private AdSize admobBannerAdSize;

	private RequestCallback mAdsCallback;

	public int getAdtype() {
		return adtype;
	}

	public void setAdtype(int adtype) {
		this.adtype = adtype;
	}

	public int getAdpos() {
		return adpos;
	}

	public void setAdpos(int adpos) {
		this.adpos = adpos;
	}

	public int getAdsize() {
		return adsize;
	}

	public void setAdsize(int adsize) {
		this.adsize = adsize;
	}

	public boolean isForCached() {
		return forCached;
	}

	public void setForCached(boolean forCached) {
		this.forCached = forCached;
	}

	/**
	 * The size defaults to ADSIZE_ADMOBE_Express_L and the secondary type to ADTYPE_ADMOBE_ADV
	 * until their setters change them.
	 */
	public AdvertRequest(int adtype, int adpos) {
		this.adtype = adtype;
		this.adpos = adpos;
		this.adsize = AdvertSize.ADSIZE_ADMOBE_Express_L;
		this.secondAdType = AdvertType.ADTYPE_ADMOBE_ADV;
	}

	public int getSecondAdType() {
		return secondAdType;
	}

	public void setSecondAdType(int secondAdType) {
		this.secondAdType = secondAdType;
	}
	
	/*针对“只展示facebook广告”的广告位，添加一个类开关变量
	* 默认为false
	* 设置为true, 则只展示facebook广告
	* */
	public void setIsOnlyFB(boolean isOnlyFb){
		this.mOnlyFB = isOnlyFb;
	}
	
	public boolean isOnlyFB(){
		return this.mOnlyFB;
	}

	public void setCachedTimes(int cachedTimes){
		this.mCachedTimes = cachedTimes;
	}

	public int getCachedTimes() {
		return this.mCachedTimes;
	}

	public void setFakeFBAdPositionId(int fbAdPositionId){
		this.mFakeFBPosition = fbAdPositionId;
	}

	public int getFakeFBAdPositionId() {
		return this.mFakeFBPosition;
	}

	/**
	 * Only positive ids count: the default -1 and 0 both give false, while 5 gives true.
	 */
	public boolean isFakeFBAdPosition() {
		return this.mFakeFBPosition>0;
	}

	public void setAdsCallback(RequestCallback adCallback) {
		this.mAdsCallback = adCallback;
	}

	public RequestCallback getAdsCallback() {
		return this.mAdsCallback;
	}

	public AdSize getAdmobBannerAdSize() {
		return admobBannerAdSize;
	}

	public void setAdmobBannerAdSize(AdSize admobBannerAdSize) {
		this.admobBannerAdSize = admobBannerAdSize;
	}
}
