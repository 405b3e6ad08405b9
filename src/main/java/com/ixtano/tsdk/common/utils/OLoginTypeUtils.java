/*
 * Holds the string values naming each login method as shared constants; the platform's own account
 * login uses the value "email".
 */
package com.ixtano.tsdk.common.utils;

public class OLoginTypeUtils {
    //同平台登录
    public static final String PLATFORM = "email";
    //Facebook登录
    public static final String FACEBOOK = "facebook";
    //google登录
    public static final String GOOGLE = "google";
    //游客登录
    public static final String GUEST = "guest";
    //service登录
    public static final String SERVICE = "service";
    //line登录
    public static final String LINE = "line";
    //多登录
    public static final String MORE_LOGIN = "more_login";
    //开发者
    public static final String DEV = "developer";
    //华为登录
    public static final String HUAWEI = "huawei";
}
