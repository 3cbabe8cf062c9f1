/*
 * Step list for one group, created on the first non-null addStep; until then getSteps returns
 * null, which GuideController treats as an empty group and dismisses.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GuideStep;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.StepGroupList;

import java.util.ArrayList;
import java.util.List;

public class StepGroupListImpl implements StepGroupList {
    private List<GuideStep> steps;

    @Override
    public List<GuideStep> getSteps() {
        // Returns the live list itself, so callers see later additions.
        return steps;
    }

    @Override
    public void addStep(GuideStep step) {
        if (step == null) {
            return;
        }
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.add(step);
    }
}
