package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MaterialUnzipper;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.d.c_2;

import org.greenrobot.eventbus.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The bundled material package (assets MakeUpMaterial.zip) unzipped under AppStorage.BASE_PATH,
 * where the makeup parsers read it. State: 0 not ready, 1 being unzipped, 2 ready. The app version
 * of the last unzip is kept, so the package is unzipped again only after an upgrade or a reset.
 */
public class LocalMaterialCache {
    private static final String TAG = "Debug_" + LocalMaterialCache.class.getSimpleName();
    private static final String ASSET_PACKAGE = "MakeUpMaterial.zip";
    private static final String TABLE = "local_material";
    private static final String KEY_VERSION = "cache_version";
    private static final String KEY_STATUS = "copy_status";

    public static final int STATE_NONE = 0;
    public static final int STATE_UNZIPPING = 1;
    public static final int STATE_READY = 2;

    private static volatile int state = STATE_NONE;

    public static int getState() {
        return state;
    }

    public static void setState(int newState) {
        state = newState;
    }

    /**
     * 1 while an unzip is running; it stays 1 when the app dies in the middle.
     */
    public static int getStatus() {
        return c_2.a(TABLE, KEY_STATUS, 0);
    }

    public static void setStatus(int status) {
        c_2.b(TABLE, KEY_STATUS, status);
    }

    public static void setCacheVersion(int version) {
        c_2.b(TABLE, KEY_VERSION, version);
    }

    /** -1 until a package has been unzipped. */
    private static int getCacheVersion() {
        return c_2.a(TABLE, KEY_VERSION, -1);
    }

    public static void markParsed() {
        state = STATE_READY;
        EventBus.getDefault().post(new LocalMaterialEvent(true));
    }

    /**
     * Unzips the bundled package unless this app version already did; posts a LocalMaterialEvent
     * either way.
     */
    public static synchronized void copyMaterials() {
        int appVersion = com.meitu.library.util.a.a_2.c();
        if (getCacheVersion() == appVersion && getStatus() == 0) {
            markParsed();
            return;
        }
        state = STATE_UNZIPPING;
        setStatus(1);
        File zip = new File(BaseApplication.a().getCacheDir(), ASSET_PACKAGE);
        boolean success = copyAsset(ASSET_PACKAGE, zip) && MaterialUnzipper.unzip(zip.getPath(), AppStorage.BASE_PATH);
        zip.delete();
        if (success) {
            setCacheVersion(appVersion);
            setStatus(0);
            markParsed();
        } else {
            Debug.b(TAG, "copyMaterials()... failed");
            state = STATE_NONE;
            EventBus.getDefault().post(new LocalMaterialEvent(false));
        }
    }

    private static boolean copyAsset(String assetName, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = BaseApplication.a().getAssets().open(assetName);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (Exception e) {
            Debug.b(e);
            return false;
        } finally {
            com.meitu.library.util.d.e.a((Closeable) in);
            com.meitu.library.util.d.e.a((Closeable) out);
        }
    }

    /**
     * The unzipped materials can no longer be trusted (a part failed to parse): they are unzipped
     * again on the next check.
     */
    public static void invalidate() {
        state = STATE_NONE;
        setCacheVersion(-1);
    }

    public static void clear() {
        invalidate();
        setStatus(0);
    }

    /**
     * Makes sure the materials are on disk, unzipping them again if needed. Worker thread.
     */
    public static void refresh() {
        if (state != STATE_UNZIPPING) {
            copyMaterials();
        }
    }
}
