// Stand-in for the utility library's device helper (c.a_2): screen size and density, dp conversion, device identity.
package com.meitu.library.util.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.meitu.library.application.BaseApplication;

public class a_2 {

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? BaseApplication.a() : context).getResources().getDisplayMetrics();
    }

    /** Screen density (pixels per dp). */
    public static float a() {
        return metrics(null).density;
    }

    public static float a(float dp) {
        return dp * a();
    }

    public static float a(Context context, float dp) {
        return dp * metrics(context).density;
    }

    /** Device brand. */
    public static String b() {
        return Build.BRAND;
    }

    /** dp to whole pixels, rounded. */
    public static int b(float dp) {
        return b(null, dp);
    }

    public static int b(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return b(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return b(context, dp);
    }

    public static float dpToPxFloat(float dp) {
        return a(dp);
    }

    /** Device model. */
    public static String c() {
        return Build.MODEL;
    }

    /** Screen height in pixels. */
    public static int c(Context context) {
        return metrics(context).heightPixels;
    }

    /** Android release. */
    public static String d() {
        return Build.VERSION.RELEASE;
    }

    /** Screen width in pixels. */
    public static int d(Context context) {
        return metrics(context).widthPixels;
    }

    /** Density dpi. */
    public static int e() {
        return metrics(null).densityDpi;
    }

    /** Height of the status bar above the activity's content. */
    public static int e(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Device identifier for requests: the Android id (no telephony identifiers are read). */
    public static String f() {
        return h();
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    public static String h() {
        String id = Settings.Secure.getString(BaseApplication.a().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Screen height in pixels. */
    public static int i() {
        return c(null);
    }

    /** Screen width in pixels. */
    public static int j() {
        return d(null);
    }
}
