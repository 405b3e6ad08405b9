// Stand-in for the maker's core SDK (not served by any registry): a WebView with the "HCSDK" JavaScript
// bridge and a file chooser.
package com.ixtano.hc.v;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixtano.hc.c.HCWebCallBack;
import com.ixtano.hc.m.RoleModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class RoundWebView extends WebView {

    public static final int FILE_CHOOSER_REQUEST_CODE = 5001;

    private String mDefaultUrl;

    public RoundWebView(Context context) {
        super(context);
    }

    public void initDefaultUrl(String url) {
        mDefaultUrl = url;
    }

    public void addWebEventListener(final HCWebCallBack cb) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(cb), "HCSDK");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams params) {
                cb.onOpenFileChooser(params.createIntent(), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        });
    }

    public static class JsBridge {

        private final HCWebCallBack mCallBack;
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public JsBridge(HCWebCallBack cb) {
            mCallBack = cb;
        }

        @JavascriptInterface
        public void close() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onClose();
                }
            });
        }

        @JavascriptInterface
        public void logout() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onLogout();
                }
            });
        }

        @JavascriptInterface
        public void googlePay(String json) {
            final RoleModel role = new RoleModel();
            final HashMap<String, String> maps = new HashMap<String, String>();
            try {
                JSONObject obj = new JSONObject(json);
                role.setRole_id(obj.optString("role_id"));
                role.setRole_name(obj.optString("role_name"));
                role.setServer_id(obj.optString("server_id"));
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    maps.put(key, obj.optString(key));
                }
            } catch (JSONException e) {
                Log.d("HCSDK >>>>", "googlePay: bad json: " + e.getMessage());
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onGooglePay(role, maps);
                }
            });
        }
    }
}
