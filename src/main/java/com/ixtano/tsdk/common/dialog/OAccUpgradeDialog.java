/*
 * Shows a modal dialog for upgrading the current account, built entirely in code as three stacked
 * panels: a menu of login-type buttons, an email and password bind form, and an email confirmation
 * step. All three share the same centred size inside one RelativeLayout, and visibility switches
 * decide which one the user sees; the title back handlers and onBackPressed move between them. The
 * social buttons only post message codes to the shared handler from Utils, while the email path
 * calls NetWorkUtils twice: once to send the confirmation and once to finish the bind. On the
 * confirmation step, a countdown on the resend label blocks repeated sends until it finishes, and
 * onStop cancels it.
 */
package com.ixtano.tsdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ixtano.tsdk.common.callback.OAccUpgradeCallback;
import com.ixtano.tsdk.common.callback.ONetWorkCallBack;
import com.ixtano.tsdk.common.callback.OTitleBackCallback;
import com.ixtano.tsdk.common.utils.CountDownTimerUtils;
import com.ixtano.tsdk.common.utils.NetWorkUtils;
import com.ixtano.tsdk.common.utils.Utils;
import com.ixtano.tsdk.common.view.EditIconOrClearLayout;
import com.ixtano.tsdk.common.view.TitleView;
import com.ixtano.util.common.SOCommonUtil;
import com.ixtano.util.device.SODensityUtil;
import com.ixtano.util.toast.SOToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：海外渠道账号升级对话框
 */
public class OAccUpgradeDialog extends Dialog {
    /**
     * Owning activity; it supplies every view's context, the resources and the screen size, and is
     * passed to the network calls.
     */
    private Activity mActivity;
    /**
     * Set once in the constructors from the account type. It picks the first panel (menu for
     * guests, bind form otherwise) and where back goes from the bind form.
     */
    private boolean isGuest;
    /**
     * When false, a finished bind also posts message 40 to the shared handler before the dialog
     * closes.
     */
    private boolean mIsLoginSuccess;
    /**
     * Only the first constructor sets this and only the second sets mOTitleBackCallback, so one of
     * the two is always null; that is why each use is null-checked.
     */
    private OAccUpgradeCallback mOAccUpgradeCallback;
    private OTitleBackCallback mOTitleBackCallback;
    private LinearLayout mLayout;
    /**
     * Ordered type keys from initViewData; the menu buttons are created in this order.
     */
    private List<String> mOUpgradeLoginTypeViewModels = new ArrayList<>();
    private LinearLayout mEmailBindLayout;
    private LinearLayout mEmailConfirmLayout;
    /**
     * Holds the running resend countdown so a new one, or onStop, can cancel it.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Resend label on the confirmation panel, kept as a field because the countdown callbacks
     * rewrite its text and enabled state.
     */
    private TextView mSendCodeHint;

    /**
     * Use this form when the caller needs to hear of a finished upgrade; the close button and back
     * key then notify nobody, since mOTitleBackCallback stays null.
     */
    public OAccUpgradeDialog(Activity activity, boolean isLoginSuccess, OAccUpgradeCallback accUpgradeCallback) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mIsLoginSuccess = isLoginSuccess;
        this.mOAccUpgradeCallback = accUpgradeCallback;

