// Stand-in for the camera SDK's camera node: anything added to a camera builder; it is told the node host when the camera is built.
package com.meitu.library.camera.b;

public interface f {
    void a(g host);
}
