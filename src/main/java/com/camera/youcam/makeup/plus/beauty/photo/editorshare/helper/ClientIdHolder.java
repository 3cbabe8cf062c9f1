/*
 * Keeps one process-wide client id, read from the MP_CLIENT_ID meta-data entry of the app's own
 * manifest. getClientId loads it lazily whenever the cached value is null or empty, and clear
 * resets it so the next read loads it again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

public class ClientIdHolder {
    private static String clientId;

    public static String getClientId() {
        if (TextUtils.isEmpty(clientId))
            ClientIdHolder.loadClientId(BaseApplication.a());


        return clientId;
    }


    /** Forgets the id, so that the next getClientId reads it again. */
    public static void clear() {
        clientId = null;
    }

    public static void loadClientId(Context context) {

        try {
            ApplicationInfo appinfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data, and the exception that
            // follows is caught below, leaving clientId unchanged. A non-string value, such as a
            // number, is stored through toString.
            Object value = appinfo.metaData.get("MP_CLIENT_ID");
            if (value != null) {
                clientId = value.toString();
            }
        } catch (Exception e) {
            Debug.b(e);
        }
    }


}
