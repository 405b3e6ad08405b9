/*
 * Drives OAccUpgradeDialog under Robolectric against a local HallServer. The server's base URL is
 * the API root, and its mail?email= page returns the mails sent to an address. setUp seeds HCUtils
 * (Facebook and LINE on, SDK type 0, a guest user) and installs a handler that records message
 * codes, while ok and cancel count the two callbacks. The helpers find views by position: page 0
 * is the menu, page 1 the form with its bind button at child 3, and page 2 the confirm page.
 * Network steps run on real threads, so waitFor polls while idling the main looper.
 */
package com.ixtano.tsdk.common.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.*;
import android.widget.TextView;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.stub.HallServer;
import com.ixtano.tsdk.common.callback.OAccUpgradeCallback;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OAccUpgradeDialogTest {
    /**
     * HINT is the resend label without its "(n)" countdown suffix; E is the address whose mails
     * are fetched.
     */
    private static final String HINT = "No email? Send it again", E = "me@game.io";
    private Activity a;
    private HallServer server;
    private OAccUpgradeDialog d;
    private final List<Integer> msgs = new ArrayList<>();
    private int ok, cancel;
    private final OAccUpgradeCallback up = () -> ok++;
    private final OTitleBackCallback back = () -> cancel++;

    @Before
    public void setUp() throws Exception {
        // HCUtils and the handler are set again in every setUp, so each test starts from the same
        // shared static values.
        a = Robolectric.buildActivity(Activity.class).setup().get();
        server = HallServer.start(0);
        HCUtils.setActivity(a);
        HCUtils.setAppID("app");
        HCUtils.setAccesstoken("tok");
        HCUtils.setSDKType(0);
        HCUtils.setIsUseFB(true);
        HCUtils.setIsUseLine(true);
        HCUtils.setApiUrl(server.getBaseUrl());
        // A guest user makes the dialog open on the menu page; the non-guest test expects page 1
        // instead.
        user("guest");
        // Only records codes in arrival order, so tests compare the list with strings such as
        // "[40]".
        Utils.setHandler(new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                msgs.add(m.what);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestBindsEmailThroughMailLink() throws Exception {
        // Guest path: choose email, send, open the mailed link (the server answers code 0), then
        // confirm. The dialog closes, the upgrade callback runs once and the handler sees 40.
        show(new OAccUpgradeDialog(a, false, up));
        click(last(page(0)));
        send();
        assertTrue(get(link()).contains("\"code\":0"));
        click(page(2).getChildAt(2));
        waitFor(() -> !d.isShowing());
        assertEquals(1, ok);
        assertEquals("[40]", "" + msgs);
    }

    @Test
    public void menuOrderAndPlatformButtons() {
        show(new OAccUpgradeDialog(a, false, up));
        assertEquals("LINE,Google,Facebook,email", labels());
        // Rows 1 to 3 post 72, 70 and 71 in row order and leave the dialog on the menu.
        for (int i = 1; i <= 3; i++) click(page(0).getChildAt(i));
        assertEquals("[72, 70, 71]", "" + msgs);
        assertTrue(d.isShowing());
        assertEquals(0, top());
        HCUtils.setIsUseLine(false);
        show(new OAccUpgradeDialog(a, false, up));
        assertEquals("Facebook,Google,email", labels());
        // With SDK type 3317 the menu shows only HUAWEI and email; the HUAWEI row posts 73.
        HCUtils.setSDKType(3317);
        show(new OAccUpgradeDialog(a, false, up));
        assertEquals("HUAWEI,email", labels());
        click(page(0).getChildAt(1));
        assertEquals("[72, 70, 71, 73]", "" + msgs);
        assertTrue(d.isShowing());
    }

    @Test
    public void serverRefusalsToastAndStay() throws Exception {
        show(new OAccUpgradeDialog(a, true, up));
        click(last(page(0)));
        View bind = page(1).getChildAt(3);
        fill("bad", "secret1");
        // Clicked without idling, so the disabled state can be checked before the answer
        // re-enables the button.
        bind.performClick();
        assertFalse(bind.isEnabled());
        toast("invalid email");
        assertTrue(bind.isEnabled());
        fill(E, "123");
        click(bind);
        toast("password must be 6-20 characters");
        assertEquals(1, top());
        send();
        // Confirming before the link is opened shows a toast and keeps page 2.
        click(page(2).getChildAt(2));
        toast("confirm the email first");
        assertEquals(2, top());
        get(link());
        click(page(2).getChildAt(2));
        waitFor(() -> !d.isShowing());
        assertEquals(1, ok);
        // With the second constructor argument true, a successful bind posts no message.
        assertTrue(msgs.isEmpty());
    }

    @Test
    public void resendHintCountsDownThenSendsAgain() throws Exception {
        show(new OAccUpgradeDialog(a, false, up));
        click(last(page(0)));
        send();
        TextView hint = (TextView) page(2).getChildAt(3);
        assertEquals(HINT + "(59)", "" + hint.getText());
        assertFalse(hint.isEnabled());
        // Advancing 59 s moves the countdown from (59) to (0); one more second ends it and
        // restores the plain, enabled hint.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(HINT + "(0)", "" + hint.getText());
        assertFalse(hint.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HINT, "" + hint.getText());
        assertTrue(hint.isEnabled());
        hint.performClick();
        waitFor(() -> (HINT + "(59)").equals("" + hint.getText()));
        assertFalse(hint.isEnabled());
        // Counts occurrences of confirm_bind in the mails: two occurrences split the text into
        // three parts, so 2 means the first send plus one resend.
        assertEquals(2, mail().split("confirm_bind").length - 1);
    }

    @Test
    public void nonGuestStartsOnBindWithDefaultEmail() {
        UserModel.BindEmailConfig c = new UserModel.BindEmailConfig();
        c.setDefault_email(E);
        // The default email in the bind config prefills field 1.
        user("email").setBind_email_config(c);
        show(new OAccUpgradeDialog(a, false, back));
        assertEquals(1, top());
        assertEquals(E, field(1).getEditText());
        click(corner(1));
        assertFalse(d.isShowing());
        show(new OAccUpgradeDialog(a, false, back));
        d.onBackPressed();
        assertFalse(d.isShowing());
        // Both the back corner and onBackPressed close the non-guest dialog and call onCancel.
        assertEquals(2, cancel);
    }

    @Test
    public void guestBackWalksConfirmBindMenuThenCloses() throws Exception {
        show(new OAccUpgradeDialog(a, false, back));
        click(last(page(0)));
        send();
        // Back steps down one page at a time, 2 to 1 and then 1 to 0; only back on the menu closes
        // the dialog and cancels.
        d.onBackPressed();
        assertEquals(1, top());
        send();
        click(corner(2));
        assertEquals(1, top());
        d.onBackPressed();
        assertEquals(0, top());
        click(last(page(0)));
        click(corner(1));
        assertEquals(0, top());
        assertTrue(d.isShowing());
        assertEquals(0, cancel);
        d.onBackPressed();
        assertFalse(d.isShowing());
        show(new OAccUpgradeDialog(a, false, back));
        click(corner(0));
        assertFalse(d.isShowing());
        assertEquals(2, cancel);
    }

    private UserModel user(String type) {
        UserModel u = new UserModel();
        u.setAccount_type(type);
        HCUtils.setUserModel(u);
        return u;
    }

    private void show(OAccUpgradeDialog dialog) {
        d = dialog;
        d.show();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private ViewGroup page(int i) {
        // Content root, then its first child, then page i; every helper relies on this view order.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    private int top() {
        // Checks page 2, then page 1, and returns the highest visible one; if neither is visible,
        // page 0 must be.
        for (int i = 2; i > 0; i--) if (page(i).getVisibility() == View.VISIBLE) return i;
        assertEquals(View.VISIBLE, page(0).getVisibility());
        return 0;
    }

    private View corner(int p) {
        // The first child of the page's first child, which the tests click to go back.
        return ((ViewGroup) page(p).getChildAt(0)).getChildAt(0);
    }

    private static View last(ViewGroup g) {
        return g.getChildAt(g.getChildCount() - 1);
    }

    private EditIconOrClearLayout field(int i) {
        return (EditIconOrClearLayout) page(1).getChildAt(i);
    }

    private String labels() {
        List<String> l = new ArrayList<>();
        // Rows start at index 1, and each row's second child holds the label, e.g. "Upgrade with
        // LINE" becomes "LINE".
        for (int i = 1; i < page(0).getChildCount(); i++) l.add("" + ((TextView) ((ViewGroup) page(0).getChildAt(i)).getChildAt(1)).getText());
        return String.join(",", l).replace("Upgrade with ", "");
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private void fill(String email, String paw) {
        field(1).setEditText(email);
        field(2).setEditText(paw);
    }

    private void send() throws Exception {
        fill(E, "secret1");
        click(page(1).getChildAt(3));
        // The bind answer arrives from a worker thread, so the page change is polled.
        waitFor(() -> top() == 2);
    }

    private void toast(String msg) throws Exception {
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String mail() throws Exception {
        return get(server.getBaseUrl() + "mail?email=" + E);
    }

    private String link() throws Exception {
        String m = mail();
        int s = m.lastIndexOf("http://");
        return m.substring(s, m.indexOf('\n', s));
    }

    private static String get(String url) throws Exception {
        try (InputStream in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    private static void waitFor(BooleanSupplier c) throws Exception {
        // Polls every 10 ms for up to 10 s, idling the main looper each time so posts from worker
        // threads run; timing out fails the assertion.
        long end = System.currentTimeMillis() + 10000;
        while (!c.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }
}
