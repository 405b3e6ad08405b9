/*
 * Shows a non-cancelable dialog holding one RoundWebView sized like the login panel, which loads
 * the repay model's open_url with common parameters, app id and access token appended. Events from
 * the page drive the flow: file picking goes through the activity, and a payment request goes to
 * HC.pay. Logout dismisses and logs out, while close dismisses, clears is_open on the repay model
 * and posts message 40 to the Utils handler. Back is ignored, so only the page's close or logout
 * ends it.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtano.hc.c.HCWebCallBack;
import com.ixtano.hc.i.HC;
import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.hc.v.RoundWebView;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.http.SORequestParams;

import java.util.HashMap;

public class OReplenishPayDialog extends Dialog {
    private Activity mActivity;
    private RelativeLayout mRootLayout;
    private RoundWebView mBaseWebView;

    public OReplenishPayDialog(Activity act) {
        super(act, SOCommonUtil.getRes4Sty(act, "OSDKDialog"));
        this.mActivity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        setCancelable(false);
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));

    }


    private View initView() {
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setFocusableInTouchMode(false);
        mRootLayout.setFocusable(false);
        mRootLayout.setClickable(true);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        RelativeLayout.LayoutParams params;
        // Same shorter-side sizing as the login dialog: 864 x 918 px on a 1080 px short side.
        if (screenHeight > screenWidth) {
            params = new RelativeLayout.LayoutParams((int) (screenWidth * 0.8), (int) (screenWidth * 0.85));
        } else {
            params = new RelativeLayout.LayoutParams((int) (screenHeight * 0.8), (int) (screenHeight * 0.85));
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBaseWebView = new RoundWebView(mActivity);
        mBaseWebView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams baseWebViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baseWebViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBaseWebView.addWebEventListener(new HCWebCallBack() {
            @Override
            public void onOpenFileChooser(Intent data, int requestCode) {
                // The chooser result is delivered to the host activity's onActivityResult, not to
                // this dialog.
                mActivity.startActivityForResult(data, requestCode);
            }

            @Override
            public void onGooglePay(RoleModel roleModel, HashMap<String, String> maps) {
                HC.getInstance().pay(mActivity, roleModel, maps);
            }

            @Override
            public void onLogout() {
                dismiss();
                HC.getInstance().logout();
            }

            @Override
            public void onClose() {
                dismiss();
                // Marks the repay page as closed before signalling the handler, so whatever
                // handles message 40 already sees is_open as 0.
                Utils.getInstance().getRepayModel().setIs_open(0);
                Utils.getHandler().sendEmptyMessage(40);
            }
        });
        //加载URL
        String openPath = Utils.getInstance().getRepayModel().getOpen_url();
        HashMap<String, String> urlParams = HCUtils.getCommonParams(mActivity);
        urlParams.put("app_id", HCUtils.getAppID());
        urlParams.put("accesstoken", HCUtils.getAccesstoken());
        SORequestParams requestParams = new SORequestParams(openPath, urlParams);
        String finalOpenPath = openPath + (openPath.contains("?") ? "&" : "?") + requestParams.getParamsStr();
        mBaseWebView.initDefaultUrl(finalOpenPath);
        mBaseWebView.loadUrl(finalOpenPath);
        layout.addView(mBaseWebView, baseWebViewParams);
        mRootLayout.addView(layout, params);
        return mRootLayout;
    }

    /**
     * Null until onCreate runs initView; after refreshView it returns the newly built web view.
     */
    public WebView getWebView(){
        return mBaseWebView;
    }

    /**
     * Builds a new web view and reloads the page with a freshly built URL, which reads the current
     * access token again.
     */
    public void refreshView() {
        mRootLayout.removeAllViews();
        setContentView(initView());
    }

    /**
     * Back does nothing here, so the dialog stays until the page sends close or logout.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OReplenishPayDialog" + e.getMessage());
        }
    }
}
