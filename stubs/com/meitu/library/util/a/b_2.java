// Stand-in for the utility library's resource helper (a.b_2): the application's colours, dimensions, drawables, strings.
package com.meitu.library.util.a;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.meitu.library.application.BaseApplication;

public class b_2 {

    public static AssetManager a() {
        return BaseApplication.a().getAssets();
    }

    public static int a(int colorRes) {
        return b().getColor(colorRes);
    }

    public static Resources b() {
        return BaseApplication.a().getResources();
    }

    public static float b(int dimenRes) {
        return b().getDimension(dimenRes);
    }

    public static Drawable c(int drawableRes) {
        return b().getDrawable(drawableRes);
    }

    public static String d(int stringRes) {
        return b().getString(stringRes);
    }
}
