// Stand-in for the camera SDK's frame detector: a component the camera input runs on each preview frame when it asks to (c()), whose result is handed to the detector and named by G_().
package com.meitu.library.camera.b;

import com.meitu.library.renderarch.arch.d.a.c_2;

import java.util.Map;

public abstract class a_2 implements b_2 {
    private g host;

    @Override
    public void a(g host) {
        this.host = host;
    }

    protected g getHost() {
        return host;
    }

    /** Name of the detector. */
    public abstract String F_();

    /** Key of the detector's result in a frame's results. */
    public abstract String G_();

    /** Takes an option of the detector. */
    public abstract void a(Object option);

    /** Detects on a frame; the results of the detectors before it are in metaData. */
    public abstract Object a(c_2 frame, Map<String, Object> metaData);

    /** Pixel format the detector reads: 1 luminance, 2 RGBA. */
    public abstract int b();

    /** Hands the result of a frame back, after every detector has run on it. */
    public abstract void a(Object result, com.meitu.library.renderarch.arch.d.a.g frameResults);

    /** Whether the detector runs on the next frame. */
    public abstract boolean c();
}
