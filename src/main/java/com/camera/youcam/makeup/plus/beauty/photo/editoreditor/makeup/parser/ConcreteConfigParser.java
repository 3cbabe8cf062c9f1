/*
 * Turns a list of per-part mixed-makeup configs into loaded plist render data plus an optional
 * watermark. resolve walks the configs in order and skips four kinds of entry: those not marked as
 * real-time, those whose position resolves to UNKNOWN, deprecated positions, and hair when hair is
 * off. Single parts are loaded at once. The four paired parts (blusher, brow, liner, lash) wait in
 * a ConcretePartSlot until both their shape path and colour path are known, then load together
 * with their colour extra. The first failed load ends the loop and returns without items;
 * otherwise the result also records whether any item needs 3D face data.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.PercentUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析混合妆容的配置。
 * 各个零件部分的素材以及是否支持真实妆位于「ThemeMakeupConcreteConfig」实体中，不支持真实妆的零件会被跳过。
 */
public class ConcreteConfigParser extends BaseResolver<ConcreteConfigParser.ConcreteParseInput, ConcreteConfigParser.ConcreteParseResult> {

    /**
     * Log tag made of "Debug_" and the simple class name, used by every log call in resolve.
     */
    private static final String tag = "Debug_" + ConcreteConfigParser.class.getSimpleName();

