/*
 * Adapts the platform CountDownTimer to a listener, forwarding each tick and the end unchanged.
 * The listener must be non-null before start(), and it receives the same remaining milliseconds
 * the timer computes.
 */
package com.ixtano.tsdk.common.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports each tick and the end to its listener.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private CallBackListener mCallBackListener;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval, CallBackListener callBackListener) {
        super(millisInFuture, countDownInterval);
        this.mCallBackListener = callBackListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mCallBackListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mCallBackListener.onFinish();
    }

    public interface CallBackListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
