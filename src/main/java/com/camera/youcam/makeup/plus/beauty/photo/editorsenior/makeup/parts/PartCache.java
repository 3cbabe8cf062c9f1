/*
 * Keeps one lazily created PlistDataController per part id for a single AREditor. On the first
 * request for an id, getPart builds the controller and caches it. It then installs the default
 * facelift from ToggleResolver and sets each facelift part's alpha from BeautyFaceLiftManager,
 * except SMOOTH and WHITEN. Later calls return the same instance without reapplying those values.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.parts;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ToggleResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;

public class PartCache {
    /**
     * Keyed by part id; nothing in this class removes entries.
     */
    private SparseArray<PlistDataController> parts;
    private AREditor arScene;

    public PartCache(@NonNull AREditor arScene) {
        parts = new SparseArray<>();
        this.arScene = arScene;
    }

    /**
     * Load a part if it is not cached and return it.
     *
     * @param partId partId
     * @return see {@link PlistDataController}
     */
    @NonNull
    public PlistDataController getPart(int partId) {
        PlistDataController part = parts.get(partId);
        if (part == null) {
            //add an empty part to cache first
            part = new PlistDataController(arScene, partId);
            // Cached before the facelift setup, so the controller stays cached even when the
            // resolver yields null.
            parts.put(partId, part);

            //Use the default facelift
            ResolveResult result = new ToggleResolver().resolve(null);
            if (result != null){
                // Only the first resolved item is used, cast to FaceLiftPlistData.
                part.setFaceLift((FaceLiftPlistData) result.getItems().get(0));
                //At least set the corresponding facelift change value
                BeautyFaceLiftManager.FaceLiftPart[] values = BeautyFaceLiftManager.FaceLiftPart.values();
                for (BeautyFaceLiftManager.FaceLiftPart value : values) {
                    if (value != BeautyFaceLiftManager.FaceLiftPart.SMOOTH &&
                            value != BeautyFaceLiftManager.FaceLiftPart.WHITEN) {
                        // The manager's 0-100 value is scaled to 0-1; for example 40 becomes 0.4.
                        float factor = (float) BeautyFaceLiftManager.getInstance().getValue(value) / 100.0F;
                        part.setFaceLiftAlpha(value.getARFaceLiftPart(), factor);
                    }
                }
            }
        }
        // Facelift alphas are read only at creation, so later manager changes are not pushed from
        // here.
        return part;
    }
}
