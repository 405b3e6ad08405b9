// Stand-in for the maker's core SDK (not served by any registry): static state the host sets, and helpers.
package com.ixtano.hc.u;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.util.http.SORequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class HCUtils {

    private static Activity mActivity;
    private static String mAppID;
    private static String mAccesstoken;
    private static int mSDKType;
    private static boolean mIsUseFB;
    private static boolean mIsUseLine;
    private static UserModel mUserModel = new UserModel();
    private static final ArrayList<UserModel> mUserModelList = new ArrayList<UserModel>();
    private static String mGoogleAdsId;
    private static String mHwAdsId;
    private static String mApiUrl = "https://api.example/v1/";

    public static Activity getActivity() {
        return mActivity;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static String getAppID() {
        return mAppID;
    }

    public static void setAppID(String appID) {
        mAppID = appID;
    }

    public static String getAccesstoken() {
        return mAccesstoken;
    }

    public static void setAccesstoken(String accesstoken) {
        mAccesstoken = accesstoken;
    }

    public static int getSDKType() {
        return mSDKType;
    }

    public static void setSDKType(int sdkType) {
        mSDKType = sdkType;
    }

    public static boolean isIsUseFB() {
        return mIsUseFB;
    }

    public static void setIsUseFB(boolean isUseFB) {
        mIsUseFB = isUseFB;
    }

    public static boolean isIsUseLine() {
        return mIsUseLine;
    }

    public static void setIsUseLine(boolean isUseLine) {
        mIsUseLine = isUseLine;
    }

    public static UserModel getUserModel() {
        return mUserModel;
    }

    public static void setUserModel(UserModel userModel) {
        mUserModel = userModel == null ? new UserModel() : userModel;
    }

    public static ArrayList<UserModel> getUserModelList() {
        return mUserModelList;
    }

    public static String getGoogleAdsId() {
        return mGoogleAdsId;
    }

    public static void setGoogleAdsId(String googleAdsId) {
        mGoogleAdsId = googleAdsId;
    }

    public static String getHwAdsId() {
        return mHwAdsId;
    }

    public static void setHwAdsId(String hwAdsId) {
        mHwAdsId = hwAdsId;
    }

    public static String getApiUrl() {
        return mApiUrl;
    }

    public static void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
    }

    public static String getOpenID() {
        return getUserModel().getOpenid();
    }

    public static String getAccountType() {
        return getUserModel().getAccount_type();
    }

    public static boolean isARLang(Context ctx) {
        return "ar".equals(locale(ctx).getLanguage());
    }

    public static String getKid(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static HashMap<String, String> getCommonParams(Context ctx) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("kid", getKid(ctx));
        params.put("os", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("package", ctx.getPackageName());
        params.put("lang", locale(ctx).getLanguage());
        return params;
    }

    public static void clickSleep(final View view, long ms) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, ms);
    }

    public static void customerService(Activity activity, RoleModel role) {
        HashMap<String, String> params = getCommonParams(activity);
        params.put("app_id", getAppID());
        params.put("openid", getOpenID());
        String url = getApiUrl() + "service";
        url = url + "?" + new SORequestParams(url, params).getParamsStr();
        Log.d("HCSDK >>>>", "customerService: " + url);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @SuppressWarnings("deprecation")
    private static Locale locale(Context ctx) {
        return ctx.getResources().getConfiguration().locale;
    }
}
