/*
 * Forwards core calls to public static methods of the assistant module's interface class, reached
 * by name through reflection, so no compile-time reference to that module is needed. Each method
 * first reads its Method from the shared methodCache. On a miss it resolves the class and method
 * and stores the result, then invokes it with a null receiver. Any exception is swallowed: the
 * stack trace is printed, a long toast appears when on the main thread, and
 * isExperienceAIAssistant falls back to false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class AiAssistantLauncher {
    /**
     * Shared by all four methods and keyed by the target method name followed by each parameter
     * type name, joined with underscores; a method with no parameters uses its bare name. Only
     * successful lookups are stored, so while the class cannot be found every call repeats
     * Class.forName and shows the toast again.
     */
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static void startAssistantHome(Activity activity, String assistantFrom, int hairColor) {
        try {
            Method method = methodCache.get("startAssistantHome_android.app.Activity_java.lang.String_int");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorassistant.ModuleInterface").getMethod("startAssistantHome", Activity.class, String.class, int.class);
                method.setAccessible(true);
                methodCache.put("startAssistantHome_android.app.Activity_java.lang.String_int", method);
            }
            method.invoke(null, activity, assistantFrom, hairColor);
        } catch (Exception e) {
            e.printStackTrace();
            // Toast.makeText needs a thread with a Looper, so only the main thread gets the toast;
            // a background caller gets just the printed trace.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Assistant ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static boolean isExperienceAIAssistant() {
        try {
            Method method = methodCache.get("isExperienceAIAssistant");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorassistant.ModuleInterface").getMethod("isExperienceAIAssistant");
                method.setAccessible(true);
                methodCache.put("isExperienceAIAssistant", method);
            }
            // getMethod matches on name and parameter types only, not the return type. If the
            // target returned void, invoke would yield null, and unboxing that throws
            // NullPointerException, which the catch turns into false.
            return (boolean) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Assistant ] not fount", Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    public static void initAssistantData() {
        try {
            Method method = methodCache.get("initAssistantData");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorassistant.ModuleInterface").getMethod("initAssistantData");
                method.setAccessible(true);
                methodCache.put("initAssistantData", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Assistant ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void clearAssistantData() {
        try {
            Method method = methodCache.get("clearAssistantData");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorassistant.ModuleInterface").getMethod("clearAssistantData");
                method.setAccessible(true);
                methodCache.put("clearAssistantData", method);
            }
            method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ Assistant ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }
}
