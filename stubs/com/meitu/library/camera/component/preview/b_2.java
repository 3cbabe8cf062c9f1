// Stand-in for the camera SDK's preview component: starts and stops the preview of its camera.
package com.meitu.library.camera.component.preview;

import com.meitu.library.camera.b.g;
import com.meitu.library.renderarch.arch.input.camerainput.e;

public class b_2 implements com.meitu.library.camera.b.b_2 {

    public static class a_2 {
        public a_2(Object target, int surfaceId, e input) {
        }

        public b_2 a() {
            return new b_2();
        }
    }

    private g host;

    @Override
    public void a(g host) {
        this.host = host;
    }

    public void m() {
        if (host != null && host.getCamera() != null) {
            host.getCamera().startPreview();
        }
    }

    public void n() {
        if (host != null && host.getCamera() != null) {
            host.getCamera().stopPreview();
        }
    }
}
