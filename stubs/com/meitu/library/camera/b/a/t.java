// Stand-in for the camera SDK's camera permission listener: told when the camera can't open for lack of permission, with the installed security programs that may block it.
package com.meitu.library.camera.b.a;

import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.b.f;

import java.util.List;

public interface t extends f {
    void a(List<MTCamera.SecurityProgram> securityPrograms);

    /** No permission and no security program found. */
    void a();
}
