/*
 * Decides whether the current install counts as a promoted user and stores that flag. The
 * constructor runs checkIdentifyUser, which compares the buy channel with the app's own channel
 * and marks the user when the buy channel is in BUY_USER_CHANNELS. savePromoteUserChannel stores a
 * new channel and runs that check again. isPromoteUser reads the flag back, and a separate lock
 * key takes precedence over it.
 */
package com.dorrovia.yuandu.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dorrovia.yuandu.YdAppApplication;
import com.dorrovia.yuandu.adslibrary.YLog;
import com.dorrovia.yuandu.config.PreferenceUtil;
import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.utils.HttpProtocolUtil;

/**
 * 推广用户管理类
 */
public class PromoteUserManager {
	private static final String LOG_TAG = "PromoteUserManager";

	private Context mContext;
	private static PromoteUserManager sInstance;

	public static final String BUY_CHANNEL_OTHERS[] = { "bg", "cg" };

	public static final String BUY_USER_CHANNELS[] = { "adwords", "fb", "yeahmobi_speed" };

	private String [] mOnlineBuyUserChannels;


	private  PromoteUserManager(Context context) {
		mContext = context;
		checkIdentifyUser();
	}

	/**
	 * Replaces any existing instance, so a second call runs the channel check again with the new
	 * context.
	 */
	public static void initSingleton(Context context) {
		sInstance = new PromoteUserManager(context);
	}

	public static PromoteUserManager getInstance() {
		if (sInstance == null) {
			initSingleton(YdAppApplication.getContext());
		}
		return sInstance;
	}

	public static PromoteUserManager getInstance(Context context) {
		if (sInstance == null) {
			initSingleton(context);
		}
		return sInstance;
	}

	private void checkIdentifyUser() {
		String buyChannel = getPromoteUserChannel();
		// With no buy channel stored, getPromoteUserChannel falls back to this same app channel,
		// so the check returns without change.
		if (HttpProtocolUtil.getChannel(mContext)
				.equals(buyChannel)) {
			return;
		}

		// The flag is only ever set to true here; a later channel that does not match leaves an
		// earlier true in place.
		if (isPromoteUser(buyChannel,
				BUY_USER_CHANNELS)) {
			Log.d(LOG_TAG, "BUY_USER_CHANNELS OK");
			setPromoteUser(true);
			return;
		}

	}

	/**
	 * 设置是否当前用户是买量用户
	 */
	public void setPromoteUser(boolean isPromoteUser) {
		PreferenceUtil.getSharedPreferences("profile_setting",
				YdAppApplication.getContext()).edit().putBoolean("key_is_buy_user", isPromoteUser).commit();
	}

	/**
	 * 设置是否当前用户是买量用户
	 */
	public void setPromoteUser(boolean isPromoteUser, Context context) {
		PreferenceUtil.getSharedPreferences("profile_setting",
				context).edit().putBoolean("key_is_buy_user", isPromoteUser).commit();
	}

	public boolean isPromoteUser() {
		SharedPreferences sp = PreferenceUtil.getSharedPreferences( "profile_setting",
                YdAppApplication.getContext());

		boolean isLockAsBuyUser = sp.getBoolean("key_lock_as_buy_user", false);

		if (YLog.isD()) {
			YLog.d(LOG_TAG, "isPromoteUser() isLockAsBuyUser =" + isLockAsBuyUser);
		}

		// A true lock key returns true whatever key_is_buy_user holds; otherwise the stored flag
		// decides, and it defaults to false.
		if (isLockAsBuyUser) {
			return isLockAsBuyUser;
		} else {
			boolean isPromoteUser =  sp.getBoolean("key_is_buy_user", false);
			if (YLog.isD()) {
				YLog.d(LOG_TAG, "isPromoteUser() isPromoteUser =" + isPromoteUser);
			}
			return isPromoteUser;
		}
	}

	private boolean isPromoteUser(String channelString , String channels[]) {
		if (channels != null) {
			for (String channel : channels) {
				// The comparison ignores case, so "FB" matches "fb"; an empty or null channel
				// never matches.
				if (!TextUtils.isEmpty(channelString)) {
					if (channelString.equalsIgnoreCase(channel)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public String getPromoteUserChannel() {
		String channel = SystemConfig.getInstance().getBuyChannel();

		if (TextUtils.isEmpty(channel)) {
			channel = HttpProtocolUtil.getChannel(mContext);
		}
		return channel;
	}

	/**
	 * 保存推广用户渠道
	 * @param channel 推广渠道
	 */
	private void savePromoteUserChannelPrivate(String channel) {
		// An empty or null channel is ignored and the previous buy channel stays in place.
		if (TextUtils.isEmpty(channel)) {
			return;
		}
		SystemConfig.getInstance().setBuyChannel(channel);
	}

	/**
	 * 保存推广用户渠道
	 * @param channel 推广渠道
	 */
	public void savePromoteUserChannel(String channel) {
		savePromoteUserChannelPrivate(channel);
		checkIdentifyUser();
	}



}
