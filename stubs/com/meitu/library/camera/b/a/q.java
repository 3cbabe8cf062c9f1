// Stand-in for the camera SDK's frame listener: each preview frame, with start and stop of the frame flow.
package com.meitu.library.camera.b.a;

import com.meitu.library.camera.b.f;

public interface q extends f {
    /** Frames start. */
    void l();

    /** Frames stop. */
    void m();

    /** A preview frame. */
    void a(com.meitu.library.renderarch.arch.d.a.d frame);
}
