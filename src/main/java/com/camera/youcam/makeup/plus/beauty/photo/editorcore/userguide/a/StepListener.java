/*
 * Receives the sequence index of each group GuideController has just shown.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

public interface StepListener {
    void onStepChanged(int index);
}
