// Stand-in for the camera SDK's permission result listener.
package com.meitu.library.camera.b.a;

import com.meitu.library.camera.b.f;

public interface j extends f {
    void a(int requestCode, String[] permissions, int[] grantResults);
}
