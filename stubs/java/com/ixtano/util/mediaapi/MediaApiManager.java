// Stand-in for the maker's utility library (not served by any registry): deletes the app's images
// in <public Pictures>/<appId>/.
package com.ixtano.util.mediaapi;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class MediaApiManager {

    public interface MediaApiDeleteCallback {
        void onDelete();
    }

    private static final MediaApiManager INSTANCE = new MediaApiManager();

    public static MediaApiManager getInstance() {
        return INSTANCE;
    }

    public void deleteImageName(Activity activity, String appId, String imageName, MediaApiDeleteCallback cb) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appId);
        if (imageName == null) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        Log.d("HCSDK >>>>", "deleteImageName: " + f + " deleted=" + f.delete());
                    }
                }
            }
        } else {
            File f = new File(folder, imageName);
            Log.d("HCSDK >>>>", "deleteImageName: " + f + " deleted=" + f.delete());
        }
        if (cb != null) {
            cb.onDelete();
        }
    }
}
