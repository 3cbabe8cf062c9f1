// Stand-in for the camera SDK's camera event listener: camera opened and closed, preview, shutter, flash, focus and aspect ratio events.
package com.meitu.library.camera.b.a;

import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.f;

public interface l extends f {
    /** Camera opened, with its information. */
    void a(MTCamera camera, MTCamera.f info);

    /** Camera closed; the information it had. */
    void a(MTCamera.f info);

    /** Aspect ratio set. */
    void a(MTCamera.b_2 aspectRatio);

    /** Aspect ratio changing from old to new. */
    void a(MTCamera.b_2 oldRatio, MTCamera.b_2 newRatio);

    /** Flash mode set. */
    void a(String flashMode);

    /** Focus mode set. */
    void b(String focusMode);

    /** Shutter: a picture is being taken. */
    void d();

    /** Picture taken. */
    void e();

    /** Picture failed. */
    void f();

    /** Camera switching. */
    void g();

    /** Preview stopped. */
    void h();

    /** Camera released. */
    void i();

    /** Camera open failed. */
    void j();

    /** Camera switched. */
    void k();

    /** Preview started. */
    void E_();
}
