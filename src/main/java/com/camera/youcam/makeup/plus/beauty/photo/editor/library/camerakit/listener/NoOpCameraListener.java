/*
 * Implements q with an empty body for every method it declares, so it can be supplied wherever a q
 * is required without reacting to any call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener;

import com.meitu.library.camera.b.a.q;
import com.meitu.library.camera.b.g;

public class NoOpCameraListener implements q {

    public NoOpCameraListener() {

    }

    @Override
    public void l() {
        // no-op
    }

    @Override
    public void m() {
        // no-op
    }

    @Override
    public void a(com.meitu.library.renderarch.arch.d.a.d frame) {
        // no-op
    }

    @Override
    public void a(g angle) {
        // no-op
    }
}
