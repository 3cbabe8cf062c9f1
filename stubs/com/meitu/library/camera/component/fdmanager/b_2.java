// Stand-in for the camera SDK's face listener: given the faces of each preview frame that was searched for faces.
package com.meitu.library.camera.component.fdmanager;

import com.meitu.face.ext.MTFaceData;
import com.meitu.library.camera.b.f;

public interface b_2 extends f {
    /** Whether this listener asks for the frames to be searched for faces. */
    boolean a();

    void a(MTFaceData faceData);
}
