/*
 * Subclasses implement applyTo for the AR makeup and mask controllers, and the inherited applyTo
 * that takes the generic plist and hair-mask controllers is bridged to that narrower form by a
 * cast.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.request.MakeupRequest;

/**
 * A photo-makeup part that applies itself through the AR kit's makeup and mask controllers.
 */
public abstract class BaseMakeup extends MakeupRequest {

    public BaseMakeup(int type) {
        super(type);
    }

    public abstract boolean applyTo(ARMakeupController controller, ARMaskController mask);

    /**
     * The plistData passed in must be an ARMakeupController at runtime, because any other
     * PlistDataController makes the cast throw ClassCastException.
     */
    @Override
    public boolean applyTo(PlistDataController plistData, HairMaskController hairMask) {
        return applyTo((ARMakeupController) plistData, hairMask);
    }
}
