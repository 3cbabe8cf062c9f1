/*
 * Switches a half-face overlay on or off from a flag kept in the session cache. createResolver
 * reads key -5; a stored 1 turns the overlay on and loads it with HalfFaceParser, while any other
 * value locks the state. applyTo then either applies the loaded data or removes half-face data
 * from the controller. Because enabled starts false, calling applyTo before createResolver
 * performs a removal.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.ParseResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.parser.HalfFaceParser;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

public class HalfFaceMakeup extends BaseMakeup {

    /**
     * Half face material
     */
    private PlistDataBase halfFace;
    /**
     * Whether half face makeup is switched on
     */
    private boolean enabled;

    public HalfFaceMakeup() {
        // The literal -5 here is the same key createResolver reads the on/off flag from.
        super(-5);
    }

    /**
     * Apply half face makeup
     *
     * @param controller service to apply makeup to picture
     * @param mask       unused parameter
     * @return if successfully applied
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        // Disabled is a valid outcome, so removal still returns true.
        if (enabled) {
            if (halfFace == null) {
                return false;
            }
            // Applying needs a resolved halfFace; a null one returns false above.
            controller.applyPlistData(halfFace);
        } else {
            controller.removePlistData(ARPlistDataType.HALF_FACE);
        }

        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Only a stored 1 turns the overlay on; the fallback 0 or any other value such as 2 leaves
        // it off.
        enabled = MakeupSessionCache.getInstance().getValueOr(-5, 0L) == 1L;

        if (enabled) {
            ParseResult resource = new HalfFaceParser().parse(null);
            if (resource != null) {
                // Only the first parsed entry is used; when parsing returns null, halfFace keeps
                // whatever an earlier resolve stored.
                halfFace = resource.getDataList().get(0);
            }

            state.setMakeup(halfFace);
            state.setSelected(halfFace != null);
        } else {
            // The off state is shown as selected and locked rather than as an empty selection.
            state.setLocked(true);
            state.setSelected(true);
        }

        return state;
    }
}
