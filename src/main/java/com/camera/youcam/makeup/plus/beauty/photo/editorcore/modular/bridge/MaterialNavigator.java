/*
 * Gives core code access to the material center module. It builds Intents for the center and
 * detail screens, starts the center and manage screens for a result from a support Fragment,
 * queries tab-type flags and logs events. Every call resolves a public static method on that
 * module's interface class by name, caches the Method in methodCache under its name plus parameter
 * type names, and invokes it with a null receiver. Any exception is printed and, on the main
 * thread, shown as a long toast. The Intent getters then return null and the boolean queries
 * return false, so a false result may also mean a failed call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class MaterialNavigator {
    /**
     * Keys stay unique because they include parameter type names; for example, the center
     * launcher's key ends in _android.support.v4.app.Fragment_..._MaterialCenterExtra_int. A
     * failed lookup is never stored, so each retry repeats Class.forName and shows the toast
     * again.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static Intent getCenterIntent(Activity activity, MaterialCenterExtra extra) {
        // Stays null unless invoke succeeds, so every failure path returns null.
        Intent intent = null;
        try {
            Method method = methodCache.get("getCenterIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra");
            if (method == null) {
                // Class.forName with one argument uses the defining class loader of this class. If
                // that loader cannot see the module's class, ClassNotFoundException is caught
                // below.
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("getCenterIntent", Activity.class, MaterialCenterExtra.class);
                // getMethod only returns public methods, and setAccessible(true) lets later invoke
                // calls skip the language access check.
                method.setAccessible(true);
                methodCache.put("getCenterIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra", method);
            }
            // A null receiver works only for a static target. If the resolved method were an
            // instance method, invoke would throw NullPointerException, which is caught below.
            intent = (Intent) method.invoke(null, activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return intent;
    }

    public static Intent getDetailIntent(Activity activity, MaterialDetailExtra extra) {
        Intent intent = null;
        try {
            Method method = methodCache.get("getDetailIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("getDetailIntent", Activity.class, MaterialDetailExtra.class);
                method.setAccessible(true);
                methodCache.put("getDetailIntent_android.app.Activity_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialDetailExtra", method);
            }
            intent = (Intent) method.invoke(null, activity, extra);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return intent;
    }

    public static void logConcreteStartDownloadFromCamera() {
        try {
            Method method = methodCache.get("logConcreteStartDownloadFromCamera");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("logConcreteStartDownloadFromCamera");
                method.setAccessible(true);
                methodCache.put("logConcreteStartDownloadFromCamera", method);
            }
            // Runs synchronously on the calling thread, so the caller waits for whatever the
            // target does. Exceptions the target throws arrive wrapped in
            // InvocationTargetException and are swallowed here.
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void logDetailEnterFromScheme(long materialId) {
        try {
            Method method = methodCache.get("logDetailEnterFromScheme_long");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("logDetailEnterFromScheme", long.class);
                method.setAccessible(true);
                methodCache.put("logDetailEnterFromScheme_long", method);
            }
            // materialId is boxed to Long for invoke and unboxed into the long parameter resolved
            // with long.class; the _long key suffix names that primitive type.
            method.invoke(null, materialId);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void startCenterActivityForResult(Fragment fragment, MaterialCenterExtra extra, int requestCode) {
        try {
            Method method = methodCache.get("startCenterActivityForResult_android.support.v4.app.Fragment_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("startCenterActivityForResult", Fragment.class, MaterialCenterExtra.class, int.class);
                method.setAccessible(true);
                methodCache.put("startCenterActivityForResult_android.support.v4.app.Fragment_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra_int", method);
            }
            // Nothing is returned, so the caller learns of a failure only from the printed trace
            // and, on the main thread, the toast.
            method.invoke(null, fragment, extra, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as the center launcher, but the target is looked up with MaterialManageExtra as
     * its second parameter type, so the two are cached under different keys.
     */
    public static void startManagerActivityForResult(Fragment fragment, MaterialManageExtra extra, int requestCode) {
        try {
            Method method = methodCache.get("startManagerActivityForResult_android.support.v4.app.Fragment_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("startManagerActivityForResult", Fragment.class, MaterialManageExtra.class, int.class);
                method.setAccessible(true);
                methodCache.put("startManagerActivityForResult_android.support.v4.app.Fragment_com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra_int", method);
            }
            method.invoke(null, fragment, extra, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isRecommendTab(int tabType) {
        try {
            Method method = methodCache.get("isRecommendTab_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("isRecommendTab", int.class);
                method.setAccessible(true);
                methodCache.put("isRecommendTab_int", method);
            }
            // If invoke returns null, unboxing throws NullPointerException, which the catch turns
            // into false; isGridStyleTab behaves the same way.
            return (boolean) method.invoke(null, tabType);
        } catch (Exception e) {
            e.printStackTrace();
            // A worker thread calling isRecommendTab gets no toast, because Toast.makeText needs a
            // Looper; it just receives false.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    public static void logConcreteStartDownloadFromBeauty() {
        try {
            Method method = methodCache.get("logConcreteStartDownloadFromBeauty");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("logConcreteStartDownloadFromBeauty");
                method.setAccessible(true);
                methodCache.put("logConcreteStartDownloadFromBeauty", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isGridStyleTab(int tabType) {
        try {
            Method method = methodCache.get("isGridStyleTab_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.ModuleInterface").getMethod("isGridStyleTab", int.class);
                method.setAccessible(true);
                methodCache.put("isGridStyleTab_int", method);
            }
            // tabType is passed as a boxed Integer and matched to the int parameter. The value is
            // not checked here, so any range rules belong to the target.
            return (boolean) method.invoke(null, tabType);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ MaterialCenter ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        // Reached only after an exception, since a successful call returns from inside the try.
        return false;
    }
}
