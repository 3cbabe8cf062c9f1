/*
 * A group of guide steps that GuideController lays out on one screen together.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

import java.util.List;

public interface StepGroupList {
    List<GuideStep> getSteps();

    void addStep(GuideStep step);
}
