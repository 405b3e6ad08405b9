/*
 * Builds a runnable host for the SDK dialogs. A local HallServer is started first. Its base URL
 * becomes the API root in HCUtils and the prefix of the repay page address, so the dialogs'
 * requests go to it. The HCUtils values and the Utils handler are set before OLoginDialog is
 * shown, so they are in place when the dialogs act. The server lives as long as the activity and
 * is stopped in onDestroy.
 */
package com.ixtano.tsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.stub.HallServer;
import com.ixtano.tsdk.common.callback.OAccUpgradeCallback;
import com.ixtano.tsdk.common.callback.OLoginCallBack;
import com.ixtano.tsdk.common.dialog.OAccUpgradeDialog;
import com.ixtano.tsdk.common.dialog.ODevelopDialog;
import com.ixtano.tsdk.common.dialog.OLoginDialog;
import com.ixtano.tsdk.common.dialog.OReplenishPayDialog;
import com.ixtano.tsdk.common.utils.Utils;

import java.io.IOException;

/**
 * The game's part, and no more: it gives the SDK its values and its handler, then shows the login
 * picker and opens the other dialogs from its callback and handler.
 */
public class ExampleActivity extends Activity {
    private static final String TAG = "Example";
    private HallServer mHallServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed start is rethrown unchecked, so the activity fails in onCreate instead of
            // showing dialogs with no API root.
            mHallServer = HallServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        UserModel guest = new UserModel();
        guest.setOpenid("g10086");
        guest.setUsername("guest_10086");
        guest.setPassword("p10086");
        guest.setAccount_type("guest");
        // Needed before any Utils preference call, such as setLastTimeLoginAccount in the callback
        // below, since those open SharedPreferences through HCUtils.getActivity().
        HCUtils.setActivity(this);
        HCUtils.setAppID("100");
        HCUtils.setUserModel(guest);
        // The guest is both the current user and an entry of the user list, which is the list
        // Utils.saveDevOverseaAccount writes out.
        HCUtils.getUserModelList().add(guest);
        HCUtils.setAccesstoken("token-10086");
        HCUtils.setApiUrl(mHallServer.getBaseUrl());
        // As a game fills it from its repay/config answer.
        Utils.getInstance().getRepayModel().setOpen_url(mHallServer.getBaseUrl() + "repay/page?from=example");
        Utils.getInstance().getRepayModel().setIs_open(1);

        // Bound to the main looper, so handleMessage runs on the UI thread and may show a dialog
        // there.
        Utils.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.d(TAG, "message " + msg.what);
                // The repay flag is read when the message arrives, so setting it to 0 later stops
                // the dialog from opening.
                if (msg.what == 40 && Utils.getInstance().getRepayModel().getIs_open() == 1) {
                    new OReplenishPayDialog(ExampleActivity.this).show();
                }
            }
        });

        new OLoginDialog(this, new OLoginCallBack() {
            @Override
            public void onAbroadLogin(String type, View view) {
                if (!"developer".equals(type)) {
                    // Only a sign-in is the last login; "developer" is the hidden menu unlock.
                    Utils.getInstance().setLastTimeLoginAccount(type);
                }
                if ("guest".equals(type)) {
                    new OAccUpgradeDialog(ExampleActivity.this, false, new OAccUpgradeCallback() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "account upgraded");
                        }
                    }).show();
                } else if ("developer".equals(type)) {
                    new ODevelopDialog(ExampleActivity.this).show();
                } else {
                    // The sign-in itself is the core SDK's.
                    Log.d(TAG, "login with " + type);
                }
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        mHallServer.stop();
        super.onDestroy();
    }
}
