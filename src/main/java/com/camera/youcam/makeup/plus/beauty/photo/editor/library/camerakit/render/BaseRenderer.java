/*
 * Base for camera-pipeline renderers that wrap an arcorekit BaseRenderer. It implements many
 * camera, gesture and face-detection listener interfaces with no-op or false defaults, so
 * subclasses override only what they need. When a(g) attaches it to a component host, it finds the
 * camera render-input component, throws if none exists, and registers listeners on two EGL
 * providers reached from that component. Two volatile flags record whether each provider's
 * environment is up. Once both are up, notifyIfReady posts the wrapped renderer's onReady to the
 * GL thread, and it does so only once until either provider is torn down. setActive toggles the
 * wrapped renderer's enabled flag, which isRenderReady reports.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;

import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.component.segmentdetector.g;

public abstract class BaseRenderer implements com.meitu.library.camera.b.a.l, com.meitu.library.camera.b.a.m,
        com.meitu.library.camera.b.a.n, com.meitu.library.camera.b.a.q, com.meitu.library.camera.b.a.u,
        com.meitu.library.camera.b.a.v, com.meitu.library.camera.b.b_2,
        com.meitu.library.camera.component.fdmanager.b_2, g {

    /**
     * Written by the provider callbacks and read in notifyIfReady; volatile so each side sees the
     * other's latest write.
     */
    private volatile boolean surfaceReady;
    private volatile boolean sharedContextReady;
    /**
     * Prevents posting onReady twice; it is only read or written while holding this object's lock,
     * which is why it is not volatile.
     */
    private boolean readyNotified;
    private MTCamera.f cameraParams;
    private com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.BaseRenderer renderer;
    private com.meitu.library.camera.b.g components;
    /**
     * Stays null until a(g) runs; queueEvent, queueInSharedContext and setActive dereference it,
     * so they must only be called after attachment.
     */
    private com.meitu.library.renderarch.arch.input.camerainput.e cameraInput;

    public BaseRenderer(@NonNull com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.BaseRenderer renderer) {
        this.renderer = renderer;
    }

    private void logWarning(String message) {
        Log.w(BaseRenderer.class.getSimpleName(), message);
    }

    /**
     * Reports the wrapped renderer's enabled flag, the same flag setActive writes; the subclasses'
     * pipeline adapters use it as their readiness check.
     */
    public boolean isRenderReady() {
        return renderer.isEnabled();
    }

    /**
     * Initializes the renderer on the GL thread once both the render and the shared context are available.
     */
    private synchronized void notifyIfReady() {
        // Trace: if the surface becomes ready first, the check fails because the shared flag is
        // false. When the shared context then becomes ready, both flags are true and readyNotified
        // is false, so readyNotified is set and onReady is posted. Repeated ready callbacks do
        // nothing until a teardown clears readyNotified.
        if (surfaceReady && sharedContextReady && !readyNotified) {
            readyNotified = true;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    renderer.onReady();
                }
            });
        }
    }

    /**
     * Calls onRelease directly on the thread that delivered the teardown, not through queueEvent.
     */
    private void onSurfaceLost() {
        renderer.onRelease();
    }


    /**
     * The overrides from here on are defaults: void callbacks do nothing and boolean ones return
     * false, so a subclass overrides only the events it reacts to.
     */
    @Override
    public void a(com.meitu.library.camera.a_2 camera) {

    }

    @Override
    public void a(com.meitu.library.camera.a_2 camera, Bundle customData) {

    }

    @Override
    public void b(com.meitu.library.camera.a_2 camera) {

    }

    @Override
    public void b(com.meitu.library.camera.a_2 camera, Bundle customData) {

    }

    @Override
    public void c(com.meitu.library.camera.a_2 camera) {

    }

    @Override
    public void c(com.meitu.library.camera.a_2 camera, Bundle customData) {

    }

    @Override
    public void d(com.meitu.library.camera.a_2 camera) {

    }

    @Override
    public boolean H_() {
        return false;
    }

    @Override
    public void e(com.meitu.library.camera.a_2 camera) {

    }

    @Override
    public void a(PointF corrdinate, MotionEvent motionEvent) {

    }

    @Override
    public boolean a(MotionEvent event) {
        return false;
    }

    @Override
    public boolean b(MotionEvent event) {
        return false;
    }

    @Override
    public void c(MotionEvent event) {

    }

    @Override
    public boolean d(MotionEvent event) {
        return false;
    }

    @Override
    public boolean e(MotionEvent event) {
        return false;
    }

    @Override
    public boolean f(MotionEvent event) {
        return false;
    }

    @Override
    public boolean g(MotionEvent event) {
        return false;
    }

    @Override
    public boolean h(MotionEvent event) {
        return false;
    }

    @Override
    public boolean i(MotionEvent event) {
        return false;
    }

    @Override
    public void a(String format) {

    }

    @Override
    public void b(int flashMode) {

    }

    @Override
    public void b(String focusMode) {

    }

    @Override
    public boolean a(MotionEvent e1, MotionEvent e, MotionEvent event3) {
        return false;
    }

    @Override
    public boolean a(MotionEvent e1, MotionEvent e2) {
        return false;
    }

    @Override
    public void a(MotionEvent e1, MotionEvent e2, boolean flag) {

    }

    @Override
    public boolean b(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean c(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean d(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean e(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean f(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean g(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void j() {

    }

    @Override
    public void k() {

    }

    @Override
    public void a(boolean should) {

    }

    @Override
    public void a(@NonNull MTCamera.b_2 oldScale, @NonNull MTCamera.b_2 newScale) {

    }

    @Override
    public boolean a(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void a(float f) {

    }

    @Override
    public void a(@NonNull MTCamera.b_2 scaleType) {

    }

    @Override
    public void l() {

    }

    /**
     * The only default that records state; a subclass override keeps this record only if it calls
     * super.
     */
    @Override
    public void a(MTCamera camera, MTCamera.f cameraParams) {
        this.cameraParams = cameraParams;
    }

    @Override
    public void m() {

    }

    @Override
    public void a(MTCamera.f oldParams) {

    }

    /**
     * Readiness queries default to false; ArRenderer and RtEffectRenderer replace them with checks
     * on their wrapped renderers.
     */
    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public boolean p() {
        return false;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public void a(RectF cameraTransform, boolean applyLastCameraTransform, Rect cropRegion, boolean isFullPreview, Rect previewRefRect) {

    }

    @Override
    public void a(int width, int height, int displayOrientation) {

    }

    @Override
    public void b(int deviceOrientation, int screenRotation, int displayRotation) {

    }

    @Override
    public void b_(int resultCode) {

    }

    @Override
    public void c(int width, int height, int displayOrientation) {

    }

    @Override
    public void d(int width, int height, int displayOrientation) {

    }

    @Override
    public void a(com.meitu.library.renderarch.arch.d.a.d frameInfo) {

    }

    @Override
    public void a(MTFaceData faceData) {

    }

    @Override
    public void E_() {

    }

    @Override
    public void d() {

    }

    @Override
    public void b() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

    @Override
    public void h() {

    }

    @Override
    public void i() {

    }

    @Override
    public void a(com.meitu.library.camera.b.g cameraComponentsHost) {
        this.components = cameraComponentsHost;
        // Takes the first camera render input in the host's d() list and stops there; later
        // matches are ignored.
        for (com.meitu.library.camera.b.b_2 component : components.d()) {
            if (component instanceof com.meitu.library.renderarch.arch.input.camerainput.e) {
                cameraInput = (com.meitu.library.renderarch.arch.input.camerainput.e) component;
                break;
            }
        }
        // Fails at attachment when no such input exists, since every later queue and enable call
        // goes through it.
        if (cameraInput == null) {
            throw new RuntimeException("You must add MTCameraRenderManager component to camera.");
        }
        // Listener on the same provider queueEvent posts to: a(eglEnvironment) marks the surface
        // ready, and b() marks it lost and releases the renderer.
        cameraInput.s().e().a(new com.meitu.library.renderarch.arch.e.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(com.meitu.library.renderarch.gles.e eglEnvironment) {
                surfaceReady = true;
                notifyIfReady();
            }

            @Override
            public void b() {
                // Both flags are cleared under the lock notifyIfReady holds, so a concurrent check
                // never sees one flag updated without the other.
                synchronized (BaseRenderer.this) {
                    surfaceReady = false;
                    // Clearing readyNotified lets onReady be posted again once both environments
                    // return.
                    readyNotified = false;
                }
                onSurfaceLost();
            }
        });
        // Same scheme for the provider queueInSharedContext posts to, except that its teardown
        // does not release the renderer.
        cameraInput.s().d().a(new com.meitu.library.renderarch.arch.e.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(com.meitu.library.renderarch.gles.e eglEnvironment) {
                sharedContextReady = true;
                notifyIfReady();
            }

            @Override
            public void b() {
                synchronized (BaseRenderer.this) {
                    sharedContextReady = false;
                    readyNotified = false;
                }
            }
        });
    }

    /**
     * Queues the task on the render engine's GL thread; the task is dropped if that thread has no handler.
     */
    public void queueEvent(Runnable task) {
        com.meitu.library.renderarch.arch.e.a.a_2 renderProvider = cameraInput.s().e();
        if (renderProvider.f() == null) {
            logWarning("queueEvent...eglEngineProvider.getHandler() == null");
            return;
        }
        renderProvider.b(task);
    }

    /**
     * Like queueEvent, but targets the provider from s().d(), whose readiness sets
     * sharedContextReady; the task is logged and dropped if that provider's f() is null.
     */
    public void queueInSharedContext(Runnable task) {
        com.meitu.library.renderarch.arch.e.a.a_2 renderProvider = cameraInput.s().d();
        if (renderProvider.f() == null) {
            logWarning("queueInSharedContextThread...eglEngineProvider.getHandler() == null");
            return;
        }
        renderProvider.b(task);
    }

    public void setActive(boolean active) {
        // cameraInput.o() runs only when the enabled state actually changes, so calling
        // setActive(true) twice calls it once; setEnabled runs on every call.
        if (isRenderReady() != active) {
            cameraInput.o();
        }
        renderer.setEnabled(active);
    }
}
