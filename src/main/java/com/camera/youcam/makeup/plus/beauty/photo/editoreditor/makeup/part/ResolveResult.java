/*
 * Carries the ordered list of plist data a resolver produced, plus a success flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.List;

public class ResolveResult {

    private List<PlistDataBase> items;
    /**
     * Defaults to false; the resolvers here return null on failure rather than setting it, so test
     * the result for null first.
     */
    private boolean success;

    public List<PlistDataBase> getItems() {
        return items;
    }

    public void setItems(List<PlistDataBase> items) {
        this.items = items;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
