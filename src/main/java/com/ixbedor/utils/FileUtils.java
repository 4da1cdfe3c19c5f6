/*
 * Reads a short text value from a raw resource and exposes the external storage path.
 */
package com.ixbedor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Computed once, when the class loads.
     */
    public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

    /**
     * Returns null for a null context, an empty resource or any error; otherwise it returns the
     * trimmed text of one read of at most 128 bytes, so longer content is cut off.
     */
    public static String getShortStrDataFromRaw(Context context, int resourceId) {
        if (context == null) {
            return null;
        }

        InputStream is = null;
        try {
            is = context.getResources().openRawResource(resourceId);
            if (is != null) {
                byte[] buffer = new byte[128];
                int readLength = 0;
                readLength = is.read(buffer);
                if (readLength > 0) {
                    // Decodes with the platform default charset; a multi-byte character split at
                    // the 128-byte limit decodes wrongly.
                    String result = new String(buffer, 0, readLength);
                    return result.trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                is = null;
            }
        }
        return null;
    }

}
