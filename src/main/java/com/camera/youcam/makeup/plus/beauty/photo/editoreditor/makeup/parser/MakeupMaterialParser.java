/*
 * Turns a list of makeup materials into loaded plist render data plus an optional watermark, and
 * reports every material whose data failed to load. resolve reads each material's part position
 * and loads single parts at once. It collects the shape and colour halves of blusher, brow, liner
 * and lash in MaterialPartSlot objects and loads a pair when both halves have arrived. Unlike the
 * config-based parser, it visits every material and gathers failures in a loss list. A non-empty
 * list makes resolve return that list without items; otherwise the result gets the items and a
 * 3D-face flag.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 将素材包的素材解析加载的类
 */
public class MakeupMaterialParser extends BaseResolver<MakeupMaterialParser.MaterialParseInput, MakeupMaterialParser.MaterialParseResult> {

    /**
     * Log tag made of "Debug_" and the simple class name, used by every log call in resolve.
     */
    private static final String tag = "Debug_" + MakeupMaterialParser.class.getSimpleName();

    /**
     * Strength for each part is read directly from the material's real-time alpha. Every mouth
     * part uses the one mouth type supplied in the input.
     */
    @Override
    public MaterialParseResult resolve(MaterialParseInput input) {
        List<ThemeMakeupMaterial> materials = input.materials;
        MouthType mouthType = input.mouthType;
        MaterialParseResult result = new MaterialParseResult();
        List<PlistDataBase> paramList = new ArrayList<>();

        // Each slot carries both its shape and colour positions. Entries of either kind may arrive
        // in any order and fill the same slot.
        MaterialPartSlot blusher = new MaterialPartSlot(PartPosition.BLUSHER, PartPosition.BLUSHER_COLOR);
        MaterialPartSlot eyeBrow = new MaterialPartSlot(PartPosition.EYE_BROW, PartPosition.EYE_BROW_COLOR);
        MaterialPartSlot eyeLiner = new MaterialPartSlot(PartPosition.EYE_LINER, PartPosition.EYE_LINER_COLOR);
        MaterialPartSlot eyelash = new MaterialPartSlot(PartPosition.EYE_LASH, PartPosition.EYE_LASH_COLOR);
        // Starts with capacity equal to the input count. One entry is added per failed single
        // material or per failed half of a pair.
        List<ThemeMakeupMaterial> lossMaterials = new ArrayList<>(materials.size());
        // Declared outside the loop, but every switch branch assigns it. It therefore never
        // carries a previous material's slot into the pairing check.
        MaterialPartSlot bundlePart = null;
        for (ThemeMakeupMaterial themeMakeupMaterial : materials) {
            int partPosition = themeMakeupMaterial.getPartPosition();
            // Only the plain part position is used, with no native-position fallback. Positions
            // that match no case, including hair and any that the config-based parser skips, reach
            // the default branch.
            PartPosition position = PartPosition.get(partPosition);
            long materialId = themeMakeupMaterial.getMaterialId();
            Debug.c(tag, "parse part:" + position + ",id=" + materialId);
            String materialPath = MakeupMaterialPathUtil.getRealtimePartPath(position, materialId);
            int alpha = themeMakeupMaterial.getAlphaForRealTimeMakeup();
            // Marks a failure of this material. Only single parts are logged on it at the end of
            // the iteration; pair failures are logged inside the pairing check.
            boolean loss = false;
            switch (position) {
                case MOUTH:
                    Debug.c(tag, "parse part:" + position + ",mouthType=" + mouthType);
                    ParamPlistData mouthData = MaterialLoader.loadMouth(materialPath, mouthType);
                    if (applyIntensity(mouthData, alpha)) {
                        paramList.add(mouthData);
                    } else {
                        loss = true;
                        lossMaterials.add(themeMakeupMaterial);
                    }
                    bundlePart = null;
                    break;
                case BLUSHER:
                case BLUSHER_COLOR:
                    // For blusher, the colour entry supplies the slot's alpha. For brow, liner and
                    // lash, the shape entry does. In all four, the shape entry sets the path and
                    // source material, and the colour entry sets the colour path, id and colour
                    // material.
                    if (position == PartPosition.BLUSHER) {
                        blusher.path = materialPath;
                        blusher.material = themeMakeupMaterial;
                    } else {
                        blusher.colorPath = materialPath;
                        blusher.materialId = materialId;
                        blusher.alpha = alpha;
                        blusher.colorMaterial = themeMakeupMaterial;
                    }
                    bundlePart = blusher;
                    break;
                case EYE_BROW:
                case EYE_BROW_COLOR:
                    if (position == PartPosition.EYE_BROW) {
                        eyeBrow.path = materialPath;
                        eyeBrow.alpha = alpha;
                        eyeBrow.material = themeMakeupMaterial;
                    } else {
                        eyeBrow.colorPath = materialPath;
                        eyeBrow.materialId = materialId;
                        eyeBrow.colorMaterial = themeMakeupMaterial;
                    }
                    bundlePart = eyeBrow;
                    break;
                case EYE_LINER:
                case EYE_LINER_COLOR:
                    if (position == PartPosition.EYE_LINER) {
                        eyeLiner.path = materialPath;
                        eyeLiner.alpha = alpha;
                        eyeLiner.material = themeMakeupMaterial;
                    } else {
                        eyeLiner.colorPath = materialPath;
                        eyeLiner.materialId = materialId;
                        eyeLiner.colorMaterial = themeMakeupMaterial;
                    }
                    bundlePart = eyeLiner;
                    break;
                case EYE_LASH:
                case EYE_LASH_COLOR:
                    if (position == PartPosition.EYE_LASH) {
                        eyelash.path = materialPath;
                        eyelash.alpha = alpha;
                        eyelash.material = themeMakeupMaterial;
                    } else {
                        eyelash.colorPath = materialPath;
                        eyelash.materialId = materialId;
                        eyelash.colorMaterial = themeMakeupMaterial;
                    }
                    bundlePart = eyelash;
                    break;
                case WATERMARK:
                    // The watermark goes only on the result, and a later watermark entry replaces
                    // an earlier one.
                    ARWatermark arWatermark = loadWatermark(materialPath);
                    result.setWatermark(arWatermark);
                    bundlePart = null;
                    break;
                default:
                    // Any other position loads generic part data of its plist type. The
                    // follow-face-lift flag becomes a lighten alpha of 1 or 0, set only after
                    // intensity succeeds.
                    ParamPlistData paramPlistData = MaterialLoader.loadPart(position.getARPlistDataType(), materialPath);
                    if (applyIntensity(paramPlistData, alpha)) {
                        paramPlistData.setLightenAlpha(themeMakeupMaterial.getFollowFaceLift() ? 1f : 0f);
                        paramList.add(paramPlistData);
                    } else {
                        lossMaterials.add(themeMakeupMaterial);
                        loss = true;
                    }
                    bundlePart = null;
                    break;
            }
            // Runs for every paired entry whose slot is already complete. A further entry for the
            // same slot after completion reloads the pair and adds it again.
            if (bundlePart != null && bundlePart.isComplete()) {
                ParamPlistData partData = MaterialLoader.loadPart(bundlePart.position.getARPlistDataType(), bundlePart.path);
                ARPartColor partColor = MaterialLoader.loadExtra(bundlePart.colorPath);

                if (applyIntensityWithExtra(partData, partColor, bundlePart.alpha)) {
                    paramList.add(partData);
                } else {
                    // When the combined apply fails, each half is checked on its own. Only the
                    // half or halves with invalid data are reported, each through its own source
                    // material.
                    if(!isDataValid(partData)) {
                        lossMaterials.add(bundlePart.material);
                        Debug.b(tag, "parseError(material lost),partPath=[" + bundlePart.path + "]");
                        loss = true;
                    }
                    if(!isExtraValid(partColor)) {
                        lossMaterials.add(bundlePart.colorMaterial);
                        Debug.b(tag, "parseError(material lost),partColorPath=[" + bundlePart.colorPath + "]");
                        loss = true;
                    }
                }
            }
            // Single parts log their position, id and path here. Pairs have already logged per
            // half above.
            if (loss && bundlePart == null) {
                Debug.b(tag, "parseError(material lost),partPosition=" + position + ",materialId=" + materialId
                        + "，materialPath=" + materialPath);
            }
        }
        // Runs after all materials have been visited. Any loss returns the lost materials with no
        // items and no 3D flag.
        if (!lossMaterials.isEmpty()) {//零件解析失败
            result.setSuccess(true);
            result.setMaterials(lossMaterials);
            return result;
        }
        // Stops at the first item that needs 3D face data; one such item flags the whole result.
        for (PlistDataBase paramPlistData : paramList) {
            if (paramPlistData.requiresFace3D()) {
                result.setHave3D(true);
                break;
            }
        }
        Debug.c(tag, "parse success,makeupDataList.size()=" + paramList.size() + ",have3D=" + result.isHave3D());
        result.setItems(paramList);
        return result;
    }

