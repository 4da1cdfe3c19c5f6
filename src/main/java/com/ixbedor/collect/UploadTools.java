/*
 * Entry points for statistics work: each public method wraps one or more StatUtil calls in an
 * anonymous Runnable and hands it to ThreadPoolUtils.execute, so the caller returns at once and
 * the StatUtil work runs later on a pool thread. The Context and the other arguments are captured
 * by the Runnable and stay referenced until it has run. Methods that call several StatUtil methods
 * run them one after another inside a single task, in the order written. DATA_PROTOCOL_DIVIDER is
 * the field separator that each upload bean below uses when it serialises itself.
 */
package com.ixbedor.collect;

import android.content.Context;

import com.ixbedor.collect.bean.UploadOperationBean;
import com.ixbedor.utiltool.ThreadPoolUtils;

public class UploadTools {

	//数据协议里的分隔符
	public static final String DATA_PROTOCOL_DIVIDER = "||";

	/**
	 * 开启子线程做统计
	 * @param context
	 * @param data
	 */
	public static void upload45(final Context context,final String data) {
		
		// Nothing is returned or awaited, so a failure inside StatUtil is not reported back to
		// this caller.
		ThreadPoolUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				StatUtil.uploadUserType(context,data);
				
			}
		});
	}
	
	/**
	 * 子线程操作统计
	 */
	public static void statOperaClick(final Context context,final int entrance,final String key,final String value){
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				StatUtil.statOperaData(context,entrance,key,value);
			}
		});
	}
	
	/**
	 * 子线程操作统计
	 */
	public static void statOperanew(final Context context,final int entrance,final String key,final String value){
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				StatUtil.statOperaDataNew(context,entrance,key,value);
			}
		});
	}
	
	/**
	 * 子线程ad统计
	 */
	public static void statAd(final Context context, final String adPosition, final String adType, final String adid,
			final String adAction){
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				StatUtil.statAdData(context,adPosition,adType,adid,adAction);
			}
		});
	}
	
	/**
	 * 子线程统计  问卷调查
	 */
	public static void uploadQuestionStat(final Context context,final String type){
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				StatUtil.statQuestionData(context,type);
			}
		});
	}
	
	/**
	 * 立即上传
	 * @param context
	 */
	public static void uploadQuestionStatImediately(final Context context,final String forceUpload,boolean backup){
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				StatUtil.uploadQuestionStat(context, forceUpload);
			}
		});
	}
	
	/**
	 * 8小时子线程上传数据
	 */
	public static void uploadData8Hours(final Context context) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				// Runs first; the four uploads then follow in this order on the same thread, each
				// starting after the previous call returns.
				StatUtil.statUserData(context);
				StatUtil.uploadUserStat(context);
				StatUtil.uploadUserType(context);
				StatUtil.uploadAdData(context);
				StatUtil.uploadOperationData(context);
			}
		});
	}
	
	/**
	 *监听到网络连接的时候，子线程上传这些
	 */
	public static void uploadStatisticsDataOnNetConnected(final Context context) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				// Same uploads as the 8-hour task but without statUserData, and operation data is
				// sent before ad data.
				StatUtil.uploadUserStat(context);
				StatUtil.uploadUserType(context);
				StatUtil.uploadOperationData(context);
				StatUtil.uploadAdData(context);
			}
		});
	}
	
	/**
	 *监听到网络连接的时候，子线程上传这些
	 */
	public static void uploadstatUserDataOnNetConnected(final Context context) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				// Unlike uploadStatisticsDataOnNetConnected, operation data is not uploaded here.
				StatUtil.uploadUserStat(context);
				StatUtil.uploadUserType(context);
				StatUtil.uploadAdData(context);
			}
		});
	}
	
	/**
	 *子线程上传操作统计
	 */
	public static void statOperaClick(final Context context,final UploadOperationBean operationBean) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				// The bean is built by the caller, so its constructor and its device lookups run
				// on the calling thread, not on the pool.
				StatUtil.statOperaData(context,operationBean);
			}
		});
	}
	
	/**
	 *立即上传操作统计
	 */
	public static void uploadOperationDataImediately(final Context context) {
		ThreadPoolUtils.execute(new Runnable() {
			@Override
			public void run() {
				StatUtil.uploadOperationData(context);
			}
		});
	}
}
