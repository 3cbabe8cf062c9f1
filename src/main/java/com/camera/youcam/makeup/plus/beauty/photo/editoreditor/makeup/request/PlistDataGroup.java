package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.request;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;

import java.util.List;

/**
 * A resolver's items that belong together, in order.
 */
public class PlistDataGroup extends ResolveResult {

    public List<PlistDataBase> getPlistDataList() {
        return getItems();
    }
}
