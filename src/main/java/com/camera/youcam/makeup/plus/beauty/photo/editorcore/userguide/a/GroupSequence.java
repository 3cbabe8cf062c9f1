/*
 * Cursor over step groups: add groups, walk them with hasNext and next, then reset.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

public interface GroupSequence {
    void addStepGroup(StepGroupList group);

    boolean hasNext();

    StepGroupList next();

    int getIndex();

    void reset();
}
