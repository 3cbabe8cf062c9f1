// Stand-in for the camera SDK's preview area listener: where the preview sits in the view.
package com.meitu.library.camera.b.a;

import android.graphics.Rect;
import android.graphics.RectF;

import com.meitu.library.camera.b.f;

public interface n extends f {
    void a(RectF clipPreviewRectF, boolean previewRectChanged, Rect previewRect, boolean clipChanged, Rect previewSize);
}
