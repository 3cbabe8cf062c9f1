/*
 * Callback run by GuideController.dismiss once the overlay is removed.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

public interface DismissListener {
    void onDismissed();
}
