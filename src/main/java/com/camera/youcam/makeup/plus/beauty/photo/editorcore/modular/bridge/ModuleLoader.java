/*
 * Reaches the senior makeup module by name at run time, calling public static methods on its
 * module class. These load course ad data, start its screen for a result, toggle an e-commerce
 * flag and upload picture data. Each method reads its Method from methodCache, resolves and stores
 * it after the first successful lookup, then invokes it with a null receiver. Every exception is
 * printed and, only on the main thread, surfaced as a long toast. None of these methods returns a
 * value, so callers get no failure signal.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleLoader {
    /**
     * Keys combine the name and parameter type names, for example setShowEcommerce_boolean.
     * loadMaterialCourseAdData and uploadPicData take no parameters and use bare names.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static void loadMaterialCourseAdData() {
        try {
            Method method = methodCache.get("loadMaterialCourseAdData");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorsenior.SeniorMakeupModule").getMethod("loadMaterialCourseAdData");
                method.setAccessible(true);
                methodCache.put("loadMaterialCourseAdData", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Toast.makeText fails on a thread without a Looper, so off the main thread only the
            // printed trace records the failure.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ SeniorMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void start(Activity activity, BeautyMakeupExtra extra, int requestCode) {
        try {
            Method method = methodCache.get("start_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra_int");
            if (method == null) {
                // Class.forName also initializes the module class on first use. An error thrown by
                // that initializer is an Error, not an Exception, so it escapes this catch.
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorsenior.SeniorMakeupModule").getMethod("start", Activity.class, BeautyMakeupExtra.class, int.class);
                method.setAccessible(true);
                methodCache.put("start_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra_int", method);
            }
            method.invoke(null, activity, extra, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ SeniorMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void setShowEcommerce(boolean show) {
        try {
            Method method = methodCache.get("setShowEcommerce_boolean");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorsenior.SeniorMakeupModule").getMethod("setShowEcommerce", boolean.class);
                method.setAccessible(true);
                methodCache.put("setShowEcommerce_boolean", method);
            }
            // show is boxed to Boolean and unboxed into the boolean parameter. Nothing is recorded
            // in this class, so the flag's state exists only in the target.
            method.invoke(null, show);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ SeniorMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void uploadPicData() {
        try {
            Method method = methodCache.get("uploadPicData");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorsenior.SeniorMakeupModule").getMethod("uploadPicData");
                method.setAccessible(true);
                methodCache.put("uploadPicData", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ SeniorMakeup ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

}