    /**
     * Builds the result in one pass over the configs. The four slots are created per call, so
     * shape and colour halves are only paired within one input list, never across calls.
     */
    @Override
    public ConcreteParseResult resolve(ConcreteParseInput input) {
        List<ThemeMakeupConcreteConfig> configs = input.configs;
        int beautyLevel = input.beautyLevel;
        boolean supportHair = input.supportHair;
        ConcreteParseResult result = new ConcreteParseResult();
        List<PlistDataBase> paramList = new ArrayList<>();

        // One slot per paired part. A shape entry and its colour entry may arrive in either order
        // and fill the same slot.
        ConcretePartSlot blusher = new ConcretePartSlot(PartPosition.BLUSHER);
        ConcretePartSlot eyeBrow = new ConcretePartSlot(PartPosition.EYE_BROW);
        ConcretePartSlot eyeLiner = new ConcretePartSlot(PartPosition.EYE_LINER);
        ConcretePartSlot eyelash = new ConcretePartSlot(PartPosition.EYE_LASH);
        // Set by any failed load or intensity step. Once set, the loop logs and stops, and the
        // method returns without items.
        boolean contains = false;
        for (ThemeMakeupConcreteConfig config : configs) {
            // Configs without real-time support are skipped silently and do not count as failures.
            if (!config.getSupportReal()) {
                Debug.e(tag, "parse nonsupport real part,skip parse materialId=" + config.getPartMaterialId());
                continue;
            }
            ThemeMakeupMaterial themeMakeupMaterial = config.getThemeMakeupMaterial();
            // The native position code is tried first, and the plain part position only as a
            // fallback. If both map to UNKNOWN, the entry is skipped below.
            PartPosition position = PartPosition.getByNativeValue(themeMakeupMaterial.getNativePosition());
            if (position == PartPosition.UNKNOWN) {
                position = PartPosition.get(themeMakeupMaterial.getPartPosition());
            }
            long materialId = themeMakeupMaterial.getMaterialId();
            if (position == PartPosition.UNKNOWN) {
                Debug.e(tag, "parse unknown part,partPosition=" + themeMakeupMaterial.getPartPosition()
                        + ",nativePosition=" + themeMakeupMaterial.getNativePosition() + "materialId=" + materialId);
                continue;
            }
            // BEAUTY_DEGREE and AR entries are logged and ignored.
            if (position == PartPosition.BEAUTY_DEGREE || position == PartPosition.AR) {
                Debug.e(tag, "parse deprecated part:" + position);
                continue;
            }
            // Hair entries are dropped when the input says hair is not supported, so hair never
            // fails the parse in that case.
            if (position == PartPosition.HAIR && !supportHair) {
                Debug.e(tag, "parse HAIR part,id=" + materialId + ",but mark supportHair=false");
                continue;
            }
            Debug.c(tag, "parse part:" + position + ",id=" + materialId);
            String materialPath = MakeupMaterialPathUtil.getRealtimePartPath(position, materialId);
            // Part strength is derived from the input beauty level and this config's real filter.
            // The same value serves single parts and the alpha of a pair's shape half.
            int partPercent = PercentUtil.toPercent(beautyLevel, config.getRealFilter());
            // Stays null for single parts and the watermark, so the pairing check below runs only
            // after a shape or colour entry.
            ConcretePartSlot bundlePart = null;
            switch (position) {
                case MOUTH:
                    // The mouth is loaded with the mouth style taken from this config's own mouth
                    // type. A false from applyIntensity marks the whole parse as failed.
                    MouthPlistData mouthTypeArPlistData = MaterialLoader.loadMouth(materialPath, MouthType.get(config.getMouthType()));
                    if (applyIntensity(mouthTypeArPlistData, partPercent)) {
                        paramList.add(mouthTypeArPlistData);
                    } else {
                        contains = true;
                    }
                    break;
                case BLUSHER:
                case BLUSHER_COLOR:
                    // The shape entry sets the path and strength, and the colour entry sets the
                    // colour path and material id. The same split holds for brow, liner and lash,
                    // so a pair's alpha always comes from its shape config.
                    if (position == PartPosition.BLUSHER) {
                        blusher.path = materialPath;
                        blusher.alpha = partPercent;
                    } else {
                        blusher.colorPath = materialPath;
                        blusher.materialId = materialId;
                    }
                    bundlePart = blusher;
                    break;
                case EYE_BROW:
                case EYE_BROW_COLOR:
                    if (position == PartPosition.EYE_BROW) {
                        eyeBrow.path = materialPath;
                        eyeBrow.alpha = partPercent;
                    } else {
                        eyeBrow.colorPath = materialPath;
                        eyeBrow.materialId = materialId;
                    }
                    bundlePart = eyeBrow;
                    break;
                case EYE_LINER:
                case EYE_LINER_COLOR:
                    if (position == PartPosition.EYE_LINER) {
                        eyeLiner.path = materialPath;
                        eyeLiner.alpha = partPercent;
                    } else {
                        eyeLiner.colorPath = materialPath;
                        eyeLiner.materialId = materialId;
                    }
                    bundlePart = eyeLiner;
                    break;
                case EYE_LASH:
                case EYE_LASH_COLOR:
                    if (position == PartPosition.EYE_LASH) {
                        eyelash.path = materialPath;
                        eyelash.alpha = partPercent;
                    } else {
                        eyelash.colorPath = materialPath;
                        eyelash.materialId = materialId;
                    }
                    bundlePart = eyelash;
                    break;
                case WATERMARK:
                    // The watermark is stored on the result and never enters the item list. A
                    // later watermark entry replaces an earlier one.
                    ARWatermark watermark = loadWatermark(materialPath);
                    result.setWatermark(watermark);
                    break;
                default:
                    // Any other position loads generic part data of that position's plist type.
                    // The follow-face-lift flag becomes a lighten alpha of 1 or 0, set only after
                    // intensity succeeds.
                    ParamPlistData paramPlistData = MaterialLoader.loadPart(position.getARPlistDataType(), materialPath);
                    if (applyIntensity(paramPlistData, partPercent)) {
                        paramPlistData.setLightenAlpha(themeMakeupMaterial.getFollowFaceLift() ? 1f : 0f);
                        paramList.add(paramPlistData);
                    } else {
                        contains = true;
                    }
                    break;
            }
            // Runs for every paired entry whose slot already has both halves. With shape then
            // colour, the pair loads on the colour entry. A further entry for the same slot after
            // that loads and adds the pair again.
            if (bundlePart != null && bundlePart.isComplete()) {
                ParamPlistData partData = MaterialLoader.loadPart(bundlePart.position.getARPlistDataType(), bundlePart.path);
                ARPartColor partColor = MaterialLoader.loadExtra(bundlePart.colorPath);
                // Shape data and colour extra are applied together at the shape's strength.
                // Failure of either counts as one failure for the pair.
                if (applyIntensityWithExtra(partData, partColor, bundlePart.alpha)) {
                    paramList.add(partData);
                }else {
                    contains = true;
                }
            }
            // A single part logs its own position, id and path; a pair logs both halves' paths.
            // The loop is then left, so later configs are not parsed.
            if (contains) {
                if (bundlePart == null) {
                    Debug.b(tag, "parseError(material lost),partPosition=" + position + ",materialId=" + materialId
                            + "，materialPath=" + materialPath);
                } else {
                    Debug.b(tag, "parseError(material lost),partPath=[" + bundlePart.path + "]");
                    Debug.b(tag, "parseError(material lost),partColorPath=[" + bundlePart.colorPath + "]");
                }
                break;
            }
        }
        // Returns before items or the 3D flag are set.
        if (contains) {//零件解析失败
            result.setSuccess(true);
            return result;
        }
        // Stops at the first item that needs 3D face data; one such item flags the whole result.
        for (PlistDataBase paramPlistData : paramList) {
            if (paramPlistData.requiresFace3D()) {
                result.setHave3D(true);
                break;
            }
        }
        Debug.c(tag, "parse success,makeupDataList.size()=" + paramList.size() + ",have3D=" + result.isHave3D()
                + ",watermark=" + result.getWatermark());
        result.setItems(paramList);
        return result;
    }

    /**
     * Holds both halves of a paired part across loop iterations. The fixed position chooses the
     * plist type used when the shape path is loaded.
     */
    private static class ConcretePartSlot {
        PartPosition position;
        String path;
        String colorPath;
        long materialId;
        int alpha;

        ConcretePartSlot(PartPosition position) {
            this.position = position;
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
     * Parse arguments: the config list, the beauty level used to scale each part, and whether hair
     * parts may be used.
     */
    public static class ConcreteParseInput {
        List<ThemeMakeupConcreteConfig> configs;
        int beautyLevel;
        boolean supportHair;

        public ConcreteParseInput(List<ThemeMakeupConcreteConfig> configs, int beautyLevel, boolean supportHair) {
            this.configs = configs;
            this.beautyLevel = beautyLevel;
            this.supportHair = supportHair;
        }
    }

    /**
     * Adds the watermark and the 3D-face flag to the common resolve result. Both keep their
     * defaults on the early-failure path.
     */
    public static class ConcreteParseResult extends ResolveResult {
        private ARWatermark watermark;
        private boolean have3D;

        public void setWatermark(ARWatermark watermark) {
            this.watermark = watermark;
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
    }
}
