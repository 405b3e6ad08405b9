// Stand-in for the maker's core SDK (not served by any registry): events from the SDK's web pages.
package com.ixtano.hc.c;

import android.content.Intent;

import com.ixtano.hc.m.RoleModel;

import java.util.HashMap;

public interface HCWebCallBack {

    void onOpenFileChooser(Intent data, int requestCode);

    void onGooglePay(RoleModel roleModel, HashMap<String, String> maps);

    void onLogout();

    void onClose();
}
