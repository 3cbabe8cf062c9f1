/*
 * Bridges core code to static entry points of the selfie module's interface class, resolved by
 * name at run time. All five methods follow one pattern. Each looks up a cached Method under a key
 * built from the name and parameter types, resolves and caches it on a miss, then invokes it
 * statically. Failures are caught, printed and, on the main thread only, reported with a long
 * toast. The two methods that return a value give null in that case, so callers must handle a null
 * Intent or Class.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class CameraLauncher {
    /**
     * Per-class cache, separate from the other bridges' maps, so the same method name in another
     * bridge never collides. If two threads miss at once, both resolve the Method and the later
     * put replaces the earlier with an equal one.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static void initDeviceAdapt() {
        try {
            Method method = methodCache.get("initDeviceAdapt");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorselfie.ModuleInterface").getMethod("initDeviceAdapt");
                method.setAccessible(true);
                methodCache.put("initDeviceAdapt", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Selfie ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void starOperatingCamera(Activity activity, H5Param param, int request) {
        try {
            Method method = methodCache.get("starOperatingCamera_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param_int");
            if (method == null) {
                // getMethod needs the exact declared parameter types. Here these are Activity,
                // H5Param and int; a subclass or boxed Integer would not match, and the resulting
                // NoSuchMethodException ends in the catch with the toast.
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorselfie.ModuleInterface").getMethod("starOperatingCamera", Activity.class, H5Param.class, int.class);
                method.setAccessible(true);
                methodCache.put("starOperatingCamera_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param_int", method);
            }
            method.invoke(null, activity, param, request);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Selfie ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void startSelfieCamera(Activity activity, CameraExtra extra) {
        try {
            Method method = methodCache.get("startSelfieCamera_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorselfie.ModuleInterface").getMethod("startSelfieCamera", Activity.class, CameraExtra.class);
                method.setAccessible(true);
                methodCache.put("startSelfieCamera_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra", method);
            }
            method.invoke(null, activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Selfie ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static Intent getSelfieCameraIntent(Activity activity, CameraExtra extra) {
        // Starts as null, so any failure inside the try leaves null as the returned value.
        Intent intent = null;
        try {
            Method method = methodCache.get("getSelfieCameraIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorselfie.ModuleInterface").getMethod("getSelfieCameraIntent", Activity.class, CameraExtra.class);
                method.setAccessible(true);
                methodCache.put("getSelfieCameraIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra", method);
            }
            // If the target returns something other than an Intent, the cast throws
            // ClassCastException. That is caught like a lookup failure and leaves intent null.
            intent = (Intent) method.invoke(null, activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Selfie ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return intent;
    }

    public static Class getSelfCameraActCls() {
        try {
            Method method = methodCache.get("getSelfCameraActCls");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorselfie.ModuleInterface").getMethod("getSelfCameraActCls");
                method.setAccessible(true);
                methodCache.put("getSelfCameraActCls", method);
            }
            // Returns a raw Class. Null comes back either from the fallback below or when the
            // target itself returns null, and the caller cannot tell these apart.
            return (Class) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Selfie ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }
}
