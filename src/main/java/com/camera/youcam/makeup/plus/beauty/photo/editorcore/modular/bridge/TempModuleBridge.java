/*
 * Forwards six calls from the core editor to static methods of a stub class in the Temp module,
 * which is found by name at run time, so no compile-time reference to that class exists here. Each
 * public method follows one pattern: read its Method from the shared cache, resolve and store it
 * on a miss, then invoke it with a null receiver. Any failure, from a missing class or method to
 * an exception inside the target, is printed and, only on the main thread, also reported with a
 * long toast. Methods that return a value then fall back to null or false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls into the Temp module stub by reflection; shows a toast on the main thread when the module is missing.
 */
public class TempModuleBridge {

    /**
     * Shared by every method in this class. Each key is the target method name followed by its
     * parameter type names, joined by underscores, for example
     * gotoFeedback_android.app.Activity_java.lang.String, or the bare name for a no-argument
     * target. If two threads miss at once, both resolve the same Method and the later put replaces
     * an equal one. Only successful lookups are stored, so a missing module is looked up again on
     * every call.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap();

    /**
     * Returns the list built by the stub's parseModelXml, or null if the lookup, the call or the
     * cast fails. The cache key is the target name parseModelXml, not this method's own name.
     */
    public static List<ModelAlbumBean> loadModelAlbums() {
        try {
            Method loadModelAlbums = methodCache.get("parseModelXml");
            if (loadModelAlbums == null) {
                Class ParseModelXml = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub.TempModuleStub");
                // getMethod finds only public methods. A stub without a public no-argument
                // parseModelXml throws NoSuchMethodException, which lands in the catch below.
                loadModelAlbums = ParseModelXml.getMethod("parseModelXml");
                loadModelAlbums.setAccessible(true);
                methodCache.put("parseModelXml",loadModelAlbums);
            }
            // The null receiver means the target must be static; an instance method would throw
            // NullPointerException here. The cast is unchecked, so a wrong element type only
            // surfaces later, where the elements are read.
            return (List<ModelAlbumBean>) loadModelAlbums.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Toast needs a Looper thread, so on any other thread the failure is only printed, and
            // the caller gets null with no visible message.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Temp ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    public static void gotoCheckUpdate(Activity activity) {
        try {
            // The key carries the Activity parameter type, so an overload with different
            // parameters gets its own entry.
            Method loadModelAlbums = methodCache.get("gotoCheckUpdate_android.app.Activity");
            if (loadModelAlbums == null) {
                Class CheckUpdateModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub.TempModuleStub");
                loadModelAlbums = CheckUpdateModule.getMethod("gotoCheckUpdate", new Class[]{
                        Activity.class
                });
                loadModelAlbums.setAccessible(true);
                methodCache.put("gotoCheckUpdate_android.app.Activity",loadModelAlbums);
            }
            // An exception thrown inside the stub itself arrives wrapped in
            // InvocationTargetException and produces the same toast as a missing class.
            loadModelAlbums.invoke(null, new Object[]{
                    activity
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Temp ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The lookup matches gotoFeedback(Activity, String) exactly. The email is forwarded unchanged,
     * including null.
     */
    public static void gotoFeedback(Activity activity, String email) {
        try {
            Method loadModelAlbums = methodCache.get("gotoFeedback_android.app.Activity_java.lang.String");
            if (loadModelAlbums == null) {
                Class FeedbackModule = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub.TempModuleStub");
                loadModelAlbums = FeedbackModule.getMethod("gotoFeedback", new Class[]{
                        Activity.class,
                        String.class
                });
                loadModelAlbums.setAccessible(true);
                methodCache.put("gotoFeedback_android.app.Activity_java.lang.String",loadModelAlbums);
            }
            loadModelAlbums.invoke(null, new Object[]{
                    activity,
                    email
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Temp ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void changeCountrySetting(Country country) {
        try {
            Method changeCountrySettingMethod = methodCache.get("changeCountrySetting_com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country");
            if (changeCountrySettingMethod == null) {
                Class ModuleStub = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub.TempModuleStub");
                changeCountrySettingMethod = ModuleStub.getMethod("changeCountrySetting", new Class[]{
                        Country.class
                });
                changeCountrySettingMethod.setAccessible(true);
                methodCache.put("changeCountrySetting_com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country",changeCountrySettingMethod);
            }
            // The country object is passed through as given; what the change does is up to the
            // stub.
            changeCountrySettingMethod.invoke(null, new Object[]{country});
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Temp ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void changeEnviromentAction() {
        try {
            Method changeEnviromentActionMethod = methodCache.get("changeEnviromentAction");
            if (changeEnviromentActionMethod == null) {
                Class ModuleStub = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub.TempModuleStub");
                // new Class[0] and new Object[0] below are the same as passing no varargs.
                changeEnviromentActionMethod = ModuleStub.getMethod("changeEnviromentAction", new Class[0]);
                changeEnviromentActionMethod.setAccessible(true);
                methodCache.put("changeEnviromentAction",changeEnviromentActionMethod);
            }
            changeEnviromentActionMethod.invoke(null, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Temp ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns false both when the stub answers false and when the lookup or call fails, so callers
     * cannot tell the two apart.
     */
    public static boolean isShowPreEnviromentSetting() {
        try {
            Method isShowPreEnviromentSettingMethod = methodCache.get("isShowPreEnviromentSetting");
            if (isShowPreEnviromentSettingMethod == null) {
                Class ModuleStub = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editor.modular.stub.TempModuleStub");
                isShowPreEnviromentSettingMethod = ModuleStub.getMethod("isShowPreEnviromentSetting", new Class[0]);
                isShowPreEnviromentSettingMethod.setAccessible(true);
                methodCache.put("isShowPreEnviromentSetting",isShowPreEnviromentSettingMethod);
            }
            // A null Boolean from the stub would throw NullPointerException on unboxing, which is
            // caught and also ends in false.
            return ((Boolean) isShowPreEnviromentSettingMethod.invoke(null, new Object[0])).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Temp ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }
}
