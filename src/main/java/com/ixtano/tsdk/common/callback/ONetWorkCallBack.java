package com.ixtano.tsdk.common.callback;

/**
 * Result of an API request, always delivered on the main thread.
 */
public interface ONetWorkCallBack {
    void onSuccess();

    void onFailure(String msg);
}
