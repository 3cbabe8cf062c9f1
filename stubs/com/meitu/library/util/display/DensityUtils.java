// Stand-in for the utility library's display.DensityUtils: dp conversion and screen width (see c.a_2).
package com.meitu.library.util.display;

import android.app.Activity;
import android.content.Context;

import com.meitu.library.util.c.a_2;

public class DensityUtils {

    public static int dipToPx(Context context, float dp) {
        return a_2.b(context, dp);
    }

    public static int dpToPx(float dp) {
        return a_2.b(dp);
    }

    public static float dpToPxFloat(float dp) {
        return a_2.a(dp);
    }

    public static float pxToDip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return a_2.j();
    }

    public static int getScreenWidth(Activity activity) {
        return a_2.d(activity);
    }
}
