/*
 * Robolectric tests for the repay web dialog. setUp fixes the device id, app id, access token and
 * user. It also installs a Utils handler on the main looper that records each message's what code,
 * and marks the repay model open. open() puts the page URL into that model before building the
 * dialog, and the dialog loads the URL with its parameters appended. Tests then act through the
 * page's JavaScript bridge named HCSDK, the WebView's chrome client, and key events.
 */
package com.ixtano.tsdk.common.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebView;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.v.RoundWebView;
import com.ixtano.tsdk.common.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class OReplenishPayDialogTest {
    private Activity activity;
    private final List<Integer> msgs = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        HCUtils.setActivity(activity);
        // The space in the app id and the "&" and "=" in the token check that the loaded URL
        // encodes its parameter values.
        HCUtils.setAppID("app 1");
        HCUtils.setAccesstoken("t&k=1");
        UserModel u = new UserModel();
        u.setOpenid("u1");
        HCUtils.setUserModel(u);
        // Messages go through the main looper, so they are recorded only after idle().
        Utils.setHandler(new Handler(Looper.getMainLooper(), m -> msgs.add(m.what)));
        Utils.getInstance().getRepayModel().setIs_open(1);
    }

    private OReplenishPayDialog open(String url) {
        Utils.getInstance().getRepayModel().setOpen_url(url);
        OReplenishPayDialog d = new OReplenishPayDialog(activity);
        d.show();
        idle();
        return d;
    }

    private static RoundWebView.JsBridge js(OReplenishPayDialog d) {
        return (RoundWebView.JsBridge) shadowOf(d.getWebView()).getJavascriptInterface("HCSDK");
    }

    private static String loaded(OReplenishPayDialog d) {
        return shadowOf(d.getWebView()).getLastLoadedUrl();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, String> query(String url) throws Exception {
        Map<String, String> m = new HashMap<>();
        // Splits the text after the first '?' on '&' and URL-decodes each key and value; for
        // example an encoded token decodes back to "t&k=1". The limit of -1 keeps an empty value,
        // so kv[1] always exists.
        for (String p : url.substring(url.indexOf('?') + 1).split("&")) {
            String[] kv = p.split("=", -1);
            m.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return m;
    }

    @Test
    public void gameOpensRepayPageAndPageClosesIt() {
        OReplenishPayDialog d = open("https://pay.example/repay");
        assertTrue(d.isShowing());
        assertTrue(loaded(d).startsWith("https://pay.example/repay?"));
        js(d).close();
        idle();
        assertFalse(d.isShowing());
        // Closing from the page resets is_open to 0 and sends exactly one message, what 40.
        assertEquals(0, Utils.getInstance().getRepayModel().getIs_open());
        assertEquals(Arrays.asList(40), msgs);
    }

    @Test
    public void urlJoinsEncodedParamsByQuestionMarkOrAmpersand() throws Exception {
        // The expected query is every common param plus app_id and accesstoken.
        Map<String, String> want = new HashMap<>(HCUtils.getCommonParams(activity));
        want.put("app_id", "app 1");
        want.put("accesstoken", "t&k=1");
        String url = loaded(open("https://pay.example/r"));
        assertTrue(url.startsWith("https://pay.example/r?"));
        assertEquals(want, query(url));
        url = loaded(open("https://pay.example/r?x=1"));
        // When the URL already has a query, the parameters are joined with '&' instead of a second
        // '?'.
        assertTrue(url.startsWith("https://pay.example/r?x=1&"));
        want.put("x", "1");
        assertEquals(want, query(url));
    }

    @Test
    public void pagePaysPicksFilesAndLogsOut() {
        OReplenishPayDialog d = open("https://pay.example/r");
        js(d).googlePay("{\"role_id\":\"r1\",\"product_id\":\"p1\"}");
        idle();
        // Under Robolectric this payment fails with a toast, but the logged role line still shows
        // that the JSON fields were parsed.
        assertEquals("payment failed", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("role: role_id=r1")
                && l.msg.contains("product_id=p1")));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        WebView wv = d.getWebView();
        // createIntent returns a known intent, so the activity started for the chooser can be
        // matched against it.
        shadowOf(wv).getWebChromeClient().onShowFileChooser(wv, null, new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return pick; }
        });
        IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        // filterEquals compares action, data, type and categories but not extras.
        assertTrue(pick.filterEquals(r.intent));
        assertEquals(RoundWebView.FILE_CHOOSER_REQUEST_CODE, r.requestCode);
        assertTrue(d.isShowing());
        js(d).logout();
        idle();
        assertFalse(d.isShowing());
        // Logout blanks the user's openid and the access token to empty strings, not null.
        assertEquals("", HCUtils.getUserModel().getOpenid());
        assertEquals("", HCUtils.getAccesstoken());
    }

    @Test
    public void backKeyLeavesPageOpen() {
        OReplenishPayDialog d = open("https://pay.example/r");
        View decor = d.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // The back key leaves the page open; only the bridge's close or logout dismisses it.
        assertTrue(d.isShowing());
    }
}
