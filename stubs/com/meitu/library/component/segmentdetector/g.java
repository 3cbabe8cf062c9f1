// Stand-in for the camera SDK's segmentation listener: which segmentations (body, hair, sky, other) it needs.
package com.meitu.library.component.segmentdetector;

import com.meitu.library.camera.b.f;

public interface g extends f {
    boolean n();

    boolean o();

    boolean p();

    boolean q();
}
