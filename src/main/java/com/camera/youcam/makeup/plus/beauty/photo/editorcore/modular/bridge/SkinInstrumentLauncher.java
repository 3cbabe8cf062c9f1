/*
 * Opens the skin instrument module by resolving its public static startSkinInstrument(Activity)
 * method by name. The Method is cached after the first successful lookup and invoked with the
 * given activity. Failures are printed and, on the main thread, shown as a long toast.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.meitu.library.application.BaseApplication;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public class SkinInstrumentLauncher {
    private static ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public static void startSkinInstrument(Activity activity) {
        try {
            Method method = methodCache.get("startSkinInstrument_android.app.Activity");
            if (method == null) {
                method = Class.forName("com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.SkinInstrumentModule").getMethod("startSkinInstrument", Activity.class);
                method.setAccessible(true);
                // Cached under the method name plus the Activity parameter type name, the same key
                // read above, so later calls skip the reflective lookup.
                methodCache.put("startSkinInstrument_android.app.Activity", method);
            }
            method.invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(BaseApplication.a(), "module[ SkinInstrument ] not fount", Toast.LENGTH_LONG).show();
            }
        }
    }
}
