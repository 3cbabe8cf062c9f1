/*
 * Turns a try-color material into mouth makeup data for the editor. resolve parses a numeric part
 * id from the material id and builds the mouth part folder from it. It then loads the mouth plist
 * data for the requested mouth type and applies the material's intensity to it. The data goes into
 * the result only when applyIntensity returns true.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.mouth;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class MouthResolver extends BaseResolver<MouthResolver.ResolveParams, ResolveResult> {
    private String tag = "TryColor_MouthResolver";

    @Override
    public ResolveResult resolve(ResolveParams resolveParams) {
        ResolveResult result = new ResolveResult();
        List<PlistDataBase> items = new ArrayList<>();

        TryColorMaterial material = resolveParams.material;
        MouthType mouthType = resolveParams.mouthType;

        PartPosition partPosition = PartPosition.MOUTH;
        String partMaterialId = material.getMaterial_id();
        // The string material id is parsed into the number that selects the part folder, so the
        // folder path depends on both MOUTH and this id.
        long id = CategoryIdUtils.parseId(partMaterialId);
        Debug.c(tag, "parse part:" + partPosition + ",id=" + id);
        String rootPath = MakeupMaterialPathUtil.getTryColorPartPath(partPosition, id);
        // The material's real_filter value is passed to applyIntensity as the intensity for the
        // loaded mouth data.
        int intensity = material.getReal_filter();
        MouthPlistData mouthPlistData = MaterialLoader.loadMouth(rootPath, mouthType);
        boolean apply = applyIntensity(mouthPlistData, intensity);
        // When applyIntensity returns false, no items are set and the result is marked successful,
        // so callers receive a success with no items; the true branch adds the data but does not
        // call setSuccess.
        if (apply) {
            items.add(mouthPlistData);
            result.setItems(items);
        } else {
            result.setSuccess(true);
        }
        return  result;
    }

    /**
     * Bundles the two inputs that resolve reads. resolve calls methods on material directly, so
     * material must not be null.
     */
    public static class ResolveParams {
        TryColorMaterial material;
        MouthType mouthType;

        public ResolveParams(TryColorMaterial material,MouthType mouthType) {
            this.material = material;
            this.mouthType = mouthType;
        }
    }
}
