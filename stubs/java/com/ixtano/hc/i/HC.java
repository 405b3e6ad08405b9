// Stand-in for the maker's core SDK (not served by any registry): billing always answers unpaid; logout
// clears the current user and token.
package com.ixtano.hc.i;

import android.app.Activity;
import android.util.Log;

import com.ixtano.hc.m.RoleModel;
import com.ixtano.hc.m.UserModel;
import com.ixtano.hc.u.HCUtils;
import com.ixtano.util.toast.SOToastUtil;

import java.util.HashMap;

public class HC {

    private static final HC INSTANCE = new HC();

    public static HC getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, RoleModel role, HashMap<String, String> params) {
        String roleStr = role == null ? "null"
                : "role_id=" + role.getRole_id() + ", role_name=" + role.getRole_name() + ", server_id=" + role.getServer_id();
        Log.d("HCSDK >>>>", "pay failed: billing is not available; role: " + roleStr + ", params: " + params);
        SOToastUtil.showShort("payment failed");
    }

    public void logout() {
        Log.d("HCSDK >>>>", "logout: openid=" + HCUtils.getOpenID());
        HCUtils.setUserModel(new UserModel());
        HCUtils.setAccesstoken("");
    }
}
