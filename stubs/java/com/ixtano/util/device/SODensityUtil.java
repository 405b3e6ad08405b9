// Stand-in for the maker's utility library (not served by any registry): screen sizes and unit conversion.
package com.ixtano.util.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class SODensityUtil {

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /** Scales a size from a 750 px wide design to the screen's shorter side. */
    public static int fromPxWidth(Context ctx, int px) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return (int) (px * Math.min(dm.widthPixels, dm.heightPixels) / 750f);
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
