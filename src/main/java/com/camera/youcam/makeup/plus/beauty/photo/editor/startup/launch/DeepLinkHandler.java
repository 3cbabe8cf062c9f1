/*
 * Routes an incoming URI by its scheme to a makeup editor, the selfie camera, a push handler or
 * the home screen. For file and content URIs, handleUri prepares a fresh ModularSession, stores it
 * in photoSession, and then handleIntentExtras reads an action type and a path from the launching
 * intent. The "makeups" scheme takes a path parameter and a result code from the intent and opens
 * the editor with that path, or the camera when the path is empty. Every editor path first rejects
 * files inside the app's own data directory. photoSession must be assigned before any method that
 * writes to it runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.IntentParser;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.MMainActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Routes an incoming URI to a photo editor, the camera, a push handler or the home screen.
 */
public class DeepLinkHandler {
    private static final String deepLinkLogTag = "Debug_" + DeepLinkHandler.class.getSimpleName();
    /**
     * Assigned only in handleUri, right after ModularSession.prepare(); the private editor methods
     * dereference it, so they are only valid after that assignment.
     */
    private ModularSession photoSession;

    // Action 1 comes from the selfie share page, action 2 from the advanced beauty share page
    private void handleIntentExtras(Activity activity) {
        Intent intent = activity.getIntent();
        int actionType = IntentParser.getActionType(intent);
        String uriString = IntentParser.getUriString(intent);
        // An action type of -1 or a missing URI string ends the method with nothing opened; any
        // other action number falls to the default branch and does nothing either.
        if (actionType != -1 && uriString != null) {
            switch (actionType) {
                case 1:
                    HashMap<String, String> hashMap = new HashMap<>(1);
                    hashMap.put("美颜相机调起美妆相机", "自拍分享页");
                    AnalyticsAgent.logEvent("dsfapp_pz", hashMap);
                    startMakeupBeautyMainActivity(activity, uriString, false);
                    return;
                case 2:
                    HashMap<String, String> hashMap2 = new HashMap<>(1);
                    hashMap2.put("美颜相机调起美妆相机", "高级美颜分享页");
                    AnalyticsAgent.logEvent("dsfapp_pz", hashMap2);
                    // The private-path check runs before anything is written to the session, so a
                    // rejected path leaves it untouched.
                    if (isAppPrivatePath(activity, uriString)) {
                        ToastUtils.show(R.string.picture_read_fail);
                        return;
                    }
                    this.photoSession.setPhotoPath(uriString);
                    this.photoSession.setPhotoReady(true);
                    // The width and height bounds here both come from the screen size, while
                    // startMakeupBeautyMainActivity uses a fixed 1280 by 1280.
                    int screenSize = DisplayUtil.getScreenSize();
                    Bitmap decodeSampledBitmap = com.meitu.library.util.b.a_2.b(uriString, screenSize, screenSize);
                    // If this check on the result fails, a read-failure toast is shown and no
                    // editor opens; the path and the ready flag set above stay in the session.
                    if (!com.meitu.library.util.b.a_2.a(decodeSampledBitmap)) {
                        ToastUtils.show(R.string.picture_read_fail);
                        return;
                    } else {
                        this.photoSession.setBitmap(decodeSampledBitmap);
                        // The bitmap is already in the session, so the editor is opened without
                        // passing a path again.
                        openMakeupWithoutPath(activity, false);
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Applies the same private-path guard, records the path and the ready flag, and stores a
     * bitmap bounded to 1280 by 1280. It then posts a ClassFilter on the default EventBus and
     * starts the module with an extra marked as coming from the album and from another app.
     */
    private void startMakeupBeautyMainActivity(Activity activity, String path, boolean needResult) {
        Debug.c("xyz", "startMakeupBeautyMainActivity() called with: path = [" + path + "], hasResult = [" + needResult + "]");
        if (isAppPrivatePath(activity, path)) {
            ToastUtils.show(R.string.picture_read_fail);
            return;
        }
        this.photoSession.setPhotoPath(path);
        this.photoSession.setPhotoReady(true);
        Bitmap decodeSampledBitmap = com.meitu.library.util.b.a_2.b(path, 1280, 1280);
        if (!com.meitu.library.util.b.a_2.a(decodeSampledBitmap)) {
            ToastUtils.show(R.string.picture_read_fail);
            return;
        }
        this.photoSession.setBitmap(decodeSampledBitmap);
        EventBus.getDefault().post(new ClassFilter());
        BeautyMakeupExtra beautyMakeupExtra = new BeautyMakeupExtra();
        beautyMakeupExtra.mFromAlbum = true;
        beautyMakeupExtra.mFromOtherAppExtra.mFromOtherApp = true;
        beautyMakeupExtra.mFromOtherAppExtra.mFromOtherAppNeedResult = needResult;
        // Request code 8 asks for a result back to the caller; -1 starts the module without one.
        ModuleLoader.start(activity, beautyMakeupExtra, needResult ? 8 : -1);
    }

    /**
     * Compares canonical paths so that symlinks and ".." segments are resolved first; for example
     * "/sdcard/../data/data/pkg/x" is judged by its resolved form. Appending the separator keeps a
     * sibling such as "/data/data/pkg2" from matching "/data/data/pkg". An IOException counts as
     * private, so the path is rejected.
     */
    private static boolean isAppPrivatePath(Activity activity, String path) {
        try {
            String dataDir = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Builds the same extra and uses the same request code as the end of
     * startMakeupBeautyMainActivity, but relies on the caller having already put the bitmap in
     * photoSession.
     */
    private void openMakeupWithoutPath(Activity activity, boolean needResult) {
        EventBus.getDefault().post(new ClassFilter());
        BeautyMakeupExtra beautyMakeupExtra = new BeautyMakeupExtra();
        beautyMakeupExtra.mFromAlbum = true;
        beautyMakeupExtra.mFromOtherAppExtra.mFromOtherApp = true;
        beautyMakeupExtra.mFromOtherAppExtra.mFromOtherAppNeedResult = needResult;
        ModuleLoader.start(activity, beautyMakeupExtra, needResult ? 8 : -1);
    }

    /**
     * Opens the selfie camera with mWhat 7 and statistic source "0", then finishes the launching
     * activity without a transition animation.
     */
    private void openCameraMakeup(Activity activity, boolean needResult) {
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 7;
        cameraExtra.mStatisticFrom = "0";
        cameraExtra.mFromOtherAppExtra.mFromOtherApp = true;
        cameraExtra.mFromOtherAppExtra.mFromOtherAppNeedResult = needResult;
        // Shares one from-other-app object between the camera extra and its nested makeup extra,
        // so both carry the same needResult flag.
        cameraExtra.mBeautyMakeupExtra.mFromOtherAppExtra = cameraExtra.mFromOtherAppExtra;
        CameraLauncher.startSelfieCamera(activity, cameraExtra);
        activity.finish();
        ActivityTransitions.clearTransition(activity);
    }

    // file/content URIs carry a photo from another app; other schemes are deep links
    public void handleUri(Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        // Prefix matching means any scheme that begins with "file" or "content" takes this branch.
        if (scheme.startsWith("file") || scheme.startsWith("content")) {
            // prepare() runs before getInstance() so that handleIntentExtras writes into a freshly
            // prepared session.
            ModularSession.prepare();
            this.photoSession = ModularSession.getInstance();
            handleIntentExtras(activity);
            // The activity is finished whether or not handleIntentExtras opened anything.
            activity.finish();
            ActivityTransitions.clearTransition(activity);
        } else if (PushProtocol.isMakeupScheme(uri.toString())) {
            Debug.c("xyz", "======uri.toString()===" + uri.toString());
            PushProtocol.process(activity, uri);
        } else if (scheme.equals("makeups")) {
            EventBus.getDefault().post(new ClassFilter());
            Intent intent = activity.getIntent();
            String pathParam = IntentParser.getPathParam(intent);
            int resultCode = IntentParser.getResultCode(intent);
            HashMap<String, String> hashMap = new HashMap<>(1);
            hashMap.put("migme调起美妆相机", "migme调起美妆相机");
            AnalyticsAgent.logEvent("dsfapp_pz", hashMap);
            boolean needResult = true;
            // A result is requested only when the result code is exactly 1; any other value,
            // including a missing one, means no result.
            if (resultCode != 1) {
                needResult = false;
            }
            Debug.c("xyz", "mt===path=" + pathParam + ",needResult=" + needResult);
            // In this branch only the camera fallback finishes the activity; the editor path
            // leaves it running.
            if (!TextUtils.isEmpty(pathParam)) {
                ModularSession.prepare();
                this.photoSession = ModularSession.getInstance();
                startMakeupBeautyMainActivity(activity, pathParam, needResult);
            } else {
                openCameraMakeup(activity, needResult);
            }
        } else if (scheme.equals("makeupfb")) {
            PushProtocol.process(activity, Uri.parse("makeup://" + uri.getHost()));
        } else {
            // Any scheme not matched above sends the user to the home screen and closes this
            // activity.
            MMainActivity.start(activity);
            activity.finish();
            ActivityTransitions.clearTransition(activity);
        }
    }
}
