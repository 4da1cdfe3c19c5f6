/*
 * Builds one ad event record with protocol number 102. The constructor copies the ad position,
 * type, id and action code, then reads device and app data through HttpProtocolUtil, LikeUtils and
 * GoogleAdvertisingIdUtils. toFormatStatisticsData stamps the log time and joins 28 fields,
 * numbered 0 to 27, each followed by the divider, so the string ends with a trailing divider.
 */
package com.ixbedor.collect.bean;

import android.content.Context;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.utils.GoogleAdvertisingIdUtils;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utiltool.HttpProtocolUtil;

public class UploadAdBean extends BaseUploadBean {

	public static final String AD_ACTION_CODE_CLICK = "entrance_ad_click";
	public static final String AD_ACTION_CODE_SHOW = "entrance_ad_show";
	public static final String AD_ACTION_CODE_REQUEST = "entrance_ad_request";

	/**
	 * Written as field 0 and equal to UploadKey.PROTOCOL.P_102.
	 */
	public final String mLogSeq = "102";

	public String mSimOperator = "0";
	/**
	 * Declares its own mVid, hiding BaseUploadBean.mVid; toFormatStatisticsData reads this one, so
	 * field 2 is "0" unless it is set on this class.
	 */
	public String mVid = "0";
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
	
	public String mIMEI = "0";
	public String mSeriNum = "0";
	public String mABInfo="0";
	
	
	public String mFunctionId = "0";
	/** 广告类型 **/
	public String mAdType = "";
	/** 广告位置 **/
	public String mAdPosition = "";
	/** 广告操作的行为 **/
	public String mAdAction = "";
	/** 操作所对应的行为 **/
	public String mOpertCode = "0";
	/** 广告操作的结果 ，预留**/
	public String mOpertResult = "0";
	/** 广告ID **/
	public String mAdId = "";


	public UploadAdBean(final Context context, final String adPosition, final String adType, final String adId,
			final String action) {
		mAdPosition = adPosition;
		mAdType = adType;
		// The action argument goes to mOpertCode (field 17); field 19 carries mAdAction, which
		// keeps its initial empty string unless set elsewhere.
		mOpertCode = action;
		mAdId = adId;
		mAndroidId = HttpProtocolUtil.getAndroidId(context);
		mSimOperator = HttpProtocolUtil.getOperator(context);
		mDisplay = HttpProtocolUtil.getDeviceDisplay(context);
		mIsRoot = "0";
		mIsNewUser = HttpProtocolUtil.getNewUser(context) ? "1" : "0";
		mIMEI = HttpProtocolUtil.getVirtualIMEI(context);
		mCountry = HttpProtocolUtil.getCountry(context);
		mUid = LikeUtils.getChannelid(context);
		mVersionCode = String.valueOf(LikeUtils.getVersionCode(context));
        mVersionName = LikeUtils.getVersionName(context);

		mPackageName=context.getPackageName();
		
		// Any exception while fetching the advertising id is caught and the field becomes an empty
		// string, so the bean is still created and field 9 is then empty.
		try {
			mGAdId= GoogleAdvertisingIdUtils.getInstance(context).getId();
		} catch (Exception e) {
			mGAdId="";
		}
	}

	@Override
	public String toFormatStatisticsData() {
		String androidId = this.mAndroidId;
		String vid = this.mVid;
		String imei = this.mIMEI;
		// Stamped at serialisation, not construction, and overwrites mLogTime on each call.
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
		// Fields 12, 13, 20 to 23, 26 and 27 are fixed "0" placeholders; the record is positional,
		// so removing one would shift every later field.
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//12
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//13
		beanData.append(mFunctionId).append(UploadTools.DATA_PROTOCOL_DIVIDER);//14
		beanData.append(mAppId).append(UploadTools.DATA_PROTOCOL_DIVIDER);//15 appid
		beanData.append(mAdId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 16
		beanData.append(mOpertCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 17
		beanData.append(mOpertResult).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 18
		beanData.append(mAdAction).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 19
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//20
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//21
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//22
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER);//23
		beanData.append(mAdPosition).append(UploadTools.DATA_PROTOCOL_DIVIDER);//24
		beanData.append(mAdType).append(UploadTools.DATA_PROTOCOL_DIVIDER);//25
		
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER); //26
		beanData.append("0").append(UploadTools.DATA_PROTOCOL_DIVIDER); //27
		
		// Shape of the result: "102||androidId||0||imei||logTime||..." ending with "||" after
		// field 27.
		return beanData.toString();
	}
}
