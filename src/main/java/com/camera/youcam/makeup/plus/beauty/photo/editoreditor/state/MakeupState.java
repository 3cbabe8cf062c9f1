/*
 * Holds the UI state of one makeup entry as a MakeupResolveResult: the wrapped PlistDataBase plus
 * selected, locked and hidden flags that callers set. All three flags start false. None of the
 * fields is synchronized, so a single thread is expected to change them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.resolver.MakeupResolveResult;

public class MakeupState implements MakeupResolveResult {
    private PlistDataBase makeup;
    private boolean selected = false;
    private boolean locked;
    private boolean hidden;

    public PlistDataBase getMakeup() {
        return makeup;
    }

    public void setMakeup(PlistDataBase makeup) {
        this.makeup = makeup;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Returns false when no makeup is set. Otherwise it returns requiresFace3D from the wrapped
     * data, so a makeup that does not need 3D face data also reports false.
     */
    public boolean isMakeupReady() {
        if (makeup == null) {
            return false;
        }
        return makeup.requiresFace3D();
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }
}
