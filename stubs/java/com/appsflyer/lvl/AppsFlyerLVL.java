// Stand-in for AppsFlyer's optional licence-check add-on (not served), which AppsFlyer SDK 6.13.0 calls
// on this JVM: it always refuses.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String result, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long timestamp, Context context, resultListener listener) {
        if (listener != null) {
            listener.onLvlFailure(new Exception("licence check not available"));
        }
    }
}
