/*
 * Robolectric tests for the sign-in picker dialog. open() builds it with a callback that records
 * the login type, the clicked view, and whether the dialog was still showing when the callback
 * ran. The dialog's root layout holds four tap targets, then the main panel and last the more
 * panel, and corners() and panel() address them by index. setUp resets HCUtils, the four Utils tap
 * counters and the guest-hint dialog. flags() then sets the SDK type and the FB and LINE switches
 * that decide which rows appear, and tests click rows found by their exact label.
 */
package com.ixtano.tsdk.common.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.Utils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OLoginDialogTest {
    /**
     * Rows and badges are found by these exact texts, so a change to any label means changing it
     * here as well.
     */
    static final String FB = "Sign in with Facebook", GG = "Sign in with Google", GU = "Play as guest",
            EM = "Sign in with email", LN = "Sign in with LINE", HW = "Sign in with HUAWEI",
            MORE = "More login options", SV = "Customer service", TI = "Choose how to sign in", LAST = "Last login";
    Activity a;
    OLoginDialog d;
    /**
     * These three lists run in parallel: index i in each describes the i-th callback.
     */
    final List<String> types = new ArrayList<>();
    final List<View> views = new ArrayList<>();
    final List<Boolean> showing = new ArrayList<>();

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        HCUtils.setActivity(a);
        HCUtils.setAppID("app1");
        HCUtils.setAccesstoken(null);
        HCUtils.setUserModel(null);
        HCUtils.setApiUrl("http://127.0.0.1:9/api/");
        HCUtils.getUserModelList().clear();
        Utils.setHandler(null);
        Utils u = Utils.getInstance();
        // The tap counters live in the Utils singleton, so they must be zeroed here or taps from
        // earlier tests would carry over.
        u.setShowMenu1(0);
        u.setShowMenu2(0);
        u.setShowMenu3(0);
        u.setShowMenu4(0);
        // This static hint dialog changes what the back key does, so it is cleared before every
        // test.
        CMDialogUtils.mGuestHintDialog = null;
        flags(0, true, true);
    }

    static void flags(int type, boolean fb, boolean line) {
        HCUtils.setSDKType(type);
        HCUtils.setIsUseFB(fb);
        HCUtils.setIsUseLine(line);
    }

    void open() {
        // The lambda reads the field d, which is assigned before show(), so it always sees the
        // dialog that fired.
        d = new OLoginDialog(a, (t, v) -> {
            types.add(t);
            views.add(v);
            showing.add(d.isShowing());
        });
        d.show();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup root() {
        return (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** 2 = main panel, 1 = more panel. */
    ViewGroup panel(int fromEnd) {
        return (ViewGroup) root().getChildAt(root().getChildCount() - fromEnd);
    }

    /**
     * Walks the views depth-first, so the labels come out in hierarchy order, and that order is
     * what rows() compares.
     */
    static List<TextView> texts(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> labels(View v) {
        List<String> s = new ArrayList<>();
        for (TextView t : texts(v, new ArrayList<>())) s.add(t.getText().toString());
        return s;
    }

    TextView text(String label) {
        for (TextView t : texts(d.getWindow().getDecorView(), new ArrayList<>()))
            if (label.contentEquals(t.getText())) return t;
        throw new AssertionError("no " + label);
    }

    View row(String label) {
        // The label sits in a container inside the clickable row, so the row passed to the
        // callback is two parents up.
        return (View) text(label).getParent().getParent();
    }

    void tap(View v) {
        // performClick returns true only when a click listener is attached, so a row that does
        // nothing fails here.
        assertTrue(v.performClick());
        idle();
    }

    void rows(List<String> main, List<String> more) {
        assertEquals(main, labels(panel(2)));
        assertEquals(more, labels(panel(1)));
    }

    void moreShown(boolean more) {
        assertEquals(more ? GONE : VISIBLE, panel(2).getVisibility());
        assertEquals(more ? VISIBLE : GONE, panel(1).getVisibility());
    }

    void back() {
        // A full press needs both key down and key up before the dialog treats it as back.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    void corners(int... taps) {
        // taps[i] is the number of taps on target i, and the targets are tapped in order 0 to 3.
        for (int i = 0; i < 4; i++) for (int n = 0; n < taps[i]; n++) tap(root().getChildAt(i));
    }

    @Test
    public void gameShowsPickerAndGoogleRowSignsIn() {
        open();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(d.isShowing());
        tap(row(GG));
        assertEquals(List.of("google"), types);
        assertSame(row(GG), views.get(0));
        assertTrue(d.isShowing());
    }

    @Test
    public void rowsFollowSdkTypeAndFlagsAndRefreshDoesNotDuplicate() {
        open();
        // With SDK type 0 and both flags on, EM and LN sit in the more panel, whose header row is
        // MORE.
        rows(List.of(TI, FB, GG, GU, MORE, SV), List.of(MORE, EM, LN));
        d.refreshView();
        // The root keeps exactly six children: four tap targets and two panels, so refreshView
        // replaces rows rather than appending them.
        assertEquals(6, root().getChildCount());
        rows(List.of(TI, FB, GG, GU, MORE, SV), List.of(MORE, EM, LN));
        flags(0, false, false);
        d.refreshView();
        // With both flags off, FB and LN vanish, EM moves into the main panel, and the more panel
        // keeps only its header.
        rows(List.of(TI, GG, GU, EM, MORE, SV), List.of(MORE));
        flags(3317, true, true);
        d.refreshView();
        // Type 3317 changes the main panel's order and adds the HW row.
        rows(List.of(TI, LN, HW, EM, GU, SV), List.of(MORE));
        flags(3317, false, false);
        d.refreshView();
        rows(List.of(TI, HW, EM, GU, SV), List.of(MORE));
    }

    @Test
    public void rowsHandTypeAndRowEmailDismissesFirstServiceOpensPage() {
        open();
        List<String> l = List.of(FB, GG, GU, LN);
        for (String s : l) tap(row(s));
        assertEquals(List.of("facebook", "google", "guest", "line"), types);
        for (int i = 0; i < 4; i++) assertSame(row(l.get(i)), views.get(i));
        // These four types fire while the dialog is still showing.
        assertEquals(List.of(true, true, true, true), showing);
        // The service entry is clicked one level up from its text, not two, and it opens a page
        // built from the api url instead of firing the callback.
        tap((View) text(SV).getParent());
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertTrue(in.getDataString(), in.getDataString().startsWith("http://127.0.0.1:9/api/service?"));
        assertEquals(4, types.size());
        tap(row(EM));
        assertEquals("email", types.get(4));
        assertSame(row(EM), views.get(4));
        // The email row dismisses the dialog before the callback runs, so the recorded showing
        // value is false.
        assertFalse(showing.get(4));
        assertFalse(d.isShowing());
        flags(3317, false, false);
        // Type 3317 with both flags off is the setting that shows the HW row.
        open();
        tap(row(HW));
        assertEquals("huawei", types.get(5));
        assertSame(row(HW), views.get(5));
    }

    @Test
    public void morePanelOpensAndArrowOrBackKeyReturns() {
        open();
        moreShown(false);
        tap(row(MORE));
        moreShown(true);
        // The more panel's first child is its header row, and that header's first child is the
        // back arrow.
        tap(((ViewGroup) panel(1).getChildAt(0)).getChildAt(0));
        moreShown(false);
        tap(row(MORE));
        back();
        moreShown(false);
        // A back press on the main panel neither closes the dialog nor fires the callback.
        back();
        moreShown(false);
        assertTrue(d.isShowing());
        Dialog hint = new Dialog(a);
        hint.show();
        CMDialogUtils.mGuestHintDialog = hint;
        tap(row(MORE));
        back();
        // While the guest-hint dialog is showing, back leaves the more panel open; once the hint
        // is dismissed, back works again.
        moreShown(true);
        hint.dismiss();
        back();
        moreShown(false);
        assertTrue(types.isEmpty());
    }

    @Test
    public void lastLoginBadgeOnlyOnSavedRow() {
        open();
        assertFalse(labels(root()).contains(LAST));
        // Saving "line" as the last login type puts exactly one badge on the LN row once the
        // dialog is reopened.
        Utils.getInstance().setLastTimeLoginAccount("line");
        open();
        assertEquals(1, Collections.frequency(labels(root()), LAST));
        assertSame(row(LN), text(LAST).getParent());
    }

    @Test
    public void twoTapsOnEachCornerHandDeveloperAndRestart() {
        open();
        // After taps of 3, 2, 2 and 1 nothing fires; the fourth target's second tap, making 3, 2,
        // 2, 2, sends "developer" with that target as the view.
        corners(3, 2, 2, 1);
        assertTrue(types.isEmpty());
        corners(0, 0, 0, 1);
        assertEquals(List.of("developer"), types);
        assertSame(root().getChildAt(3), views.get(0));
        Utils u = Utils.getInstance();
        // All four counters return to zero after firing, so the next two rounds of single taps
        // build up to 2, 2, 2, 2 and fire once more.
        assertEquals(List.of(0, 0, 0, 0), List.of(u.getShowMenu1(), u.getShowMenu2(), u.getShowMenu3(), u.getShowMenu4()));
        corners(1, 1, 1, 1);
        assertEquals(1, types.size());
        corners(1, 1, 1, 1);
        assertEquals(2, types.size());
    }
}
