/*
 * Reads a short text value from a raw Android resource. The SDCARD path is resolved once, when the
 * class is first loaded.
 */
package com.dorrovia.yuandu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

public class FileUtils {


    public static final String SDCARD = Environment.getExternalStorageDirectory().getPath();

    /**
     * Makes a single read of up to 128 bytes, decodes them with the platform default charset and
     * trims surrounding whitespace. It returns null for a null context, an empty resource or any
     * error while opening or reading.
     */
    public static String getShortStrDataFromRaw(Context context, int rawId) {
        String data = null;
        if (context == null) {
            return null;
        }

        InputStream is = null;
        try {
            is = context.getResources().openRawResource(rawId);
            if (is != null) {
                byte byt[] = new byte[128];
                int length = 0;
                length = is.read(byt);
                if (length > 0) {
                    data = new String(byt, 0, length).trim();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }
}
