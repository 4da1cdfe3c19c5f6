/*
 * Shared fields and a timestamp helper for the upload beans. Each subclass fills these fields in
 * its constructor and overrides toFormatStatisticsData to join them with
 * UploadTools.DATA_PROTOCOL_DIVIDER into one record; the base version returns an empty string.
 */
package com.ixbedor.collect.bean;

import android.os.Build;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class BaseUploadBean {

	public String mAndroidId = "0";
	public String mLogTime = "0";
	//系统版本
	public String mOS = Build.VERSION.RELEASE;
	//rom版本
	public String mRom = Build.BOARD;
	//手机型号
	public String mMode = Build.MODEL;
	public String mCountry = "0";
	public String mUid = "0";

	public String mVersionCode = "0";
	public String mVersionName = "0";
	
	/**
	 * Static, so one value is shared by every bean and written as the app id field of each record.
	 */
	public static String mAppId = "67";
	
	
	public String mVid = "";
	
	protected String getNowTimeInEast8(String clockFormat) {
		return getGMT8DateTimeString();
	}
	
	public static String getGMT8DateTimeString()
	{
		// A new SimpleDateFormat on each call means no formatter instance is shared between pool
		// threads; the output ends with the zone offset, +0800.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(new Date());
	}
	
	private static final Time TIME = new Time();
	/**
	 * 把bean转化成数据传输协议bean
	 * @return
	 */
	public String toFormatStatisticsData() {
		String s = "";
		return s;
	}

}
