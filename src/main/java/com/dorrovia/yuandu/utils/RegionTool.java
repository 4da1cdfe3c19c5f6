package com.dorrovia.yuandu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrovia.yuandu.YdAppApplication;
import com.ixbedor.utils.LikeUtils;

/**
 * Where the user is, and whether a VPN hides it.
 */
public class RegionTool {

    /**
     * The country code of the SIM, or else of the device's locale.
     */
    public static String getLocal(Context context) {
        return HttpProtocolUtil.getCountry(context);
    }

    public static boolean isSgUser() {
        return "sg".equalsIgnoreCase(getLocal(YdAppApplication.getContext()));
    }

    public static boolean isGbUser() {
        return "gb".equalsIgnoreCase(getLocal(YdAppApplication.getContext()));
    }

    public static boolean isCnUser() {
        return LikeUtils.isCnUser(YdAppApplication.getContext());
    }

    public static boolean isVpnConnected() {
        ConnectivityManager manager = (ConnectivityManager) YdAppApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo vpn = manager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        return vpn != null && vpn.isConnected();
    }
}
