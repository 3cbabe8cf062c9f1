package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager.FaceLiftPart;

/**
 * Beauty face lift makeup
 */
public class FaceLiftMakeup extends BaseMakeup {
    /**
     *  The part of beauty corresponding to this makeup object
     */
    private FaceLiftPart part;

    /**
     * flag used to indicate whether to apply all face lift parts
     * when set to false, {@link FaceLiftMakeup#part} is used
     * when set to true, {@link FaceLiftMakeup#part} is unused
     */
    private boolean applyAll = false;

    /**
     * Value of the face lift part
     */
    private int faceLiftValue;

    /**
     * Construct face lift makeup with specific part
     */
    public FaceLiftMakeup(@NonNull FaceLiftPart part) {
        // Both constructors pass the same type; single-part and apply-all objects differ only in
        // their fields.
        super(-7);

        this.part = part;
    }

    /**
     * Construct face lift makeup with all applied to picture
     */
    public FaceLiftMakeup(boolean applyAll) {
        super(-7);

        this.applyAll = applyAll;
    }

    /**
     * In apply-all mode every part from BIG_EYE to the last enum constant is read and applied.
     * Otherwise only part is applied, with the value cached by createResolver, which is 0 until
     * that has run. Returns false when neither mode has a part.
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        if (controller == null) {
            return false;
        }

        // Apply all enums 
        if (applyAll) {
            FaceLiftPart part;
            // Constants declared before BIG_EYE are skipped, so reordering FaceLiftPart changes
            // which parts are applied.
            for (int i = FaceLiftPart.BIG_EYE.ordinal(); i < FaceLiftPart.values().length; i++) {
                part = FaceLiftPart.values()[i];
                faceLiftValue = BeautyFaceLiftManager.getInstance().getValue(part);
                // -1 means no stored value; the default is used but not written back.
                if (faceLiftValue == -1) {
                    faceLiftValue = BeautyFaceLiftManager.getInstance().getDefaultValue(part);
                } else {
                    BeautyFaceLiftManager.getInstance().setValue(part, faceLiftValue);
                }

                // Values are percentages; 50 becomes 0.5.
                controller.applyFaceLift(part.getARFaceLiftPart(), faceLiftValue / 100f);
            }

            // After the loop, faceLiftValue holds the last part's value.
            return true;
        } else {
            if (part == null) {
                return false;
            } else {
                controller.applyFaceLift(part.getARFaceLiftPart(), faceLiftValue / 100f);
            }

            return true;
        }
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Apply-all objects have no part, so nothing is read here.
        if (part != null) {
            faceLiftValue = BeautyFaceLiftManager.getInstance().getValue(part);
            if (faceLiftValue == -1) {
                faceLiftValue = BeautyFaceLiftManager.getInstance().getDefaultValue(part);
            } else {
                BeautyFaceLiftManager.getInstance().setValue(part, faceLiftValue);
            }
        }

        // Always resolved, even when there is no part.
        state.setSelected(true);
        return state;
    }
}
