/*
 * Drives makeup comparison: toggle acts only on MakeupPlistData, stops when applyPartIds returns
 * false, and otherwise sets the never-clear visibility flag and calls apply.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.compare;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MakeupPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

public class ToggleController implements ToggleCallback {

    /**
     * Set by the first toggle that gets past applyPartIds, and cleared only by reset.
     */
    private boolean toggled;

    @Override
    public void reset() {
        toggled = false;
    }

    @Override
    public void toggle(PlistDataBase plistData) {
        if(plistData instanceof MakeupPlistData) {
            MakeupPlistData makeupPlistData = (MakeupPlistData) plistData;
            if(!makeupPlistData.applyPartIds()) {
                return;
            }

            boolean visible;
            // Only the first toggle after reset passes true; every later toggle passes false until
            // reset is called again.
            if (toggled) {
                visible = false;
            } else {
                visible = true;
                toggled = true;
            }
            makeupPlistData.setNeverClearVisible(visible);
            makeupPlistData.apply();
        }
    }

    @Override
    public void finish() {
        //nothing to do here
    }
}
