/*
 * Robolectric tests for AppsFlyerUtils event reporting. setUp fixes the device id, app id, a guest
 * user and both ad ids that the event values carry. Each report method logs its values under the
 * tag "HCSDK >>>>". With no dev key set, the AppsFlyer SDK answers asynchronously with error 41.
 * sent() first asserts the values line, then polls the logs for that error to prove the event
 * reached the SDK.
 */
package com.ixtano.tsdk.common.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.ixtano.hc.m.PayReportModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerUtilsTest {
    /**
     * The fields shared by most event values, compared as exact text, so their order must match
     * the logged line.
     */
    private static final String C = "af_customer_user_id=op1, af_open_id=op1, af_app_id=app1, af_kid=kid1, "
            + "af_google_ads_id=gaid, af_huawei_ads_id=hw";
    private Activity a;
    /**
     * A singleton shared by every test.
     */
    private final AppsFlyerUtils af = AppsFlyerUtils.getInstance();

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "kid1");
        HCUtils.setActivity(a);
        HCUtils.setAppID("app1");
        UserModel u = new UserModel();
        u.setOpenid("op1");
        u.setAccount_type("guest");
        HCUtils.setUserModel(u);
        HCUtils.setGoogleAdsId("gaid");
        HCUtils.setHwAdsId("hw");
    }

    private static List<String> logs(String tag) {
        List<String> r = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) r.add(i.msg);
        return r;
    }

    private static String v(String extra) {
        return "eventValue: {" + C + extra + "}";
    }

    // m = the method's log prefix; line = its logged values (null: it logs none); then the SDK's answer
    private static void sent(String m, String line) throws InterruptedException {
        // The expected line doubles as the assertion message, so a failure shows what was looked
        // for.
        if (line != null) assertTrue(m + line, logs("HCSDK >>>>").contains(m + line));
        String err = m + "Error code: 41 ; Error description: No dev key";
        // The SDK's error arrives asynchronously, so the loop idles the main looper and sleeps
        // until the line appears or 3000 ms pass.
        long end = System.currentTimeMillis() + 3000;
        while (!logs("HCSDK >>>>").contains(err) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(err, logs("HCSDK >>>>").contains(err));
    }

    private static PayReportModel pay(String cents) {
        PayReportModel p = new PayReportModel();
        p.setOutTradeNO("o1");
        // The amount is in cents: "199" is reported as af_revenue=1.99.
        p.setAppfly_report_amount(cents);
        p.setProduct_id("p1");
        return p;
    }

    @Test
    public void gameSessionReportsReachAppsFlyer() throws Exception {
        af.reportAFActivate(a);
        af.reportAFRegistration(a);
        af.reportAFLogin(a);
        af.reportAFCreateRole(a, "r1", "s1");
        af.reportAFTutorialCompletion(a, "r1", "s1");
        af.reportAFOpenPurchaseView(a);
        af.reportAFPurchase(a, pay("199"));
        sent("reportAFActivate() ",
                "eventValue: {af_app_id=app1, af_kid=kid1, af_google_ads_id=gaid, af_huawei_ads_id=hw}");
        // The registration method comes from the user's account type, "guest".
        sent("reportAFRegistration() ", "eventValue: {af_registration_method=guest, " + C + "}");
        sent("reportAFLogin() ", v(""));
        sent("reportAFCreateRole() ", v(", af_role_id=r1, af_server_id=s1"));
        // This method's values line begins with an extra space.
        sent("reportAFTutorialCompletion() ", " " + v(", af_role_id=r1, af_server_id=s1, af_success=success"));
        sent("reportAFOpenPurchaseView() ", v(""));
        sent("reportAFPurchase() ", v(", af_currency=USD, af_order_id=o1, af_revenue=1.99, af_content_id=p1"));
    }

    @Test
    public void nonNumericAmountSendsPurchaseWithoutRevenue() throws Exception {
        af.reportAFPurchase(a, pay("1.99$"));
        // An amount that won't parse logs the exception text, and the purchase is still sent
        // without af_revenue.
        assertTrue(logs("HCSDK >>>>").contains("reportAFPurchase() price Exception :For input string: \"1.99$\""));
        sent("reportAFPurchase() ", v(", af_currency=USD, af_order_id=o1, af_content_id=p1"));
    }

    @Test
    public void eventNamesCarryRetentionDayAndLevel() throws Exception {
        af.reportAFNextDayLogin(a, 1);
        af.reportAFRoleLevelEvent(a, "r1", "s1", "10");
        // Day 1 becomes af_retention_day2, so the event name uses the day plus one.
        sent("reportAFNextDayLogin() ", "event: af_retention_day2 " + v(""));
        sent("reportAFRoleLevelEvent() af_achieve_level_10 ", v(", af_role_id=r1, af_server_id=s1, af_level=10"));
    }

    @Test
    public void adEventsReachAppsFlyerWithTwoDigitDay() throws Exception {
        af.reportAFAdStart(a);
        af.reportAFAdComplete(a);
        af.reportAFAdActivateCutDayCount(a, 5);
        af.reportAFAdActivateCutDayCount(a, 12);
        sent("reportAFAdStart() af_ads_start ", v(""));
        sent("reportAFAdComplete() af_complete_ads ", null);
        // Day counts are zero-padded to two digits: 5 gives af_ads05_D0, while 12 stays
        // af_ads12_D0.
        sent("reportAFAdActivateCutDayCount() af_ads05_D0 ", null);
        sent("reportAFAdActivateCutDayCount() af_ads12_D0 ", null);
    }

    @Test
    public void adImpressionNeedsInitRevenueAndValue() throws Exception {
        // Clears the AppsFlyerAdRevenue static instance, so the first impression is reported
        // before any init.
        Field f = AppsFlyerAdRevenue.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        HashMap<String, String> m = new HashMap<>();
        m.put("auctionId", "au1");
        m.put("ad_format", "REWARDED");
        m.put("placement", "pl1");
        m.put("encryptedCPM", "ecpm1");
        m.put("value", "0.0125");
        af.reportAFAdImpression(m);
        assertTrue(logs("HCSDK >>>>").contains("reportAFAdImpression() Exception: AppsFlyerAdRevenue is not initialized"));
        assertTrue(logs("AppsFlyerAdRevenue").isEmpty());

        af.initRevenue(a.getApplication());
        af.reportAFAdImpression(m);
        List<String> rev = logs("AppsFlyerAdRevenue");
        // After initRevenue one revenue log appears, with the map's "value" 0.0125 used as the
        // revenue.
        assertEquals(1, rev.size());
        assertTrue(rev.get(0), rev.get(0).startsWith(
                "logAdRevenue: network=ironsource, mediation=ironsource, currency=USD, revenue=0.0125, params={"));
        for (String p : new String[] {"country=US", "ad_unit=au1", "ad_type=REWARDED", "placement=pl1", "ecpm_payload=ecpm1"})
            assertTrue(p, rev.get(0).contains(p));

        m.remove("value");
        af.reportAFAdImpression(m);
        // Without "value", no revenue is logged, and an exception line becomes the third "HCSDK
        // >>>>" entry.
        assertEquals(1, logs("AppsFlyerAdRevenue").size());
        List<String> hc = logs("HCSDK >>>>");
        assertEquals(3, hc.size());
        assertTrue(hc.get(2), hc.get(2).startsWith("reportAFAdImpression() Exception: "));
    }
}
