/*
 * Sends game lifecycle and monetization events to AppsFlyer from one shared instance obtained
 * through getInstance. Most report methods build an insertion-ordered map by first copying the
 * common identity fields from getReportParams, add event-specific keys, log the map, and hand it
 * to AppsFlyerLib.logEvent with a listener whose callbacks only write success or error to the log.
 * reportAFAdImpression instead reports ad revenue through AppsFlyerAdRevenue, which initRevenue
 * sets up with the Application. Every public report method wraps its work in a catch-all, so a
 * failure while building or sending an event is logged, never reaches the caller, and is not
 * retried.
 */
package com.ixtano.tsdk.common.utils;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.u.HCUtils;

import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerUtils {


    /**
     * Lazily created by getInstance; the class holds no other mutable state, so callers share only
     * this reference.
     */
    private static AppsFlyerUtils mInstance = null;
    /**
     * 获取AF单例对象
     */
    public static AppsFlyerUtils getInstance() {
        // The first null check skips locking once the instance exists; the second, made while
        // holding the class lock, stops a thread that waited on the lock from replacing an
        // instance another thread just created.
        if (mInstance == null) {
            synchronized (AppsFlyerUtils.class) {
                if (mInstance == null) {
                    mInstance = new AppsFlyerUtils();
                }
            }
        }
        return mInstance;
    }
    /**
     * Event parameter keys shared by the report methods and getReportParams, so the same field
     * goes out under the same name in every event that carries it.
     */
    private static final String AF_APP_ID = "af_app_id";
    private static final String AF_KID = "af_kid";
    private static final String AF_OPEN_ID = "af_open_id";
    private static final String AF_ROLE_ID = "af_role_id";
    private static final String AF_SERVER_ID = "af_server_id";
    private static final String AF_HUAWEI_ADS_ID = "af_huawei_ads_id";
    private static final String AF_GOOGLE_ADS_ID = "af_google_ads_id";



    /**
     * Builds the ad revenue module from the Application and registers it; reportAFAdImpression
     * reports through this module, so call this before it.
     */
    public void initRevenue(Application application) {
        // Creating a builder object for AppsFlyerAdRevenue:
        AppsFlyerAdRevenue.Builder builder = new AppsFlyerAdRevenue.Builder(application);

        //Creating the AppsFlyerAdRevenue instance using the builder
        AppsFlyerAdRevenue.initialize(builder.build());
    }



    //激活后上报
    public void reportAFActivate(Activity activity) {
        try {
            // Builds its parameters directly instead of using getReportParams, so this event
            // carries the app ID, kid and both ad IDs but neither af_open_id nor
            // af_customer_user_id.
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.put(AF_APP_ID, HCUtils.getAppID());
            eventValue.put(AF_KID, HCUtils.getKid(activity));
            eventValue.put(AF_GOOGLE_ADS_ID, HCUtils.getGoogleAdsId());
            eventValue.put(AF_HUAWEI_ADS_ID, HCUtils.getHwAdsId());

            Log.d("HCSDK >>>>", "reportAFActivate() eventValue: "+eventValue.toString());
            // logEvent returns before the request finishes; the outcome arrives later in onSuccess
            // or onError, which only log it, so the caller never learns whether the event was
            // delivered.
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_activate", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFActivate() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFActivate() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while building the map or calling logEvent; delivery
            // failures come through onError instead.
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFActivate() Exception: " + e.getMessage());
        }
    }



    //创建角色后上报
    public void reportAFCreateRole(Activity activity,String roleId,String serverId) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            // Common fields go in first and the role and server IDs after them; getReportParams
            // uses neither key, so nothing is overwritten and the logged map keeps this order.
            eventValue.putAll(getReportParams(activity));
            eventValue.put(AF_ROLE_ID, roleId);
            eventValue.put(AF_SERVER_ID, serverId);

            Log.d("HCSDK >>>>", "reportAFCreateRole() eventValue: "+eventValue.toString());
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_create_role", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFCreateRole() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFCreateRole() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFCreateRole() Exception: " + e.getMessage());
        }
    }


    //登录后上报
    public void reportAFLogin(Activity activity) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.putAll(getReportParams(activity));
            Log.d("HCSDK >>>>", "reportAFLogin() eventValue: "+eventValue.toString());
            // Sends only the common identity fields; role and server context go out through the
            // role, tutorial and level methods instead.
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_login", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFLogin() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFLogin() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFLogin() Exception: " + e.getMessage());
        }
    }

    //注册后上报
    public void reportAFRegistration(Activity activity) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            // Put before the common fields, so it appears first in the logged map; the value is
            // whatever account type HCUtils holds at the time of the call.
            eventValue.put("af_registration_method", HCUtils.getAccountType());
            eventValue.putAll(getReportParams(activity));
            Log.d("HCSDK >>>>", "reportAFRegistration() eventValue: "+eventValue.toString());

            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_complete_registration", eventValue, new AppsFlyerRequestListener() {

                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFRegistration() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFRegistration() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFRegistration() Exception: " + e.getMessage());
        }
    }

    //打开充值界面后上报
    public void reportAFOpenPurchaseView(Activity activity) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.putAll(getReportParams(activity));

            Log.d("HCSDK >>>>", "reportAFOpenPurchaseView() eventValue: "+eventValue.toString());
            // Reported under the name af_paycheck rather than a purchase event, so it counts
            // openings of the purchase screen, not payments.
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_paycheck", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFOpenPurchaseView() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFOpenPurchaseView() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFOpenPurchaseView() Exception: " + e.getMessage());
        }
    }

    //支付成功后上报
    public void reportAFPurchase(Activity activity, PayReportModel data) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.putAll(getReportParams(activity));
            // The currency is fixed to USD whatever the store charged, so the amount below is
            // treated as US cents.
            eventValue.put("af_currency", "USD");
            // A null data makes this line throw, and the outer catch then drops the whole event.
            eventValue.put("af_order_id", data.getOutTradeNO());
            // Converts the reported amount from hundredths to units, e.g. 499 becomes 4.99. If the
            // conversion throws, this inner catch logs it and the event is still sent, just
            // without af_revenue.
            try {
                eventValue.put("af_revenue", (Double.valueOf(data.getAppfly_report_amount())/100.0));
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("HCSDK >>>>", "reportAFPurchase() price Exception :" + e.getMessage());
            }
            eventValue.put("af_content_id", data.getProduct_id());


            Log.d("HCSDK >>>>", "reportAFPurchase() eventValue: "+eventValue.toString());
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_purchase", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFPurchase() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFPurchase() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFPurchase() Exception: " + e.getMessage());
        }
    }


    //次留日活跃（事件名为 af_retention_day + (day + 1)）上报
    public void reportAFNextDayLogin(Activity activity,int day) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.putAll(getReportParams(activity));
            // The event name is day plus one, e.g. day 1 gives af_retention_day2 and day 0 gives
            // af_retention_day1.
            String event = "af_retention_day" + (day + 1);
            Log.d("HCSDK >>>>", "reportAFNextDayLogin() event: "+event+" eventValue: "+eventValue.toString());
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), event, eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFNextDayLogin() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFNextDayLogin() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFNextDayLogin() Exception: " + e.getMessage());
        }
    }

    //完成引导后上报
    public void reportAFTutorialCompletion(Activity activity,String roleId,String serverId) {
        try {
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.putAll(getReportParams(activity));
            eventValue.put(AF_ROLE_ID, roleId);
            eventValue.put(AF_SERVER_ID, serverId);
            // af_success is always the literal "success"; the method takes no argument saying
            // whether the tutorial failed.
            eventValue.put("af_success", "success");

            Log.d("HCSDK >>>>", "reportAFTutorialCompletion()  eventValue: "+eventValue.toString());
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_tutorial_completion", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFTutorialCompletion() onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFTutorialCompletion() Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFTutorialCompletion() Exception: " + e.getMessage());
        }
    }


    //角色达到指定等级后上报（事件名为 af_achieve_level_ + level）
    public void reportAFRoleLevelEvent(Activity activity,String roleId,String serverId,String level){
        try {

            // The level string goes into the event name unchanged and also as af_level, e.g. level
            // "10" gives af_achieve_level_10; a null level gives af_achieve_level_null.
            String event = "af_achieve_level_"+level;
            Map<String, Object> eventValue = new LinkedHashMap<String, Object>();
            eventValue.putAll(getReportParams(activity));
            eventValue.put(AF_ROLE_ID, roleId);
            eventValue.put(AF_SERVER_ID, serverId);
            eventValue.put("af_level", level);

            Log.d("HCSDK >>>>", "reportAFRoleLevelEvent() " + event + " eventValue: "+eventValue.toString());
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), event, eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFRoleLevelEvent() " + event + " onSuccess()");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFRoleLevelEvent() " + event + " Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFRoleLevelEvent()  Exception: " + e.getMessage());
        }
    }

    public void reportAFAdImpression(HashMap<String,String> dataMap){
        try {
            //获取广告平台的收益数据，并通过logAdRevenue上报
            Map<String, String> additionalParam = new HashMap<>();
            // Country is fixed to US and the currency below to USD for every impression,
            // regardless of the device or user.
            additionalParam.put("country", "US");
            // Missing keys in dataMap just put null values here; only a missing or non-numeric
            // "value" entry below stops the report.
            additionalParam.put("ad_unit", dataMap.get("auctionId"));
            additionalParam.put("ad_type", dataMap.get("ad_format"));
            additionalParam.put("placement", dataMap.get("placement"));

            //ECPM Payload
            additionalParam.put("ecpm_payload", dataMap.get("encryptedCPM"));

            // Double.parseDouble throws on a null or non-numeric value, which the catch only logs,
            // so no revenue is recorded for that impression; the network is always reported as
            // ironSource.
            AppsFlyerAdRevenue.logAdRevenue("ironsource", MediationNetwork.ironsource,
                    Currency.getInstance(Locale.US), Double.parseDouble(dataMap.get("value")), additionalParam);

            // Runs only after logAdRevenue returned without throwing.
            Log.d("HCSDK >>>>", "reportAFAdImpression(): "+additionalParam);
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "reportAFAdImpression() Exception: " + e.getMessage());
        }
    }


    //广告观看结束回调上报
    public void reportAFAdComplete(Activity activity) {

        try {
            // Unlike most other event methods, the map is not logged before sending; only the
            // callbacks write to the log.
            Map<String, Object> eventValue = new LinkedHashMap<>();
            eventValue.putAll(getReportParams(activity));
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_complete_ads", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFAdComplete() af_complete_ads onSuccess()" );
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFAdComplete() af_complete_ads Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFAdComplete() af_complete_ads Exception: " + e.getMessage());
        }
    }

    // 激活后的多少天作为标识上报（如: af_ads10_D0）
    public void reportAFAdActivateCutDayCount(Activity activity,int day){
        // Pads the day to two digits in the name, e.g. day 5 gives af_ads05_D0 and day 10 gives
        // af_ads10_D0; a day of 100 or more gets three digits, and a negative day is also padded,
        // so -3 gives af_ads0-3_D0.
        String event = "af_ads";
        if (day < 10) {
            event += "0";
        }
         event = event + day + "_D0";


        try {
            // event is reassigned above, so it is not effectively final and cannot be read inside
            // the anonymous listener; this copy is what the callbacks log.
            String finalEvent = event;
            Map<String, Object> eventValue = new LinkedHashMap<>();
            eventValue.putAll(getReportParams(activity));
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), event, eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFAdActivateCutDayCount() " + finalEvent + " onSuccess()" );
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFAdActivateCutDayCount() " + finalEvent + " Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFAdActivateCutDayCount() " + event + " Exception: " + e.getMessage());
        }
    }


    //广告开始显示回调上报
    public void reportAFAdStart(Activity activity) {

        try {
            Map<String, Object> eventValue = new LinkedHashMap<>();
            eventValue.putAll(getReportParams(activity));

            Log.d("HCSDK >>>>", "reportAFAdStart() af_ads_start eventValue: "+eventValue.toString());
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_ads_start", eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d("HCSDK >>>>", "reportAFAdStart() " + "af_ads_start" + " onSuccess()" );
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d("HCSDK >>>>", "reportAFAdStart() " + "af_ads_start" + " Error code: " + errorCode
                            + " ; Error description: " + errorDesc);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("HCSDK >>>>", "reportAFAdClick()  Exception: " + e.getMessage());
        }
    }


    /**
     * 获取AF上报公用参数
     *
     * @return Map的用户信息
     */
    private HashMap<String, Object> getReportParams(Activity activity) {
        // Returns a new map on each call holding the identity fields that every event except
        // af_activate and the ad-revenue report starts from; being a LinkedHashMap, it keeps them
        // in insertion order when copied with putAll.
        HashMap<String, Object> eventValue = new LinkedHashMap<String, Object>();
        // The open ID is sent twice, as af_customer_user_id and af_open_id; getOpenID is called
        // separately for each.
        eventValue.put("af_customer_user_id", HCUtils.getOpenID());
        eventValue.put(AF_OPEN_ID, HCUtils.getOpenID());
        eventValue.put(AF_APP_ID, HCUtils.getAppID());
        eventValue.put(AF_KID, HCUtils.getKid(activity));
        eventValue.put(AF_GOOGLE_ADS_ID, HCUtils.getGoogleAdsId());
        // Both ad IDs are read from HCUtils at call time, so an ID not yet available is sent as
        // whatever HCUtils returns at that moment.
        eventValue.put(AF_HUAWEI_ADS_ID, HCUtils.getHwAdsId());
        return eventValue;
    }




}
