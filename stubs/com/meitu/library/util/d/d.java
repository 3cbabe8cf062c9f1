// Stand-in for the utility library's storage helper (d.d): external storage folder, its state and free space.
package com.meitu.library.util.d;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class d {

    /** Path of the external storage root. */
    public static String a() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's external cache folder, or its internal cache when there is no external one. */
    public static File a(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Whether the external storage has at least the given free kilobytes. */
    public static boolean a(long kiloBytes) {
        if (!c()) {
            return false;
        }
        try {
            StatFs stat = new StatFs(a());
            return stat.getAvailableBytes() / 1024 >= kiloBytes;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Whether the external storage is mounted for writing. */
    public static boolean c() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
