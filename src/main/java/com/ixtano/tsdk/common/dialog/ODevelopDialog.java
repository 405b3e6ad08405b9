/*
 * A full-screen, left-aligned developer menu with three rows: "config" lists the keys of the
 * request parameters, "account" lists the openid of every cached user model, and "delete all
 * account" wipes the cached accounts. onCreate builds the menu list, collects data from HCUtils
 * into the three collections, then builds a detail panel whose adapter shows whichever list the
 * menu selected. Long-pressing a detail row copies a config key to the clipboard or, for an
 * account, asks to delete that one account. Both delete paths edit HCUtils' user model list and
 * mOpenIds, and clear the guest account through a MediaApiManager callback.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixtano.hc.d.HCDialog;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.adapter.ODevInfoAdapter;
import com.ixtano.tsdk.common.adapter.ODevMenuAdapter;
import com.ixtano.tsdk.common.callback.ODevInfoItemClickListener;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.mediaapi.MediaApiManager;
import com.ixtano.util.text.SOTextUtils;
import com.ixtano.util.toast.SOToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ODevelopDialog extends Dialog {
    private Activity mActivity;
    private View mDevOutSide;

    private ListView mMenuListView;
    /**
     * Row index matches the switch in initMenuView, and entries 0 and 1 double as the type tag
     * given to the info adapter and compared in the long-click handler, so reordering this array
     * changes which action a row triggers.
     */
    private String[] mMenuData = new String[]{"config", "account", "delete all account"};
    private ODevMenuAdapter mODevMenuAdapter;

    private RelativeLayout mInfoView;
    private ImageButton mInfoBack;
    private ListView mInfoListView;
    private ODevInfoAdapter mODevInfoAdapter;

    /**
     * Confirmation for deleting all accounts, built on first use and then reused.
     */
    private HCDialog mDeleteAccountDialog;

    /**
     * One list reused by every detail page: it is cleared on each menu click before being
     * refilled, and the single-account delete removes from it in place.
     */
    private List<Object> mInfoData = new ArrayList<>();

    /**
     * Openids in the order of HCUtils' user model list; mAccountParams maps each openid to a
     * one-line summary, and mCommonParams holds request parameters plus api and app_id.
     */
    private List<String> mOpenIds = new ArrayList<>();
    private HashMap<String,String> mCommonParams = new HashMap<>();
    private HashMap<String,String> mAccountParams = new HashMap<>();

    /**
     * The style and every view below are looked up by resource name through SOCommonUtil rather
     * than by generated ids.
     */
    public ODevelopDialog(Activity activity){
        super(activity, SOCommonUtil.getRes4Sty(activity,"OSDKDialog"));
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(SOCommonUtil.getRes4Lay(mActivity,"o_layout_oversea_dev_menu"));
        // The menu click listener uses mODevInfoAdapter, which is only created in initInfoView;
        // this works because no click can be delivered before onCreate returns.
        initMenuView();
        initData();
        initInfoView();
        initWindows();
    }

    /**
     * Exceptions from lookups or adapter setup are printed and swallowed, so a missing resource
     * leaves the dialog without a working detail panel instead of crashing.
     */
    private void initInfoView() {
        try {
            mInfoView = findViewById(SOCommonUtil.getRes4Id(mActivity,"o_dev_info_layout"));
            mInfoBack = findViewById(SOCommonUtil.getRes4Id(mActivity,"o_dev_config_back"));
            mInfoListView = findViewById(SOCommonUtil.getRes4Id(mActivity,"o_dev_config_listview"));
            // The adapter starts with an empty list; the menu click later supplies the rows and a
            // type tag through notifyDataSetChanged.
            mODevInfoAdapter = new ODevInfoAdapter(mActivity, mMenuData, new ArrayList<>(),mCommonParams,mAccountParams, new ODevInfoItemClickListener() {
                @Override
                public void onItemLongClickListener(String info, String type, int position) {
                    // For the config page each row is a parameter key, so the key itself is
                    // copied.
                    if(type.equals(mMenuData[0])){
                        SOToastUtil.showShort("copy item success");
                        SOTextUtils.getInstance().putTextIntoClip(mActivity,info);
                    } else if (type.equals(mMenuData[1])){
                        Log.d("HCSDK >>>>","info: "+ info);
                        deleteOnlyOverseaAccount(info);
                    }
                }
            });
            mInfoListView.setAdapter(mODevInfoAdapter);
            mInfoBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only hides the panel; its rows stay in mInfoData until the next menu click
                    // clears them.
                    mInfoView.setVisibility(View.GONE);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call appends to mOpenIds, so a second call would list every openid twice, while the
     * maps only overwrite their entries.
     */
    public void initData(){
        try {
            mCommonParams.putAll(HCUtils.getCommonParams(mActivity));
            // Put after putAll, so these two values replace any same-named keys from the common
            // parameters.
            mCommonParams.put("api", HCUtils.getApiUrl());
            mCommonParams.put("app_id", HCUtils.getAppID());

            List<UserModel> userModelList = HCUtils.getUserModelList();
            for (UserModel account:userModelList){
                mOpenIds.add(account.getOpenid());
                // Keyed by openid: if two models share an openid, the later summary replaces the
                // earlier one while mOpenIds keeps both.
                mAccountParams.put(account.getOpenid(),"userName: "+account.getUsername()+" , password: "+account.getPassword()+ " , accountType: "+account.getAccount_type()+" , bindAccountType: "+account.getBind_account_type());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initMenuView(){
        try {
            mMenuListView = findViewById(SOCommonUtil.getRes4Id(mActivity, "o_dev_listview"));
            mDevOutSide = findViewById(SOCommonUtil.getRes4Id(mActivity, "o_dev_outside"));
            mODevMenuAdapter = new ODevMenuAdapter(mActivity, mMenuData);
            mMenuListView.setAdapter(mODevMenuAdapter);
            mMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Cleared before the switch, so choosing "delete all account" also leaves the
                    // list empty.
                    mInfoData.clear();
                    switch (position) {
                        case 0:
                            // Only the keys are listed, in HashMap iteration order, not insertion
                            // order; toArray yields Object[], which is why mInfoData holds Object.
                            mInfoData.addAll(Arrays.asList(mCommonParams.keySet().toArray()));
                            mInfoView.setVisibility(View.VISIBLE);
                            mODevInfoAdapter.notifyDataSetChanged(mInfoData,mMenuData[0]);
                            break;
                        case 1:
                            mInfoData.addAll(mOpenIds);
                            mInfoView.setVisibility(View.VISIBLE);
                            mODevInfoAdapter.notifyDataSetChanged(mInfoData,mMenuData[1]);
                            break;
                        case 2:
                            deleteOverseaAccount();
                            break;
                        default:
                    }
                }
            });
            // Taps on the area outside the menu close the whole dialog.
            mDevOutSide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike deleteOverseaAccount, this builds a new confirmation every time because the captured
     * openid differs per call.
     */
    private void deleteOnlyOverseaAccount(String info) {
        try {
            HCDialog hcDialog =
                    new HCDialog.Builder(mActivity).setTitle("prompt")
                            .setMessage("Do you want to clear the account?")
                            .setCancel("no")
                            .setConfirm("yes")
                            .setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Removing through the iterator avoids a
                                    // ConcurrentModificationException and removes every model with
                                    // this openid, not just the first.
                                    Iterator<UserModel> iterator = HCUtils.getUserModelList().iterator();
                                    UserModel guestAccount = Utils.getInstance().getGuestAccount();
                                    while (iterator.hasNext()){
                                        UserModel userModel = iterator.next();
                                        if(info.equals(userModel.getOpenid())){
                                            iterator.remove();
                                            // List.remove(Object) drops only the first matching
                                            // openid from mOpenIds.
                                            mOpenIds.remove(userModel.getOpenid());
                                        // The guest account is matched by openid when it has one,
                                        // otherwise by username.
                                        if(!TextUtils.isEmpty(guestAccount.getOpenid())){
                                            if (guestAccount.getOpenid().equals(userModel.getOpenid())){
                                                // The stored image name is app id, username and
                                                // password joined by underscores, for example "100",
                                                // "g1", "p" gives "100_g1_p.png".
                                                String imageName = HCUtils.getAppID() + "_" + userModel.getUsername()
                                                        + "_" + userModel.getPassword() + ".png";
                                                MediaApiManager.getInstance().deleteImageName(mActivity,
                                                        HCUtils.getAppID(),
                                                        imageName,
                                                        new MediaApiManager.MediaApiDeleteCallback() {
                                                            @Override
                                                            public void onDelete() {
                                                                // The cached guest account is cleared only once the
                                                                // image delete reports completion.
                                                                Utils.getInstance().setGuestAccount(null);
                                                            }
                                                        });
                                            }
                                        }else {
                                            if(guestAccount.getUsername().equals(userModel.getUsername())){
                                                String imageName = HCUtils.getAppID() + "_" + userModel.getUsername()
                                                        + "_" + userModel.getPassword() + ".png";
                                                MediaApiManager.getInstance().deleteImageName(mActivity,
                                                        HCUtils.getAppID(),
                                                        imageName,
                                                        new MediaApiManager.MediaApiDeleteCallback() {
                                                            @Override
                                                            public void onDelete() {
                                                                Utils.getInstance().setGuestAccount(null);
                                                            }
                                                        });
                                            }
                                        }
                                        }
                                    }
                                    // Saved after the loop whether or not any model matched.
                                    Utils.getInstance().saveDevOverseaAccount(mActivity);
                                    // Removes the row from the shared list and redraws the account
                                    // page with the same type tag.
                                    mInfoData.remove(info);
                                    mODevInfoAdapter.notifyDataSetChanged(mInfoData,mMenuData[1]);
                                    SOToastUtil.showLong("delete the account success");
                                    dialogInterface.dismiss();
                                }
                            }).create();
            hcDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void deleteOverseaAccount() {
        try {
            if(mDeleteAccountDialog == null){
                mDeleteAccountDialog =
                        new HCDialog.Builder(mActivity).setTitle("prompt")
                                .setMessage("Do you want to clear all accounts?")
                                .setCancel("no")
                                .setConfirm("yes")
                                .setNegativeButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Persisted accounts are removed first, then the in-memory
                                        // user models and openids; mInfoData was already emptied
                                        // by the menu click that opened this confirmation.
                                        Utils.getInstance().removeAllOverseaAccount(mActivity);
                                        HCUtils.getUserModelList().clear();
                                        mOpenIds.clear();
                                        SOToastUtil.showLong("delete success");
                                        dialogInterface.dismiss();
                                        // Passes null instead of an image name, unlike the
                                        // single-account delete, and clears the guest account in
                                        // the callback as well.
                                        MediaApiManager.getInstance().deleteImageName(mActivity,
                                                HCUtils.getAppID(),
                                                null,
                                                new MediaApiManager.MediaApiDeleteCallback() {
                                                    @Override
                                                    public void onDelete() {
                                                        Utils.getInstance().setGuestAccount(null);
                                                    }
                                                });
                                    }
                                }).create();
            }
            mDeleteAccountDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initWindows() {
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_animation")); //添加动画
        // The window is sized to the full screen, and the left gravity keeps the menu content at
        // the left edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.LEFT); //使dialog处于左端

        getWindow().setDimAmount(0);              //设置空白区域透明
    }

    /**
     * System UI is hidden and FLAG_NOT_FOCUSABLE is set before super.show, so the dialog window
     * appears without taking input focus.
     */
    @Override
    public void show() {
        try {
            SystemUiUtils.getInstance().hideSystemUi(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            super.show();
        } catch (Exception e) {
            // Failures are only logged, so when showing fails the dialog simply does not appear.
            Log.d("HCSDK >>>>", "show OLoginDialog" + e.getMessage());
        }
    }

}
