/*
 * Obtains a network timestamp off the main thread and stores it in SystemConfig as the app's
 * reference time. doInBackground asks the time service through requestWebtime first and falls back
 * to SystemConfig.getWebsiteDatetime. Only when one of them returns a value does it store the web
 * time together with SystemClock.elapsedRealtime(). The first such success also fixes the web init
 * time and the FIRST_START_TIME preference, each written once and kept after that.
 */
package com.dorrovia.yuandu.adslibrary;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.dorrovia.yuandu.config.SystemConfig;
import com.dorrovia.yuandu.utils.HttpClientHelper;
import com.dorrovia.yuandu.utils.RequestNetTool;
import com.dorrovia.yuandu.utils.SharedPreferencesUtil;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GetTimeTask extends AsyncTask<Void, Void, Void> {


    private Context mContext;
    /**
     * The host comes from the time.service.host system property, with a fallback. The path already
     * ends in '?', so requestWebtime appends funid=18 with no separator.
     */
    private static final String REQUEST_URL = System.getProperty("time.service.host", "http://api.example") + "/service/common?";

    public GetTimeTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        long webTime = requestWebtime(mContext);
        if(webTime == -1){
            webTime = SystemConfig.getWebsiteDatetime();
        }
        if(webTime != -1) {
            // getWebInitTime returns 0 when the key is absent, so the init time is set only on the
            // first successful fetch.
            if(SystemConfig.getInstance().getWebInitTime() == 0) {
                SystemConfig.getInstance().setWebInitTime(webTime);
            }
            // The boot-relative clock and the web time are written as a pair so both refer to the
            // same moment.
            SystemConfig.getInstance().setSystemRealTime(SystemClock.elapsedRealtime());
            SystemConfig.getInstance().setWebCurrentTime(webTime);


            SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil("default_sharepreferences_file_name");
            long firstTime = preferencesUtil.getLong("FIRST_START_TIME", -1l);
            // -1 marks a missing key. The value is read back through getWebCurrentTime, which on
            // the very first app start returns the web time just stored above. A 0 from it is not
            // saved.
            if (firstTime == -1) {
                long startTime = SystemConfig.getInstance().getWebCurrentTime();
                if (startTime != 0) {
                    preferencesUtil.saveLong("FIRST_START_TIME", startTime);
                }
            }
        }
        // If both sources failed, webTime is still -1 and this formats one millisecond before the
        // epoch; the result only goes to the debug log.
        Date currentTime = new Date(webTime);
        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",  Locale.CHINA);
        String time = format.format(currentTime);
        YLog.d("snow", "web time........" + time);
        return null;
    }

    /**
     * Posts the phead JSON as form fields and returns the server's timemillis. It returns -1 on a
     * non-200 status, a result status other than 1, or any exception, since every Throwable is
     * caught.
     */
    private long requestWebtime(Context context) {

        try {
            JSONObject postObj = new JSONObject();
            postObj.put("phead", RequestNetTool.getPhead(context));
            List paramsList = RequestNetTool.getNameValuePair(postObj.toString());

            HttpPost httpPost = new HttpPost(REQUEST_URL + "funid=18");

            UrlEncodedFormEntity httpEntity = new UrlEncodedFormEntity(paramsList);
            httpPost.setEntity(httpEntity);
            HttpClient httpClient = HttpClientHelper.getHttpClient();
            HttpResponse response = httpClient.execute(httpPost);

            int state = response.getStatusLine().getStatusCode();
            if (HttpStatus.SC_OK == state) {
                String str = EntityUtils.toString(response.getEntity(), "utf-8");
                YLog.d("snow", "get time str....." + str);
                JSONObject resultJobj = new JSONObject(str);
                // optInt gives 0 when status is absent, so only an explicit 1 accepts the reply. A
                // missing result object throws, which ends in -1.
                if(resultJobj.getJSONObject("result").optInt("status") == 1){
                    String data = resultJobj.getString("timemillis");
                    if(null != data) {
                        // A value that is not a decimal number throws NumberFormatException, which
                        // the catch turns into -1.
                        long time = Long.parseLong(data);
                        YLog.d("snow", "get time ....." + time);
                        return time;
                    }
                }
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }
        return -1;

    }
}
