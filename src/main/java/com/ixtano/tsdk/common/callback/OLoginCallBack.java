package com.ixtano.tsdk.common.callback;

import android.view.View;

/**
 * Handed in by the game: receives the login type the player picked and the row that was tapped.
 */
public interface OLoginCallBack {
    void onAbroadLogin(String type, View view);
}
