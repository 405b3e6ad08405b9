// Stand-in for the maker's utility library (not served by any registry): clipboard helper.
package com.ixtano.util.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class SOTextUtils {

    private static final SOTextUtils INSTANCE = new SOTextUtils();

    public static SOTextUtils getInstance() {
        return INSTANCE;
    }

    public void putTextIntoClip(Context ctx, String text) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
