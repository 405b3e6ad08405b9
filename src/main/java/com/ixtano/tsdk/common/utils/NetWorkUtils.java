/*
 * Both public calls go through one private post. It builds the form body on the calling thread,
 * disables the given view, sends the request on a new thread and hands the outcome back through a
 * main-looper handler. Success means the JSON answer carries code 0; anything else, including any
 * exception, becomes onFailure with a message. The API root, app id and access token come from
 * HCUtils, so they must be set first.
 */
package com.ixtano.tsdk.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.util.http.SORequestParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Email binding requests to the API server. Each runs on a background thread and answers on the
 * main thread; the view that started it stays disabled meanwhile.
 */
public class NetWorkUtils {
    private static NetWorkUtils mInstance = null;
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the one shared instance on first use; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static NetWorkUtils getInstance() {
        if (mInstance == null) {
            synchronized (NetWorkUtils.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkUtils();
                }
            }
        }
        return mInstance;
    }

    //请求发送绑定邮件
    public void sendEmailBindPlatform(Activity activity, String email, String paw, View view, ONetWorkCallBack callBack) {
        post(activity, Config.EMAIL_SEND_BIND, email, paw, view, callBack);
    }

    //确认邮件后绑定
    public void bindPlatform(Activity activity, String email, String paw, View view, ONetWorkCallBack callBack) {
        post(activity, Config.EMAIL_BIND, email, paw, view, callBack);
    }

    private void post(Activity activity, String path, String email, String paw, final View view, final ONetWorkCallBack callBack) {
        final String url = HCUtils.getApiUrl() + path;
        // The common parameters are extended with the app id, the token, and the user's email and
        // password before encoding.
        HashMap<String, String> params = HCUtils.getCommonParams(activity);
        params.put("app_id", HCUtils.getAppID());
        params.put("accesstoken", HCUtils.getAccesstoken());
        params.put("email", email);
        params.put("password", paw);
        final String body = new SORequestParams(url, params).getParamsStr();
        // Disabled on the calling thread before the worker starts, so the view cannot be tapped
        // again while the request runs.
        view.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Status 400 and above reads the error stream, so the JSON message of a server
                    // refusal still reaches onFailure.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    // getErrorStream may return null when there is no body. The loop then reads
                    // nothing, the empty text fails to parse, and the result is onFailure with the
                    // parse message.
                    while (in != null && (n = in.read(buffer)) != -1) {
                        answer.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    Log.d("HCSDK >>>>", url + " answer: " + answer.toString("UTF-8"));
                    JSONObject json = new JSONObject(answer.toString("UTF-8"));
                    msg = json.optString("msg");
                    // A missing code defaults to -1, so an answer such as {"msg":"ok"} counts as a
                    // failure.
                    success = json.optInt("code", -1) == 0;
                } catch (Exception e) {
                    // Timeouts (10 s to connect, 10 s to read), I/O errors and JSON errors all
                    // land here; the message may be null.
                    msg = e.getMessage();
                }
                final boolean finalSuccess = success;
                final String finalMsg = msg;
                // The view is re-enabled before the callback runs, so the callback sees an enabled
                // view and may disable it again.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                        if (finalSuccess) {
                            callBack.onSuccess();
                        } else {
                            callBack.onFailure(finalMsg);
                        }
                    }
                });
            }
        }).start();
    }
}
