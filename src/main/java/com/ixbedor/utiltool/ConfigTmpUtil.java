/*
 * Keeps a small JSON object of key/value pairs in a private file in the app's files directory, so
 * the values survive restarts. Every save reads the whole file through getCache, parses it in
 * getJson, puts one key and writes the full text back through setCache. Every get parses the file
 * again, so no values are held in memory between calls. Both getters and savers take their Context
 * from StatManager, errors are swallowed, and the getters fall back to -1 or an empty string.
 */
package com.ixbedor.utiltool;

import android.content.Context;

import com.ixbedor.StatManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class ConfigTmpUtil {
    /**
     * Name of the file inside getFilesDir(); setCache first writes to a sibling file with ".new"
     * appended to this name.
     */
    public static final String weatherCache = "zhizhumobile.tmp";

    /**
     * 写入缓存
     */
    public static void setCache(String result, Context context) {
        // Written to a file beside it, which replaces the previous content only once it is whole,
        // so a failed write keeps that content. Errors are ignored, and the stream is closed in
        // every case.
        FileOutputStream fos = null;
        try {
            //Context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
            fos = context.openFileOutput(weatherCache + ".new", Context.MODE_PRIVATE);
            fos.write(result.getBytes());
            // Closed before the rename so that every byte is on disk when the file takes the cache
            // name. The second close in finally then does nothing, because FileOutputStream.close
            // ignores a stream that is already closed.
            fos.close();
            context.getFileStreamPath(weatherCache + ".new").renameTo(context.getFileStreamPath(weatherCache));
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取缓存
     */
    public static String getCache(Context context) {
        // Reads the whole file as text, 1024 characters at a time. A missing or unreadable file
        // yields an empty string or whatever was read before the error, never null.
        FileInputStream fis = null;
        StringBuffer sb = new StringBuffer();
        try {
            fis = context.openFileInput(weatherCache);
            InputStreamReader reader = new InputStreamReader(fis);
            char[] chars = new char[1024];
            int len = 0;
            while ((len = reader.read(chars)) != -1) {
                sb.append(chars, 0, len);
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * The directory that openFileOutput and openFileInput use, so the cache file lives here.
     */
    public static String getCachePath(Context context) {

        return context.getFilesDir().getAbsolutePath();
    }

    private static JSONObject getJson() {
        String data = getCache(StatManager.getInstance().getContext());
        JSONObject json;
        // getCache returns an empty string rather than null. Parsing empty or malformed text
        // throws, and the catch turns that into an empty object, so a missing or damaged file
        // reads as having no keys.
        if (data == null) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(data);
            } catch (Exception e) {
                json = new JSONObject();
            }
        }
        return json;
    }

    public static long getLong(String key) {
        // Gives -1 for a missing key or a value that cannot be read as a number, so a stored -1
        // looks the same as no value.
        return getJson().optLong(key, -1);
    }

    public static void saveLong(String key, long value) {
        try {
            JSONObject json = getJson();
            // A repeated key overwrites its old value. A null key makes put throw, and the catch
            // then drops the save without notice.
            json.put(key, value);
            setCache(json.toString(), StatManager.getInstance().getContext());

        } catch (Exception e) {
        }
    }


    public static int getInt(String key) {
        // A stored number outside the int range is narrowed by optInt rather than rejected.
        return getJson().optInt(key, -1);
    }

    public static void saveInt(String key, int value) {
        try {
            JSONObject json = getJson();
            json.put(key, value);
            setCache(json.toString(), StatManager.getInstance().getContext());

        } catch (Exception e) {
        }
    }

    public static String getString(String key) {
        // Gives "" for a missing key. A non-string value comes back in its text form; for example,
        // a saved long 42 reads as "42".
        return getJson().optString(key, "");
    }

    public static void saveString(String key, String value) {
        try {
            JSONObject json = getJson();
            json.put(key, value);
            setCache(json.toString(), StatManager.getInstance().getContext());

        } catch (Exception e) {
        }
    }
}
