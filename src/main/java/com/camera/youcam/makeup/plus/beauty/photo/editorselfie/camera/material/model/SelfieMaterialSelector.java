/*
 * Collects the makeup chosen on the camera and photo-editor screens as a map from position to
 * material plus a mouth type, and can also remember the custom concrete that produced them.
 * Callers fill it either step by step with putMaterial and setMouthType, or in one call with
 * applyConcrete. queryMaterials then turns the map into a parse request, resolves and stores the
 * result, and starts downloads when that result reports 3D content. Any direct putMaterial drops
 * the remembered concrete, so getSelectedConcrete is non-null only while the state still equals
 * what applyConcrete loaded.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.MakeupMaterialParser;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.ThemeMakeupDownloadUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteDownloader;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.MakeupMaterialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从拍照页和photoeditor 选中的素材
 */
public class SelfieMaterialSelector {
    private static final String TAG = "Debug_" + SelfieMaterialSelector.class.getSimpleName();
    /**
     * At most one material per position: putting again for a position replaces the earlier one,
     * and the none material removes the entry instead of being stored.
     */
    private HashMap<PartPosition, ThemeMakeupMaterial> materialMap = new HashMap<>(8);
    private MouthType mouthType = MouthType.getDefault();
    @Nullable
    private MakeupMaterialParser.MaterialParseResult queryResult;
    @Nullable
    private CustomMakeupConcrete selectedConcrete;

    public void reset() {
        clearState(false);
    }

    /**
     * clearState runs first so earlier picks never mix with the concrete's picks; a null concrete
     * simply leaves the cleared state behind.
     */
    public void applyConcrete(CustomMakeupConcrete customMakeupConcrete, boolean keepQueryResult) {
        clearState(keepQueryResult);

        if (customMakeupConcrete == null) {
            return;
        }

        for (ThemeMakeupConcreteConfig config : customMakeupConcrete.getConfigList()) {
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();

            // When two configs resolve to the same position, the later one in the list overwrites
            // the earlier one in the map.
            PartPosition partPos = PartPosition.getByNativeValue(material.getNativePosition());

            int filter = config.getRealFilter();
            // 自定义定妆对应的素材透明度很有可能与原素材的默认透明度不同，
            // 因此在需要的时候更新一下。
            if (material.getAlphaForRealTimeMakeup() != filter) {
                material.setUserRealTimeAlpha(filter);
                ThemeMaterialRepo.updateMaterial(material);
            }
            putMaterial(partPos, material);
            // The mouth type comes only from a config at the MOUTH position; without one, the
            // default set by clearState stays in place.
            if (partPos == PartPosition.MOUTH) {
                final int mouth = config.getMouthType();
                setMouthType(MouthType.get(mouth));
            }
        }
        // Assigned only after the loop because each putMaterial call above resets selectedConcrete
        // to null.
        selectedConcrete = customMakeupConcrete;
    }

    /**
     * 设置唇妆类型
     *
     * @param mouthType 唇妆类型
     */
    public void setMouthType(MouthType mouthType) {
        this.mouthType = mouthType;
    }

    /**
     * 放入素材
     *
     * @param partPosition 对于的部位
     * @param material     对于的素材
     */
    public void putMaterial(PartPosition partPosition, ThemeMakeupMaterial material) {
        // A manual change means the selection no longer matches a saved concrete, so the link to
        // it is dropped.
        selectedConcrete = null;
        // Choosing the none material counts as deselecting that position rather than storing a
        // placeholder.
        if (MakeupMaterialManager.isNoneId(material)) {
            materialMap.remove(partPosition);
        } else {
            materialMap.put(partPosition, material);
        }
    }

    /**
     * 清除某些内容
     *
     * @param keepQueryResult 是否保留查询结果内容
     */
    public void clearState(boolean keepQueryResult) {
        selectedConcrete = null;
        mouthType = MouthType.getDefault();
        materialMap.clear();

        if (!keepQueryResult) {
            queryResult = null;
        }
    }

    /**
     * True once at least one position holds a material other than the none material.
     */
    public boolean hasMaterials() {
        return !materialMap.isEmpty();
    }

    /**
     * @return 当当前选中定妆可以找到时
     * 返回选中的定妆，否则返回空
     */
    @Nullable
    public CustomMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    /**
     * Returns the live map, so caller changes alter this selector directly; copyMaterialMap gives
     * a shallow copy whose materials are still shared.
     */
    public HashMap<PartPosition, ThemeMakeupMaterial> getMaterialMap() {
        return materialMap;
    }

    public HashMap<PartPosition, ThemeMakeupMaterial> copyMaterialMap() {
        return new HashMap<>(materialMap);
    }

    public MouthType getMouthType() {
        return mouthType;
    }

    @NonNull
    public MakeupMaterialParser.MaterialParseInput createRequest() {
        // Builds the request from a snapshot of the map; HashMap iteration puts the materials in
        // no fixed order, so the parser cannot rely on position order.
        HashMap<PartPosition, ThemeMakeupMaterial> materialMap = copyMaterialMap();
        List<ThemeMakeupMaterial> materials = new ArrayList<ThemeMakeupMaterial>();
        ThemeMakeupMaterial material;
        for (Map.Entry<PartPosition, ThemeMakeupMaterial> entry : materialMap.entrySet()) {
            material = entry.getValue();
            materials.add(material);
        }
        return new MakeupMaterialParser.MaterialParseInput(materials, getMouthType());
    }

    @WorkerThread
    public MakeupMaterialParser.MaterialParseResult queryMaterials() {
        MakeupMaterialParser.MaterialParseInput request = createRequest();
        // Replaces any earlier stored result, including one kept by clearState(true).
        queryResult = new MakeupMaterialParser().resolve(request);

        // Only results flagged as 3D trigger work here: the local cache is refreshed, and then
        // either the remembered concrete's downloader receives the resolved materials or each
        // resolved material is downloaded on its own.
        if (queryResult.isHave3D()) {
            LocalMaterialCache.refresh();
            if (selectedConcrete != null) {
                CustomConcreteDownloader.downloadSelected(selectedConcrete, queryResult.getMaterials());
            } else {
                List<ThemeMakeupMaterial> materials = queryResult.getMaterials();
                if (materials != null) {
                    for (ThemeMakeupMaterial m : materials) {
                        ThemeMakeupDownloadUtil.downloadMaterial(m);
                    }
                }
            }
        }
        return queryResult;
    }

    public MakeupMaterialParser.MaterialParseResult getQueryResult() {
        return queryResult;
    }
}
