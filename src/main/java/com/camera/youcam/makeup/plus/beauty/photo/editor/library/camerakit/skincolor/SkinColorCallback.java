/*
 * Camera component that receives skin-color results, but only while isEnabled returns true.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor;

import com.meitu.library.camera.b.f;

public interface SkinColorCallback extends f {

    void onResult(SkinColorResult result);

    boolean isEnabled();
}
