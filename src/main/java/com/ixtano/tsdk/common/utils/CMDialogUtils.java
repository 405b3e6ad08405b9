/*
 * Keeps one Dialog in a static field that any caller can read or replace.
 */
package com.ixtano.tsdk.common.utils;

import android.app.Dialog;

public class CMDialogUtils {
    //游客绑定提示框
    public static Dialog mGuestHintDialog;
}
