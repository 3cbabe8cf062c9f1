package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.ARMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.base.BaseMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.PlistLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupDataManager;

/**
 * Eye Lash makeup
 */
public class EyeLashMakeup extends BaseMakeup {
    /**
     * Eye Lash material
     */
    private ParamPlistData eyeLash = null;
    /**
     * Time limit in milliseconds passed to getColorId for the lash colour lookup; 30000 is 30
     * seconds.
     */
    private final long timeoutMs = 30000;

    public EyeLashMakeup() {
        super(11);
    }

    /**
     * Records the material as cleared or applied, then pushes the lash plist data. Returns false,
     * recording nothing, when the controller is missing or createResolver has not left a material
     * with a colour.
     */
    @Override
    public boolean applyTo(ARMakeupController controller, ARMaskController mask) {
        if (controller == null) {
            return false;
        }

        // A colour file that failed to load leaves the part colour null, so this returns false
        // even though createResolver marked the state resolved.
        if (eyeLash == null || eyeLash.getPartColor() == null) {
            return false;
        }

        // This literal matches the one given to the constructor and to every MakeupDataManager
        // lookup in this class; change them together.
        if (needClear) {
            MakeupDataManager.getInstance().recordClearedMaterial(11, materialId);
        } else {
            MakeupDataManager.getInstance().recordMaterial(11, materialId);
        }

        if (visible) {
            MakeupDataManager.getInstance().recordVisibleMaterial(this.type, materialId);
        }

        // apply eye lash material
        controller.applyPlistData(eyeLash);
        return true;
    }

    /**
     * Create {@link MakeupState} of this makeup
     */
    @Override
    public MakeupState createResolver() {
        MakeupState state = new MakeupState();

        // Must run before getIntensity, which is keyed by materialId.
        materialId = MakeupDataManager.getInstance().getMaterialId(11);
        if (materialId == -1) {
            // no material is cached yet, fall back to the default material
            materialId = MakeupDataManager.getInstance().getDefaultMaterialId(11);
        }

        if (visible) {
            MakeupDataManager.getInstance().setThemeMakeup((ThemeMakeupConcrete) null);
        }

        // clear flag
        clearNewSignFlag();

        index = MakeupDataManager.getInstance().getIntensity(materialId);

        // Resolve makeup eye lash
        long lashColor = MakeupDataManager.getInstance().getColorId(1101, timeoutMs);
        String lashPath = MaterialPathUtil.getPath(PartPosition.EYE_LASH, materialId);
        String lashColorPath = MaterialPathUtil.getPath(PartPosition.EYE_LASH_COLOR, lashColor);
        eyeLash = PlistLoader.loadPlist(ARPlistDataType.EYELASH, lashPath);
        ARPartColor eyeLashColor = PlistLoader.loadColor(lashColorPath);
        // The colour is attached only here, so a null colour is caught later, by applyTo.
        if (eyeLash != null) {
            eyeLash.setPartColor(eyeLashColor);
            // -1 means no intensity is stored for this material; the material's own default is
            // used and saved.
            if (index == -1) {
                index = eyeLash.getDefaultIntensity();
                MakeupDataManager.getInstance().setDefaultIntensity(materialId, this.index);
            }

            // Intensity is kept as a percentage; 60 becomes 0.6.
            eyeLash.setIntensity(index / 100f);
            MakeupDataManager.getInstance().setIntensity(materialId, index);
        }

        // set resolver
        state.setPlistData(eyeLash);
        state.setResolved(eyeLash != null);
        state.setVisible(visible);

        return state;
    }

}
