/*
 * Builds one user-information record with protocol number 19. The constructor gathers android id,
 * operator, display, new-user flag, country, channel id, app version, package name and a value
 * from StatManager.getChannelid, while OS, board and model come from the inherited Build fields.
 * toFormatStatisticsData stamps the log time and joins 25 fields, 0 to 24, with the divider
 * between them and none after the last.
 */
package com.ixbedor.collect.bean;

import android.content.Context;

import com.ixbedor.collect.UploadTools;
import com.ixbedor.utils.LikeUtils;
import com.ixbedor.utiltool.HttpProtocolUtil;
import com.ixbedor.StatManager;

public class UploadUserBean extends BaseUploadBean {

    public final String mLogSeq = "19";

    public String mPhoneType = "1";
    public String mPhoneNumber = "0";
    public String mSimOperator = "0";
    public String mVip = "0";
    /**
     * Hides BaseUploadBean.mVid; field 15 reads this one, "0" by default.
     */
    public String mVid = "0";
    public String mIsRoot = "0";
    public String mIsNewUser = "0";

    public String mUtfSource = "0";
    public String mUtfSourceID = "0";
    public String mUserType = "0";
    public String mCpu = "0";
    public String mDisplay = "0";
    public String mPackageName = "0";
    public String mGAdId = "0";
    public UploadUserBean(Context context) {
        mAndroidId = HttpProtocolUtil.getAndroidId(context);
        mSimOperator = HttpProtocolUtil.getOperator(context);

        mDisplay = HttpProtocolUtil.getDeviceDisplay(context);
        mIsRoot = "0";
        // Sent in field 17 as "1" when getNewUser returns true and "0" otherwise.
        mIsNewUser = HttpProtocolUtil.getNewUser(context) ? "1" : "0";
        mCountry = HttpProtocolUtil.getCountry(context);

        mUid = LikeUtils.getChannelid(context);
        mVersionCode = String.valueOf(LikeUtils.getVersionCode(context));
        mVersionName = LikeUtils.getVersionName(context);
        mPackageName = context.getPackageName();
        
        // Filled from StatManager.getChannelid, not from GoogleAdvertisingIdUtils as in the ad and
        // operation beans, and written as field 24.
        mGAdId = StatManager.getChannelid(context);
    }

    @Override
    public String toFormatStatisticsData() {
        // mAppId is static, so reading it through the class name gives the shared value, "67"
        // unless changed.
        String appId = UploadUserBean.mAppId;
        String androidId = this.mAndroidId;
        mLogTime = getNowTimeInEast8("%Y-%m-%d %H:%M:%S");
        StringBuilder beanData = new StringBuilder();
        beanData.append(mLogSeq).append(UploadTools.DATA_PROTOCOL_DIVIDER);//0
        beanData.append(appId).append(UploadTools.DATA_PROTOCOL_DIVIDER);//1
        beanData.append(androidId).append(UploadTools.DATA_PROTOCOL_DIVIDER);//2
        beanData.append(mLogTime).append(UploadTools.DATA_PROTOCOL_DIVIDER);//3
        // mOS, mRom and mMode are read from Build when the bean is created and sent as fields 4 to
        // 6.
        beanData.append(mOS).append(UploadTools.DATA_PROTOCOL_DIVIDER);//4
        beanData.append(mRom).append(UploadTools.DATA_PROTOCOL_DIVIDER);//5
        beanData.append(mMode).append(UploadTools.DATA_PROTOCOL_DIVIDER);//6
        beanData.append(mCountry).append(UploadTools.DATA_PROTOCOL_DIVIDER);//7
        beanData.append(mUid).append(UploadTools.DATA_PROTOCOL_DIVIDER);//8
        beanData.append(mVersionCode).append(UploadTools.DATA_PROTOCOL_DIVIDER);//9
        beanData.append(mVersionName).append(UploadTools.DATA_PROTOCOL_DIVIDER);//10
        beanData.append(mPhoneType).append(UploadTools.DATA_PROTOCOL_DIVIDER);//11
        beanData.append(mPhoneNumber).append(UploadTools.DATA_PROTOCOL_DIVIDER);//12
        beanData.append(mSimOperator).append(UploadTools.DATA_PROTOCOL_DIVIDER);//13
        beanData.append(mVip).append(UploadTools.DATA_PROTOCOL_DIVIDER);//14
        beanData.append(mVid).append(UploadTools.DATA_PROTOCOL_DIVIDER);//15
        beanData.append(mIsRoot).append(UploadTools.DATA_PROTOCOL_DIVIDER);//16
        beanData.append(mIsNewUser).append(UploadTools.DATA_PROTOCOL_DIVIDER);//17
        beanData.append(mUtfSource).append(UploadTools.DATA_PROTOCOL_DIVIDER);//18
        beanData.append(mUtfSourceID).append(UploadTools.DATA_PROTOCOL_DIVIDER);//19
        beanData.append(mUserType).append(UploadTools.DATA_PROTOCOL_DIVIDER);//20
        beanData.append(mCpu).append(UploadTools.DATA_PROTOCOL_DIVIDER);//21
        beanData.append(mDisplay).append(UploadTools.DATA_PROTOCOL_DIVIDER);//22
        beanData.append(mPackageName).append(UploadTools.DATA_PROTOCOL_DIVIDER); //23
        // The last field has no trailing divider, so the record holds 24 separators for 25 fields.
        beanData.append(mGAdId); // 24
        return beanData.toString();
    }
}
