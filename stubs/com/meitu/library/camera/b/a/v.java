// Stand-in for the camera SDK's lifecycle listener: the host's lifecycle as the camera passes it on.
package com.meitu.library.camera.b.a;

import android.os.Bundle;

import com.meitu.library.camera.a_2;
import com.meitu.library.camera.b.f;

public interface v extends f {
    /** Create. */
    void a(a_2 host, Bundle savedInstanceState);

    /** View created. */
    void b(a_2 host, Bundle savedInstanceState);

    /** Save state. */
    void c(a_2 host, Bundle outState);

    /** Start. */
    void a(a_2 host);

    /** Resume. */
    void b(a_2 host);

    /** Pause. */
    void c(a_2 host);

    /** Stop. */
    void d(a_2 host);

    /** Destroy. */
    void e(a_2 host);
}
