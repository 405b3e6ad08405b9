// Stand-in for AppsFlyer's ad-revenue module (not served by any registry): an ad-service stand-in that
// logs what it gets once initialized.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

/**
 * logAdRevenue only writes its arguments to Logcat here, whereas AppsFlyer's module reports the
 * revenue to AppsFlyer; Builder ignores its Application.
 */
public class AppsFlyerAdRevenue {

    private static AppsFlyerAdRevenue sInstance;

    private AppsFlyerAdRevenue() {
    }

    public static class Builder {

        public Builder(Application application) {
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue();
        }
    }

    public static void initialize(AppsFlyerAdRevenue instance) {
        sInstance = instance;
    }

    public static void logAdRevenue(String monetizationNetwork, MediationNetwork mediationNetwork,
                                    Currency currency, double revenue, Map<String, String> additionalParameters) {
        if (sInstance == null) {
            throw new IllegalStateException("AppsFlyerAdRevenue is not initialized");
        }
        Log.d("AppsFlyerAdRevenue", "logAdRevenue: network=" + monetizationNetwork
                + ", mediation=" + mediationNetwork + ", currency=" + currency
                + ", revenue=" + revenue + ", params=" + additionalParameters);
    }
}
