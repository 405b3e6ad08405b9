/*
 * One no-argument callback; the tests count its calls after a completed email bind.
 */
package com.ixtano.tsdk.common.callback;

public interface OAccUpgradeCallback {
    void onSuccess();
}
