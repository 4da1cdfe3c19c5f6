/*
 * Builds one operation-log record with protocol number 101. The two constructors differ in what
 * they fill: the first takes an entrance, action and operation result and sets the statistics
 * object to "0", the second takes a statistics object, action and entrance and leaves the result
 * empty; both then read the same device and app data. toFormatStatisticsData stamps the log time
 * and joins 27 fields, 0 to 26, each followed by the divider. The function id and operation result
 * can be changed through their setters after construction and before serialising.
 */
package com.ixbedor.collect.bean;

import android.content.Context;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.utils.GoogleAdvertisingIdUtils;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utiltool.HttpProtocolUtil;

public class UploadOperationBean extends BaseUploadBean {

	public final String mLogSeq = "101";
	
	public String mSimOperator = "0";
	public String mIsRoot = "0";
	public String mIsNewUser = "0";
	
	public String mDisplay = "0";

	/**
	 *用户包名 *
	 */
	public String mPackageName="0";
	
	/**
	 *Google GAdId 
	 */
	public String mGAdId="0";

	public String mIMEI="0";
	public String mSeriNum = "0";
	public String mABInfo="0";
	
	public String mFunctionId = "0";
	/** 统计分析对象 **/
	public String mStatisticsObj = "";
	/** 广告位置 **/
	public String mAdPosition = "";
	/** 入口 **/
	public int mEntrance = 0;
	/** 操作所对应的行为 **/
	public String mOpertCode = "0";
	/** 操作的结果 **/
	public String mOpertResult = "0";
	public UploadOperationBean(final Context context, final int entrance, final String action, final String operationResult) {
		mEntrance = entrance;
		mAdPosition="0";
		mStatisticsObj = "0";
		mOpertCode = action;
		mOpertResult = operationResult;
		mAndroidId = HttpProtocolUtil.getAndroidId(context);
		mSimOperator = HttpProtocolUtil.getOperator(context);
		mDisplay = HttpProtocolUtil.getDeviceDisplay(context);
		mIsRoot = "0";
		mIsNewUser = HttpProtocolUtil.getNewUser(context) ? "1" : "0";
		// Sets the inherited mVid, since this class declares none, so field 2 is "0" unless
		// reassigned.
		mVid=  "0" ;
		mIMEI = HttpProtocolUtil.getVirtualIMEI(context);
		mCountry = HttpProtocolUtil.getCountry(context);
		mUid = LikeUtils.getChannelid(context);
		mVersionCode = String.valueOf(LikeUtils.getVersionCode(context));
        mVersionName = LikeUtils.getVersionName(context);

		mPackageName=context.getPackageName();
		
		// No try/catch here, unlike UploadAdBean: an exception from the advertising id lookup
		// propagates out of the constructor and no bean is created.
		mGAdId= GoogleAdvertisingIdUtils.getInstance(context).getId();
	}
	
	
	/**
	 * Parameter order differs from the first constructor, with entrance last; Java picks the
	 * overload by the int position, so (ctx, 1, "a", "b") and (ctx, "a", "b", 1) reach different
	 * constructors.
	 */
	public UploadOperationBean(final Context context, String statisticsObj, final String action, final int entrance) {
		mEntrance = entrance;
		mAdPosition = "0";
		mStatisticsObj = statisticsObj;
		mOpertCode = action;
		// Empty here, whereas the first constructor stores the caller's result; field 18 stays
		// empty unless setmOpertResult is called.
		mOpertResult = "";
		mAndroidId = HttpProtocolUtil.getAndroidId(context);
		mSimOperator = HttpProtocolUtil.getOperator(context);
		mDisplay = HttpProtocolUtil.getDeviceDisplay(context);
		mIsRoot = "0";
		mIsNewUser = HttpProtocolUtil.getNewUser(context) ? "1" : "0";
		mVid=  "0" ;
		mIMEI = HttpProtocolUtil.getVirtualIMEI(context);
		mCountry = HttpProtocolUtil.getCountry(context);
		mUid = LikeUtils.getChannelid(context);
		mVersionCode = String.valueOf(LikeUtils.getVersionCode(context));
        mVersionName = LikeUtils.getVersionName(context);

		mPackageName=context.getPackageName();
		
		mGAdId= GoogleAdvertisingIdUtils.getInstance(context).getId();
	}

	@Override
	public String toFormatStatisticsData() {
		String androidId = this.mAndroidId;
		String vid = this.mVid;
		String imei = this.mIMEI;
		mLogTime = getNowTimeInEast8("%Y-%m-%d %H:%M:%S");
		StringBuilder beanData = new StringBuilder();
		beanData.append(mLogSeq).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 0 协议编号
		beanData.append(androidId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 1
		beanData.append(vid).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 2
		beanData.append(imei).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 3
		beanData.append(mLogTime).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 4 日志记录时间

		beanData.append(mCountry).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 5
		beanData.append(mUid).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 6
		beanData.append(mVersionCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 7
		beanData.append(mVersionName).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 8
		
		/*
		 * Google GAdId
		 * */
		beanData.append(mGAdId).append(UploadTools.DATA_PROTOCOL_DIVIDER); //9
		beanData.append(mSeriNum).append(UploadTools.DATA_PROTOCOL_DIVIDER);//10
		beanData.append(mABInfo).append(UploadTools.DATA_PROTOCOL_DIVIDER);//11
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//12
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//13
		beanData.append(mFunctionId).append(UploadTools.DATA_PROTOCOL_DIVIDER); //14
		beanData.append(mAppId).append(UploadTools.DATA_PROTOCOL_DIVIDER);//15 appid
		beanData.append(mStatisticsObj).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 16
		beanData.append(mOpertCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 17
		beanData.append(mOpertResult).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 18
		// Field 19 holds the entrance, where UploadAdBean puts its ad action; the ad position sits
		// at field 23 instead of 24.
		beanData.append(mEntrance).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 19
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//20
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//21
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//22
		beanData.append(mAdPosition).append(UploadTools.DATA_PROTOCOL_DIVIDER);//23
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//24
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//25
		// Ends after field 26 with a trailing divider, one field shorter than the ad record.
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//26
		
		return beanData.toString();
	}
	
	public String getmFunctionId() {
		return mFunctionId;
	}

	
	/**
	 * Set this before toFormatStatisticsData; the value goes out as field 14.
	 */
	public void setmFunctionId(String mFunctionId) {
		this.mFunctionId = mFunctionId;
	}


	
	public String getmOpertResult() {
		return mOpertResult;
	}


	
	public void setmOpertResult(String mOpertResult) {
		this.mOpertResult = mOpertResult;
	}
}
