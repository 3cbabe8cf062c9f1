/*
 * Wraps a list of MaterialManageExtra.FaceMakeup entries so it can be passed as one object; the
 * list is stored and returned as given, not copied.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;

import java.util.List;

public class FaceMakeupListHolder {
    private List<MaterialManageExtra.FaceMakeup> faceMakeups;

    public FaceMakeupListHolder(List<MaterialManageExtra.FaceMakeup> faceMakeups) {
        this.faceMakeups = faceMakeups;
    }

    public List<MaterialManageExtra.FaceMakeup> getFaceMakeups() {
        return faceMakeups;
    }
}
