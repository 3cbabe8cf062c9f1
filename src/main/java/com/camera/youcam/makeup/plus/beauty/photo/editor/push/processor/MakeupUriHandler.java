/*
 * Supplies the makeup-specific hooks that MakeupBaseHandler calls. Every hook except the
 * default-page one launches the selfie camera with a category and a makeup id. Each launch copies
 * the inherited statisticFrom, and onJumpDone runs after it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;

public class MakeupUriHandler extends MakeupBaseHandler {
    private static final String LOG_TAG = "Debug_" + MakeupUriHandler.class.getSimpleName();

    /**
     * 是否是美妆跳转的uri
     */
    public static boolean isMakeupUri(String deepLinkerUri) {
        return !TextUtils.isEmpty(deepLinkerUri) && deepLinkerUri.startsWith("makeup://usemakeup");
    }


    /**
     * The shared launch path fills a CameraExtra with mWhat 7, the two ids and the statistic
     * source, starts the selfie camera, then calls onJumpDone.
     */
    private void openMakeup(Activity activity, long efficientCategoryId, String efficientMakeupId) {
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 7;
        cameraExtra.mStatisticFrom = statisticFrom;
        cameraExtra.mThemeMakeupExtra.mCategoryId = efficientCategoryId;
        cameraExtra.mThemeMakeupExtra.mMakeupId = efficientMakeupId;

        CameraLauncher.startSelfieCamera(activity, cameraExtra);
        onJumpDone(activity);
    }

    @Override
    protected void openDefaultMakeupPage(Activity activity) {
        // No camera opens here; only onJumpDone runs.
        onJumpDone(activity);
    }

    @Override
    protected void openMakeupById(Activity activity, long efficientCategoryId, String efficientMakeupId) {
        openMakeup(activity, efficientCategoryId, efficientMakeupId);
    }

    @Override
    protected void openDefaultMakeup(Activity activity) {
        long categoryId;
        String efficientMakeupId;
        // openFallbackMakeup uses the same -1002 and "-1" pair, so the default and fallback
        // launches are identical.
        categoryId = -1002;
        efficientMakeupId = "-1";

        openMakeup(activity, categoryId, efficientMakeupId);
    }

    @Override
    protected void openMakeupInCategory(Activity activity, long efficientCategoryId, String efficientMakeupId) {
        openMakeup(activity, efficientCategoryId, efficientMakeupId);
    }

    @Override
    protected String getMakeupId(Uri uri) {
        // Reads the makeupid parameter; when it is missing the value is null, and the base class
        // deals with it.
        return uri.getQueryParameter("makeupid");
    }

    @Override
    protected void openFallbackMakeup(Activity activity) {
        openMakeup(activity, -1002, "-1");
    }
}
