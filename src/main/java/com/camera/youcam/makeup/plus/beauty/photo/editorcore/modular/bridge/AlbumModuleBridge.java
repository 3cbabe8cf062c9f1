/*
 * Forwards album calls from this core module to static methods of a class found by name at run
 * time, so the core module needs no compile-time link to it. Each method builds a cache key from
 * the target method name and its parameter types, resolves the Method once through reflection,
 * stores it in the shared cache, and invokes it with the caller's arguments. Any exception during
 * lookup or invocation is printed, shown as a toast when on the main thread, and turned into a
 * default return of null or false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description: 用来完成跨模块功能调用
 */

public class AlbumModuleBridge {
    /**
     * Shared by all bridge methods of this class and keyed by method name plus parameter type
     * names, so each overload gets its own entry; two threads that miss at once both store an
     * equivalent Method, and the later put replaces the earlier.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static Intent getSingleTopStartIntent(Activity activity, AlbumExtra extra) {
        try {
            // This key must differ from every other key here; reusing one would fetch a Method
            // with the wrong parameter list, and invoke would then fail with an argument error.
            Method method = methodCache.get("getSingleTopStartIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra");
            if (method == null) {
                // Class.forName throws ClassNotFoundException when the album class is not on the
                // class path, and getMethod finds only public methods; the catch below handles
                // both.
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editoralbum.ModuleInterface").getMethod("getSingleTopStartIntent", Activity.class, AlbumExtra.class);
                // Turns off Java access checks for later invokes, so the call still works if the
                // declaring class itself is not public.
                method.setAccessible(true);
                methodCache.put("getSingleTopStartIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra", method);
            }
            // The null receiver works only because the target is static; a result that is not an
            // Intent raises ClassCastException, which the catch handles.
            return (Intent) method.invoke(null, activity, extra);
        } catch (Exception e) {
            // The catch also receives exceptions thrown inside the target method, wrapped in
            // InvocationTargetException, so those also lead to the toast and the default result.
            e.printStackTrace();
            // Looper.myLooper() is null on threads without a looper, so off the main thread the
            // failure is only printed and never toasted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Album ] not fount", Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    /**
     * Returns the Class object supplied by the album module, or null on any failure; the key is
     * the bare method name because the target takes no arguments.
     */
    public static Class getCls() {
        try {
            Method method = methodCache.get("getCls");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editoralbum.ModuleInterface").getMethod("getCls");
                method.setAccessible(true);
                methodCache.put("getCls", method);
            }
            return (Class) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Album ] not fount", Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    public static void start(Activity activity) {
        try {
            Method method = methodCache.get("start_android.app.Activity");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editoralbum.ModuleInterface").getMethod("start", Activity.class);
                method.setAccessible(true);
                methodCache.put("start_android.app.Activity", method);
            }
            method.invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Album ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void startForResult(Activity activity, AlbumExtra extra, int requestCode) {
        try {
            // The key starts with "start" because the target is the overload named start taking
            // Activity, AlbumExtra and int, not a method named startForResult.
            Method method = methodCache.get("start_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editoralbum.ModuleInterface").getMethod("start", Activity.class, AlbumExtra.class, int.class);
                method.setAccessible(true);
                methodCache.put("start_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra_int", method);
            }
            method.invoke(null, activity, extra, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Album ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void startForResultWithFlags(Activity activity, AlbumExtra extra, int requestCode, int flags) {
        try {
            // Kept apart from the three-argument start overload's key; requestCode and flags go to
            // two int parameters in that order.
            Method method = methodCache.get("start_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra_int_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editoralbum.ModuleInterface").getMethod("start", Activity.class, AlbumExtra.class, int.class, int.class);
                method.setAccessible(true);
                methodCache.put("start_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra_int_int", method);
            }
            method.invoke(null, activity, extra, requestCode, flags);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Album ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isMeizuMediaGalleryError() {
        try {
            Method method = methodCache.get("isMeizuMediaGalleryError");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editoralbum.ModuleInterface").getMethod("isMeizuMediaGalleryError");
                method.setAccessible(true);
                methodCache.put("isMeizuMediaGalleryError", method);
            }
            return (boolean) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Album ] not fount", Toast.LENGTH_LONG).show();
            }
            // A failure also answers false, so callers cannot tell a failed lookup from a real
            // false result.
            return false;
        }
    }

}
