/*
 * Loads the material list and selection state for one makeup part on a background executor and
 * hands the result to the view. applySchemeWithScroll cancels any running load and starts a
 * LoadPartTask. The task reads materials and saved selections from MakeupMaterialCache and
 * MakeupSessionCache and fills a PartItemBean with the selected item, a related sub-part list and
 * an alpha value. On the main thread it checks version support for a chosen material before
 * calling onPartItemLoaded. Selections are written back to MakeupSessionCache by saveSelectedItem
 * and saveMaterialSelection.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.MaterialErrorType;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.PartItemBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.PartSelectionManager;

import java.util.List;

public class BeautySeniorPresenter extends BasePresenter<PartSelector.PartSelectListener> {

    /**
     * The most recent load, kept so that a new request can cancel it.
     */
    private LoadPartTask schemeTask;

    public BeautySeniorPresenter(PartSelector.PartSelectListener view) {
        super(view);
    }


    public void saveSelectedItem(int materialCategoryType, long materialId) {
        // Stores the chosen id under the category key in the session cache, where the NONE scheme
        // later reads it back.
        MakeupSessionCache.getInstance().setValue(materialCategoryType, materialId);
    }


    /**
     * NONE restores the saved selection, SELECT_PART_MAKEUP selects makeupId, and SELECT_PART
     * leaves no item selected.
     */
    public enum SchemeApplyType {
        NONE, // 使用已保存的选中项

        SELECT_PART_MAKEUP, // 选中某个部位类型下，并且可以查看该materialId

        SELECT_PART // 选中某个部位
        ;


        /**
         * This is a mutable field on an enum constant, so every user of SELECT_PART_MAKEUP shares
         * it; it must be set before applying that scheme and is -1 until then.
         */
        public long makeupId = -1;
    }


    /**
     * 根据方案获取选中材料
     *
     * @param materialCategoryType 部位或二级类型
     * @param applyType {@link SchemeApplyType}
     */
    public void applyScheme(int materialCategoryType, BeautySeniorPresenter.SchemeApplyType applyType) {
        // Loads with auto-scroll on.
        applySchemeWithScroll(materialCategoryType, applyType, true);
    }


    public void applySchemeWithScroll(int materialCategoryType, SchemeApplyType applyType, boolean autoScroll) {
        if (schemeTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so only the latest request reaches the
            // view.
            schemeTask.cancel(true);
        }
        schemeTask = new LoadPartTask(materialCategoryType, applyType, autoScroll);
        schemeTask.executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }


    private class LoadPartTask extends AsyncTask {

        private PartItemBean partItem;
        private SchemeApplyType applyType;

        private ThemeMakeupMaterial selectedMaterial;


        private LoadPartTask(int materialType, SchemeApplyType applyType, boolean isAutoScroll) {
            this.applyType = applyType;
            // A null applyType is treated as NONE.
            if (this.applyType == null) {
                this.applyType = SchemeApplyType.NONE;
            }

            this.partItem = new PartItemBean();
            this.partItem.setPartId(materialType);
            this.partItem.setAutoScroll(isAutoScroll);
        }


        @Override
        protected Object doInBackground(Object[] params) {
            return loadPartData((Void[]) params);
        }


        @Override
        protected void onPostExecute(Object o) {
            // Runs on the main thread with the list returned by loadPartData.
            deliverPartItem((List<ThemeMakeupMaterial>) o);
        }


        protected List<ThemeMakeupMaterial> loadPartData(Void... voids) {
            List<ThemeMakeupMaterial> materials;
            // For part 3 under any scheme other than NONE, the list comes from category 601
            // instead of 3.
            if (applyType != SchemeApplyType.NONE
                    && this.partItem.getPartId() == 3) {
                materials = MakeupMaterialCache.getInstance().getMaterials(601);
            } else {
                materials = MakeupMaterialCache.getInstance().getMaterials(this.partItem.getPartId());
            }

            // The part's previous selection is cleared before the new one is worked out.
            PartSelectionManager.getInstance().deselectPart(this.partItem.getPartId());

            if (601 == this.partItem.getPartId()) {
                // For part 601, the related list is part 3's materials, and the saved id for 3
                // defaults to 3000003.
                long hairSubId = MakeupSessionCache.getInstance().getValueOr(3, 3000003L);
                this.partItem.setPartRelationSelectId(hairSubId);
                List<ThemeMakeupMaterial> hairSubMaterials = MakeupMaterialCache.getInstance().getMaterials(3);
                this.partItem.setRelationItem(hairSubMaterials);
                // 已选的关联素材未下载完成时，恢复为默认项
                if (applyType == SchemeApplyType.SELECT_PART_MAKEUP
                        && hairSubId != 3000003L
                        && !ListUtils.isEmpty(hairSubMaterials)) {
                    for (ThemeMakeupMaterial entity : hairSubMaterials) {
                        if (hairSubId == entity.getMaterialId()
                                && DownloadStates.getState(entity) != DownloadState.FINISH) {
                            MakeupSessionCache.getInstance().setValue(3, 3000003L);
                            this.partItem.setPartRelationSelectId(3000003L);
                            break;
                        }
                    }
                }
            }
            // Parts 3, 4, 10 and 11 pair with categories 601, 401, 1001 and 1101 for their related
            // list and saved related id.
            if (3 == this.partItem.getPartId()) {
                this.partItem.setPartRelationSelectId(MakeupSessionCache.getInstance().getValue(601));
                this.partItem.setRelationItem(MakeupMaterialCache.getInstance().getMaterials(601));
            }
            if (4 == this.partItem.getPartId()) {
                this.partItem.setPartRelationSelectId(MakeupSessionCache.getInstance().getValue(401));
                this.partItem.setRelationItem(MakeupMaterialCache.getInstance().getMaterials(401));
            }
            if (10 == this.partItem.getPartId()) {
                this.partItem.setPartRelationSelectId(MakeupSessionCache.getInstance().getValue(1001));
                this.partItem.setRelationItem(MakeupMaterialCache.getInstance().getMaterials(1001));
            }
            if (11 == this.partItem.getPartId()) {
                this.partItem.setPartRelationSelectId(MakeupSessionCache.getInstance().getValue(1101));
                this.partItem.setRelationItem(MakeupMaterialCache.getInstance().getMaterials(1101));
            }

            // A selection is set only when the list has at least two entries; for a null, empty or
            // one-item list the selection fields are left as they were.
            if (materials != null && materials.size() > 1) {
                switch (applyType) {
                    case SELECT_PART_MAKEUP: // 选中特定材料id
                        boolean causeMakeupExist = false;
                        for (ThemeMakeupMaterial m : materials) {
                            // The first material whose id equals makeupId wins, and it is kept so
                            // deliverPartItem can check its version.
                            if (m.getMaterialId() == applyType.makeupId) {
                                this.partItem.setPartSelectItemId(applyType.makeupId);
                                this.partItem.setIsMakeup(true);
                                this.selectedMaterial = m;

                                causeMakeupExist = true;
                                break;
                            }
                        }
                        // When no material matches, an error with empty fields is uploaded and the
                        // selection is left unset.
                        if (!causeMakeupExist) {
                            ErrorUploader.upload(MaterialErrorType.MATERIAL_ID_ERROR, "", "", "", "");
                        }

                        break;

                    case SELECT_PART: // 不选中
                        this.partItem.setPartSelectItemId(-1);
                        this.partItem.setIsMakeup(false);
                        break;

                    case NONE: // local cache
                        // NONE restores the id saved in the session cache for this part.
                        this.partItem.setPartSelectItemId(MakeupSessionCache.getInstance().getValue(this.partItem.getPartId()));
                        this.partItem.setIsMakeup(false);
                        break;

                    default:
                        break;
                }
            }
            // Alpha is computed only when an item is selected. Parts 601 and 3 use the parameter
            // of the saved 601 value, part 12 uses the index of the selected id, and other parts
            // use the parameter of the selected id.
            if (this.partItem.getPartSelectItemId() != -1) {
                // 计算分段适用的alpha
                if (this.partItem.getPartId() == 601
                        || this.partItem.getPartId() == 3) {
                    long valuepart = MakeupSessionCache.getInstance().getValue(601);
                    this.partItem.setAlpha(MakeupSessionCache.getInstance().getIntParam(valuepart));
                } else if (this.partItem.getPartId() == 12) {
                    this.partItem.setAlpha(MakeupSessionCache.getInstance().getIdIndex(this.partItem.getPartSelectItemId()));
                } else {
                    this.partItem.setAlpha(MakeupSessionCache.getInstance().getIntParam(this.partItem.getPartSelectItemId()));
                }
            }

            // The list may be null; it is passed unchanged to deliverPartItem.
            return materials;
        }


        protected void deliverPartItem(List<ThemeMakeupMaterial> materials) {
            partItem.setPartItem(materials);

            // A material chosen under SELECT_PART_MAKEUP that fails the version check triggers the
            // update tip, and the part is delivered with no selection. If the view is gone,
            // nothing is delivered on either path.
            if (selectedMaterial != null
                    && !VersionChecker.isSupported(selectedMaterial.getMaxVersion(), selectedMaterial.getMinVersion())) {
                PartSelector.PartSelectListener listener = getView();
                if (listener != null) {
                    listener.showVersionUpdateTip();
                    partItem.setPartSelectItemId(-1);
                    partItem.setIsMakeup(false);
                    listener.onPartItemLoaded(partItem);
                }
            } else {
                PartSelector.PartSelectListener listener = getView();
                if (listener != null) {
                    listener.onPartItemLoaded(partItem);
                }
            }
        }
    }


    /**
     * 记录部位类型下具体项的选中信息
     *
     * @param materialType 部位或二级类型
     */
    public void saveMaterialSelection(@NonNull final ThemeMakeupMaterial selectedMaterial, final int materialType) {
        // Writes through setFaceValue, whereas saveSelectedItem uses setValue on the same cache.
        MakeupSessionCache.getInstance().setFaceValue(materialType, selectedMaterial.getMaterialId());
    }
    
    
}
