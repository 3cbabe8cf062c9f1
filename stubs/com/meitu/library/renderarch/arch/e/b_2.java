// Stand-in for the render pipeline's GL provider listener: before the context, once it is made, once it is gone.
package com.meitu.library.renderarch.arch.e;

import com.meitu.library.renderarch.gles.e;

public interface b_2 {
    void a();

    void a(e environment);

    void b();
}
