// Stand-in for the maker's utility library (not served by any registry): toasts on the host's activity.
package com.ixtano.util.toast;

import android.widget.Toast;

import com.ixtano.hc.u.HCUtils;

public class SOToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(HCUtils.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(HCUtils.getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
