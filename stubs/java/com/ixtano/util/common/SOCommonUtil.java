// Stand-in for the maker's utility library (not served by any registry): resource ids looked up by name.
package com.ixtano.util.common;

import android.content.Context;

public class SOCommonUtil {

    private static int getRes(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getRes4Sty(Context ctx, String name) {
        return getRes(ctx, name, "style");
    }

    public static int getRes4Dra(Context ctx, String name) {
        return getRes(ctx, name, "drawable");
    }

    public static int getRes4Mip(Context ctx, String name) {
        return getRes(ctx, name, "mipmap");
    }

    public static int getRes4Lay(Context ctx, String name) {
        return getRes(ctx, name, "layout");
    }

    public static int getRes4Id(Context ctx, String name) {
        return getRes(ctx, name, "id");
    }

    public static String getRes4LocaleStr(Context ctx, String name) {
        return ctx.getResources().getString(getRes(ctx, name, "string"));
    }
}
