// Stand-in for the maker's core SDK (not served by any registry): a two-button AlertDialog built by a Builder.
package com.ixtano.hc.d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class HCDialog extends AlertDialog {

    protected HCDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Activity mActivity;
        private String mTitle;
        private String mMessage;
        private String mCancel;
        private String mConfirm;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancel(String text) {
            mCancel = text;
            return this;
        }

        public Builder setConfirm(String text) {
            mConfirm = text;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        public HCDialog create() {
            HCDialog dialog = new HCDialog(mActivity);
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mCancel, mNegativeListener);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, mConfirm, mPositiveListener);
            return dialog;
        }
    }
}
