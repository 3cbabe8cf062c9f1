/*
 * Wraps a fragment's storage permission request: requestPermissions works out which of the
 * version-specific permissions are not yet granted and asks for them, or calls the callback at
 * once. The host must forward the fragment's onRequestPermissionsResult here; the callback fires
 * only when every result is granted, and a denial reports nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a fragment's user for the storage permissions that pictures need, and reports when they
 * are granted.
 */
public class PermissionHelper {
    /**
     * Matched in onRequestPermissionsResult so results of other requests are ignored.
     */
    public static final int REQUEST_CODE = 0x5e;

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    private final Fragment fragment;
    private final PermissionCallback callback;

    public PermissionHelper(Fragment fragment, PermissionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    static String[] storagePermissions() {
        // Android 13 and later grant image reading through READ_MEDIA_IMAGES alone; earlier
        // versions need both read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private String[] missing() {
        List<String> missing = new ArrayList<>();
        if (fragment.getContext() == null) {
            return new String[0];
        }
        for (String permission : storagePermissions()) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** Asks for what is missing, or reports the grant at once when nothing is. */
    public void requestPermissions() {
        String[] missing = missing();
        if (missing.length == 0) {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else if (fragment.isAdded()) {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    public void checkPermissions() {
        requestPermissions();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array comes back when the request was interrupted; it is treated like a
        // denial.
        if (requestCode != REQUEST_CODE || grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (callback != null) {
            callback.onPermissionGranted();
        }
    }
}
