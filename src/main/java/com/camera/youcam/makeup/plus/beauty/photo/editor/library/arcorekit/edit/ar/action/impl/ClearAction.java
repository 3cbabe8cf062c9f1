/*
 * Resets like ResetAction, then empties the shared list; the reset keeps its own copy, so its
 * apply still deletes every former item.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl;

import java.util.List;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

public class ClearAction extends ResetAction {

    @Override
    public void applyAll(List<PlistDataBase> plistDatas) {
        super.applyAll(plistDatas);
        plistDatas.clear();
    }
}
