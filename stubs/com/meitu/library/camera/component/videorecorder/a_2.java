// Stand-in for the camera SDK's recording status component: passes the preview frames to the linked recorder and stops it when they stop.
package com.meitu.library.camera.component.videorecorder;

import com.meitu.library.camera.b.g;
import com.meitu.library.renderarch.arch.d.a.d;

public class a_2 implements com.meitu.library.camera.b.b_2, com.meitu.library.camera.b.a.q {

    public static class a_3 {
        public a_2 a() {
            return new a_2();
        }
    }

    private b_2 recorder;

    void link(b_2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void a(g host) {
    }

    @Override
    public void l() {
    }

    @Override
    public void m() {
        if (recorder != null && recorder.n()) {
            recorder.stop(false);
        }
    }

    @Override
    public void a(d frame) {
        if (recorder != null) {
            recorder.onFrame(frame);
        }
    }
}