    /**
     * Holds both halves of a paired part across loop iterations, including the two source
     * materials, so a failed half can be put in the loss list.
     */
    private static class MaterialPartSlot {
        PartPosition position;
        PartPosition colorPosition;
        String path;
        String colorPath;
        long materialId;
        int alpha;
        ThemeMakeupMaterial material;
        ThemeMakeupMaterial colorMaterial;

        MaterialPartSlot(PartPosition position, PartPosition colorPosition) {
            this.position = position;
            this.colorPosition = colorPosition;
        }

        /**
         * A pair is ready once both the shape and colour paths are set, whatever order they
         * arrived in.
         */
        boolean isComplete() {
            return path != null && colorPath != null;
        }
    }

    /**
     * Parse arguments: the material list and the mouth type applied to every mouth part in it.
     */
    public static class MaterialParseInput {
        List<ThemeMakeupMaterial> materials;
        MouthType mouthType;

        public MaterialParseInput(List<ThemeMakeupMaterial> materials, MouthType mouthType) {
            this.materials = materials;
            this.mouthType = mouthType;
        }
    }

    /**
     * Adds the watermark, the 3D-face flag and the lost materials to the common resolve result.
     * The lost materials are set only on the failure path.
     */
    public static class MaterialParseResult extends ResolveResult {
        private ARWatermark watermark;
        private boolean have3D;
        private List<ThemeMakeupMaterial> materials;

        public void setWatermark(ARWatermark watermark) {
            this.watermark = watermark;
        }

        public void setMaterials(List<ThemeMakeupMaterial> materials) {
            this.materials = materials;
        }

        public void setHave3D(boolean have3D) {
            this.have3D = have3D;
        }

        public ARWatermark getWatermark() {
            return watermark;
        }

        public boolean isHave3D() {
            return have3D;
        }

        public List<ThemeMakeupMaterial> getMaterials() {
            return materials;
        }
    }
}
