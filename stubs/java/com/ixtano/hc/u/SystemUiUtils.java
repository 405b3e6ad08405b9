// Stand-in for the maker's core SDK (not served by any registry): immersive full screen for dialogs.
package com.ixtano.hc.u;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class SystemUiUtils {

    private static final SystemUiUtils INSTANCE = new SystemUiUtils();

    public static SystemUiUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void hideSystemUi(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
