package com.camera.youcam.makeup.plus.beauty.photo.editor.other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * Finds the app's layouts, views, strings, drawables and font by name, so that the shared screens
 * need no R class; plus the network, install and store helpers they use.
 */
public class ModUtils {
    /** The font that setFontForTextView puts on a text (res/font). */
    private static final String FONT_NAME = "app_font";

    public static int getIdLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int findViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getIdString(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getIdDrawable(Context context, String name) {
        return getId(context, name, "drawable");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Shows the named view of the activity, when it has one. */
    public static void visibleView(Activity activity, String name) {
        if (activity == null) return;
        View view = activity.findViewById(findViewId(activity, name));
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setFontForTextView(Context context, TextView textView) {
        int fontId = getId(context, FONT_NAME, "font");
        if (fontId != 0) {
            textView.setTypeface(ResourcesCompat.getFont(context, fontId));
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static boolean checkInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's store page, in the store app or else in a browser. */
    public static void goToMarket(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