        // Exact, case-sensitive match; any other account type counts as non-guest and opens
        // straight on the bind form.
        if (HCUtils.getUserModel().getAccount_type().equals("guest")) {
            isGuest = true;
        } else {
            isGuest = false;
        }
    }

    /**
     * Use this form when the caller needs to hear of the dialog being closed; a finished bind then
     * notifies nobody, since mOAccUpgradeCallback stays null.
     */
    public OAccUpgradeDialog(Activity activity, boolean isLoginSuccess, OTitleBackCallback titleBackCallback) {
        super(activity, SOCommonUtil.getRes4Sty(activity, "OSDKDialog"));
        this.mActivity = activity;
        this.mIsLoginSuccess = isLoginSuccess;
        this.mOTitleBackCallback = titleBackCallback;

        if (HCUtils.getUserModel().getAccount_type().equals("guest")) {
            isGuest = true;
        } else {
            isGuest = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole view tree is created here, so the layout is rebuilt only when the dialog is
        // created.
        setContentView(initView());
        // Back presses still reach the onBackPressed override, which decides what closing means
        // for each panel.
        setCancelable(false);

        getWindow().setWindowAnimations(SOCommonUtil.getRes4Sty(mActivity, "OSDK_dialog_animation"));
    }

    /**
     * 初始化布局数据
     */
    private void initViewData() {
        // Emptying the list first keeps a second initView call from adding the same buttons twice.
        if (mOUpgradeLoginTypeViewModels.size() > 0) {
            mOUpgradeLoginTypeViewModels.clear();
        }

        // The order added here is the order shown. For example, with Line and Facebook both
        // enabled: line, google, facebook, email. With only Facebook: facebook, google, email. For
        // SDK type 3317 with Line: line, huawei, email. Email is always last.
        if (HCUtils.getSDKType() != 3317) {
            if (HCUtils.isIsUseLine()) {
                mOUpgradeLoginTypeViewModels.add("line");
                mOUpgradeLoginTypeViewModels.add("google");
                if (HCUtils.isIsUseFB()) {
                    mOUpgradeLoginTypeViewModels.add("facebook");
                }
            } else {
                if (HCUtils.isIsUseFB()) {
                    mOUpgradeLoginTypeViewModels.add("facebook");
                }
                mOUpgradeLoginTypeViewModels.add("google");
            }

            mOUpgradeLoginTypeViewModels.add("email");
        } else {
            if (HCUtils.isIsUseLine()) {
                mOUpgradeLoginTypeViewModels.add("line");
            }
            mOUpgradeLoginTypeViewModels.add("huawei");
            mOUpgradeLoginTypeViewModels.add("email");
        }
    }

    /**
     * 初始化布局
     */
    private View initView() {
        initViewData();

        // Root container; panels are added to it in order menu, bind, confirm, so later ones draw
        // above earlier ones where they overlap.
        RelativeLayout layout = new RelativeLayout(mActivity);
        layout.setFocusableInTouchMode(false);
        layout.setFocusable(false);
        layout.setClickable(true);

        mLayout = new LinearLayout(mActivity);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_login"));
        mLayout.setOrientation(LinearLayout.VERTICAL);
        int screenHeight = SODensityUtil.getScreenHeight(mActivity);
        int screenWidth = SODensityUtil.getScreenWidth(mActivity);
        int layoutWidth, layoutHeight;
        RelativeLayout.LayoutParams params;
        // Both branches size the box from the shorter screen side, so it looks the same in either
        // orientation. A 1080x2340 portrait screen gives 864 wide by 918 high, and a 2340x1080
        // landscape screen also gives 864 by 918.
        if (screenHeight > screenWidth) {
            layoutWidth = (int) (screenWidth * 0.8);
            layoutHeight = (int) (screenWidth * 0.85);
            params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        } else {
            layoutHeight = (int) (screenHeight * 0.85);
            layoutWidth = (int) (screenHeight * 0.8);
            params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        }

        // The same params object is reused for all three panels, so they overlap exactly and only
        // visibility decides which shows.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout titleLayout = new RelativeLayout(mActivity);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView closeIv = new ImageView(mActivity);
        // The 36 and 20 are scaled with fromPxWidth rather than used as raw pixels.
        int closeSize = SODensityUtil.fromPxWidth(mActivity, 36);
        closeIv.setBackgroundResource(SOCommonUtil.getRes4Mip(mActivity, "o_icon_close"));
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        int closeMargin = SODensityUtil.fromPxWidth(mActivity, 20);
        closeLp.topMargin = closeMargin;
        // For Arabic the close icon moves to the left edge, and its own direction is forced to LTR
        // so the icon is not mirrored.
        if (HCUtils.isARLang(mActivity)) {
            closeIv.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            closeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeLp.leftMargin = closeMargin;
        } else {
            closeLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeLp.rightMargin = closeMargin;
        }
        closeIv.setLayoutParams(closeLp);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing from the menu always dismisses, and only the title-back form of the
                // constructor is told.
                dismiss();
                if (mOTitleBackCallback != null) {
                    mOTitleBackCallback.onCancel();
                }
            }
        });
        titleLayout.addView(closeIv);

        TextView titleTV = new TextView(mActivity);
        titleTV.setText(SOCommonUtil.getRes4LocaleStr(mActivity, "o_acc_upgrade"));
        titleTV.setTextColor(Color.parseColor("#606060"));
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 24));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tenth of the box height: 91 px for a 918 px box.
        titleLp.topMargin = layoutHeight / 10;
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTV.setLayoutParams(titleLp);
        titleLayout.addView(titleTV);

        mLayout.addView(titleLayout);

        // The switch has a case for each key initViewData can add; an unknown key would simply add
        // no button.
        for (String type : mOUpgradeLoginTypeViewModels) {
            switch (type) {
                case "facebook":
                    int bgId;
                    int iconId;
                    int textColor;
                    // With Line enabled, Facebook gets its own background and white text.
                    // Otherwise it borrows the Google button look with a blue icon and black text.
                    if (HCUtils.isIsUseLine()) {
                        bgId = SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_login_facebook_but");
                        iconId = SOCommonUtil.getRes4Mip(mActivity,"o_icon_facebook");
                        textColor = Color.parseColor("#FFFFFF");
                    } else {
                        bgId = SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_login_google_but");
                        iconId = SOCommonUtil.getRes4Mip(mActivity,"o_icon_blue_facebook");
                        textColor = Color.parseColor("#000000");
                    }

                    LinearLayout linearLayout = getMenuLayout(layoutWidth,layoutHeight,bgId,iconId,textColor, SOCommonUtil.getRes4LocaleStr(mActivity,"o_facebook_upgrade"));
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each social button calls clickSleep with 2000 and then only posts a
                            // message code; the dialog stays open, and the upgrade itself is left
                            // to whatever handles that code.
                            HCUtils.clickSleep(view,2000);
                            Utils.getHandler().sendEmptyMessage(71);
                        }
                    });
                    mLayout.addView(linearLayout);
                    break;
                case "google":
                    linearLayout = getMenuLayout(layoutWidth,layoutHeight,SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_login_google_but"), SOCommonUtil.getRes4Mip(mActivity,"o_icon_google"),Color.parseColor("#000000"), SOCommonUtil.getRes4LocaleStr(mActivity,"o_google_upgrade"));
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HCUtils.clickSleep(view,2000);
                            Utils.getHandler().sendEmptyMessage(70);
                        }
                    });
                    mLayout.addView(linearLayout);
                    break;
                case "line":
                    linearLayout = getMenuLayout(layoutWidth,layoutHeight,SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_login_line_but"), SOCommonUtil.getRes4Mip(mActivity,"o_icon_line"),Color.parseColor("#FFFFFF"), SOCommonUtil.getRes4LocaleStr(mActivity,"o_line_upgrade"));
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HCUtils.clickSleep(view,2000);
                            Utils.getHandler().sendEmptyMessage(72);
                        }
                    });
                    mLayout.addView(linearLayout);
                    break;

                case "huawei":
                    linearLayout = getMenuLayout(layoutWidth,layoutHeight,SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_login_huawei_but"), SOCommonUtil.getRes4Mip(mActivity,"o_icon_huawei"),Color.parseColor("#000000"), SOCommonUtil.getRes4LocaleStr(mActivity,"o_huawei_upgrade"));
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HCUtils.clickSleep(view,2000);
                            Utils.getHandler().sendEmptyMessage(73);
                        }
                    });
                    mLayout.addView(linearLayout);
                    break;

                case "email":
                    linearLayout = getMenuLayout(layoutWidth,layoutHeight,SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_login_platform_but"), SOCommonUtil.getRes4Mip(mActivity,"o_icon_platform"),Color.parseColor("#FFFFFF"), SOCommonUtil.getRes4LocaleStr(mActivity,"o_platform_upgrade"));
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // mEmailBindLayout is assigned later in initView, but before any click
                            // can happen, so it is set by the time this runs.
                            if (mLayout != null) {
                                mLayout.setVisibility(View.GONE);
                            }
                            if (mEmailBindLayout != null) {
                                mEmailBindLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    mLayout.addView(linearLayout);
                    break;
            }
        }

        mEmailBindLayout = new LinearLayout(mActivity);
        mEmailBindLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // A clickable panel takes the taps itself, so they do not fall through to the menu
        // beneath. For non-guests the menu is never hidden and lies under this panel.
        mEmailBindLayout.setClickable(true);
        mEmailBindLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_white_login"));
        mEmailBindLayout.setOrientation(LinearLayout.VERTICAL);

        mEmailBindLayout.addView(new TitleView(mActivity).setWidth(layoutWidth).setTitle(SOCommonUtil.getRes4LocaleStr(mActivity,"o_email_bind")).setTitleBackListener(new OTitleBackCallback() {
            @Override
            public void onCancel() {
                // Non-guests open directly on this form and have no menu to return to, so back
                // closes the dialog. Guests go back to the menu.
                if (!isGuest) {
                    dismiss();
                    if (mOTitleBackCallback != null) {
                        mOTitleBackCallback.onCancel();
                    }
                } else {
                    if (mLayout != null) {
                        mLayout.setVisibility(View.VISIBLE);
                    }
                    if (mEmailBindLayout != null) {
                        mEmailBindLayout.setVisibility(View.GONE);
                    }
                }
            }
        }).build());

        EditIconOrClearLayout emailLayout = new EditIconOrClearLayout(mActivity);
        emailLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg"));
        // For an 864 px box, each field is 734 px wide and 124 px high (864 * 0.8 * 0.18 = 124.4,
        // truncated).
        int emailLayoutWidth = (int) (layoutWidth * 0.85);
        int emailLayoutHeight = (int) (layoutWidth * 0.8 * 0.18);
        LinearLayout.LayoutParams fieldParams = new   LinearLayout.LayoutParams(emailLayoutWidth , emailLayoutHeight);
        fieldParams.topMargin = layoutHeight / 14;
        emailLayout.setLayoutParams(fieldParams);
        emailLayout.setIcon(SOCommonUtil.getRes4Mip(mActivity,"o_icon_email"))
                .setHint(SOCommonUtil.getRes4LocaleStr(mActivity,"o_input_email_hint"))
                .setIsShowClear(true)
                .setHeight(emailLayoutHeight)
                .build();
        mEmailBindLayout.addView(emailLayout);
        // Only non-guests get the email prefilled, and only when the user model has a bind-email
        // config.
        if (!isGuest) {
            if (HCUtils.getUserModel().getBind_email_config() != null) {
                emailLayout.setEditText(HCUtils.getUserModel().getBind_email_config().getDefault_email());
            }
        }

        EditIconOrClearLayout pawLayout = new EditIconOrClearLayout(mActivity);
        pawLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity, "o_bg_oversea_platform_edit_bg"));
        // A fresh params object is needed because each view keeps its own margins.
        fieldParams = new   LinearLayout.LayoutParams(emailLayoutWidth , emailLayoutHeight);
        fieldParams.topMargin = layoutHeight / 20;
        pawLayout.setLayoutParams(fieldParams);
        pawLayout.setIcon(SOCommonUtil.getRes4Mip(mActivity,"o_icon_paw"))
                .setHint(SOCommonUtil.getRes4LocaleStr(mActivity,"o_input_paw_hint"))
                .setIsShowClear(true)
                .setShowPawMode(true)
                .setHeight(emailLayoutHeight)
                .build();
        mEmailBindLayout.addView(pawLayout);

        TextView nextTv = new TextView(mActivity);
        nextTv.setGravity(Gravity.CENTER);
        nextTv.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_bind"));
        nextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,24));
        nextTv.setTextColor(Color.parseColor("#FFFFFF"));
        int nextTvBg = SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_but");
        nextTv.setBackground(Utils.getInstance().setRippleDrawable(mActivity,nextTvBg));
        Utils.getInstance().setScaleLayout(nextTv);
        // These params are reused later for the confirmation panel's next button, so the margin
        // set here applies there too.
        fieldParams = new   LinearLayout.LayoutParams(emailLayoutWidth , emailLayoutHeight);
        // Seventh of the height: 131 px for a 918 px box, which separates the button from the
        // fields.
        fieldParams.topMargin = layoutHeight / 7;
        nextTv.setLayoutParams(fieldParams);
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first step sends the entered email and password to sendEmailBindPlatform.
                // Only on success does the dialog move to the confirmation panel and start the
                // resend countdown; on failure it shows the message as a toast and stays on the
                // form.
                NetWorkUtils.getInstance().sendEmailBindPlatform(mActivity,
                        emailLayout.getEditText(),
                        pawLayout.getEditText(),
                        view,
                        new ONetWorkCallBack() {
                            @Override
                            public void onSuccess() {
                                if (mLayout != null) {
                                    mLayout.setVisibility(View.GONE);
                                }
                                if (mEmailBindLayout != null) {
                                    mEmailBindLayout.setVisibility(View.GONE);
                                }
                                if (mEmailConfirmLayout != null) {
                                    mEmailConfirmLayout.setVisibility(View.VISIBLE);
                                }
                                startSendCodeTime();
                            }

                            @Override
                            public void onFailure(String msg) {
                                SOToastUtil.showShort( msg);
                            }
                        });
            }
        });
        mEmailBindLayout.addView(nextTv);

        // This sets the starting panel: guests see the menu first, non-guests the bind form.
        if (isGuest) {
            mEmailBindLayout.setVisibility(View.GONE);
        } else {
            mEmailBindLayout.setVisibility(View.VISIBLE);
        }

        mEmailConfirmLayout = new LinearLayout(mActivity);
        mEmailConfirmLayout.setClickable(true);
        mEmailConfirmLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mEmailConfirmLayout.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_white_login"));
        mEmailConfirmLayout.setOrientation(LinearLayout.VERTICAL);

        // Back from confirmation always returns to the bind form with the entered text still
        // there. The menu is kept hidden even for guests.
        mEmailConfirmLayout.addView(new TitleView(mActivity).setWidth(layoutWidth).setTitle(SOCommonUtil.getRes4LocaleStr(mActivity,"o_bind_confirm_email")).setTitleBackListener(new OTitleBackCallback() {
            @Override
            public void onCancel() {
                if (mLayout != null) {
                    mLayout.setVisibility(View.GONE);
                }
                if (mEmailBindLayout != null) {
                    mEmailBindLayout.setVisibility(View.VISIBLE);
                }
                if (mEmailConfirmLayout != null) {
                    mEmailConfirmLayout.setVisibility(View.GONE);
                }
            }
        }).build());

        TextView confirmHint = new TextView(mActivity);
        confirmHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_bind_confirm_email_hint"));
        confirmHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,22));
        confirmHint.setTextColor(Color.parseColor("#000000"));
        confirmHint.setGravity(Gravity.CENTER_VERTICAL);
        // Zero height with weight 1 lets the explanation fill whatever vertical space the button
        // and resend label leave.
        LinearLayout.LayoutParams confirmHintParms = new   LinearLayout.LayoutParams(emailLayoutWidth , 0);
        confirmHintParms.weight = 1;
        confirmHint.setLayoutParams(confirmHintParms);
        mEmailConfirmLayout.addView(confirmHint);

        TextView nextTv4Email = new TextView(mActivity);
        nextTv4Email.setGravity(Gravity.CENTER);
        nextTv4Email.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_next"));
        nextTv4Email.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,24));
        nextTv4Email.setTextColor(Color.parseColor("#FFFFFF"));
        nextTv4Email.setBackgroundResource(SOCommonUtil.getRes4Dra(mActivity,"o_bg_oversea_but"));
        // Same layout params as the bind button
        nextTv4Email.setLayoutParams(fieldParams);
        nextTv4Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final step re-reads both fields and calls bindPlatform. On success it may
                // post message 40, tells the upgrade callback, and closes the dialog; on failure
                // it toasts the message and the user can retry.
                NetWorkUtils.getInstance().bindPlatform(mActivity,
                        emailLayout.getEditText(),
                        pawLayout.getEditText(),
                        view,
                        new ONetWorkCallBack() {
                            @Override
                            public void onSuccess() {
                                if (!mIsLoginSuccess) {
                                    Utils.getHandler().sendEmptyMessage(40);
                                }
                                if (mOAccUpgradeCallback != null) {
                                    mOAccUpgradeCallback.onSuccess();
                                }
                                dismiss();
                            }

                            @Override
                            public void onFailure(String msg) {
                                SOToastUtil.showShort(msg);
                            }
                        });
            }
        });
        mEmailConfirmLayout.addView(nextTv4Email);

        mSendCodeHint = new TextView(mActivity);
        mSendCodeHint.setText(SOCommonUtil.getRes4LocaleStr(mActivity,"o_confirm_send_code_hint"));
        mSendCodeHint.setTextSize(TypedValue.COMPLEX_UNIT_PX,SODensityUtil.fromPxWidth(mActivity,20));
        mSendCodeHint.setTextColor(Color.parseColor("#878787"));
        int sendCodePadding = SODensityUtil.fromPxWidth(mActivity,20);
        // Padding on all sides makes the small resend text easier to tap.
        mSendCodeHint.setPadding(sendCodePadding,sendCodePadding,sendCodePadding,sendCodePadding);
        LinearLayout.LayoutParams sendCodeLP = new   LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fortieth of the height above and below: 22 px for a 918 px box.
        sendCodeLP.bottomMargin = sendCodeLP.topMargin = layoutHeight / 40;
        mSendCodeHint.setLayoutParams(sendCodeLP);
        mEmailConfirmLayout.addView(mSendCodeHint);
        mSendCodeHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resending uses the same request as the bind button. The countdown restarts only
                // after a success, so a failed resend leaves the label tappable.
                NetWorkUtils.getInstance().sendEmailBindPlatform(mActivity,
                        emailLayout.getEditText(),
                        pawLayout.getEditText(),
                        view,
                        new ONetWorkCallBack() {
                            @Override
                            public void onSuccess() {
                                startSendCodeTime();
                            }

                            @Override
                            public void onFailure(String msg) {
                                SOToastUtil.showShort(msg);
                            }
                        });
            }
        });
        // Confirmation starts hidden and is revealed only after a successful first send.
        mEmailConfirmLayout.setVisibility(View.GONE);

        layout.addView(mLayout, params);
        layout.addView(mEmailBindLayout, params);
        // Added last, so it draws above the other two while visible.
        layout.addView(mEmailConfirmLayout, params);
        return layout;
    }

    /**
     * Any earlier countdown is cancelled first, so two timers never write to the same label.
     */
    private void startSendCodeTime() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        // The plain text is read once so each tick can append the seconds to the same base string.
        final String hint = SOCommonUtil.getRes4LocaleStr(mActivity,"o_confirm_send_code_hint");
        // A total of 59999 ms with a 1000 ms step means that if the first tick reports 59999 ms
        // left, integer division shows (59), not (60).
        mCountDownTimerUtils = new CountDownTimerUtils(59999,1000, new CountDownTimerUtils.CallBackListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling the label while counting makes taps do nothing until onFinish enables
                // it again.
                mSendCodeHint.setEnabled(false);
                mSendCodeHint.setText(hint + "(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                mSendCodeHint.setEnabled(true);
                mSendCodeHint.setText(hint);
            }
        });
        mCountDownTimerUtils.start();
    }

    /**
     * Builds one menu row: an icon and a label centred in a button with ripple and scale effects.
     * The sizes follow the box; for an 864 by 918 box the row is 691 by 110 px with a 45 px top
     * margin.
     */
    private LinearLayout getMenuLayout(int layoutWidth, int layoutHeight, int bgId, int iconId, int textColor, String msg) {
        LinearLayout menuLayout = new LinearLayout(mActivity);
        Utils.getInstance().setScaleLayout(menuLayout);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER);
        menuLayout.setBackground(Utils.getInstance().setRippleDrawable(mActivity,bgId));
        int menuWidth = (int) (layoutWidth * 0.8);
        int menuHeight = (int) (menuWidth * 0.16);
        LinearLayout.LayoutParams linearLayoutParms = new LinearLayout.LayoutParams(menuWidth, menuHeight);
        linearLayoutParms.topMargin = layoutHeight / 20;
        menuLayout.setLayoutParams(linearLayoutParms);

        ImageView menuIcon = new ImageView(mActivity);
        // The icon is a square half the row height, 55 px for a 110 px row.
        linearLayoutParms = new   LinearLayout.LayoutParams(menuHeight / 2, menuHeight / 2);
        menuIcon.setBackgroundResource(iconId);
        // The 10 px gap between icon and text goes on the icon's left for Arabic, where the row
        // runs right to left, and on its right otherwise.
        if (HCUtils.isARLang(mActivity)) {
            linearLayoutParms.leftMargin = SODensityUtil.fromPxWidth(mActivity,10);
        } else {
            linearLayoutParms.rightMargin = SODensityUtil.fromPxWidth(mActivity,10);
        }

        TextView menuTV = new TextView(mActivity);
        menuTV.setText(msg);
        menuTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, SODensityUtil.fromPxWidth(mActivity, 22));
        menuTV.setTextColor(textColor);
        menuTV.setGravity(Gravity.CENTER);

        menuLayout.addView(menuIcon, linearLayoutParms);
        menuLayout.addView(menuTV);
        return  menuLayout;
    }

    /**
     * Back key steps back through the layouts: confirm page to bind page,
     * bind page to the menu (guests) or closes the dialog.
     */
    @Override
    public void onBackPressed() {
        // Checks run from the top panel down. For non-guests the menu stays VISIBLE under the bind
        // form, so testing the menu first would misread which panel is shown.
        if (mEmailConfirmLayout.getVisibility() == View.VISIBLE) {
            if (mLayout != null) {
                mLayout.setVisibility(View.GONE);
            }
            if (mEmailBindLayout != null) {
                mEmailBindLayout.setVisibility(View.VISIBLE);
            }
            if (mEmailConfirmLayout != null) {
                mEmailConfirmLayout.setVisibility(View.GONE);
            }
        } else if (mEmailBindLayout.getVisibility() == View.VISIBLE) {
            if (!isGuest) {
                dismiss();
                if (mOTitleBackCallback != null) {
                    mOTitleBackCallback.onCancel();
                }
            } else {
                if (mLayout != null) {
                    mLayout.setVisibility(View.VISIBLE);
                }
                if (mEmailBindLayout != null) {
                    mEmailBindLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Only the menu is showing, so back closes the dialog just as the close icon does.
            dismiss();
            if (mOTitleBackCallback != null) {
                mOTitleBackCallback.onCancel();
            }
        }
    }

    @Override
    public void show() {
        try {
            // System UI is hidden before super.show. Any exception from either call is logged at
            // debug level and the dialog simply stays unshown.
            SystemUiUtils.getInstance().hideSystemUi(this);
            super.show();
        } catch (Exception e) {
            Log.d("HCSDK >>>>", "show OAccUpgradeDialog" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dismissed dialog stops its resend countdown, so the timer no longer holds it.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

}
