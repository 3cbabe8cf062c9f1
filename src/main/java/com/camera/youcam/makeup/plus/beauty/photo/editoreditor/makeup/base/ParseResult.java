/*
 * Adds a second getter over the inherited items: getDataList returns the same list that getItems
 * does, not a copy, so a change made through either shows in both.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;

import java.util.List;

/**
 * A parser's items, in order.
 */
public class ParseResult extends ResolveResult {

    public List<PlistDataBase> getDataList() {
        return getItems();
    }
}
