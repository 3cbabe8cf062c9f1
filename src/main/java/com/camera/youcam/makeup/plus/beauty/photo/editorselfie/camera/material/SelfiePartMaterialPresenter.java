/*
 * Loads every selfie part with its material lists on a background executor and reports start,
 * finish and results to the attached view. loadPartMaterialList replaces any still-running load,
 * so only the latest task is tracked in loadTask. findPartInfo then locates a part and a
 * downloaded material in the loaded parts by position and id. The download methods check
 * connectivity first and only start a download task when online.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.model.ArCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.download.ConcreteDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialFinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialWrapper;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieAdditionalPart;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class SelfiePartMaterialPresenter extends BasePresenter<SelfiePartMaterialContract.ThemeMakeupPresenter> {
    private static final String TAG = "Debug_"+SelfiePartMaterialPresenter.class.getSimpleName();

    SelfiePartMaterialPresenter(SelfiePartMaterialContract.ThemeMakeupPresenter presenter) {
        super(presenter);
    }

    @Nullable
    public MaterialFinderResult findPartInfo(List<SelfiePart> parts, final PartPosition position,final long materialId) {
        if (position == PartPosition.UNKNOWN) {
            return null;
        }

        for (int i = 0; i < parts.size(); i++) {
            SelfiePart part = parts.get(i);
            PartPosition partPosition = part.getPartPosition();
            if (partPosition == position) {
                MaterialFinderResult result = new MaterialFinderResult();
                result.setPart(part);
                result.setPartIndex(i);

                List<ThemeMakeupMaterial> materials = part.getMaterialList();
                if (ListUtils.isEmpty(materials)) {
                    return result;
                }

                for (int j = 0; j < materials.size(); j++) {
                    ThemeMakeupMaterial material = materials.get(j);
                    if (material.getMaterialId() == materialId && DownloadStates.getState(material) == DownloadState.FINISH) {
                        result.setMaterialIndex(j);
                        result.setMaterial(material);
                        break;
                    }
                }

                return result;
            }
        }
        return null;
    }

    /**
     * Holds only the most recently started load; older tasks are no longer reachable from here.
     */
    private LoadCategoryTask loadTask;

    public void loadPartMaterialList() {
        if (isLoadTaskRunning()) {
            Debug.c(TAG, "loadPartMaterialList()...isLoadTaskRunning,cancel task");
            // cancel(false) does not interrupt the running background work. Under AsyncTask rules
            // a cancelled task takes the cancel path rather than the normal post-execute step.
            loadTask.cancel(false);
        }

        loadTask = new LoadCategoryTask(this);
        loadTask.executeOnExecutor(BackgroundExecutor.get());
    }

    /**
     * When no network is reported, a toast is shown and false is returned so callers stop before
     * creating any task.
     */
    private boolean checkNetwork() {
        boolean hasNetwork = com.meitu.library.util.e.a_2.a(BaseApplication.a());
        if (!hasNetwork) {
            ToastUtils.show(R.string.net_error_content);
        }

        return hasNetwork;
    }

    public void applyCustomConcrete(CustomMakeupConcrete concrete) {
        if (!checkNetwork()) return;

        ConcreteDownloadTask task = new ConcreteDownloadTask(concrete);
        task.start();
    }

    public void downloadMaterial(ThemeMakeupMaterial material) {
        if (!checkNetwork()) return;

        MaterialDownloadTask task = new MaterialDownloadTask(material);
        task.start();
    }

    public boolean isLoadTaskRunning() {
        // A pending or running task counts as running, and so does a cancelled task until its
        // status reaches FINISHED.
        return loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    private static class LoadCategoryTask extends BaseAsyncTask<SelfiePartMaterialPresenter, Boolean, List<SelfiePart>> {

        LoadCategoryTask(SelfiePartMaterialPresenter presenter) {
            super(presenter);
        }

        /**
         * Merges results for each category in argument order, e.g. for headwear, hats come first.
         * With no results, five empty placeholders are added. The "none" entry always goes first,
         * so an empty query yields [none, empty×5].
         */
        private List<ThemeMakeupMaterial> getArMaterials(PartPosition partPosition, ArCategory... arCategories) {
            List<ThemeMakeupMaterial> materials = new ArrayList<>();
            for (ArCategory arCategory : arCategories) {
                materials.addAll(ThemeMaterialRepo.listByTypeAndGroup(arCategory.getType(), partPosition.getValue()));
            }

            if (materials.isEmpty()) {
                ThemeMakeupMaterial emptyMaterial = MakeupMaterialManager.getInstance().getEmptyMaterial();
                for (int i = 0; i < 5; i++) {
                    materials.add(emptyMaterial);
                }
            }

            ThemeMakeupMaterial noneMaterial = MakeupMaterialManager.getInstance().getNoneMaterial();
            materials.add(0, noneMaterial);
            return materials;
        }

        @Override
        protected List<SelfiePart> doInBackground(Boolean... params) {
            List<SelfiePart> parts = new ArrayList<>();
            List<ThemeMakeupMaterial> materials;
            for (SelfiePart part : SelfiePart.values()) {
                switch (part) {
                    // This part carries custom concretes instead of a material list.
                    case CUSTOM_CONCRETE:
                        CustomConcreteRepository repository = CustomConcreteRepository.getInstance();
                        List<CustomMakeupConcrete> concretes = repository.getAllConcretes();
                        part.setConcreteList(concretes);
                        break;
                    case GLASSES:
                        materials = getArMaterials(part.getPartPosition(), ArCategory.GLASSES);
                        part.setMaterialList(materials);
                        break;
                    case EARRING:
                        materials = getArMaterials(part.getPartPosition(), ArCategory.EARRING);
                        part.setMaterialList(materials);
                        break;
                    case HEADWEAR:
                        materials = getArMaterials(part.getPartPosition(), ArCategory.HAT, ArCategory.HEADWEAR);
                        part.setMaterialList(materials);
                        break;
                    default:
                        materials = MakeupMaterialManager.getInstance().getMaterialsByPosition(part.getPartPosition());
                        // Five empty placeholders are added so the row is not blank when the
                        // manager has nothing for this position.
                        if (materials.isEmpty()) {
                            ThemeMakeupMaterial emptyMaterial = MakeupMaterialManager.getInstance().getEmptyMaterial();
                            for (int i = 0; i < 5; i++) {
                                materials.add(emptyMaterial);
                            }
                        }

                        if (part.containsAdditionalPart()) {
                            SelfieAdditionalPart additionalPart = part.getAdditionalPart();
                            List<MaterialWrapper> wrappers = MakeupMaterialManager.getInstance().getAdditionalParts(additionalPart);
                            // Empty additional-part lists get five "none" wrappers as placeholders
                            // in the same way.
                            if (wrappers.isEmpty()) {
                                for (int i = 0; i < 5; i++) {
                                    wrappers.add(MakeupMaterialManager.getInstance().getNoneAdditionalPart());
                                }
                            }
                            additionalPart.setAdditionalMaterialWrappers(wrappers);
                        }

                        ThemeMakeupMaterial noneMaterial = MakeupMaterialManager.getInstance().getNoneMaterial();
                        // The "none" entry is inserted at index 0 after the placeholders, so it
                        // always leads the list.
                        materials.add(0, noneMaterial);
                        part.setMaterialList(materials);
                        break;
                }
                parts.add(part);
            }
            return parts;
        }

        @Override
        protected void onPreExecute(SelfiePartMaterialPresenter presenter) {
            SelfiePartMaterialContract.ThemeMakeupPresenter target = presenter.getView();
            // The view may already be detached; the callback is then skipped.
            if (target == null) return;
            target.onLoadStart();
        }

        @Override
        protected void onPostExecute(@NonNull SelfiePartMaterialPresenter presenter, List<SelfiePart> parts) {
            SelfiePartMaterialContract.ThemeMakeupPresenter target = presenter.getView();
            if (target == null) return;
            // Finish is signalled before the parts are delivered.
            target.onLoadFinish();
            target.onPartsLoaded(parts);
        }

        @Override
        protected void onCancel(@NonNull SelfiePartMaterialPresenter presenter) {
            super.onCancel(presenter);
            Debug.c(TAG, "LoadCategoryTask onCancelled()...");
            SelfiePartMaterialContract.ThemeMakeupPresenter target = presenter.getView();
            if (target == null) return;
            // A cancelled load only ends the loading state; no parts are delivered.
            target.onLoadFinish();
        }
    }
}
