/*
 * Robolectric tests for the developer dialog. Each test starts from a shown dialog over a fresh
 * activity with two accounts, o1/u1 and o2/g1, which setUp also stores through
 * saveDevOverseaAccount. The tests then drive its menu list and the info list it fills. Menu
 * position 0 shows config rows, 1 shows one row per account, and 2 asks to delete all.
 * Long-pressing an account row raises a confirm alert that answer() clicks. Results are checked in
 * four places: HCUtils' in-memory list, the preference string read by saved(), image files made by
 * image(), and the guest account held by Utils.
 */
package com.ixtano.tsdk.common.dialog;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.R;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ODevelopDialogTest {
    private Activity act;
    private ODevelopDialog dlg;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialog gets a window
        // to attach to.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        HCUtils.setActivity(act);
        // The app id "100" is also the folder name and the file-name prefix used by image(), so
        // the image checks depend on it.
        HCUtils.setAppID("100");
        HCUtils.setApiUrl("http://127.0.0.1:9/");
        HCUtils.getUserModelList().clear();
        // Openid o2 is paired with username g1 so that the same user can also be set as the guest
        // account.
        HCUtils.getUserModelList().addAll(asList(user("o1", "u1"), user("o2", "g1")));
        // Stores the two-account list so that saved() has a value to compare after each delete.
        Utils.getInstance().saveDevOverseaAccount(act);
        Utils.getInstance().setGuestAccount(null);
        dlg = new ODevelopDialog(act);
        dlg.show();
        // Showing the dialog posts work to the main looper, and idling runs it before any
        // findViewById call.
        idle();
    }

    @Test
    public void menuConfigPanelCopiesRowsAndOutsideTapCloses() {
        ListView menu = dlg.findViewById(R.id.o_dev_listview);
        // The order matters: tests open these entries by position, 0 for config, 1 for account and
        // 2 for delete all.
        assertEquals(asList("config", "account", "delete all account"), texts(menu));
        assertEquals(GONE, dlg.findViewById(R.id.o_dev_info_layout).getVisibility());
        menu.performItemClick(null, 0, 0);
        assertEquals(VISIBLE, dlg.findViewById(R.id.o_dev_info_layout).getVisibility());
        List<String> rows = texts(info());
        // The config panel has two more rows than there are common params, so the count tracks
        // whatever getCommonParams returns.
        assertEquals(HCUtils.getCommonParams(act).size() + 2, rows.size());
        assertTrue(rows.contains("app_id: 100"));
        assertTrue(rows.contains("os: android"));
        assertTrue(rows.contains("api: http://127.0.0.1:9/"));
        // A long press copies only the value after "app_id: ", which here is "100", not the whole
        // row text.
        row(rows.indexOf("app_id: 100")).performLongClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copy item success", ShadowToast.getTextOfLatestToast());
        // Back only hides the info panel, and the dialog stays up until the outside view is
        // tapped.
        dlg.findViewById(R.id.o_dev_config_back).performClick();
        assertEquals(GONE, dlg.findViewById(R.id.o_dev_info_layout).getVisibility());
        assertTrue(dlg.isShowing());
        dlg.findViewById(R.id.o_dev_outside).performClick();
        // Dismissal completes through the main looper, so idle() must run before isShowing is
        // checked.
        idle();
        assertFalse(dlg.isShowing());
    }

    @Test
    public void deletingOtherAccountKeepsGuestDeletingGuestDeletesImageAndClearsIt() throws Exception {
        // The guest is o2/g1, so deleting o1 first must leave the guest untouched.
        Utils.getInstance().setGuestAccount(user("o2", "g1"));
        // Both file names follow app id, username and password ("100", "g1"/"u1", "p"), so each
        // belongs to one account.
        File img = image("100_g1_p.png");
        File other = image("100_u1_p.png");
        showAccounts();
        assertEquals(2, texts(info()).size());
        // An account row begins with the openid, then a newline, then the username and password.
        assertTrue(texts(info()).get(0).startsWith("o1\nuserName: u1 , password: p"));
        row(0).performLongClick();
        answer(BUTTON_POSITIVE);
        assertEquals(1, HCUtils.getUserModelList().size());
        assertEquals("o2", HCUtils.getUserModelList().get(0).getOpenid());
        assertEquals(1, texts(info()).size());
        assertTrue(texts(info()).get(0).startsWith("o2\n"));
        assertFalse(saved().contains("o1"));
        assertTrue(saved().contains("o2"));
        assertEquals("delete the account success", ShadowToast.getTextOfLatestToast());
        assertTrue(img.exists());
        assertTrue(other.exists());
        assertEquals("g1", Utils.getInstance().getGuestAccount().getUsername());
        row(0).performLongClick();
        answer(BUTTON_POSITIVE);
        assertTrue(HCUtils.getUserModelList().isEmpty());
        assertFalse(img.exists());
        // Clearing the guest leaves an account with an empty username rather than a null guest.
        assertEquals("", Utils.getInstance().getGuestAccount().getUsername());
        // Reopening the account panel rebuilds the list from the now empty account list.
        menu().performItemClick(null, 1, 1);
        assertEquals(0, texts(info()).size());
    }

    @Test
    public void noKeepsAllAndGuestWithoutOpenidIsFoundByUsername() throws Exception {
        // This guest has an empty openid, so when row 1 (o2/g1) is deleted it can only be matched
        // by its username, g1.
        UserModel guest = user("", "g1");
        Utils.getInstance().setGuestAccount(guest);
        File img = image("100_g1_p.png");
        // A snapshot taken before the alert proves that answering No leaves the stored string
        // unchanged.
        String before = saved();
        showAccounts();
        row(0).performLongClick();
        answer(BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, HCUtils.getUserModelList().size());
        assertEquals(2, texts(info()).size());
        assertEquals(before, saved());
        assertTrue(img.exists());
        assertEquals("g1", Utils.getInstance().getGuestAccount().getUsername());
        row(1).performLongClick();
        answer(BUTTON_POSITIVE);
        assertFalse(img.exists());
        assertEquals("", Utils.getInstance().getGuestAccount().getUsername());
        assertFalse(saved().contains("o2"));
    }

    @Test
    public void deleteAllYesClearsAccountsImagesAndGuest() throws Exception {
        Utils.getInstance().setGuestAccount(user("o2", "g1"));
        File a = image("100_g1_p.png"), b = image("100_u1_p.png");
        menu().performItemClick(null, 2, 2);
        // The delete-all alert is raised through the main looper, so idle() must run before
        // answer() finds it.
        idle();
        answer(BUTTON_POSITIVE);
        assertEquals("delete success", ShadowToast.getTextOfLatestToast());
        // After delete all the preference key is gone entirely, so saved() returns null rather
        // than an empty list.
        assertNull(saved());
        assertTrue(HCUtils.getUserModelList().isEmpty());
        assertFalse(a.exists() || b.exists());
        assertEquals("", Utils.getInstance().getGuestAccount().getOpenid());
        showAccounts();
        assertEquals(0, info().getAdapter().getCount());
    }

    private static UserModel user(String openid, String name) {
        UserModel u = new UserModel();
        u.setOpenid(openid);
        u.setUsername(name);
        u.setPassword("p");
        return u;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView menu() {
        return dlg.findViewById(R.id.o_dev_listview);
    }

    private ListView info() {
        return dlg.findViewById(R.id.o_dev_config_listview);
    }

    private void showAccounts() {
        menu().performItemClick(null, 1, 1);
    }

    /**
     * The row is freshly built by the adapter, so clicks on it only work if its listeners are set
     * inside getView.
     */
    private TextView row(int i) {
        return (TextView) info().getAdapter().getView(i, null, info());
    }

    private static List<String> texts(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            out.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
        return out;
    }

    private static void answer(int button) {
        // Asserting the alert is up first gives a clear failure, rather than a null button, when
        // no alert was raised.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private String saved() {
        return act.getSharedPreferences("osdk_common", Context.MODE_PRIVATE).getString(Config.SP_ACCOUNT, null);
    }

    private static File image(String name) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "100");
        dir.mkdirs();
        File f = new File(dir, name);
        // The assertion guarantees that the file exists before the dialog acts, so a later
        // exists() check really measures the deletion.
        assertTrue(f.createNewFile());
        return f;
    }
}
