// Stand-in for the camera SDK's camera state listener.
package com.meitu.library.camera.b.a;

import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.f;

public interface r extends f {
    /** Camera opened. */
    void a(MTCamera camera);

    /** Camera closed. */
    void b(MTCamera camera);

    /** Preview started. */
    void c(MTCamera camera);

    /** Picture taken, with its data. */
    void a(MTCamera camera, MTCamera.h state);
}
