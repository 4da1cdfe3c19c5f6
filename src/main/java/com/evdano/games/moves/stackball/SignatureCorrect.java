package com.evdano.games.moves.stackball;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Helpers that report the debuggable flag and the app's signing-certificate SHA-1.
 */
public class SignatureCorrect {


    public static String getStringHash(Context context) {


        String temp = getSHA1Signature(context);

        return temp;
    }

    public static boolean DebugStr(Context context) {

        boolean temp = isApkInDebug(context);

        return temp;
    }


    /**
     * Returns true if the app is debuggable or the hash matches. correctSign must use the exact
     * format of getSHA1Signature, including the trailing colon.
     */
    public static boolean getSignIsCorrect(String correctSign, Context context) {//检测签名

        boolean isDebug = isApkInDebug(context);   //检测debug  true

        if (getSHA1Signature(context).equals(correctSign)) {
            Log.d("getSignIsCorrect", "true");
            isDebug = true;
        }

        return isDebug;
    }

    static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hashes only the first signer. Twenty bytes give forty uppercase hex digits, each pair
     * followed by a colon, the last included: 60 characters. Returns null if the lookup fails.
     */
    static String getSHA1Signature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md;
            md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < publicKey.length; i++) {
                // The mask stops sign extension: byte -1 gives "FF" rather than "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads single digits so byte 0x0A prints as "0A:".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();

            return result;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
        return null;
    }


}
