/*
 * Tracks camera permission state for a camera view and passes results to PermissionListener
 * instances. Among the j, t and v callbacks, a(cameraView) clears the granted flag, a(List) posts
 * a filtered list of SecurityProgram entries, and a() posts a null list. Both posted paths run on
 * the main thread through MainThreadDispatcher. The permission-result callback looks only at the
 * first CAMERA entry and reports a denial at once on the calling thread. requestCameraPermission
 * asks for the permission only on API 23 and later, and only when it is not already held.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio.MainThreadDispatcher;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.MTCamera.SecurityProgram;
import com.meitu.library.camera.b.a.j;
import com.meitu.library.camera.b.a.t;
import com.meitu.library.camera.b.a.v;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraPermissionComponent implements j, t, v {
    public interface PermissionListener {
        void onSecurityProgramsChanged(@Nullable List<SecurityProgram> securityPrograms);
    }

    private MainThreadDispatcher mainThreadDispatcher = new MainThreadDispatcher();

    /**
     * Set true whenever notifyListeners runs and cleared only through a(cameraView).
     * isPermissionGranted reads it.
     */
    private boolean permissionGranted;

    /**
     * Created lazily by addListener, so it stays null until the first listener is added.
     * notifyListeners treats null as having no listeners, and the list never holds duplicates.
     */
    private List<PermissionListener> permissionListeners;

    public CameraPermissionComponent(@NonNull MTCamera.d builder) {
        builder.a(this);
    }

    /**
     * Removes, in place, every program whose short package name is null or empty, then passes the
     * same list object to the listeners. The list must be mutable because Iterator.remove is used.
     * For example, with three programs where only the second lacks a short package name, listeners
     * receive a two-element list.
     */
    private void filterAndNotifyPrograms(@NonNull List<SecurityProgram> securityPrograms) {
        // An empty list skips the scan, but listeners are still notified with it.
        if (!securityPrograms.isEmpty()) {
            Iterator<SecurityProgram> iterator = securityPrograms.iterator();
            while (iterator.hasNext()) {
                SecurityProgram program = iterator.next();
                if (TextUtils.isEmpty(program.getShortPackageName())) {
                    iterator.remove();
                }
            }
        }
        notifyListeners(securityPrograms);
    }

    private void revokePermission() {
        permissionGranted = false;
    }

    /**
     * Listeners read a null list as a denial. A non-null list, which may be empty, carries the
     * filtered programs.
     */
    private void notifyListeners(List<SecurityProgram> securityPrograms) {
        permissionGranted = true;
        if (permissionListeners == null) {
            return;
        }
        for (PermissionListener listener : permissionListeners) {
            listener.onSecurityProgramsChanged(securityPrograms);
        }
    }

    private void notifyPermissionDenied() {
        notifyListeners(null);
    }

    /**
     * Clears the granted flag. The other view callbacks below do nothing.
     */
    @Override
    public void a(com.meitu.library.camera.a_2 cameraView) {
        revokePermission();
    }

    @Override
    public void b(com.meitu.library.camera.a_2 cameraView) {

    }

    @Override
    public void c(com.meitu.library.camera.a_2 cameraView) {

    }

    @Override
    public void d(com.meitu.library.camera.a_2 cameraView) {

    }

    @Override
    public void e(com.meitu.library.camera.a_2 cameraView) {

    }

    @Override
    public void a(com.meitu.library.camera.a_2 cameraView, Bundle savedInstanceState) {

    }

    @Override
    public void b(com.meitu.library.camera.a_2 cameraView, Bundle savedInstanceState) {

    }

    @Override
    public void c(com.meitu.library.camera.a_2 cameraView, Bundle savedInstanceState) {

    }

    @Override
    public void a(com.meitu.library.camera.b.g session) {

    }

    /**
     * Filtering and the listener calls are deferred to the main thread. The caller's list is
     * therefore changed later, not during this call.
     */
    @Override
    public void a(@NonNull List<SecurityProgram> securityPrograms) {
        mainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                filterAndNotifyPrograms(securityPrograms);
            }
        });
    }

    /**
     * The denial reaches listeners on the main thread as a null program list.
     */
    @Override
    public void a() {
        mainThreadDispatcher.post(new Runnable() {
            @Override
            public void run() {
                notifyPermissionDenied();
            }
        });
    }

    /**
     * Stops at the first CAMERA entry. If that entry was not granted, listeners get null at once
     * on this thread. A grant notifies nobody, and a result with no CAMERA entry does nothing.
     * grantResults must have at least as many entries as permissions up to the matched index.
     */
    @Override
    public void a(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (!Manifest.permission.CAMERA.equals(permissions[i])) {
                continue;
            }
            boolean isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                notifyListeners(null);
            }
            break;
        }
    }

    /**
     * Request code 1 comes back in the permission-result callback, which ignores it and matches by
     * permission name instead. Below API 23, or when the fragment has no context, nothing is
     * requested.
     */
    public void requestCameraPermission(Fragment fragment) {
        Context context = fragment.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }
    }

    /**
     * Duplicates are detected with equals and skipped. The class offers no way to remove a
     * listener.
     */
    public void addListener(PermissionListener listener) {
        if (permissionListeners == null) {
            permissionListeners = new ArrayList<>();
        }
        if (!permissionListeners.contains(listener)) {
            permissionListeners.add(listener);
        }
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }
}
