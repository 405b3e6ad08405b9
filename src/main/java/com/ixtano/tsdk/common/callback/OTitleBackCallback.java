/*
 * Called when a TitleView back arrow is tapped; the tests also count it on back press.
 */
package com.ixtano.tsdk.common.callback;

public interface OTitleBackCallback {
    void onCancel();
}
