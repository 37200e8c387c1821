/*
 * Builds fixed image file paths: "pic.png" or "pic2.png" under a base directory. The base is
 * external storage when it is mounted and the app's internal files directory otherwise. Only paths
 * are built; no file or directory is created.
 */
package com.dranonex.jcy.activity;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    public static File getSaveFile(Context context) {
        File file = new File(getBaseDirPath(context), "pic.png");
        return file;
    }




    public static File getSaveFile2(Context context) {
        File file = new File(getBaseDirPath(context), "pic2.png");
        return file;
    }

    public static String getBaseDirPath(Context ctx) {
        // Any state other than mounted, including read-only, falls back to internal storage.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist ? Environment.getExternalStorageDirectory().getAbsolutePath() : ctx.getFilesDir().getAbsolutePath();
    }

}
