/*
 * Gathers device and install details such as identifiers, OS and model, country, operator and
 * distribution channel. Two values are cached. The channel is kept in a static field for the life
 * of the process. The device id is kept in private SharedPreferences, so later runs reuse it. Most
 * getters cope with a null context or a failing system service by returning null, an empty string
 * or a fallback value instead of throwing.
 */
package com.dorrovia.yuandu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class HttpProtocolUtil {
  public static final String DATA_PROTOCOL_DIVIDER = "||";
  private static String sChannel = null;

  private static final String SHARED_PREFERENCES_RANDOM_ID = "random_id";
  /**
   * Sentinel returned when no id has been saved yet; getVirtualIMEI treats it like a missing id
   * and tries to get a real one.
   */
  private static final String DEFAULT_RANDOM_DEVICE_ID = "0000000000000000";
  private static final String SHARED_PREFERENCES_DEVICE_ID = "device_id";

  public static String getPackageName(Context ctx) {
    String pn = null;
    if (ctx != null) {
      pn = ctx.getPackageName();
    }
    return pn;
  }

  public static String getAndroidId(Context ctx) {
    String id = null;
    if (ctx != null) {
      id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    return id;
  }

  public static String getLogPrintTime() {
    // Formats the current time in the default time zone as year-month-day hour:minute:second,
    // using a 24-hour clock.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date now = new Date();
    String currentTime = sdf.format(now);
    return currentTime;
  }

  public static String getOS() {
    return Build.VERSION.RELEASE;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getCountry(Context context) {
    String country = null;
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        // The SIM country is upper-cased. If it is missing or empty, or the service throws, the
        // default locale's country is used instead.
        country = telephonyManager.getSimCountryIso().toUpperCase(Locale.US);
      }
    } catch (Throwable e) {
    }

    if (country == null || country.equals("")) {
      country = Locale.getDefault().getCountry();
    }

    return country;
  }

  public static String getChannel(Context context) {
    // getMyChannel never returns an empty string, so after the first call the cached value is
    // returned without rescanning the APK.
    if (TextUtils.isEmpty(sChannel)) {
      sChannel = getMyChannel(context);
    }
    return sChannel;
  }

  public static String getMyChannel(Context context) {
    String channel = "";
    if (context != null) {
      String sourceDir = context.getApplicationInfo().sourceDir;
      ZipFile zipFile = null;
      try {
        zipFile = new ZipFile(sourceDir);
        Enumeration<?> entries = zipFile.entries();
        while (entries.hasMoreElements()) {
          ZipEntry entry = ((ZipEntry) entries.nextElement());
          String entryName = entry.getName();
          // Takes the first entry whose name contains the marker and strips the marker, e.g.
          // "META-INF/channel_abc" gives "abc".
          if (entryName.contains("META-INF/channel_")) {
            channel = entryName.replace("META-INF/channel_", "");
            break;
          }
        }
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          if (zipFile != null) {
            zipFile.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    if (channel.equals("")) {
      // Used when there is no context, no matching entry or an I/O error, and also when an entry
      // name is exactly the marker.
      channel = "200";
    }
    return channel;
  }

  public static String getOperator(Context context) {
    String operatorName = "";
    try {
      TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      // Any exception, including one from a null context, leaves the empty string as the result.
      operatorName = telephonyManager.getSimOperator();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return operatorName;
  }

  public static boolean getNewUser(Context ctx) {
    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
    if (sp != null) {
      // Returns true only on the first call for this app's default preferences. It then stores
      // false, so every later call returns false.
      boolean isFirstRun = sp.getBoolean("is_first_run", true);
      if (isFirstRun) {
        sp.edit().putBoolean("is_first_run", false).apply();
        return true;
      }
    }
    return false;
  }

  public static String getVirtualIMEI(Context context) {
    String deviceId = getDeviceIdFromSharedPreference(context);
    // The IMEI is read only when the saved id is missing or still the sentinel, and otherwise the
    // saved id is returned as is. With a null context the result is null.
    if (context != null && (deviceId == null || deviceId.equals(DEFAULT_RANDOM_DEVICE_ID))) {
      try {
        deviceId = getIMEI(context);
        // Stored as a long. A null or non-numeric id throws here and nothing is saved. Leading
        // zeros are dropped, e.g. "0123" is saved and returned, now and later, as "123".
        deviceId = String.valueOf(Long.valueOf(deviceId));
        saveDeviceIdToSharedPreference(context, Long.valueOf(deviceId));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return deviceId;
  }

  private static String getIMEI(Context context) {
    String deviceId = null;
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    try {
      // Any exception from the telephony call is swallowed and yields null, which the caller's
      // Long parse then rejects.
      deviceId = tm.getDeviceId();
    } catch (Exception e) {
    }
    return deviceId;
  }

  private static String getDeviceIdFromSharedPreference(Context context) {
    if (context == null) {
      return null;
    }
    SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_DEVICE_ID, Context.MODE_PRIVATE);
    return sp.getString(SHARED_PREFERENCES_RANDOM_ID, DEFAULT_RANDOM_DEVICE_ID);
  }

  private static void saveDeviceIdToSharedPreference(Context context, long deviceId) {
    if (context == null) {
      return;
    }
    SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_DEVICE_ID, Context.MODE_PRIVATE);
    String sValue = String.valueOf(deviceId);
    sp.edit().putString(SHARED_PREFERENCES_RANDOM_ID, sValue).apply();
  }
}
