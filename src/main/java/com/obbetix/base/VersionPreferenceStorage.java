/*
 * Records each app version code seen in the app_versions_sp file, mapped to the time it was
 * recorded, and answers questions about that history. saveIfNewVersion adds the current code when
 * there is no history or when the code differs from the greatest stored code. It then clears the
 * cached map. getAllVersions builds and caches a map sorted numerically by code, and
 * getLastVersion, getFirstVersion and isUpdateUser read that map. An empty file yields null.
 */
package com.obbetix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obbetix.base.global.GlobalPreferenceFileName;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class VersionPreferenceStorage {

    /**
     * Cached contents of the version file; null means the next read goes back to preferences.
     */
    private static SortedMap<String, Long> sSortedMap;

    public static SharedPreferences getVersionSp() {
        return BaseModuleContext.getContext().getSharedPreferences(GlobalPreferenceFileName.APP_VERSIONS_SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    private static String getVersionCode(final Context context) {
        // Stays null if the lookup throws NameNotFoundException; saveIfNewVersion then writes
        // nothing and keeps the cache.
        String versionCode = null;
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static void saveIfNewVersion() {
        String currentVersion = getVersionCode(BaseModuleContext.getContext());
        Version lastVersion = getLastVersion();
        if (currentVersion != null) {
            if (lastVersion == null) {
                getVersionSp().edit()
                        .putLong(currentVersion, System.currentTimeMillis())
                        .apply();
            } else if (!TextUtils.equals(currentVersion, lastVersion.getVersionCode())) {
                getVersionSp().edit()
                        .putLong(currentVersion, System.currentTimeMillis())
                        .apply();
            }
            // Read again on the next call, with any version written above.
            sSortedMap = null;
        }
    }

    @Nullable
    public static SortedMap<String, Long> getAllVersions() {
        if (sSortedMap != null) {
            return sSortedMap;
        }

        // The cast holds only while every entry is a long, as saveIfNewVersion writes them.
        Map<String, Long> map = (Map<String, Long>) getVersionSp().getAll();
        if (map != null && !map.isEmpty()) {
            // The keys are ordered as numbers, so that 10 comes after 9, and firstKey and
            // lastKey follow that order.
            sSortedMap = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String versionCode1, String versionCode2) {
                    // Long.parseLong throws NumberFormatException for any key that is not a
                    // number.
                    return Long.compare(Long.parseLong(versionCode1), Long.parseLong(versionCode2));
                }
            });
            Set<Map.Entry<String, Long>> entrySet = map.entrySet();
            for (Map.Entry<String, Long> entry : entrySet) {
                String key = entry.getKey();
                Long value = entry.getValue();
                sSortedMap.put(key, value);
            }
            return sSortedMap;
        } else {
            // An empty file is not cached, so each call reads preferences again.
            return null;
        }
    }

    @Nullable
    public static Version getLastVersion() {
        SortedMap<String, Long> map = getAllVersions();
        if (map != null && !map.isEmpty()) {
            // The greatest version code.
            String lastKey = map.lastKey();
            return new Version(lastKey, map.get(lastKey));
        } else {
            return null;
        }
    }

    @Nullable
    public static Version getFirstVersion() {
        SortedMap<String, Long> map = getAllVersions();
        if (map != null && !map.isEmpty()) {
            // The smallest version code recorded.
            String firstKey = map.firstKey();
            return new Version(firstKey, map.get(firstKey));
        } else {
            return null;
        }
    }

    public static boolean isUpdateUser() {
        SortedMap<String, Long> map = getAllVersions();
        if (map != null && !map.isEmpty()) {
            // Two or more recorded codes mean the app has run under more than one version code.
            if (map.size() != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * A version code paired with the time saveIfNewVersion recorded it.
     */
    public static class Version{

        private String mVersionCode;
        private Long mUpdateMillis;

        public Version(String versionCode, Long updateMillis) {
            mVersionCode = versionCode;
            mUpdateMillis = updateMillis;
        }

        public String getVersionCode() {
            return mVersionCode;
        }

        public Long getUpdateMillis() {
            return mUpdateMillis;
        }
    }
}
