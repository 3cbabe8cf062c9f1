// Stand-in for the camera SDK's camera component: a node that does part of the camera's work (input, preview, detection, recording).
package com.meitu.library.camera.b;

public interface b_2 extends f {
}
