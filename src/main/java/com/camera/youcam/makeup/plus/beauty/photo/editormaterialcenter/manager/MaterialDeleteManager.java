/*
 * Tracks which face makeups the user has flagged for deletion, for a single shared instance
 * reached through getInstance. A caller hands over a list with setFaceMakeups, and that same list
 * object is kept and later changed. Each selection change goes through updateDeleteState, which
 * copies the item's selected flag onto every entry with the same makeup id. checkDeletable then
 * counts the distinct flagged ids. extractDeleted moves the flagged entries out of the stored list
 * into a new one. reset drops the list and clears the recorded state before the next round.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 素材提取-删除
 */

public class MaterialDeleteManager {

    /**
     * The caller's own list, not a copy, so extractDeleted removes entries from the list the
     * caller still holds.
     */
    private List<MaterialManageExtra.FaceMakeup> faceMakeups;
    /**
     * Written by checkDeletable: true when more than one distinct makeup id is flagged.
     */
    private boolean hasMultiple;
    private String deletedName;

    private MaterialDeleteManager() {
    }

    public static MaterialDeleteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Scans only indexes below before, whatever their flag, so checkDeletable counts each id once,
     * at its first occurrence.
     */
    private boolean containsMakeupId(int before, String makeupId) {
        for (int i = 0; i < before; i++) {
            MaterialManageExtra.FaceMakeup faceMakeup = faceMakeups.get(i);
            if (faceMakeup.mMakeupId.equals(makeupId)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasItems() {
        return faceMakeups != null && !faceMakeups.isEmpty();
    }

    /**
     * Sets the flag on every entry that shares the item's makeup id, so duplicate entries always
     * carry the same flag. The name is recorded only on selection and is kept when the item is
     * later deselected.
     */
    public void updateDeleteState(MaterialItem item) {
        if (!hasItems()) {
            return;
        }
        ThemeMakeupConcrete concrete = item.getConcrete();
        for (MaterialManageExtra.FaceMakeup faceMakeup : faceMakeups) {
            if (concrete.getMakeupId().equals(faceMakeup.mMakeupId)) {
                faceMakeup.mDelete = item.isSelected();
                if (faceMakeup.mDelete) {
                    deletedName = concrete.getName();
                }
            }
        }
    }

    public void setFaceMakeups(List<MaterialManageExtra.FaceMakeup> faceMakeups) {
        this.faceMakeups = faceMakeups;
    }

    /**
     * Clears the name to an empty string rather than null.
     */
    public void reset() {
        faceMakeups = null;
        hasMultiple = false;
        deletedName = "";
    }

    /**
     * Example: ids [A, B, A], all flagged, give a count of 2 because the second A is skipped, so
     * hasMultiple becomes true. Ids [A, A], both flagged, give 1. With no list, or an empty one,
     * it returns false and leaves hasMultiple unchanged.
     */
    public boolean checkDeletable() {
        if (!hasItems()) {
            return false;
        }
        int deleteCount = 0;
        for (int i = 0; i < faceMakeups.size(); i++) {
            MaterialManageExtra.FaceMakeup faceMakeup = faceMakeups.get(i);
            if (faceMakeup.mDelete
                    && !containsMakeupId(i, faceMakeup.mMakeupId)) {
                deleteCount++;
            }
        }
        hasMultiple = deleteCount > 1;
        return deleteCount > 0;
    }

    /**
     * Returns null, not an empty list, when there is nothing stored. Removal goes through the
     * iterator so the list can shrink while it is being walked.
     */
    public ArrayList<MaterialManageExtra.FaceMakeup> extractDeleted() {
        if (!hasItems()) {
            return null;
        }
        ArrayList<MaterialManageExtra.FaceMakeup> deleted = new ArrayList<>();
        Iterator<MaterialManageExtra.FaceMakeup> iterator = faceMakeups.iterator();
        while (iterator.hasNext()) {
            MaterialManageExtra.FaceMakeup next = iterator.next();
            if (next.mDelete) {
                iterator.remove();
                deleted.add(next);
            }
        }
        return deleted;
    }

    private static final class InstanceHolder {
        private static final MaterialDeleteManager INSTANCE = new MaterialDeleteManager();
    }
}
