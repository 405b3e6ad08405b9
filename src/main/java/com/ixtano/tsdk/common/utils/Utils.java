/*
 * Keeps one process-wide instance holding the repay model and four menu counters, next to a static
 * host handler. Preferences live in one private SharedPreferences file. Most reads and writes open
 * that file through HCUtils.getActivity(), so HCUtils.setActivity must be called first;
 * saveDevOverseaAccount and removeAllOverseaAccount take the activity as an argument instead.
 * Account models are stored as JSON objects built by toJson with five fields.
 */
package com.ixtano.tsdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.tsdk.common.config.Config;
import com.ixtano.tsdk.common.model.RepayModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state of the SDK part: the host's handler, the repay model, the developer-menu counters
 * and the accounts saved in SharedPreferences.
 */
public class Utils {
    private static final String SP_NAME = "osdk_common";
    private static Utils mInstance = null;
    /**
     * The host's handler; the dialogs post their message codes to it.
     */
    private static Handler mHandler;
    /**
     * Created with the instance and never replaced, so callers may hold the returned model and
     * change it in place.
     */
    private RepayModel mRepayModel = new RepayModel();
    /**
     * Plain in-memory counters that start at 0; only their setters change them, and they are not
     * persisted.
     */
    private int mShowMenu1;
    private int mShowMenu2;
    private int mShowMenu3;
    private int mShowMenu4;

    /**
     * Creates the single instance lazily; the inner null check under the lock keeps racing first
     * calls to one instance.
     */
    public static Utils getInstance() {
        if (mInstance == null) {
            synchronized (Utils.class) {
                if (mInstance == null) {
                    mInstance = new Utils();
                }
            }
        }
        return mInstance;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    public RepayModel getRepayModel() {
        return mRepayModel;
    }

    /**
     * The view shrinks a little while pressed and springs back on release. The listener returns
     * false, so clicks still fire.
     */
    public void setScaleLayout(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Shrinks to 95% over 100 ms. ACTION_CANCEL also restores the size, so a
                        // cancelled press does not stay shrunk.
                        v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                        break;
                }
                return false;
            }
        });
    }

    public Drawable setRippleDrawable(Context context, int resId) {
        // A translucent black ripple over the resource drawable; with a null mask the ripple is
        // clipped to that content.
        return new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#33000000")),
                context.getResources().getDrawable(resId), null);
    }

    private SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getLastTimeLoginAccount() {
        // Returns an empty string when nothing has been saved yet.
        return getSp(HCUtils.getActivity()).getString(Config.SP_LAST_TIME_ACC, "");
    }

    public void setLastTimeLoginAccount(String type) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        getSp(HCUtils.getActivity()).edit().putString(Config.SP_LAST_TIME_ACC, type).apply();
    }

    public int getShowMenu1() {
        return mShowMenu1;
    }

    public void setShowMenu1(int showMenu1) {
        this.mShowMenu1 = showMenu1;
    }

    public int getShowMenu2() {
        return mShowMenu2;
    }

    public void setShowMenu2(int showMenu2) {
        this.mShowMenu2 = showMenu2;
    }

    public int getShowMenu3() {
        return mShowMenu3;
    }

    public void setShowMenu3(int showMenu3) {
        this.mShowMenu3 = showMenu3;
    }

    public int getShowMenu4() {
        return mShowMenu4;
    }

    public void setShowMenu4(int showMenu4) {
        this.mShowMenu4 = showMenu4;
    }

    /**
     * Never null: an empty UserModel when no guest account is saved.
     */
    public UserModel getGuestAccount() {
        String json = getSp(HCUtils.getActivity()).getString(Config.SP_GUEST_ACC, "");
        UserModel userModel = new UserModel();
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed string throws here before any field is set, so the returned model
                // stays empty. optString turns absent keys into "", not null.
                JSONObject object = new JSONObject(json);
                userModel.setOpenid(object.optString("openid"));
                userModel.setUsername(object.optString("username"));
                userModel.setPassword(object.optString("password"));
                userModel.setAccount_type(object.optString("account_type"));
                userModel.setBind_account_type(object.optString("bind_account_type"));
            } catch (JSONException e) {
                Log.d("HCSDK >>>>", "getGuestAccount() " + e.getMessage());
            }
        }
        return userModel;
    }

    /**
     * Saves the guest account; null clears it.
     */
    public void setGuestAccount(UserModel userModel) {
        SharedPreferences.Editor editor = getSp(HCUtils.getActivity()).edit();
        if (userModel == null) {
            editor.remove(Config.SP_GUEST_ACC);
        } else {
            // Stored as one JSON string, e.g. {"openid":"g1","account_type":"guest"} when the
            // other fields are null.
            editor.putString(Config.SP_GUEST_ACC, toJson(userModel).toString());
        }
        editor.apply();
    }

    public void saveDevOverseaAccount(Activity activity) {
        JSONArray array = new JSONArray();
        // Every model in the shared list is written, replacing the previous array; an empty list
        // stores "[]".
        for (UserModel userModel : HCUtils.getUserModelList()) {
            array.put(toJson(userModel));
        }
        getSp(activity).edit().putString(Config.SP_ACCOUNT, array.toString()).apply();
    }

    public void removeAllOverseaAccount(Activity activity) {
        getSp(activity).edit().remove(Config.SP_ACCOUNT).apply();
    }

    private JSONObject toJson(UserModel userModel) {
        JSONObject object = new JSONObject();
        try {
            // A null value leaves the key out, so a saved null password is read back by
            // getGuestAccount as "".
            object.put("openid", userModel.getOpenid());
            object.put("username", userModel.getUsername());
            object.put("password", userModel.getPassword());
            object.put("account_type", userModel.getAccount_type());
            object.put("bind_account_type", userModel.getBind_account_type());
        } catch (JSONException e) {
            Log.d("HCSDK >>>>", "toJson() " + e.getMessage());
        }
        return object;
    }
}
