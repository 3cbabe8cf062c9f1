/*
 * Collects edit actions in call order through a fluent builder and hands them out as one group.
 * Each add method appends at most one action. Load and remove wrap a copy of the data they are
 * given. Clear, reset and undo take no data and capture it from the shared list in their own
 * applyAll. A null single item, or a list that ListUtils reports empty, is skipped, so a group can
 * hold fewer actions than there were add calls.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl.ClearAction;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl.LoadAction;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl.RemoveAction;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl.ResetAction;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl.UndoAction;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionGroup {
    private List<ActionCallback> actions;

    private ActionGroup(Builder builder) {
        // Takes the builder's list itself, not a copy, so actions added on the builder after
        // build() also appear in this group.
        actions = builder.actions;
    }

    @NonNull
    public List<ActionCallback> getActions() {
        return actions;
    }

    public static class Builder {
        private List<ActionCallback> actions = new ArrayList<>();

        public Builder addClear() {
            actions.add(new ClearAction());
            return this;
        }

        public Builder addLoad(PlistDataBase plistData) {
            if (plistData == null) {
                return this;
            }

            return addLoad(Collections.singletonList(plistData));
        }

        public Builder addLoad(List<PlistDataBase> plistDatas) {
            if (ListUtils.isEmpty(plistDatas)) {
                return this;
            }

            // Copying the list keeps later changes to the caller's list from altering the queued
            // action.
            actions.add(new LoadAction(new ArrayList<>(plistDatas)));
            return this;
        }

        public Builder addUndo() {
            actions.add(new UndoAction());
            return this;
        }

        public Builder addRemove(PlistDataBase plistData) {
            if (plistData == null) {
                return this;
            }

            return addRemove(Collections.singletonList(plistData));
        }
        public Builder addRemove(List<PlistDataBase> plistDatas) {
            if (ListUtils.isEmpty(plistDatas)) {
                return this;
            }

            actions.add(new RemoveAction(new ArrayList<>(plistDatas)));
            return this;
        }

        public Builder addReset() {
            actions.add(new ResetAction());
            return this;
        }

        /**
         * Each call returns a new group over the same builder list.
         */
        public ActionGroup build() {
            return new ActionGroup(this);
        }
    }
}
