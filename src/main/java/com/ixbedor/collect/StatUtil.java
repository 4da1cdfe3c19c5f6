/*
 * Records statistics events in a local database and sends the queued rows to the stat server as
 * HTTP POST requests through Volley. Each stat method formats a bean for one event, wraps it in an
 * UploadDbBean tagged with a protocol id and a GMT+8 time, and inserts it through UploadDbManager.
 * The matching upload methods query the rows queued for one protocol, join their data with
 * newlines, and POST the result as JSON. Queued rows are deleted only in a success callback, so a
 * failed send leaves them for a later call. Each request gets its own RequestQueue, which both
 * callbacks stop, and ad uploads are throttled to one per minute through a SharedPreferences
 * timestamp.
 */
package com.ixbedor.collect;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixbedor.collect.bean.BaseUploadBean;
import com.ixbedor.collect.bean.UploadAdBean;
import com.ixbedor.collect.bean.UploadKey;
import com.ixbedor.collect.bean.UploadKey.HEADER_KEY;
import com.ixbedor.collect.bean.UploadKey.PROTOCOL;
import com.ixbedor.collect.bean.UploadOperationBean;
import com.ixbedor.collect.bean.UploadQuestionBean;
import com.ixbedor.collect.bean.UploadUserBean;
import com.ixbedor.collect.database.UploadDbBean;
import com.ixbedor.collect.database.UploadDbManager;
import com.ixbedor.utils.Llog;
import com.ixbedor.utiltool.HttpProtocolUtil;
import com.ixbedor.utils.LikeUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计分析工具类
 */

public class StatUtil {

    /**
     * The host can be overridden with the stat.upload.host system property. Both URLs end in '?',
     * so every request appends a timemills query parameter, which gives each request URL a new
     * value.
     */
    private static final String URL_HOST = System.getProperty("stat.upload.host", "http://stat.upload.example");
    private static final String URL_BASE = URL_HOST + "/stat_service/api/v2/uploadStat?";
    /**
     * Used only by uploadQuestionStat, which sends XML rather than JSON.
     */
    private static final String URL_BASE_41 = URL_HOST + "/stat_service/api/v2/upload41Stat?";
    private static final String TAG = "StatUtil";
    /**
     * statAdData also holds the class lock because it is static synchronized, so this lock is
     * always taken inside that one.
     */
    private static final Object sAdLock = new Object();

    /**
     * 统计用户数据.
     *
     * @param context
     */

