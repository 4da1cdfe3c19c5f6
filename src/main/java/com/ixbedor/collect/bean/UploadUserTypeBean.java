/*
 * Builds one user-type record with protocol number 45 and function id 403. The constructor sets
 * the operate code to "k001" and reads android id, country, channel id, app version, virtual IMEI
 * and two values from StatManager.getChannelid. toFormatStatisticsData stamps the log time and
 * joins 20 fields, 0 to 19, with no divider after the last.
 */
package com.ixbedor.collect.bean;

import android.content.Context;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utiltool.HttpProtocolUtil;
import com.ixbedor.StatManager;

public class UploadUserTypeBean extends BaseUploadBean {
	
	public final String mLogSeq = "45";
	public final String mFuntionId = "403";
	public String mObject = "0";
	public String mOperateCode = "0";
	/**
	 * Defaults to "1" and the constructor does not change it, so field 7 is "1" unless reassigned.
	 */
	public String mOperateResult = "1";
	public String mEntrance = "0";
	public String mTab = "0";
	public String mPosition = "0";
	public String mImei = "0";
	public String mGoId = "0";
	public String mRelatedAppId = "0";
	public String mRemark = "0";
	public String mGAdId = "0";
	public UploadUserTypeBean(Context context) {
		mAndroidId = HttpProtocolUtil.getAndroidId(context);
		mOperateCode = "k001";
		mCountry = HttpProtocolUtil.getCountry(context);
		mUid = LikeUtils.getChannelid(context);
		
		mVersionCode = String.valueOf(LikeUtils.getVersionCode(context));
		mVersionName = LikeUtils.getVersionName(context);
		mImei = HttpProtocolUtil.getVirtualIMEI(context);
		// mGoId and mGAdId both take StatManager.getChannelid, so fields 16 and 19 carry the same
		// value.
		mGoId =StatManager.getChannelid(context);
		mGAdId = StatManager.getChannelid(context);
	}
	@Override
	public String toFormatStatisticsData() {
		String appId = UploadUserTypeBean.mAppId;
		String androidId = this.mAndroidId;
		// Stamped on each call, so formatting the same bean twice gives two different times.
		mLogTime = getNowTimeInEast8("%Y-%m-%d %H:%M:%S");
		StringBuilder beanData = new StringBuilder();
		beanData.append(mLogSeq).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 0
		beanData.append(appId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 1
		beanData.append(androidId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 2
		beanData.append(mLogTime).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 3
		beanData.append(mFuntionId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 4
		beanData.append(mObject).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 5
		beanData.append(mOperateCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 6
		beanData.append(mOperateResult).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 7
		beanData.append(mCountry).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 8
		beanData.append(mUid).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 9
		beanData.append(mVersionCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 10
		beanData.append(mVersionName).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 11
		beanData.append(mEntrance).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 12
		beanData.append(mTab).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 13
		beanData.append(mPosition).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 14
		beanData.append(mImei).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 15
		beanData.append(mGoId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 16
		beanData.append(mRelatedAppId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 17
		beanData.append(mRemark).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 18
		beanData.append(mGAdId); //19
		return beanData.toString();
	}
}
