package com.dorrovia.yuandu.utils;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app's own server requests carry.
 */
public class RequestNetTool {

    /**
     * The device head: who asks, from where and on what.
     */
    public static JSONObject getPhead(Context context) throws JSONException {
        JSONObject phead = new JSONObject();
        phead.put("pkgname", HttpProtocolUtil.getPackageName(context));
        phead.put("androidid", HttpProtocolUtil.getAndroidId(context));
        phead.put("imei", HttpProtocolUtil.getVirtualIMEI(context));
        phead.put("country", HttpProtocolUtil.getCountry(context));
        phead.put("channel", HttpProtocolUtil.getChannel(context));
        phead.put("model", HttpProtocolUtil.getModel());
        phead.put("os", HttpProtocolUtil.getOS());
        phead.put("operator", HttpProtocolUtil.getOperator(context));
        return phead;
    }

    /**
     * The form of a request: its JSON data under "data".
     */
    public static List<NameValuePair> getNameValuePair(String data) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("data", data));
        return pairs;
    }
}
