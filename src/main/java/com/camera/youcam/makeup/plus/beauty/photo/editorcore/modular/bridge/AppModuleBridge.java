/*
 * Forwards calls from the core module to static methods of an app module class found by name
 * through Class.forName, so no compile-time link to it is needed. Each method resolves its target
 * once with getMethod, caches it under a key of method name and parameter type names, and invokes
 * it with a null receiver. Any failure, including an exception thrown inside the target, is
 * printed, toasted only on the main thread, and mapped to a default: null for objects, false for
 * booleans, 0 for numbers, nothing for void methods.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 用来完成跨模块功能调用
 */

public class AppModuleBridge {
    /**
     * One map serves every method of this class; a miss costs one reflective lookup, after which
     * the same Method is reused, and two threads missing at once both store an equivalent entry.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    /**
     * Returns the Intent built by the app module for the given activity and HomeExtra, or null if
     * the class or method cannot be found or the call throws.
     */
    public static Intent getHomeIntent(Activity activity, HomeExtra extra) {
        try {
            Method method = methodCache.get("getHomeIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("getHomeIntent", Activity.class, HomeExtra.class);
                method.setAccessible(true);
                methodCache.put("getHomeIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra", method);
            }
            // A result of a type other than Intent raises ClassCastException inside the try, so it
            // also ends in null plus the toast.
            return (Intent) method.invoke(null, activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    /**
     * Takes a Context rather than an Activity, so both the key and the getMethod parameter list
     * must name android.content.Context; the result is null on failure.
     */
    public static Intent getCommonWebIntent(Context context, CommonWebViewExtra extra) {
        try {
            Method method = methodCache.get("getCommonWebIntent_android.content.Context_com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("getCommonWebIntent", Context.class, CommonWebViewExtra.class);
                method.setAccessible(true);
                methodCache.put("getCommonWebIntent_android.content.Context_com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra", method);
            }
            return (Intent) method.invoke(null, context, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    /**
     * Returns the dialog object the app module creates for the message; on failure no dialog
     * exists and null comes back, so callers must null-check it before use.
     */
    public static CommonAlertDialog showUpdateDialog(Activity activity, String message) {
        try {
            Method method = methodCache.get("showUpdateDialog_android.app.Activity_java.lang.String");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("showUpdateDialog", Activity.class, String.class);
                method.setAccessible(true);
                methodCache.put("showUpdateDialog_android.app.Activity_java.lang.String", method);
            }
            return (CommonAlertDialog) method.invoke(null, activity, message);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    /**
     * Passes the Application to the app module and returns its string; null means either the
     * target returned null or the call failed, and the two cases look the same.
     */
    public static String readDeviceToken(Application application) {
        try {
            Method method = methodCache.get("readDeviceToken_android.app.Application");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("readDeviceToken", Application.class);
                method.setAccessible(true);
                methodCache.put("readDeviceToken_android.app.Application", method);
            }
            return (String) method.invoke(null, application);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    /**
     * No-argument void call; a failure returns nothing, so the only signs of it are the stack
     * trace and, on the main thread, the toast.
     */
    public static void unbindPush() {
        try {
            Method method = methodCache.get("unbindPush");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("unbindPush");
                method.setAccessible(true);
                methodCache.put("unbindPush", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The key ends with the Activity type only, which keeps it apart from the three-argument
     * startMainActivity overload cached under a longer key.
     */
    public static void startMainActivity(Activity activity) {
        try {
            Method method = methodCache.get("startMainActivity_android.app.Activity");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("startMainActivity", Activity.class);
                method.setAccessible(true);
                methodCache.put("startMainActivity_android.app.Activity", method);
            }
            method.invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Arguments go in the order Activity, CameraExtra, boolean, int; the boolean and int are boxed
     * for invoke and unboxed by reflection to match the primitive parameters.
     */
    public static void startNormalCamera(Activity activity, CameraExtra extra, boolean flag, int requestCode) {
        try {
            Method method = methodCache.get("startNormalCamera_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra_boolean_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("startNormalCamera", Activity.class, CameraExtra.class, boolean.class, int.class);
                method.setAccessible(true);
                methodCache.put("startNormalCamera_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra_boolean_int", method);
            }
            method.invoke(null, activity, extra, flag, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Calls the startMainActivity overload taking Activity, HomeExtra and boolean; the bridge
     * method's name differs from the target's, but the key uses the target name with all three
     * types.
     */
    public static void startMainActivityWithOptions(Activity activity, HomeExtra extra, boolean flag) {
        try {
            Method method = methodCache.get("startMainActivity_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra_boolean");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("startMainActivity", Activity.class, HomeExtra.class, boolean.class);
                method.setAccessible(true);
                methodCache.put("startMainActivity_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.HomeExtra_boolean", method);
            }
            method.invoke(null, activity, extra, flag);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Uses its own target method and key, separate from getCommonWebIntent, even though both take
     * a CommonWebViewExtra; the first parameter here is an Activity.
     */
    public static void startCommonWebViewActivity(Activity activity, CommonWebViewExtra extra) {
        try {
            Method method = methodCache.get("startCommonWebViewActivity_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("startCommonWebViewActivity", Activity.class, CommonWebViewExtra.class);
                method.setAccessible(true);
                methodCache.put("startCommonWebViewActivity_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra", method);
            }
            method.invoke(null, activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * getMethod asks for primitive long, so the target must declare long rather than Long; the
     * boxed value passed to invoke is unwrapped to match.
     */
    public static void registerPush(Application application, long value) {
        try {
            Method method = methodCache.get("registerPush_android.app.Application_long");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("registerPush", Application.class, long.class);
                method.setAccessible(true);
                methodCache.put("registerPush_android.app.Application_long", method);
            }
            method.invoke(null, application, value);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Arguments go in the order Context, source, target, flag; swapping source and target still
     * fits the String, String signature, so the compiler cannot catch a misordered call.
     */
    public static void download(Context context, String source, String target, boolean flag) {
        try {
            Method method = methodCache.get("download_android.content.Context_java.lang.String_java.lang.String_boolean");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("download", Context.class, String.class, String.class, boolean.class);
                method.setAccessible(true);
                methodCache.put("download_android.content.Context_java.lang.String_java.lang.String_boolean", method);
            }
            method.invoke(null, context, source, target, flag);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns the int the app module reports, or 0 on failure, so a real 0 cannot be told apart
     * from a failed lookup.
     */
    public static int getHomeSelfieBtnSize() {
        try {
            Method method = methodCache.get("getHomeSelfieBtnSize");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("getHomeSelfieBtnSize");
                method.setAccessible(true);
                methodCache.put("getHomeSelfieBtnSize", method);
            }
            // The cast from Object to int unboxes an Integer; a result of another boxed type
            // throws ClassCastException and yields 0.
            return (int) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return 0;
        }
    }

    /**
     * Void call taking only the Activity; on failure it returns quietly after the stack trace and
     * the main-thread toast.
     */
    public static void showHotAd(Activity activity) {
        try {
            Method method = methodCache.get("showHotAd_android.app.Activity");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("showHotAd", Activity.class);
                method.setAccessible(true);
                methodCache.put("showHotAd_android.app.Activity", method);
            }
            method.invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The cast unboxes a Float; on failure 0 is returned, so a caller that multiplies by this
     * value gets, for example, 48 * 0 = 0 rather than 48.
     */
    public static float getHomeSelfieIconEnlargeScale() {
        try {
            Method method = methodCache.get("getHomeSelfieIconEnlargeScale");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("getHomeSelfieIconEnlargeScale");
                method.setAccessible(true);
                methodCache.put("getHomeSelfieIconEnlargeScale", method);
            }
            return (float) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return 0;
        }
    }

    /**
     * Returns the int from the app module, or 0 on failure, which callers receive in place of a
     * real value.
     */
    public static int getHomeSelfieIconRes() {
        try {
            Method method = methodCache.get("getHomeSelfieIconRes");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("getHomeSelfieIconRes");
                method.setAccessible(true);
                methodCache.put("getHomeSelfieIconRes", method);
            }
            return (int) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return 0;
        }
    }

    /**
     * Answers false on failure as well as when the app module itself answers false.
     */
    public static boolean isUpdateUser() {
        try {
            Method method = methodCache.get("isUpdateUser");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("isUpdateUser");
                method.setAccessible(true);
                methodCache.put("isUpdateUser", method);
            }
            return (boolean) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Follows the isUpdateUser pattern under its own cache key; a failure yields false.
     */
    public static boolean isHalloween() {
        try {
            Method method = methodCache.get("isHalloween");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.AppModule").getMethod("isHalloween");
                method.setAccessible(true);
                methodCache.put("isHalloween", method);
            }
            return (boolean) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ App ] not fount", Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

}
