// Stand-in for AppsFlyer's ad-revenue module (not served by any registry): mediation networks.
package com.appsflyer.adrevenue.adnetworks.generic;

public enum MediationNetwork {
    ironsource
}
