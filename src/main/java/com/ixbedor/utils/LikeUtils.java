/*
 * Static helpers built on PackageManager, ActivityManager and other system services: they check
 * whether packages exist or are system apps, read labels, icons, install times and versions, start
 * apps, links, launchers and settings screens, and work out which app is in front. Foreground
 * detection picks its route by SDK level: running tasks before Lollipop; from Lollipop on, a
 * process-list shortcut on API 21 exactly and otherwise a scan of /proc, where the qualifying app
 * process with the lowest oom_score wins. Usage-stats access is judged by whether a one-day query
 * returns any rows. Many methods catch failures, print the stack trace and return false, null, 0,
 * an empty string or an empty list instead of throwing. Shared state is held in unsynchronized
 * static fields, such as the cached top-package name and the set of packages excluded from the
 * launcher list.
 */
package com.ixbedor.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixbedor.utiltool.SystemMachine;
import com.ixbedor.utiltool.HttpProtocolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class LikeUtils {
	/**
	 * First UID handed to applications; the /proc scan subtracts it from a process UID to get a
	 * per-user app id.
	 */
	private static final int AID_APP = 10000;
	/**
	 * UID span per Android user; the /proc scan strips whole multiples of it, so UID 1010057
	 * becomes 1000057 after AID_APP and then 57 after ten subtractions.
	 */
	private static final int AID_USER = 100000;

	private static ComponentName sBackupComponentNameForFrontActivityLollipop;

	/**
	 * Package names that getLauncherPackageNames leaves out; public and mutable, and not written
	 * anywhere in this class.
	 */
	public static Set<String> sNotALauncher = new HashSet<String>();
	/**
	 * Channel id handed out by getChannelid; starts null and is set there on the first call.
	 */
	private static String sUID;

	/**
	 * Reports whether the package manager knows the package: null arguments, an unknown name or
	 * any other throwable all give false.
	 */
	public static boolean isAppExist(Context context, String packageName) {
		if (context == null || packageName == null) {
			return false;
		}
		boolean ret = false;
		try {
			// The extra flag only adds data to the result; only whether the lookup succeeds
			// decides the answer.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName,
							PackageManager.GET_SHARED_LIBRARY_FILES);
			if (null != packageInfo) {
				ret = true;
			} else {
				ret = false;
			}
		} catch (NameNotFoundException e) {
			ret = false;
		} catch (Throwable t) {
			ret = false;
			t.printStackTrace();
		}
		return ret;
	}

	/**
	 * Compares the package that owns the resolved activity with packageName; a null info or
	 * missing activityInfo throws inside the try and yields false, as does a null packageName.
	 */
	public static boolean isAppExist(ResolveInfo info, String packageName) {
		try {
			if (info.activityInfo.applicationInfo.packageName
					.equals(packageName)) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True when at least one activity can handle the intent, with a failing query counted as none;
	 * unlike isIntentSafe, matches are not limited to CATEGORY_DEFAULT.
	 */
	public static boolean isAppExist(Context context, Intent intent) {
		List<ResolveInfo> resolveList = null;
		try {
			resolveList = context.getPackageManager().queryIntentActivities(
					intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (resolveList != null && resolveList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns all activities that can be started from the launcher.
	 */
	public static List<ResolveInfo> getLauncherApps(Context context) {
		// Stays null, rather than becoming an empty list, when the query throws, including
		// OutOfMemoryError, so callers must check for null.
		List<ResolveInfo> packages = null;
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			packages = pm.queryIntentActivities(intent, 0);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packages;
	}

	/**
	 * Collects the packages that own a HOME-category activity, i.e. installed launchers, skipping
	 * blank names and those in sNotALauncher. Results go into a list, not a set, so a package with
	 * two home activities appears twice.
	 */
	public static List<String> getLauncherPackageNames(Context context) {
		List<String> ret = new ArrayList<String>();
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> list = null;
		try {
			list = pm.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && !list.isEmpty()) {
			for (ResolveInfo ri : list) {
				if (!TextUtils.isEmpty(ri.activityInfo.packageName)
						&& !sNotALauncher.contains(ri.activityInfo.packageName)) {
					ret.add(ri.activityInfo.packageName);
				}
			}
		}

		return ret;
	}

	/**
	 * Null when the package is unknown or the lookup throws; the overloads below take null to mean
	 * the app is not installed.
	 */
	public static PackageInfo getAppPackageInfo(Context context,
			String packageName) {
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (Exception e) {
			pi = null;
			e.printStackTrace();
		}
		return pi;
	}

	public static String getAppName(Context context, String packageName) {
		return getAppName(context, getAppPackageInfo(context, packageName));
	}

	/**
	 * Empty string for a null PackageInfo; otherwise the label the application declares, loaded
	 * through the package manager.
	 */
	public static String getAppName(Context context, PackageInfo packageInfo) {
		if (packageInfo != null) {
			return packageInfo.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
		}
		return "";
	}

	public static long getAppFirstInstallTime(Context context,
			String packageName) {
		return getAppFirstInstallTime(context,
				getAppPackageInfo(context, packageName));
	}

	/**
	 * Last top package found by getTopActivityPackageName. It is empty until then, and
	 * isOwnAppOnTop refreshes it only while it is empty, so a non-empty value stays until
	 * something assigns the field again.
	 */
	public static String sTopActivityPackage = "";

	/**
	 * Asks for only the most recent running task and stores its top activity's package in the
	 * shared field before returning it.
	 */
	public static String getTopActivityPackageName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// The package of the top activity's app, cached in sTopActivityPackage.
		sTopActivityPackage = tasks.get(0).topActivity.getPackageName();
		return sTopActivityPackage;
	}

	/**
	 * Compares this app's own package with the cached top package, running a fresh query only when
	 * the cache is empty.
	 */
	public static boolean isOwnAppOnTop(Context context) {
		if (sTopActivityPackage == "" || sTopActivityPackage.equalsIgnoreCase("")) {
			sTopActivityPackage = getTopActivityPackageName(context);
		}
		String ownPackage = context.getPackageName();
		if (ownPackage.equals(sTopActivityPackage)) {
			return true;
		} else {
			return false;

		}
	}

	/**
	 * firstInstallTime is in epoch milliseconds; a null PackageInfo gives 0, which callers can
	 * read as unknown.
	 */
	public static long getAppFirstInstallTime(Context context,
			PackageInfo packageInfo) {
		if (packageInfo != null) {
			return packageInfo.firstInstallTime;
		}
		return 0;
	}

	/**
	 * Lists the launcher-entry activities of one package; an empty list means the package has no
	 * launcher entry or is not installed, and a failing query is not caught here.
	 */
	public static List<ResolveInfo> findActivitiesForPackage(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
	    Intent intent = new Intent("android.intent.action.MAIN", null);
	    intent.addCategory("android.intent.category.LAUNCHER");
	    intent.setPackage(packageName);
	    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
	    return list;
	  }
	
	/**
	 * Never returns null: a throwable or a null result becomes an empty list, so callers can
	 * iterate directly.
	 */
	public static List<PackageInfo> getInstalledPackages(Context context) {
		List<PackageInfo> infos = null;
		PackageManager pm = context.getPackageManager();
		try {
			infos = pm.getInstalledPackages(0);
		} catch (Throwable t) {
			infos = null;
			t.printStackTrace();
		}
		if (infos == null) {
			return new ArrayList<PackageInfo>();
		}
		return infos;
	}

	/**
	 * Maps the installed-package list to names only, keeping its order.
	 */
	public static List<String> getInstalledPackagesPackageNameOnly(
			Context context) {
		List<PackageInfo> list = getInstalledPackages(context);
		List<String> nList = new ArrayList<String>();
		for (PackageInfo packageInfo : list) {
			nList.add(packageInfo.packageName);
		}
		return nList;
	}

	/**
	 * Starts the system installer only for an existing file whose last dot-separated part is
	 * exactly "apk". The match is case-sensitive, so "game.APK" is refused, while a file named
	 * just "apk" passes because split gives one element.
	 */
	public static void installApk(Context context, String filePath) {
		File f = new File(filePath);
		if (!f.exists()) {
			return;
		}
		String[] nameArr = f.getName().split("\\.");
		String suffix = nameArr[nameArr.length - 1];
		if (!suffix.equals("apk")) {
			return;
		}
		if (context != null && f != null && f.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Needed so a non-activity context, such as a service, can start the installer screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(f),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * Opens the system uninstall screen for the package named in the package: URI.
	 */
	public static void uninstallApp(Context context, Uri packageURI) {
		Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(intent);
	}

	/**
	 * Null for a null name or an unknown package; otherwise the application icon.
	 */
	public static Drawable getIconByPkgname(Context context, String pkgname) {
		if (pkgname != null) {
			Drawable drawable = null;
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo packageInfo = pm.getPackageInfo(pkgname, 0);
				drawable = packageInfo.applicationInfo.loadIcon(pm);
			} catch (NameNotFoundException e) {
				drawable = null;
				e.printStackTrace();
			}
			return drawable;
		} else {
			return null;
		}
	}

	/**
	 * Treats an app as internal when its public APK path starts with the data directory path, so a
	 * path under /data counts and one on external storage does not; a lookup failure leaves false.
	 */
	public static boolean isInternalApp(Context context, Intent intent) {
		boolean isInternal = false;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				String pathPrivate = Environment.getDataDirectory()
						.getAbsolutePath();
				ApplicationInfo ai = pm.getActivityInfo(
						intent.getComponent(), 0).applicationInfo;
				String srcPath = ai.publicSourceDir;
				if (srcPath != null && srcPath.length() > 0) {
					isInternal = srcPath.startsWith(pathPrivate);
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return isInternal;
	}

	/**
	 * Only the ABSENT and UNKNOWN states count as no SIM; every other state, including locked or
	 * not ready, counts as present.
	 */
	public static boolean hasSimCard(Context context) {
		int simState = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
		boolean result = true;
		switch (simState) {
		case TelephonyManager.SIM_STATE_ABSENT:
		case TelephonyManager.SIM_STATE_UNKNOWN:
			result = false;
			break;

		default:
			result = true;
			break;
		}
		return result;
	}

	/**
	 * Looks up the application that owns the intent's component and reports true for preinstalled
	 * apps and for preinstalled apps that were later updated.
	 */
	public static boolean isSystemApp(Context context, Intent intent) {
		boolean isSystem = false;
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				ComponentName componentName = intent.getComponent();
				ApplicationInfo ai = pm
						.getActivityInfo(componentName, 0).applicationInfo;
				if (ai != null) {
					if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0
							|| (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
						isSystem = true;
					}
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return isSystem;
	}

	/**
	 * Same flag test as the intent overload; a null ApplicationInfo gives false.
	 */
	public static boolean isSystemApp(ApplicationInfo appInfo) {
		boolean isSystem = false;
		if (appInfo != null) {
			if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
					|| (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				isSystem = true;
			}
		}
		return isSystem;
	}

	/**
	 * Uses the last-modified time of the APK file, in epoch milliseconds, as the install or update
	 * time; any failure gives 0.
	 */
	public static long getInstallTime(PackageManager pm, Intent intent) {
		try {
			String sc_dir = pm.getActivityInfo(intent.getComponent(), 0).applicationInfo.sourceDir;
			File fl = new File(sc_dir);
			return fl.lastModified();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Size in bytes of the public APK file only, not data or cache; any failure gives 0.
	 */
	public static long getAppSize(PackageManager pm, Intent intent) {
		long size = 0;
		try {
			String sc_dir = pm.getActivityInfo(intent.getComponent(), 0).applicationInfo.publicSourceDir;
			File fl = new File(sc_dir);
			return fl.length();
		} catch (Exception e) {
			e.printStackTrace();
			size = 0;
		}
		return size;
	}

	/**
	 * Defaults to true, so an unknown package or a failed lookup reads as stopped; otherwise it
	 * reports the FLAG_STOPPED bit, which the system sets after a force stop.
	 */
	@TargetApi(12)
	public static boolean isAppStop(Context ctx, String pkgname) {
		boolean isStop = true;
		try {
			int flags = ctx.getPackageManager().getApplicationInfo(pkgname, 0).flags;
			isStop = (flags & ApplicationInfo.FLAG_STOPPED) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isStop;
	}

	/**
	 * True only when the recorded installer equals the one store package named here; an app
	 * installed from a file has a null installer and gives false.
	 */
	public static boolean isAppInstallGP(Context ctx, String pkgname) {
		boolean isInstallGP = false;
		try {
			String mPackagename = ctx.getPackageManager().getInstallerPackageName(pkgname);
			// Logs the installer package reported for pkgname.
			Llog.d("snow", "get install from ..... " + mPackagename);
			if (mPackagename != null && mPackagename.equals("com.android.vending")) {
				isInstallGP = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInstallGP;
	}

	/**
	 * Checks one fixed package name through isAppExist.
	 */
	public static boolean isFbExist(Context context) {
		return isAppExist(context, "com.facebook.katana");
	}
	
	public static void openGP(Context context) {}

	/**
	 * Tries up to three launches in order: url restricted to a fixed package, then url with any
	 * handler, then backupUrl with any handler, and stops at the first that starts. With that
	 * package missing, the first start throws and is caught, and the second opens url in whatever
	 * app handles it.
	 */
	public static boolean openFacebook(Context context, String url, String backupUrl) {
		boolean success = false;
		if (!TextUtils.isEmpty(url)) {
			success = openActivitySafely(context, Intent.ACTION_VIEW, url, "com.facebook.katana");
			if (!success) {
				success = openActivitySafely(context, Intent.ACTION_VIEW, url, null);
			}
		}
		if (!success && !TextUtils.isEmpty(backupUrl)) {
			success = openActivitySafely(context, Intent.ACTION_VIEW, backupUrl, null);
		}
		return success;
	}

	/**
	 * False for an empty url or when no activity starts.
	 */
	public static boolean openBrowser(Context context, String url) {
		boolean success = false;
		if (!TextUtils.isEmpty(url)) {
			success = openActivitySafely(context, Intent.ACTION_VIEW, url, null);
		}
		return success;
	}

	/**
	 * Returns true once startActivity returns; any throwable, such as no handler or a bad URI,
	 * gives false. FLAG_ACTIVITY_NEW_TASK is added only for non-activity contexts, which cannot
	 * start activities without it.
	 */
	public static boolean openActivitySafely(Context context, String action, String data, String packageName) {
		boolean success = false;
		try {
			Uri uri = Uri.parse(data);
			Intent i = new Intent(action, uri);
			if (!TextUtils.isEmpty(packageName)) {
				i.setPackage(packageName);
			}
			if (!Activity.class.isInstance(context)) {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);
			success = true;

		} catch (Throwable t) {
			t.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Counts only activities that match with CATEGORY_DEFAULT, which is what startActivity needs;
	 * a failing query is not caught.
	 */
	public static boolean isIntentSafe(Context context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		boolean isIntentSafe = activities.size() > 0;
		return isIntentSafe;
	}

	/**
	 * Does nothing when no activity can handle the link, so no exception reaches the caller for an
	 * unhandled link.
	 */
	public static void openLinkSafe(Context context, String link) {
		Uri uri = Uri.parse(link);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!Activity.class.isInstance(context)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (isIntentSafe(context, intent)) {
			context.startActivity(intent);
		}
	}


	/**
	 * Finds the running-process entry whose pid equals this process's pid; null when the service
	 * or list is missing or no entry matches.
	 */
	public static String getCurrentProcessName(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager == null) {
			return null;
		}
		List<RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
		if (processList == null) {
			return null;
		}
		int pid = android.os.Process.myPid();
		for (RunningAppProcessInfo process : processList) {
			if (process != null) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return null;
	}

	/**
	 * Calls a hidden status bar method by reflection, "expand" before API 17 and
	 * "expandNotificationsPanel" from 17 on; any reflection failure is printed and ignored.
	 */
	public static void expendNotification(Context context) {
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			if (statusBarManager != null) {
				String _statusBarManager_method_expand = "expand";
				if (Build.VERSION.SDK_INT >= 17) {
					_statusBarManager_method_expand = "expandNotificationsPanel";
				}
				statusBarManager.getClass().getMethod(_statusBarManager_method_expand).invoke(statusBarManager);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * PackageManager getLaunchIntentForPackage(String packageName) 常与context.startActivity()一起使用
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void launchApp(Context context, String packageName) {
		try {
			PackageManager packageManager = context.getPackageManager();
			// Null when the package has no launcher entry, in which case nothing is started.
			Intent i = packageManager.getLaunchIntentForPackage(packageName);
			if (i != null) {
				// NEW_TASK lets any context start it; NO_ANIMATION suppresses the transition.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				context.startActivity(i);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the icon only when it is a BitmapDrawable; any other drawable type, a missing package
	 * or running out of memory gives null.
	 */
	private static Drawable getApplicationDrawable(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		Drawable drawable = null;
		try {
			drawable = packageManager.getApplicationIcon(packageName);
			if (!(drawable instanceof BitmapDrawable)) {
				drawable = null;
			}
		} catch (NameNotFoundException e) {
			drawable = null;
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			drawable = null;
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Reads the icon of an APK file that is not installed. Archive info carries no source paths,
	 * so both are pointed at the file before loadIcon, which loads resources from there; any
	 * failure gives null.
	 */
	private static Drawable getApplicationDrawableIfNotInstalled(Context context, String packageUri) {
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(packageUri, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				appInfo.sourceDir = packageUri;
				appInfo.publicSourceDir = packageUri;
				return appInfo.loadIcon(packageManager);
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	/**
	 * A plain HOME intent, so the system may show its chooser when no default launcher is set;
	 * start failures are printed and ignored.
	 */
	public static void gotoLauncher(Context context) {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		if (!Activity.class.isInstance(context)) {
			startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(startMain);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoLauncherWithoutChoice(Context context) {
		gotoLauncherWithoutChoice(context, "");
	}

	/**
	 * Picks the default launcher, else onlyThisPackage when it is not empty, else falls back to a
	 * plain HOME intent. With a package chosen, it resolves the HOME activity inside that package
	 * and targets it by class, falling back to the package's launch intent and then to a bare MAIN
	 * intent limited to the package.
	 */
	public static void gotoLauncherWithoutChoice(Context context, String onlyThisPackage) {
		try {
			String defaultLauncher = getDefaultLauncher(context);
			String finalLauncherPackage = defaultLauncher;
			if (finalLauncherPackage == null && !TextUtils.isEmpty(onlyThisPackage)) {
				finalLauncherPackage = onlyThisPackage;
			}
			Intent intent = null;
			if (finalLauncherPackage != null) {
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setPackage(finalLauncherPackage);
				ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
				if (resolveInfo != null) {
					// Copies the intent before giving it an explicit class, keeping MAIN and HOME
					// on the copy.
					intent = new Intent(intent);
					intent.setClassName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
				} else {
					intent = context.getPackageManager().getLaunchIntentForPackage(finalLauncherPackage);
					if (intent == null) {
						intent = new Intent(Intent.ACTION_MAIN);
						intent.setPackage(finalLauncherPackage);
					}
				}
			} else {
				intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
			}
			// Added on every path, whatever the context type, so any caller can start the
			// launcher.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no single default is set, because resolveActivity then returns the system
	 * chooser, whose package is "android".
	 */
	public static String getDefaultLauncher(Context context) {
		String packageName = null;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		ActivityInfo activityInfo = resolveInfo.activityInfo;
		if (activityInfo == null) {
			return packageName;
		}
		if (activityInfo.packageName.equals("android")) {
		} else {
			packageName = activityInfo.packageName;
		}
		return packageName;
	}

	/**
	 * When SystemMachine.HAS_SDK_KITKAT_WATCH holds, the screen counts as on if any display is in
	 * a state other than STATE_OFF, so a dozing display counts as on; otherwise PowerManager
	 * decides.
	 */
	@SuppressLint("NewApi")
	public static boolean isScreenOn(Context context) {
		boolean screenOn = false;
		if (SystemMachine.HAS_SDK_KITKAT_WATCH) {
			DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
			for (Display display : dm.getDisplays()) {
				if (display.getState() != Display.STATE_OFF) {
					screenOn = true;
				}
			}
		} else {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			screenOn = pm.isScreenOn();
		}
		return screenOn;
	}

	/**
	 * Calls a hidden status bar method by reflection, "collapse" up to API 16 and "collapsePanels"
	 * after; a missing service or method throws inside the try and is only printed.
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse = null;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the service constant when SystemMachine.HAS_SDK_5_1_1 holds, else the literal service
	 * name with failures caught; the result may be null.
	 */
	@TargetApi(21)
	public static UsageStatsManager getSystemServiceUsageStatsManager(Context context) {
		UsageStatsManager usageStatsManager = null;
		if (SystemMachine.HAS_SDK_5_1_1) {
			usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		} else {
			try {
				usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
			} catch (Throwable t) {
				usageStatsManager = null;
				t.printStackTrace();
			}
		}
		return usageStatsManager;
	}

	/**
	 * Returns true when the Lollipop flag is off, since usage access does not exist there to be
	 * granted; otherwise it hands off to the check for the matching version.
	 */
	public static boolean isPackageUsageStatsGranted(Context context) {
		if (!SystemMachine.HAS_SDK_LOLLIPOP) {
			return true;
		} else if (SystemMachine.HAS_SDK_5_1_1) {
			if (isPermissionPackageUsageStatsGrantedLollipopMr1(context)) {
				return true;
			}
		} else if (SystemMachine.HAS_SDK_LOLLIPOP) {
			if (isPermissionPackageUsageStatsGrantedOnLollipop(context)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike isPackageUsageStatsGranted, this returns false when neither version flag holds.
	 */
	public static boolean isPermissionPackageUsageStatsGranted(Context context) {
		if (SystemMachine.HAS_SDK_5_1_1) {
			return isPermissionPackageUsageStatsGrantedLollipopMr1(context);
		} else if (SystemMachine.HAS_SDK_LOLLIPOP) {
			return isPermissionPackageUsageStatsGrantedOnLollipop(context);
		}
		return false;
	}

	/**
	 * False without the 5.1.1 flag; otherwise probes access through the usage-stats service.
	 */
	@TargetApi(22)
	public static boolean isPermissionPackageUsageStatsGrantedLollipopMr1(Context context) {
		if (!SystemMachine.HAS_SDK_5_1_1) {
			return false;
		}
		UsageStatsManager usageStatsManager = getSystemServiceUsageStatsManager(context);
		return isPermissionPackageUsageStatsGranded(usageStatsManager);
	}

	/**
	 * False without the Lollipop flag; otherwise probes access the same way.
	 */
	@TargetApi(21)
	public static boolean isPermissionPackageUsageStatsGrantedOnLollipop(Context context) {
		if (!SystemMachine.HAS_SDK_LOLLIPOP) {
			return false;
		}
		UsageStatsManager usageStatsManager = getSystemServiceUsageStatsManager(context);
		return isPermissionPackageUsageStatsGranded(usageStatsManager);
	}

	/**
	 * Judges access by querying one day of stats: without access the query returns an empty list,
	 * so empty, null or failing results all count as not granted. An app with access but no usage
	 * rows in that window reads as not granted too.
	 */
	@TargetApi(21)
	private static boolean isPermissionPackageUsageStatsGranded(UsageStatsManager usageStatsManager) {
		boolean granted = false;
		if (usageStatsManager == null || !SystemMachine.HAS_SDK_LOLLIPOP) {
			return false;
		}
		long current = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, so the window runs from one day ago to now.
		long yesterday = current - 24 * 60 * 60 * 1000L;
		List<UsageStats> stats = null;

		try {
			stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, yesterday, current);
		} catch (Throwable t) {
			stats = null;
			t.printStackTrace();
		}
		if (stats == null || stats.isEmpty()) {
		} else {
			granted = true;
		}
		return granted;
	}

	/**
	 * Tries usage-access settings, then security settings, then main settings, and starts the
	 * first one some activity handles; if none is handled, nothing starts.
	 */
	public static void openUsageAccess(Context context) {
		String[] actions = new String[] { "android.settings.USAGE_ACCESS_SETTINGS", "android.settings.SECURITY_SETTINGS", "android.settings.SETTINGS" };
		int count = actions.length;
		String action;
		Intent intent;
		for (int i = 0; i < count; i++) {
			action = actions[i];
			intent = new Intent(action);
			if (!Activity.class.isInstance(context)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The settings screen is kept out of recents and history so that leaving it does not
			// leave it in the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			if (isIntentSafe(context, intent)) {
				context.startActivity(intent);
				break;
			}
		}

	}

	public static boolean isAppGoSecurityExist(Context ctx) {
		return true;
	}

	/**
	 * Lists packages that can compose an SMS; the smsto URI carries a placeholder recipient so the
	 * intent matches SMS handlers.
	 */
	public static List<String> getSmsPackageName(Context context) {
		Intent intentSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:1234"));
		intentSms.addCategory(Intent.CATEGORY_DEFAULT);
		return queryIntentActivities(context, intentSms);
	}

	/**
	 * Lists packages that can compose mail; the mailto URI carries a placeholder address so the
	 * intent matches mail handlers.
	 */
	public static List<String> getEmailPackageName(Context context) {
		Intent intentEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:xxxx@qq.com"));
		intentEmail.addCategory(Intent.CATEGORY_DEFAULT);
		return queryIntentActivities(context, intentEmail);
	}

	/**
	 * Lists packages that handle the system settings action.
	 */
	public static List<String> getSettingPackageName(Context context) {
		Intent settings = new Intent(android.provider.Settings.ACTION_SETTINGS);
		return queryIntentActivities(context, settings);
	}
	
	/**
	 * Returns null rather than an empty list when nothing matches; a package with several matching
	 * activities appears once per activity, and a failing query is not caught.
	 */
	public static List<String> queryIntentActivities(Context context, Intent smsIntent) {
		List<String> packages = null;
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> ris = pm.queryIntentActivities(smsIntent, 0);
		packages = new ArrayList<String>();
		for (ResolveInfo ri : ris) {
			packages.add(ri.activityInfo.packageName);
		}
		if (packages.isEmpty()) {
			packages = null;
		}
		return packages;
	}

	/**
	 * Lists packages that handle viewing an APK, using a file URI for FileUtils.SDCARD with the
	 * package-archive MIME type.
	 */
	public static List<String> getInstallPackageName(Context context) {
		Intent intentInstall = new Intent(Intent.ACTION_VIEW);
		intentInstall.setDataAndType(Uri.fromFile(new File(FileUtils.SDCARD)), "application/vnd.android.package-archive");
		return queryIntentActivities(context, intentInstall);
	}

	/**
	 * Lists packages that handle the uninstall action for an empty package: URI.
	 */
	public static List<String> getUnInstallPackageName(Context context) {
		Intent intentUninstall = new Intent(Intent.ACTION_DELETE, Uri.parse("package:"));
		return queryIntentActivities(context, intentUninstall);
	}

	/**
	 * Ignores the context; a null or "1" value becomes "200", and as sUID is assigned nowhere else
	 * in this class, the result is "200".
	 */
	public static String getChannelid(Context con) {
		if (sUID == null || "1".equals(sUID)) {
			sUID = "200";
		}
		return sUID;
	}

	/**
	 * Returns the MD5 hex of a string built from the first signing certificate of a fixed package,
	 * the Android id and fixed text. A missing package or an empty signature array makes a step
	 * throw inside the try, and null comes back.
	 */
	public static String getApkCheckKey(Context context) throws Exception {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					"com.appconnect.easycall", PackageManager.GET_SIGNATURES);
			Signature signature = null;
			if (packageInfo.signatures.length > 0) {
				signature = packageInfo.signatures[0];
			}
			// The concatenation on the left is never null, so the signature branch is always taken
			String signKeys = "YOUR_SIGN_SALT" + "com.appconnect.easycall.vip" + signature == null ? "ApkSignature"
					: signature.toCharsString() + HttpProtocolUtil.getAndroidId(context) + "YOUR_SIGN_SALT";
			return md5(signKeys) + "";
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * First signature of the fixed package, or null when it is not installed, has no signatures,
	 * or the lookup throws.
	 */
	public static Signature getApkSignature(Context context) throws Exception {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					"com.appconnect.easycall", PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			Signature signature = null;
			if (signatures != null) {
				if (signatures.length > 0) {
					signature = packageInfo.signatures[0];
				}
			}
			return signature;
		} catch (Exception e) {
		}
		return null;
	}
	
	/**
	 * Lowercase hex MD5 of the string's bytes in the platform default charset, always 32
	 * characters; empty or null input gives "". Each byte is masked and padded, so byte -1 gives
	 * 255 and "ff", and byte 10 gives "a" and then "0a".
	 */
	public static String md5(String string) {
		if (TextUtils.isEmpty(string)) {
			return "";
		}
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(string.getBytes());
			String result = "";
			for (byte b : bytes) {
				String temp = Integer.toHexString(b & 0xff);
				if (temp.length() == 1) {
					temp = "0" + temp;
				}
				result += temp;
			}
			return result;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	@TargetApi(21)
	public static String getFrontActivityAppPackageName(Context context){
		// Stays "" when no component is found.
		String pkgName = "";
		// getTopActivity has no answer from Lollipop on, where the process trick stands in.
		ComponentName frontActivity = SystemMachine.HAS_SDK_LOLLIPOP ? getFrontActivityOnLollipopByTrick(context) : getTopActivity(context);
		if(frontActivity != null){
			pkgName = frontActivity.getPackageName();
		}
		return pkgName;
	}
	
	/**
	 * 获得最前面的 Activity
	 */
	public static ComponentName getTopActivity(Context context) {
		// Before Lollipop the first running task is the one in front; null when the list is
		// missing or empty.
		ComponentName cn = null;
		if(SystemMachine.HAS_SDK_LOLLIPOP){
			// Running tasks of other apps are not reported from Lollipop on
			throw new IllegalStateException("getTopActivity() has no mean for above LOLLIPOP!");
		}else{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    	List<RunningTaskInfo> activitys = activityManager.getRunningTasks(1);
	    	if (activitys != null && !activitys.isEmpty()) {
	    		RunningTaskInfo taskInfo = activitys.get(0);
	    		cn = taskInfo.topActivity;
	    	}
		}
		return cn;
	}
	
	/**
	 * Prefers the application's label, falling back to the resolved activity's own label when the
	 * package lookup fails.
	 */
	public static String getAppName(ResolveInfo info, PackageManager packageManager) {
		String appLabel;
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.activityInfo.packageName, 0);
			appLabel = packageManager.getApplicationLabel(applicationInfo).toString();
		} catch (NameNotFoundException e) {
			appLabel = info.loadLabel(packageManager).toString();
		}
		return appLabel;
	}

	/**
	 * Defaults to true, so an unknown package or failed lookup counts as disabled; otherwise it is
	 * the inverse of ApplicationInfo.enabled.
	 */
	public static boolean isAppDisable(Context ctx, String pkgname) {
		boolean appDisable = true;
		try {
			boolean enabled = ctx.getPackageManager().getApplicationInfo(pkgname, 0).enabled;
			appDisable = !enabled;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appDisable;
	}
	
	/**
	 * Picks the package with the greatest latest timestamp over the last ten seconds; on ties the
	 * first one seen stays. Each entry's time is the largest of its first timestamp, last-used
	 * time and last timestamp, so 100, 250 and 300 give 300; with no stats the result is "".
	 */
	@TargetApi(21)
	private static String getFrontActivityPackageNameByQueryAndAggregateUsageStats(UsageStatsManager usageStatsManager) {
		String packageName = "";
		if (SystemMachine.HAS_SDK_LOLLIPOP) {
			final long current = System.currentTimeMillis();
			final long tenSeconds = 10 * 1000L;
			final long tenSecondsAgo = current - tenSeconds;
			Map<String, UsageStats> usageStatses = null;
			try {
				usageStatses = usageStatsManager.queryAndAggregateUsageStats(tenSecondsAgo, current);
			} catch (Throwable t) {
				usageStatses = null;
				t.printStackTrace();
			}
			if (usageStatses == null || usageStatses.isEmpty()) {
			} else {
				long maxLastTimeUsed = 0;
				UsageStats usageStats = null;
				for (Entry<String, UsageStats> entry : usageStatses.entrySet()) {
					usageStats = entry.getValue();
					long firstTimeStamp = usageStats.getFirstTimeStamp();
        			long lastTimeUsed = usageStats.getLastTimeUsed();
        			long lastTimeStamp = usageStats.getLastTimeStamp();
        			lastTimeUsed = Math.max(Math.max(firstTimeStamp, lastTimeUsed), lastTimeStamp);
					if (lastTimeUsed > maxLastTimeUsed) {
						maxLastTimeUsed = lastTimeUsed;
						packageName = usageStats.getPackageName();
					}
				}
				if (packageName == null) {
					packageName = "";
				}
			}

		}
		return packageName;
	}


	
	/**
	 * Scans the numeric /proc entries and keeps the app process with the lowest oom_score among
	 * those that pass the filters below; returns "" when the listing is empty or null.
	 */
	public static String getForegroundAppByProcFiles(Context context) {
		String packageName = "";
		File[] files = new File("/proc").listFiles(FILENAME_FILTER_NUMS);
		if (files == null || files.length == 0) {
			return packageName;
		}
		int lastImportance = Integer.MAX_VALUE;
		int foregroundUid = -1;
		for (File file : files) {
			if (!file.isDirectory())
				continue;
			int pid;
			try {
				pid = Integer.parseInt(file.getName());
			} catch (NumberFormatException e) {
				continue;
			}
			try {
				// Expects exactly two cgroup lines, cpu first and cpuacct second, e.g.
				// "2:cpu:/bg_non_interactive" and "1:cpuacct:/uid_10057/pid_1234"; any other shape
				// skips the process.
				String cgroup = readFile(String.format("/proc/%d/cgroup", pid));
				String[] lines = cgroup.split("\n");
				if (lines.length != 2)
					continue;
				final String cpuSubsystem = lines[0];
				final String cpuaccctSubsystem = lines[1];
				// The cpuacct path must end with this pid, which rules out entries whose path
				// names another process.
				if (!cpuaccctSubsystem.endsWith(Integer.toString(pid)))
					continue;
				// Processes in the background cpu group are not in front.
				if (cpuSubsystem.endsWith("bg_non_interactive"))
					continue;
				// Parses the UID from the cpuacct path: for "1:cpuacct:/uid_10057/pid_1234", field
				// 2 is "/uid_10057/pid_1234", its part 1 is "uid_10057", giving 10057.
				int uid = Integer.parseInt(cpuaccctSubsystem.split(":")[2].split("/")[1].replace("uid_", ""));
				// Skips the reserved system UIDs from 1000 to 1038.
				if (uid >= 1000 && uid <= 1038)
					continue;
				int appId = uid - AID_APP;
				while (appId > AID_USER) {
					appId -= AID_USER;
				}
				// A UID below AID_APP, such as 1000 giving -9000, is not an app process and is
				// skipped.
				if (appId < 0)
					continue;
				File oomScoreAdjFile = new File(String.format("/proc/%d/oom_score_adj", pid));
				// When readable, only oom_score_adj 0, the foreground adjustment, passes; an
				// unreadable file skips this filter.
				if (oomScoreAdjFile.canRead()) {
					int oomScoreAdj = Integer.parseInt(readFile(oomScoreAdjFile.getAbsolutePath()));
					if (oomScoreAdj != 0)
						continue;
				}
				// Lower oom_score means the process is less likely to be killed, so the lowest
				// score is taken as the foreground one.
				int importance = Integer.parseInt(readFile(String.format("/proc/%d/oom_score", pid)));
				if (importance < lastImportance) {
					lastImportance = importance;
					foregroundUid = uid;
				}
			} catch (IOException e) {
				e.printStackTrace();
				continue;
			}
		}
		// This maps the winning UID back to a package. When several packages share the UID, only
		// the first one is returned. The method returns "" when nothing qualifies, or the UID has
		// no package.
		String[] packages = foregroundUid != -1 ? context.getPackageManager().getPackagesForUid(foregroundUid) : null;
		if (packages != null) {
			packageName = packages[0];
		}
		return packageName;
	}

	/**
	 * 读取指定路径文件数据
	 * 
	 * @param path
	 *            文件所在路径
	 * @return 文件内容
	 * @throws IOException
	 *             文件读取失败
	 */
	private static String readFile(String path) throws IOException {
		StringBuilder output = new StringBuilder();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			// The first line goes in without a separator and later lines are joined with "\n", so
			// the trailing newline is dropped; an empty file yields "null", since readLine returns
			// null and StringBuilder appends it as text.
			output.append(reader.readLine());
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				output.append('\n').append(line);
			}
		} finally {
			reader.close();
		}
		return output.toString();
	}

	/**
	 * Hides the soft keyboard for the window that holds editText.
	 */
	public static void hideSoftInputFromWindow(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * This app's own versionName; "" when the lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "";
		}
		return versionName;
	}

	/**
	 * This app's own versionCode; 0 when the lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		try {
			versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			versionCode = 0;
		}
		return versionCode;
	}

	/**
	 * Compares the country from HttpProtocolUtil with "cn", ignoring case.
	 */
	public static boolean isCnUser(Context context) {
		return "cn".equalsIgnoreCase(HttpProtocolUtil.getCountry(context));
	}

	private static final int GET_TOP_USE_NEW_METHOD_UNKNOWN = 0;
	private static final int GET_TOP_USE_NEW_METHOD_NO = 1;
	private static final int GET_TOP_USE_NEW_METHOD_YEP = 2;
	private static int sGetTopUseNewMethod = GET_TOP_USE_NEW_METHOD_UNKNOWN;

	

	/**
	 * Accepts only names made of digits, i.e. process directories under /proc; entries such as
	 * "self" or "meminfo" are rejected.
	 */
	private static final FilenameFilter FILENAME_FILTER_NUMS = new FilenameFilter() {
		private Pattern mPattern = Pattern.compile("^[0-9]+$");

		@Override
		public boolean accept(File file, String s) {
			return mPattern.matcher(s).matches();
		}
	};

	/**
	 * On API 21 exactly, takes the first running process that hosts a single package; in any other
	 * case, or if none qualifies, falls back to the /proc scan. It never returns null: the class
	 * name is always empty, and the package may be "" when the scan finds nothing.
	 */
	private static ComponentName getFrontActivityOnLollipopByTrick(Context context) {
		ComponentName cn = null;
		
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP){
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
			if(list != null){
				for(RunningAppProcessInfo rapi : list){
					if(rapi.pkgList.length  == 1){
						cn = new ComponentName(rapi.pkgList[0], "");
						return cn;
					}
				}
			}
		}
		String packageName = getForegroundAppByProcFiles(context);
		cn = new ComponentName(packageName, "");
		return cn;
	}

}
