/*
 * Shows a login chooser dialog built entirely in code that the user cannot cancel. onCreate calls
 * initView, which first fills a list of login-type keys from HCUtils flags. It then turns each key
 * into a button row, placed either in the main panel or in a hidden "more" panel with the same
 * centered size and position. Row clicks pass the key and the clicked view to
 * OLoginCallBack.onAbroadLogin, while the more row and the more panel's back title swap which
 * panel is visible. Four invisible corner squares count taps through Utils and fire a "developer"
 * callback once each has been tapped twice. refreshView rebuilds everything, re-reading the flags
 * and the last-login badge.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtano.hc.u.HCUtils;
import com.ixtano.hc.u.SystemUiUtils;
import com.ixtano.tsdk.common.callback.OLoginCallBack;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.CMDialogUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OLoginDialog extends Dialog {
    private Activity mActivity;
    private RelativeLayout mRootLayout;
    private LinearLayout mLayout;
    private LinearLayout mMoreLayout;
    /**
     * Receives every login choice; only the email row dismisses the dialog before calling it, and
     * the other rows leave it showing.
     */
    private OLoginCallBack mLoginCallBack;
    /**
     * Ordered login-type keys; this order is the order in which rows are added to each panel.
     * Rebuilt by initViewData on every initView.
     */
    private List<String> mOLoginTypeViewModels = new ArrayList<>();


    public OLoginDialog(Activity activity, OLoginCallBack callBack) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mLoginCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initView());
        // With cancel disabled and onBackPressed overridden without calling super, neither back
        // nor an outside tap closes the dialog; it closes only through dismiss calls such as the
        // email row's.
        setCancelable(false);
        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));

    }

    /**
     * Clears first so that refreshView, which runs initView again, does not stack duplicate keys.
     * SDK type 3317 gets line (if enabled), huawei, email, guest and service, with no facebook,
     * google or more entry. Every other type gets facebook (if enabled), google, guest, email,
     * line (if enabled), more_login and service.
     */
    private void initViewData() {
        if (mOLoginTypeViewModels.size() > 0) {
            mOLoginTypeViewModels.clear();
        }
        if (HCUtils.getSDKType() != 3317) {
            if (HCUtils.isIsUseFB()) {
                mOLoginTypeViewModels.add("facebook");
            }
            mOLoginTypeViewModels.add("google");
            mOLoginTypeViewModels.add("guest");
            mOLoginTypeViewModels.add("email");
            if (HCUtils.isIsUseLine()) {
                mOLoginTypeViewModels.add("line");
            }
            mOLoginTypeViewModels.add("more_login");
            mOLoginTypeViewModels.add("service");
        } else {
            if (HCUtils.isIsUseLine()) {
                mOLoginTypeViewModels.add("line");
            }
            mOLoginTypeViewModels.add("huawei");
            mOLoginTypeViewModels.add("email");
            mOLoginTypeViewModels.add("guest");
            mOLoginTypeViewModels.add("service");
        }
    }

    private View initView() {
        initViewData();
        mRootLayout = new RelativeLayout(mActivity);
        mRootLayout.setFocusableInTouchMode(false);
        mRootLayout.setFocusable(false);
        mRootLayout.setClickable(true);
        mLayout = new LinearLayout(mActivity);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login"));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        int height;
        int width;
        RelativeLayout.LayoutParams params;
        // The panel is sized from the shorter screen side so it fits either orientation. A 1080 x
        // 1920 portrait screen gives width 864 and height 918, and a 1920 x 1080 landscape screen
        // gives the same 864 x 918.
        if (screenHeight > screenWidth) {
            width = (int) (screenWidth * 0.8);
            height = (int) (screenWidth * 0.85);
            params = new RelativeLayout.LayoutParams(width, height);
        } else {
            height = (int) (screenHeight * 0.85);
            width = (int) (screenHeight * 0.8);
            params = new RelativeLayout.LayoutParams(width, height);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView textView = new TextView(mActivity);
        textView.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_select_login"));
        textView.setTextColor(Color.parseColor("#606060"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One tenth of the panel height, 91 px for a 918 px panel.
        titleParams.topMargin = height / 10;
        mLayout.addView(textView, titleParams);

        // Adds four transparent 100 dp tap targets, one per root corner, before the panels, so the
        // panels are drawn above them.
        for (int i = 0; i < 4; i++) {
            final View view = getDevMenuLayout(i);
            // Copied into a final local because the anonymous listener can only capture final or
            // effectively final values.
            final int finali = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setShowMenu(finali, view);
                }
            });
            mRootLayout.addView(view);
        }


        // Second panel, hidden at start, laid out over the same centered area as mLayout; the
        // click handlers show one and hide the other.
        mMoreLayout = new LinearLayout(mActivity);
        mMoreLayout.setVisibility(View.GONE);
        mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mMoreLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_white_login"));
        mMoreLayout.setOrientation(LinearLayout.VERTICAL);
        // The title's back action returns to the main panel from inside the dialog; onBackPressed
        // does the same for the system back key.
        mMoreLayout.addView(new TitleView(mActivity).setWidth(width).
                setTitle(SOCommonUtil.getRes4LocaleStr(mActivity, "o_more_login")).
                setTitleBackListener(new OTitleBackCallback() {
                    @Override
                    public void onCancel() {
                        if (mMoreLayout != null) {
                            mMoreLayout.setVisibility(View.GONE);
                        }
                        if (mLayout != null) {
                            mLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }).build()
        );

        // Each key becomes one row, and keys that match no case are skipped. Placement depends on
        // the SDK type and the facebook flag, so outside type 3317 the more panel holds line (if
        // enabled) and email (when facebook is enabled).
        for (String type : mOLoginTypeViewModels) {
            switch (type) {
                case "facebook":
                    final RelativeLayout facebookLogin = getMenuLayout(width, height,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_facebook_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_facebook"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_facebook"), "facebook");
                    facebookLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("facebook", facebookLogin);
                        }
                    });
                    mLayout.addView(facebookLogin);
                    break;
                case "huawei":
                    final RelativeLayout huaweiLogin = getMenuLayout(width, height,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_huawei_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_huawei"),
                            Color.parseColor("#000000"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_huawei"), "huawei");
                    huaweiLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("huawei", huaweiLogin);
                        }
                    });
                    mLayout.addView(huaweiLogin);
                    break;
                case "google":
                    final RelativeLayout googleLogin = getMenuLayout(width, height,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_google_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_google"),
                            Color.parseColor("#000000"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_google"), "google");
                    googleLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("google", googleLogin);
                        }
                    });
                    mLayout.addView(googleLogin);
                    break;
                case "line":
                    final RelativeLayout lineLogin = getMenuLayout(width, height,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_line_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_line"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_sign_in_with_line"), "line");
                    lineLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("line", lineLogin);
                        }
                    });
                    //SDK 类型 3317 将该登录样式直接放置在主菜单
                    if (HCUtils.getSDKType() != 3317) {
                        mMoreLayout.addView(lineLogin);
                    } else {
                        mLayout.addView(lineLogin);
                    }
                    break;
                case "more_login":
                    final RelativeLayout moreLogin = getMenuLayout(width, height,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_more_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_more"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_more_login"), "more_login");
                    moreLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMoreLayout != null) {
                                mMoreLayout.setVisibility(View.VISIBLE);
                            }
                            if (mLayout != null) {
                                mLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    mLayout.addView(moreLogin);
                    break;
                case "email":
                    final RelativeLayout platformLogin = getMenuLayout(width, height,
                            SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_platform_but"),
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_platform"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_platform_login"), "email");
                    platformLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses before calling back, so the dialog is already closing when
                            // the email flow starts.
                            dismiss();
                            mLoginCallBack.onAbroadLogin("email", platformLogin);
                        }
                    });
                    // Outside type 3317 the email row moves into the more panel only when the
                    // facebook row is shown; otherwise it stays on the main panel.
                    if (HCUtils.getSDKType() != 3317) {
                        if (HCUtils.isIsUseFB()) {
                            mMoreLayout.addView(platformLogin);
                        } else {
                            mLayout.addView(platformLogin);
                        }
                    } else {
                        mLayout.addView(platformLogin);
                    }
                    break;
                case "guest":
                    // Type 3317 gives the guest row the more-button background instead of its own.
                    int res = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_guest_but");
                    if (HCUtils.getSDKType() == 3317) {
                        res = SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login_more_but");
                    }
                    final RelativeLayout guestLogin = getMenuLayout(width, height,
                            res,
                            SOCommonUtil.getRes4Mip(mActivity, "o_icon_guest"),
                            Color.parseColor("#FFFFFF"),
                            SOCommonUtil.getRes4LocaleStr(mActivity, "o_new_guest_login"), "guest");
                    guestLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoginCallBack.onAbroadLogin("guest", guestLogin);
                        }
                    });
                    mLayout.addView(guestLogin);
                    break;
                case "service":
                    // Not a button row but a centered icon plus underlined link, placed height/25
                    // below the previous row (36 px for a 918 px panel).
                    LinearLayout serviceView = new LinearLayout(mActivity);
                    serviceView.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams serviceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    serviceParams.topMargin = height / 25;

                    ImageView serviceImageView = new ImageView(mActivity);
                    serviceImageView.setBackgroundResource(SOCommonUtil.getRes4Mip(mActivity, "o_icon_login_service"));
                    // Icon size follows the panel width: 38 x 39 px with a 13 px gap for an 864 px
                    // panel.
                    LinearLayout.LayoutParams serviceImageParams = new LinearLayout.LayoutParams(
                            (int) (width * 0.044),
                            (int) (width * 0.046));
                    serviceImageParams.rightMargin = (int) (width * 0.016);
                    serviceImageParams.gravity = Gravity.CENTER_VERTICAL;

                    TextView serviceTextView = new TextView(mActivity);
                    serviceTextView.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_menu_service"));
                    serviceTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    serviceTextView.getPaint().setAntiAlias(true);//抗锯齿
                    serviceTextView.setTextColor(Color.parseColor("#197AFC"));
                    serviceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 18));

                    serviceView.addView(serviceImageView, serviceImageParams);
                    serviceView.addView(serviceTextView);

                    serviceView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens customer service through HCUtils with its own activity
                            // reference rather than mActivity, and leaves this dialog showing.
                            HCUtils.customerService(HCUtils.getActivity(), null);
                        }
                    });

                    mLayout.addView(serviceView, serviceParams);
                    break;
            }
        }

        // Both panels share one params object, so they get the same size and centered position.
        mRootLayout.addView(mLayout, params);
        mRootLayout.addView(mMoreLayout, params);


        return mRootLayout;
    }

    /**
     * Builds one login row. The first parameter is the panel width, and height only sets the top
     * margin. The loginTag is compared with the stored last login to decide whether the badge
     * appears.
     */
    private RelativeLayout getMenuLayout(int width, int height, int bg, int icon, int textColor, String name, String loginTag) {
        // For an 864 px panel: sizeWidth 691, row height 131, button height 110 aligned to the row
        // bottom, icon 45 x 45. That leaves 21 px above the button; the badge has no vertical
        // rule, so it starts at the row top.
        int sizeWidth = (int) (width * 0.8);
        int sizeHeight = (int) (sizeWidth * 0.19);
        RelativeLayout rowLayout = new RelativeLayout(mActivity);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(sizeWidth, sizeHeight);
        // Gap above each row is a fortieth of the panel height, 22 px for a 918 px panel.
        rowParams.topMargin = height / 40;
        rowLayout.setLayoutParams(rowParams);
        Utils.getInstance().setScaleLayout(rowLayout);
        LinearLayout buttonLayout = new LinearLayout(mActivity);
        buttonLayout.setBackground(Utils.getInstance().setRippleDrawable(mActivity, bg));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(sizeWidth, (int) (sizeWidth * 0.16));
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayout.setLayoutParams(buttonParams);
        ImageView iconView = new ImageView(mActivity);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (((int) (sizeWidth * 0.16) / 2.4)), (int) (((int) (sizeWidth * 0.16) / 2.4)));
        iconView.setBackgroundResource(icon);
        // For Arabic the icon's gap goes on its left instead of its right.
        if (HCUtils.isARLang(mActivity)) {
            iconParams.leftMargin = SODensityUtil.fromPxWidth(mActivity, 10);
        } else {
            iconParams.rightMargin = SODensityUtil.fromPxWidth(mActivity, 10);
        }
        TextView nameText = new TextView(mActivity);
        nameText.setText(name);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 20));
        nameText.setTextColor(textColor);
        nameText.setGravity(Gravity.CENTER);

        buttonLayout.addView(iconView, iconParams);
        buttonLayout.addView(nameText);

        rowLayout.addView(buttonLayout);
        // The badge appears only on the row whose tag equals the stored value; an empty or missing
        // value shows no badge.
        String loginHistory = Utils.getInstance().getLastTimeLoginAccount();
        if (!TextUtils.isEmpty(loginHistory)
                && loginHistory.equals(loginTag)) {
            TextView historyTextView = new TextView(mActivity);
            historyTextView.setGravity(Gravity.CENTER);
            historyTextView.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_login_history"));
            historyTextView.setTextColor(Color.parseColor("#FFFFFF"));
            historyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 14));
            historyTextView.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_last_time"));

            historyTextView.setPadding(
                    SODensityUtil.fromPxWidth(mActivity, 16),
                    SODensityUtil.fromPxWidth(mActivity, 2),
                    SODensityUtil.fromPxWidth(mActivity, 16),
                    SODensityUtil.fromPxWidth(mActivity, 2));
            RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In Arabic the badge moves to the left corner and keeps left-to-right text; otherwise
            // it sits in the right corner, 20 scaled px in from the edge in both cases.
            if (HCUtils.isARLang(mActivity)) {
                historyTextView.setTextDirection(View.TEXT_DIRECTION_LTR);
                tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tipParams.leftMargin = SODensityUtil.fromPxWidth(mActivity, 20);
            } else {
                tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                tipParams.rightMargin = SODensityUtil.fromPxWidth(mActivity, 20);
            }
            historyTextView.setLayoutParams(tipParams);

            rowLayout.addView(historyTextView);
        }
        return rowLayout;
    }

    /**
     * Returns a blank 100 dp square. Positions 0 to 3 give top-start, top-right, bottom-left and
     * bottom-right; any other position adds no rule and leaves the square top-left.
     */
    private View getDevMenuLayout(int position) {
        View cornerView = new View(mActivity);
        RelativeLayout.LayoutParams cornerParams;
        cornerParams = new RelativeLayout.LayoutParams(SODensityUtil.dip2px(mActivity, 100), SODensityUtil.dip2px(mActivity, 100));
        switch (position) {
            case 0:
                cornerParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                break;
            case 1:
                cornerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 2:
                cornerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 3:
                cornerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                cornerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }
        cornerView.setLayoutParams(cornerParams);
        return cornerView;
    }

    /**
     * Each corner's counter rises by one per tap and stops at 2, so extra taps on one corner add
     * nothing. When the four sum to 8, meaning every corner has been tapped at least twice in any
     * order, all reset to 0 and the callback gets "developer" with the tapped corner view. The
     * counters live in Utils, not in this dialog, so refreshView does not reset them.
     */
    private void setShowMenu(int pos, View view) {
        int value1 = Utils.getInstance().getShowMenu1();
        switch (pos) {
            case 0:
                if (value1 < 2) {
                    Utils.getInstance().setShowMenu1(value1 + 1);
                }
                break;
            case 1:
                int value2 = Utils.getInstance().getShowMenu2();
                if (value2 < 2) {
                    Utils.getInstance().setShowMenu2(value2 + 1);
                }
                break;
            case 2:
                int value3 = Utils.getInstance().getShowMenu3();
                if (value3 < 2) {
                    Utils.getInstance().setShowMenu3(value3 + 1);
                }
                break;
            case 3:
                int value4 = Utils.getInstance().getShowMenu4();
                if (value4 < 2) {
                    Utils.getInstance().setShowMenu4(value4 + 1);
                }
                break;
        }
        if (Utils.getInstance().getShowMenu1() + Utils.getInstance().getShowMenu2() + Utils.getInstance().getShowMenu3() + Utils.getInstance().getShowMenu4() >= 8) {
            Utils.getInstance().setShowMenu1(0);
            Utils.getInstance().setShowMenu2(0);
            Utils.getInstance().setShowMenu3(0);
            Utils.getInstance().setShowMenu4(0);
            mLoginCallBack.onAbroadLogin("developer", view);
        }
    }

    /**
     * Detaches the old views, then builds a fresh tree that picks up changed flags and the
     * last-login value. mRootLayout is first set in onCreate, so this needs onCreate to have run.
     */
    public void refreshView() {
        mRootLayout.removeAllViews();
        setContentView(initView());
    }

    @Override
    public void onBackPressed() {
        // When the more panel is showing and the guest hint dialog is absent or hidden, back
        // returns to the main panel. In every other case back does nothing, and super is never
        // called, so it never closes this dialog.
        if (CMDialogUtils.mGuestHintDialog == null
                && mMoreLayout.getVisibility() == View.VISIBLE) {
            mMoreLayout.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        } else if (CMDialogUtils.mGuestHintDialog != null
                && !CMDialogUtils.mGuestHintDialog.isShowing()
                && mMoreLayout.getVisibility() == View.VISIBLE) {
            mMoreLayout.setVisibility(View.GONE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        try {
            // System UI is hidden before super.show. Any exception from either call is logged with
            // its message and swallowed, so the caller sees no error and the dialog may simply not
            // appear.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OLoginDialog" + e.getMessage());
        }
    }
}
