package com.ixtano.tsdk.common.utils;

/**
 * <p>
 *      errorCode
 * </p>
 */

public class OCodeUtils {


    //登录请求码
    public static final int LOGIN_REQUEST_CODE = 3001;
    //google play 登录后的请求码
    public static final int GOOGLE_SIGN_IN = 1000;
    //service登录不成功
    public static final int SERVICE_FAILED = 1001;
    //line 登录
    public static final int LINE_SIGN_IN = 2000;
    //line 取消登录
    public static final int LOGIN_CANCEL_LINE = 1002;
    //google 取消登录
    public static final int LOGIN_CANCEL_GOOGLE = 1003;
    //facebook 取消登录
    public static final int LOGIN_CANCEL_FACEBOOK = 1004;
    // line 登录错误
    public static final int LOGIN_ERROR_LINE = 1005;
    // google 登录错误
    public static final int LOGIN_ERROR_GOOGLE = 1006;
    // facebook 登录错误
    public static final int LOGIN_ERROR_FACEBOOK = 1007;

    // 登录错误
    public static final int LOGIN_ERROR_XIPU = 1008;

    // 华为 登录
    public static final int HUAWEI_SIGN_IN = 1009;
    // 华为 IAP 登录
    public static final int HUAWEI_IAP_SIGN_IN = 1010;

    // 支付回调
    public static final int PURCHASE_REQUEST_CODE = 3000;



    //====各商店  storeCode 包对接 code
    public static final int PLAY_GAMES_REQUEST_CODE = 4000;
}
