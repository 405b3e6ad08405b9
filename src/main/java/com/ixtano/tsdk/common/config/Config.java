/*
 * Public string constants used in the SDK: relative request paths for account, email, password,
 * device-reporting, order, repay and push endpoints, followed by names of locally cached entries
 * and of account files.
 */
package com.ixtano.tsdk.common.config;

public class Config {
    //  api接口需要请求大厅的路径
    public static final String EMAIL_REGISTER = "user/register/email";      //注册
    public static final String EMAIL_SEND_ACTIVATE = "user/activate/email"; //请求发送激活邮件
    public static final String EMAIL_LOGIN = "user/login/email";            //登陆
    public static final String EMAIL_BIND = "usercenter/bind_email_v2";     //绑定
    public static final String EMAIL_SEND_BIND = "usercenter/send_bind_email"; //绑定发送邮件
    /**
     * Starts the forgot-password flow that EMAIL_RESET_CHECK and EMAIL_RESET_CONFIRM continue.
     */
    public static final String EMAIL_SEND_RESET = "usercenter/send_reset_email";
    public static final String EMAIL_RESET_CHECK = "usercenter/check_reset_link";//忘记密码验证重置链接是否有效
    public static final String EMAIL_RESET_CONFIRM = "usercenter/reset_password_byemail";//忘记密码设置新密码
    public static final String CHANGE_PAW = "usercenter/modify_password_v2";//更改密码
    public static final String REPORT_LOGIN_START = "device/login/choose";//上报点击登陆按钮
    public static final String REPORT_LOGIN_SUCCESS = "device/login/success";
    public static final String REPORT_LOGIN_SCREEN = "device/login/start";//上报请求接口拿屏幕
    public static final String QUERY_NEW_DEVICE = "query/google_ads_id";
    public static final String ORDER_INFO = "order_info";
    public static final String REPAY_CONFIG = "repay/config";//海外商品平配置
    public static final String REPORT_LOCALE_TRADE = "h5pay/trade_locale";//本地上报海外商品平配置
    public static final String UPLOAD_FIREBASE_TOKEN = "push/token";//firebase推送用参数上报

    /**
     * Each osdk_ value below names a separate cached entry, so every value must stay unique or two
     * caches would read and write the same slot.
     */
    public static final String SP_ACCOUNT = "osdk_tw_account";        //general 存放登陆的账户
    public static final String SP_TG_ACCOUNT = "osdk_oversea_account";//telegram 存放登陆的账户
    public static final String SP_GUEST_ACC = "osdk_guest_acc";       //游客账号缓存
    public static final String SP_EMAIL_KEEP_PAW = "osdk_keep_paw";   //keep password缓存
    public static final String SP_LAST_TIME_ACC = "osdk_last_time_acc"; //google/apple/line/dmm账号缓存 离线账号
    public static final String SP_CLOUD_MESSAGE = "osdk_cloud_message";
    public static final String SP_FIRST_LOGIN= "osdk_first_login";
    /**
     * These are file names with an extension rather than cache keys, one file per account channel,
     * as the comments describe.
     */
    public static final String SDK_OVERSEA_FILE_NAME = "qq_tw_acc.info";//用于重装后恢复，存放通用渠道
    public static final String SDK_TG_OVERSEA_FILE_NAME = "qq_o_acc.info";//存放telegram 渠道账号
    public static final String SDK_ONESTORE_FILE_NAME = "qq_os_acc.info";
    public static final String SP_GUEST_BIND_HINT_MARK = "osdk_guest_bind_hint_mask";

    public static final String SP_TROAS_CACHE = "osdk_troas_cache";

    public static final String COMMON_UI_CODE = "12";
}
