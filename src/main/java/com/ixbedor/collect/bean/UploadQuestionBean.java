/*
 * Builds one questionnaire record with protocol number 41. The constructor stores the given type
 * as the operation result and reads android id, country, channel id and app version;
 * toFormatStatisticsData joins 17 fields, 0 to 16, with the divider between them and none after
 * the last.
 */
package com.ixbedor.collect.bean;

import android.content.Context;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utiltool.HttpProtocolUtil;

public class UploadQuestionBean extends BaseUploadBean {

	public final String mLogSeq = "41";
	// 功能ID
	public String mFunctionId = "GN-01";
	public String mObject = "";
	
	
	public String mOperCode = "E19";
	public String mOperResult = "";
	public String mEntrance = "";
	public String mTab = "";
	public String mPosition = "";
	
	public String mChannelId;
	public String mRelative = "";
	
	
	
	public UploadQuestionBean(final Context context,final String type) {
		mOperResult = type;
		mAndroidId = HttpProtocolUtil.getAndroidId(context);
		mCountry = HttpProtocolUtil.getCountry(context);
		// The channel id goes to mChannelId (field 9); this class does not set mUid.
		mChannelId = LikeUtils.getChannelid(context);

		mVersionCode = String.valueOf(LikeUtils.getVersionCode(context));
        mVersionName = LikeUtils.getVersionName(context);
		
		// The log time is stamped once here and not refreshed when formatting, unlike the other
		// beans, so a record formatted later keeps its creation time.
		mLogTime = getNowTimeInEast8("%Y-%m-%d %H:%M:%S");
	}

	@Override
	public String toFormatStatisticsData() {
		StringBuilder beanData = new StringBuilder();
		beanData.append(mLogSeq).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 0
		beanData.append(mAppId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 1
		beanData.append(mAndroidId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 2
		beanData.append(mLogTime).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 3
		beanData.append(mFunctionId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 4
		beanData.append(mObject).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 5
		beanData.append(mOperCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 6
		beanData.append(mOperResult).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 7
		beanData.append(mCountry).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 8
		beanData.append(mChannelId).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 9
		beanData.append(mVersionCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 10
        beanData.append(mVersionName).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 11
		beanData.append(mEntrance).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 12
		beanData.append(mTab).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 13
		beanData.append(mPosition).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 14
		// mVid is the inherited field, an empty string by default, so field 15 is empty unless
		// set.
		beanData.append(mVid).append(UploadTools.DATA_PROTOCOL_DIVIDER);// 15
		beanData.append(mRelative);// 16

		return beanData.toString();
	}

}
