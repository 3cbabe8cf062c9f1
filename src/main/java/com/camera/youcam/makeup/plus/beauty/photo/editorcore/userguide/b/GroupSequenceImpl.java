/*
 * Keeps step groups in insertion order with a cursor that starts at -1, so the first next returns
 * group 0 and getIndex then reports 0. reset rewinds the cursor to -1 and keeps the groups, so the
 * same guide can be shown again from the start.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GroupSequence;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.StepGroupList;

import java.util.ArrayList;
import java.util.List;

public class GroupSequenceImpl implements GroupSequence {
    private List<StepGroupList> groups;
    private int index = -1;

    @Override
    public void addStepGroup(StepGroupList group) {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        this.groups.add(group);
    }

    @Override
    public boolean hasNext() {
        boolean has = false;
        // With three groups, (index + 1) < 3 stays true until next has returned group 2 and index
        // is 2.
        if (groups != null && groups.size() > 0 && (index + 1) < groups.size()) {
            return true;
        }
        return has;
    }

    @Override
    public StepGroupList next() {
        StepGroupList stepGroupList = null;
        if (groups != null && groups.size() > 0) {
            // Pre-increment moves the cursor before reading; GuideController checks hasNext before
            // each call.
            stepGroupList = groups.get(++index);
        }
        return stepGroupList;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void reset() {
        index = -1;
    }
}
