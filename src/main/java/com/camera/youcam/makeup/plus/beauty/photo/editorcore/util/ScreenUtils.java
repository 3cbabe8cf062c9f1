package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

/**
 * Full-screen ("immersive") screens: the window draws under a transparent status bar, and the
 * views at the top are pushed down by the status bar's height.
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the activity draw under the status bar (kept visible when hasStatusBar, hidden
     * otherwise) and, when hasNavigationBar, under a transparent navigation bar.
     */
    public static void applyImmersive(Activity activity, boolean hasStatusBar, boolean hasNavigationBar) {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (!hasStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (hasNavigationBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void applyWindowStyle(Activity activity, boolean hasStatusBar, boolean hasNavigationBar) {
        applyImmersive(activity, hasStatusBar, hasNavigationBar);
    }

    /**
     * Pushes the view's content down by the status bar's height, once per view: a fixed height
     * grows by it too, so the content keeps its room.
     */
    public static void fitView(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(R.id.core_tag_status_bar_fitted))) {
            return;
        }
        view.setTag(R.id.core_tag_status_bar_fitted, Boolean.TRUE);
        int statusBar = getStatusBarHeight(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBar;
            view.setLayoutParams(params);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitStatusBar(View view) {
        fitView(view);
    }

    public static void applyViewStyle(View view) {
        fitView(view);
    }

    public static void adjustTopBar(View view) {
        fitView(view);
    }
}
