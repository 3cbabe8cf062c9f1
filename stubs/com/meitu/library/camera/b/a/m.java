// Stand-in for the camera SDK's render size listener: screen, viewport and output sizes and the render level.
package com.meitu.library.camera.b.a;

import com.meitu.library.camera.b.f;

public interface m extends f {
    /** Screen size and display orientation. */
    void a(int width, int height, int displayOrientation);

    /** Device orientation, screen rotation and display orientation. */
    void b(int deviceOrientation, int screenRotation, int displayOrientation);

    /** Output size. */
    void c(int width, int height, int displayOrientation);

    /** Render surface size. */
    void d(int width, int height, int displayOrientation);

    /** Render error. */
    void b_(int resultCode);

    /** Render level. */
    void b(int level);

    /** Whether rendering is needed. */
    void a(boolean needRender);
}