    protected static void statUserData(final Context context) {
        // Stores one protocol 19 row and sends nothing itself. uploadUserStat later reads every
        // queued protocol 19 row, so several calls end up in one request.
        try {
            UploadUserBean statisticsDataBean = new UploadUserBean(context);
            String data = statisticsDataBean.toFormatStatisticsData();
            Llog.d(TAG, "statUserData dataStr =" + data);
            UploadDbBean upLoadbean = new UploadDbBean();
            upLoadbean.mProtocolId = PROTOCOL.P_19;
            upLoadbean.mData = data;
            upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
            List<UploadDbBean> list = new ArrayList<UploadDbBean>();
            list.add(upLoadbean);
            UploadDbManager.getInstance(context).insert(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计操作数据.
     *
     * @param context
     */

    protected static void statOperaDataNew(Context context, int func_id, String function_name, String others) {
        try {
            // Uses the UploadOperationBean constructor that takes the name, others and id in that
            // order. Both this method and statOperaData store protocol 101 rows, so
            // uploadOperationData sends rows from either method together.
            UploadOperationBean statisticsDataBean = new UploadOperationBean(context, function_name, others, func_id);

            String data = statisticsDataBean.toFormatStatisticsData();
            Llog.d(TAG, "statOperaData add =" + data);

            UploadDbBean upLoadbean = new UploadDbBean();
            upLoadbean.mProtocolId = PROTOCOL.P_101;
            upLoadbean.mData = data;
            upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
            List<UploadDbBean> list = new ArrayList<UploadDbBean>();
            list.add(upLoadbean);
            UploadDbManager.getInstance(context).insert(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计操作数据.
     *
     * @param context
     */

    protected static void statOperaData(Context context, int func_id, String function_name, String others) {
        try {
            UploadOperationBean statisticsDataBean = new UploadOperationBean(context, func_id, function_name, others);
            String data = statisticsDataBean.toFormatStatisticsData();

            UploadDbBean upLoadbean = new UploadDbBean();
            upLoadbean.mProtocolId = PROTOCOL.P_101;
            upLoadbean.mData = data;
            upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
            List<UploadDbBean> list = new ArrayList<UploadDbBean>();
            list.add(upLoadbean);

            Llog.d(TAG, "statOperaData add : " + data);
            UploadDbManager.getInstance(context).insert(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计广告数据
     *
     * @param context
     * @param url
     * @param desc
     * @param type
     */
    protected static synchronized void statAdData(Context context, String url, String desc, String type,
                                                  final String others) {

        try {
            // The insert and the upload attempt happen under one lock, so each call queues its row
            // before it tries to send. If the last ad upload was less than a minute ago,
            // uploadAdData returns at once and the new row waits for a later call.
            synchronized (sAdLock) {
                UploadAdBean adBean = new UploadAdBean(context, url, desc, type, others);
                String data = adBean.toFormatStatisticsData();

                UploadDbBean upLoadbean = new UploadDbBean();
                upLoadbean.mProtocolId = PROTOCOL.P_102;
                upLoadbean.mData = data;
                upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
                List<UploadDbBean> list = new ArrayList<UploadDbBean>();
                list.add(upLoadbean);
                UploadDbManager.getInstance(context).insert(list);
                Llog.d(TAG, "statAdData insert data + " + adBean.mOpertCode + " data =" + data);
                uploadAdData(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送问答数据
     *
     * @param context
     * @param questionData
     */
    protected static void statQuestionData(Context context, final String questionData) {
        try {
            // The raw question data is sent at once through uploadQuestionStat and also stored as
            // a protocol 41 row. The bean is formatted a second time for the stored copy.
            uploadQuestionStat(context, questionData);
            String data_question = new UploadQuestionBean(context, questionData).toFormatStatisticsData();

            UploadDbBean upLoadbean = new UploadDbBean();
            upLoadbean.mProtocolId = PROTOCOL.P_41;
            upLoadbean.mData = data_question;
            upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
            List<UploadDbBean> list = new ArrayList<UploadDbBean>();
            list.add(upLoadbean);
            UploadDbManager.getInstance(context).insert(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传数据库中待上传的用户分类数据
     */
    protected static void uploadUserType(final Context context) {
        // Sends every queued protocol 45 row; the list overload deletes them when the server
        // answers successfully.
        List<UploadDbBean> data = UploadDbManager.getInstance(context).queryItemsForUpload(PROTOCOL.P_45);
        uploadUserType(context, data);
    }

    /**
     * 上传单条用户分类数据
     */
    protected static void uploadUserType(final Context context, String dataStr) {
        // The built row is sent without being inserted first. Only if the request fails does the
        // list overload insert it, which then queues it for a later uploadUserType(context) call.
        UploadDbBean upLoadbean = new UploadDbBean();
        upLoadbean.mProtocolId = PROTOCOL.P_45;
        upLoadbean.mData = dataStr;
        upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
        List<UploadDbBean> list = new ArrayList<UploadDbBean>();
        list.add(upLoadbean);
        uploadUserType(context, list);
    }

    /**
     * 上传用户数据.
     */
    public static void uploadUserStat(final Context context) {
        try {
            final List<UploadDbBean> userDataList = UploadDbManager.getInstance(context)
                    .queryItemsForUpload(PROTOCOL.P_19);
            final String dataStr = getListDataString(userDataList);
            Llog.d(TAG, "uploadUserStat dataStr =" + dataStr);
            // getListDataString returns an empty string for a null or empty list, so no request is
            // made when nothing is queued.
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    URL_BASE + "timemills=" + System.currentTimeMillis(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Deletes only the rows captured by the query above, so rows inserted
                        // while the request was in flight stay queued.
                        UploadDbManager.getInstance(context).deleteItems(userDataList);
                        requestQueue.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // A failed send triggers one more attempt through retryUploadUserData,
                        // which queries the table again. That method does not retry on its own
                        // failure, so the chain ends after two sends.
                        retryUploadUserData(context);
                        requestQueue.stop();
                    } catch (Exception e) {
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    // The body is a JSON object holding the newline-joined rows under the LOG_DATA
                    // key plus the numeric protocol id, encoded as UTF-8. If building or encoding
                    // it throws, null is returned.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(HEADER_KEY.LOG_DATA, dataStr);
                        jsonObject.put("protocolId", PROTOCOL.P_19);
                        String string = jsonObject.toString();
                        return string.getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("Content-Type", "application/json");
                        headers.put(HEADER_KEY.PRODUCT_ID, UploadKey.PRODUCT_ID + "");
                        headers.put(HEADER_KEY.PROTOCOL_ID, PROTOCOL.P_19 + "");
                        headers.put(HEADER_KEY.COUNTRY, HttpProtocolUtil.getCountry(context));
                        headers.put(HEADER_KEY.VERSION_CODE, LikeUtils.getVersionCode(context) + "");
                        String resultData = dataStr;

                        // With more than one row the header carries only the last row's data. For
                        // rows A, B and C the body holds "A\nB\nC" while the header holds C; with
                        // one row both hold the same string.
                        if (userDataList != null && userDataList.size() > 1) {
                            int num = userDataList.size() - 1;
                            resultData = userDataList.get(num).mData;
                        }
                        headers.put(HEADER_KEY.LOG_DATA, resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            // The first attempt times out after 30000 ms. Volley then retries once, and with a
            // backoff multiplier of 1.0 the timeout grows by 30000 × 1.0, so the retry waits up to
            // 60000 ms.
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 第二次上传用户数据.
     */
    protected static void retryUploadUserData(final Context context) {
        // Repeats the uploadUserStat request with a fresh query of the queued protocol 19 rows. It
        // is reached from that method's error callback.
        try {
            final List<UploadDbBean> userDataList = UploadDbManager.getInstance(context)
                    .queryItemsForUpload(PROTOCOL.P_19);
            final String dataStr = getListDataString(userDataList);
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    URL_BASE + "timemills=" + System.currentTimeMillis(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        UploadDbManager.getInstance(context).deleteItems(userDataList);
                        requestQueue.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // On a second failure the rows stay queued, and an error text is sent
                        // through UploadTools.uploadQuestionStat instead. The Volley message is
                        // appended with no separator, e.g. "retryUploadUserData error" followed
                        // directly by the message, or the bare prefix when the message is empty.
                        String errorMsg = error.getMessage();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "retryUploadUserData error";
                        } else {
                            errorMsg = "retryUploadUserData error" + errorMsg;
                        }
                        UploadTools.uploadQuestionStat(context, errorMsg);
                        requestQueue.stop();
                    } catch (Exception e) {
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    JSONObject jsonObject = new JSONObject();
                    try {

                        jsonObject.put(HEADER_KEY.LOG_DATA, dataStr);
                        jsonObject.put("protocolId", PROTOCOL.P_19);
                        String string = jsonObject.toString();
                        return string.getBytes("utf-8");
                    } catch (Exception e) {
                        Log.d(TAG, "retryUploadUserData data_19: Exception");
                        e.printStackTrace();
                        return null;
                    }

                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("Content-Type", "application/json");
                        headers.put(HEADER_KEY.PRODUCT_ID, UploadKey.PRODUCT_ID + "");
                        headers.put(HEADER_KEY.PROTOCOL_ID, PROTOCOL.P_19 + "");
                        headers.put(HEADER_KEY.COUNTRY, HttpProtocolUtil.getCountry(context));
                        headers.put(HEADER_KEY.VERSION_CODE, LikeUtils.getVersionCode(context) + "");
                        String resultData = dataStr;

                        if (userDataList != null && userDataList.size() > 1) {
                            int num = userDataList.size() - 1;
                            resultData = userDataList.get(num).mData;

                        }
                        headers.put(HEADER_KEY.LOG_DATA, resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传广告数据，两次上传至少间隔一分钟
     *
     */
    protected static synchronized void uploadAdData(final Context context) {

        try {
            // Throttle: if the stored timestamp is 1,000,000 and now is 1,045,000, the gap of
            // 45000 ms is under 60000 and the call returns. The default of 0 lets the first call
            // ever pass.
            SharedPreferences sharedPreferences = context.getSharedPreferences("profile_setting", 0);
            long lastTime = sharedPreferences.getLong("key_102_last_upload_timemills", 0);
            long betweenSeconds = System.currentTimeMillis() - lastTime;
            if (betweenSeconds < 1 * 60 * 1000) {
                return;
            }

            // The timestamp is saved before the query and the request. A call that finds nothing
            // queued, fails to send, or throws later still blocks ad uploads for the next minute.
            sharedPreferences.edit()
                    .putLong("key_102_last_upload_timemills", System.currentTimeMillis()).commit();

            final List<UploadDbBean> dataList_AD = UploadDbManager.getInstance(context)
                    .queryItemsForUpload(PROTOCOL.P_102);
            final String dataStr = getListDataString(dataList_AD);

            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            Llog.d(TAG, "uploadAdData dataList_AD size  =" + dataList_AD.size());
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    URL_BASE + "timemills=" + System.currentTimeMillis(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        UploadDbManager.getInstance(context).deleteItems(dataList_AD);
                        requestQueue.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the ad rows stay queued. They are sent only by a later call made
                    // after the one-minute gap.
                    requestQueue.stop();
                }
            }) {

                @Override
                public byte[] getBody() {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(HEADER_KEY.LOG_DATA, dataStr);
                        jsonObject.put("protocolId", PROTOCOL.P_102);
                        String string = jsonObject.toString();
                        return string.getBytes("utf-8");
                    } catch (JSONException e) {

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    return null;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("Content-Type", "application/json");
                        headers.put(HEADER_KEY.PRODUCT_ID, UploadKey.PRODUCT_ID + "");
                        headers.put(HEADER_KEY.PROTOCOL_ID, PROTOCOL.P_102 + "");
                        headers.put(HEADER_KEY.COUNTRY, HttpProtocolUtil.getCountry(context));
                        headers.put(HEADER_KEY.VERSION_CODE, LikeUtils.getVersionCode(context) + "");
                        String resultData = dataStr;

                        if (dataList_AD != null && dataList_AD.size() > 1) {
                            int num = dataList_AD.size() - 1;
                            resultData = dataList_AD.get(num).mData;
                        }
                        headers.put(HEADER_KEY.LOG_DATA, resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传操作数据
     */
    protected static void uploadOperationData(final Context context) {

        try {

            // Unlike uploadAdData there is no time throttle, and unlike uploadUserStat there is no
            // second attempt. A failure only stops the queue and leaves the rows queued.
            final List<UploadDbBean> dataList_101 = UploadDbManager.getInstance(context)
                    .queryItemsForUpload(PROTOCOL.P_101);
            final String dataStr = getListDataString(dataList_101);

            if (TextUtils.isEmpty(dataStr)) {
                return;
            }

            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    URL_BASE + "timemills=" + System.currentTimeMillis(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        UploadDbManager.getInstance(context).deleteItems(dataList_101);
                        requestQueue.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                }
            }) {
                @Override
                public byte[] getBody() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(HEADER_KEY.LOG_DATA, dataStr);
                        jsonObject.put("protocolId", PROTOCOL.P_101);
                        String string = jsonObject.toString();
                        return string.getBytes("utf-8");
                    } catch (JSONException e) {
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("Content-Type", "application/json");
                        headers.put(HEADER_KEY.PRODUCT_ID, UploadKey.PRODUCT_ID + "");
                        headers.put(HEADER_KEY.PROTOCOL_ID, PROTOCOL.P_101 + "");
                        headers.put(HEADER_KEY.COUNTRY, HttpProtocolUtil.getCountry(context));
                        headers.put(HEADER_KEY.VERSION_CODE, LikeUtils.getVersionCode(context) + "");
                        String resultData = dataStr;

                        if (dataList_101 != null && dataList_101.size() > 1) {
                            int num = dataList_101.size() - 1;
                            resultData = dataList_101.get(num).mData;
                        }
                        headers.put(HEADER_KEY.LOG_DATA, resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 上传用户分类数据.
     */
    protected static void uploadUserType(final Context context, final List<UploadDbBean> dataList) {

        // A null list returns here; an empty list returns at the empty-string check below.
        if (dataList == null) {
            return;
        }
        try {
            final String dataStr = getListDataString(dataList);
            if (TextUtils.isEmpty(dataStr)) {
                return;
            }
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    URL_BASE + "timemills=" + System.currentTimeMillis(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        UploadDbManager.getInstance(context).deleteItems(dataList);
                        requestQueue.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    try {
                        // Clears the last-sent protocol 45 value that the attribution duplicate
                        // check reads. The sent list is then inserted so a later upload sends it
                        // again.
                        context.getSharedPreferences("profile_setting", 0).edit()
                                .putString("KEY_TRACKER_LAST_UPLOAD_DATA", null).commit();
                        // The list is inserted back with its data unchanged, so whatever the
                        // caller sent is queued for a later protocol 45 upload.
                        UploadDbManager.getInstance(context).insert(dataList);

                        requestQueue.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(HEADER_KEY.LOG_DATA, dataStr);
                        jsonObject.put("protocolId", PROTOCOL.P_45);
                        String string = jsonObject.toString();
                        return string.getBytes("utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }

                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("Content-Type", "application/json");
                        headers.put(HEADER_KEY.PRODUCT_ID, UploadKey.PRODUCT_ID + "");
                        headers.put(HEADER_KEY.PROTOCOL_ID, PROTOCOL.P_45 + "");
                        headers.put(HEADER_KEY.COUNTRY, HttpProtocolUtil.getCountry(context));
                        headers.put(HEADER_KEY.VERSION_CODE, LikeUtils.getVersionCode(context) + "");
                        String resultData = dataStr;

                        if (dataList != null && dataList.size() > 1) {
                            int num = dataList.size() - 1;
                            resultData = dataList.get(num).mData;
                        }
                        headers.put(HEADER_KEY.LOG_DATA, resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The bean is formatted before the try block, so an exception from it reaches the caller.
     * Nothing is stored in the database, and both callbacks only stop the queue, so a failed send
     * is not queued for later; only Volley's single retry applies.
     */
    protected static void uploadQuestionStat(final Context mContext, final String dataStr) {
        final String data_question = new UploadQuestionBean(mContext, dataStr).toFormatStatisticsData();

        try {
            if (TextUtils.isEmpty(data_question)) {
                return;
            }
            final RequestQueue requestQueue = Volley.newRequestQueue(mContext);
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    URL_BASE_41 + "timemills=" + System.currentTimeMillis(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    requestQueue.stop();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                }
            }) {
                @Override
                public byte[] getBody() {

                    // Encoded with the platform default charset, unlike the JSON bodies, which use
                    // UTF-8 explicitly.
                    return data_question.getBytes();

                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<String, String>();
                    try {
                        headers.put("Content-Type", "application/xml");
                        headers.put(HEADER_KEY.PRODUCT_ID, UploadKey.PRODUCT_ID + "");
                        headers.put(HEADER_KEY.PROTOCOL_ID, PROTOCOL.P_41 + "");
                        headers.put(HEADER_KEY.COUNTRY, HttpProtocolUtil.getCountry(mContext));
                        headers.put(HEADER_KEY.VERSION_CODE, LikeUtils.getVersionCode(mContext) + "");
                        // Here the header always carries the whole formatted string, because only
                        // one record is ever sent.
                        headers.put(HEADER_KEY.LOG_DATA, data_question);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            stringRequest
                    .setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建统计字符串
     *
     * @param list
     * @return
     */
    protected static String getListDataString(List<UploadDbBean> list) {

        // Rows are joined with a newline between them and none after the last: "a" and "b" give
        // "a\nb", one row gives its data alone, and an empty list gives "". A null mData is
        // appended as the text "null".
        if (list == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).mData);
            if (i != list.size() - 1) {
                buffer.append("\n");
            }
        }

        return buffer.toString();
    }

    /**
     * Stores the given bean's formatted data as a protocol 101 row. uploadOperationData sends it
     * together with the rows from the other statOperaData methods.
     */
    protected static void statOperaData(Context context, UploadOperationBean operationBean) {
        try {
            String data = operationBean.toFormatStatisticsData();
            Llog.d(TAG, "statOperaData add =" + data);

            UploadDbBean upLoadbean = new UploadDbBean();
            upLoadbean.mProtocolId = PROTOCOL.P_101;
            upLoadbean.mData = data;
            upLoadbean.mTime = BaseUploadBean.getGMT8DateTimeString();
            List<UploadDbBean> list = new ArrayList<UploadDbBean>();
            list.add(upLoadbean);
            UploadDbManager.getInstance(context).insert(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
