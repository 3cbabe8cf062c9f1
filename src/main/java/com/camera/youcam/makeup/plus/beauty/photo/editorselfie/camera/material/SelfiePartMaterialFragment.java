/*
 * Fragment that shows a part indicator and, below it, either a theme-material list for ordinary
 * parts or a custom-concrete list for the CUSTOM_CONCRETE part, never both. The presenter loads
 * parts and calls back onPartsLoaded, which serves, in order, a pending intent request, a pending
 * default-makeup request, or a restore of saved selections. A click on a finished item applies it
 * at once; a click on an undownloaded item starts a download and records it in SelectedMakeup, and
 * the EventBus subscriber applies it when the completion event arrives if it is still that
 * recorded target. Requests arriving before views or parts exist are stored in pending flags and
 * replayed in onActivityCreated or onPartsLoaded. Selections live on the SelfiePart enum
 * constants, so they outlive this fragment, and onDestroyView resets them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter.OnItemClickListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.location.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.EmptyBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.download.ConcreteChangedEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialFinderResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelectedMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieMakeupTracker;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfiePartMaterialFragment extends BaseFragment implements SelfiePartMaterialContract.ThemeMakeupPresenter{
    private static final String TAG = "Debug_" + SelfiePartMaterialFragment.class.getSimpleName();
    /**
     * The presenter calls back into this fragment through onLoadStart, onPartsLoaded and
     * onLoadFinish.
     */
    private SelfiePartMaterialPresenter requestHandler = new SelfiePartMaterialPresenter(this);
    private EventSubscriber eventSubscriber = new EventSubscriber();
    private ThemeMakeupExtra makeupExtra;
    private int containerHeight;
    /**
     * Set when loadPartMaterials runs before onViewCreated has built the indicator; replayed and
     * cleared in onActivityCreated.
     */
    private boolean pendingLoadRequest;
    /**
     * Set when a valid part/material request exists but parts are not yet loaded; consumed in
     * onPartsLoaded.
     */
    private boolean pendingMakeupRequest;
    private MaterialSelectionCallback listener;
    /**
     * Same deferral as the makeup request, for useOrDownloadDefault; the makeup request takes
     * priority in onPartsLoaded.
     */
    private boolean pendingDefaultMakeupRequest;
    /**
     * Becomes true once any material is applied or the default is resolved, after which
     * useOrDownloadDefault does nothing.
     */
    private boolean defaultHandled;
    private SelfiePart defaultPart;
    private long defaultMaterialId;
    private PartIndicatorController.PartSelectListener partSelectListener
            = new PartIndicatorController.PartSelectListener() {
        @Override
        public void onPartClicked(int position, SelfiePart part) {
            if (isFastClick(300)) {
                return;
            }
            if (part == indicatorDelegate.getSelectedPart()) {
                return;
            }
            // Switching part drops any pending download target, so a download that finishes later
            // is not auto-applied into the new part.
            SelectedMakeup.getInstance().clear();
            selectPart(position, part);
            indicatorDelegate.selectTitle(position);
            // Scrolls whichever list selectPart has just made visible.
            if (part == SelfiePart.CUSTOM_CONCRETE) {
                concreteAdapter.scrollToSelected();
            } else {
                materialAdapter.scrollToSelected();
            }
        }
    };
    private RecyclerView partMaterialRv;
    private SelfieMaterialListView materialAdapter;
    private OnItemClickListener materialClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            if (isFastClick(300)) {
                return;
            }
            ThemeMakeupMaterial material = materialAdapter.getMaterial(pos);
            if (material == null) {
                return;
            }
            // The empty placeholder entry cannot be selected.
            if (MakeupMaterialManager.getInstance().isEmptySelected(material)) {
                return;
            }
            DownloadState state = DownloadStates.getState(material);
            // INIT downloads or warns, FINISH applies or removes; any other state returns early
            // and also skips the trailing clear.
            switch (state) {
                case INIT:
                    // On a supported version the download starts and the material is recorded as
                    // the pending target; returning here keeps that record, because the clear
                    // below would erase it before onMaterialUpdate can apply the downloaded
                    // material.
                    if (VersionChecker.isVersionSupported(material.getMaxVersion(), material.getMinVersion())) {
                        requestHandler.downloadMaterial(material);
                        materialAdapter.smoothScrollToPosition(pos);
                        SelectedMakeup.getInstance().setMaterial(material);
                        return;
                    } else {
                        showUpdateDialog();
                    }
                    break;
                case FINISH:
                    ThemeMakeupMaterial selected = materialAdapter.getSelectedMaterial();
                    // Tapping the material that is already selected asks the listener to remove it
                    // instead of reapplying it.
                    if (material == selected) {
                        if (listener != null) {
                            listener.onMaterialRemoved(indicatorDelegate.getSelectedPart(), material);
                        }
                    } else {
                        applyMaterial(pos, material, true);
                        materialAdapter.smoothScrollToPosition(pos);
                    }
                    break;
                default:
                    return;
            }
            // Reached after the update dialog or a FINISH click; clearing stops an earlier
            // download from overriding the current choice when it completes.
            SelectedMakeup.getInstance().clear();
        }
    };
    private RecyclerView customConcreteRv;
    private com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteList concreteAdapter;
    private View emptyView;
    private OnItemClickListener concreteClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            if (isFastClick(300)) {
                return;
            }
            CustomMakeupConcrete concrete = concreteAdapter.getConcrete(pos);
            if (concrete == null) {
                return;
            }
            CustomMakeupConcrete selected = concreteAdapter.getSelectedConcrete();
            // Re-tapping the selected concrete is ignored.
            if (concrete == selected) {
                return;
            }
            // When the repository reports this concrete as current, it is only marked selected and
            // the listener gets onCancel rather than onCustomMakeupApplied.
            if (com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository.getInstance().isCurrent(concrete)) {
                concreteAdapter.setSelectedPosition(pos);
                com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart.CUSTOM_CONCRETE.setSelectedConcrete(concrete);
                if (listener != null) {
                    listener.onCancel();
                }
                return;
            }
            DownloadState state = DownloadStates.getState(concrete);
            // INIT concretes go to the presenter and are recorded as pending target so
            // onCustomConcreteUpdate applies them later; FINISH ones apply now and clear the
            // target; other states do nothing.
            switch (state) {
                case INIT:
                    requestHandler.applyCustomConcrete(concrete);
                    concreteAdapter.centerPosition(pos);
                    SelectedMakeup.getInstance().setCustomConcrete(concrete);
                    break;
                case FINISH:
                    applyCustomConcrete(pos, concrete, true);
                    concreteAdapter.centerPosition(pos);
                    SelectedMakeup.getInstance().clear();
                    break;
            }
        }
    };
    private PartIndicatorController indicatorDelegate;
    private FrameLayout partContainer;

    /**
     * The extra is stored under the class's simple name, the same key onCreate reads it back with.
     */
    public static SelfiePartMaterialFragment newInstance(ThemeMakeupExtra extra) {
        Bundle args = new Bundle();
        args.putParcelable(ThemeMakeupExtra.class.getSimpleName(), extra);
        SelfiePartMaterialFragment fragment = new SelfiePartMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * The height is kept even when views are not ready; onViewCreated calls this again with the
     * stored value, and zero leaves the layout height unchanged.
     */
    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
        if (partContainer == null) {
            return;
        }
        if (this.containerHeight == 0) {
            return;
        }
        ViewGroup.LayoutParams lp = partContainer.getLayoutParams();
        lp.height = containerHeight;
        partContainer.setLayoutParams(lp);
    }

    /**
     * Both calls in this class pass notify as true.
     */
    private void applyCustomConcrete(int pos, CustomMakeupConcrete concrete, boolean notify) {
        concreteAdapter.setSelectedConcrete(concrete);
        BeautyStats.stats.recordConcrete(concrete);
        SelfieMakeupTracker.getInstance().onCustomConcreteApplied();
        com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart part = com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart.CUSTOM_CONCRETE;
        part.setSelectedConcrete(concrete);
        if (notify && listener != null) {
            listener.onCustomMakeupApplied(part, concrete);
        }
    }

    /**
     * Selects the concrete part in the enum, list and indicator, then reloads part materials
     * through the presenter.
     */
    public void selectCustomConcrete(CustomMakeupConcrete concrete) {
        SelfiePart part = SelfiePart.CUSTOM_CONCRETE;
        part.setSelectedConcrete(concrete);
        selectPart(part.ordinal(), part);
        indicatorDelegate.selectTitleImmediately(part.ordinal());
        loadPartMaterials();
    }

    /**
     * Positions with no matching SelfiePart are ignored; when the part is not on screen the choice
     * is only stored on the enum and shown the next time selectPart displays it.
     */
    public void updatePartMaterial(PartPosition position, ThemeMakeupMaterial material) {
        SelfiePart part = SelfiePart.getByPartPosition(position);
        if (part == null) {
            return;
        }
        part.setSelectedMaterial(material);
        if (materialAdapter.getSelectedPart() == part) {
            materialAdapter.setSelectedMaterial(material);
            materialAdapter.scrollToSelected();
        }
    }

    public void applyNoneMaterial(SelfiePart part) {
        if (part == null) {
            return;
        }
        ThemeMakeupMaterial noneMaterial = getNoneMaterial();
        part.setSelectedMaterial(noneMaterial);
        if (materialAdapter.getSelectedPart() == part) {
            materialAdapter.setSelectedMaterial(noneMaterial);
        }
    }

    /**
     * The part taken from the list is whichever one is on screen, so callers select the target
     * part first, as applyMakeupRequest does; this also marks the default as handled so it cannot
     * later overwrite the choice.
     */
    private void applyMaterial(int pos, ThemeMakeupMaterial material, boolean notify) {
        defaultHandled = true;
        materialAdapter.selectPosition(pos);
        SelfiePart part = materialAdapter.getSelectedPart();
        part.setSelectedMaterial(material);
        if (notify && listener != null) {
            listener.onMaterialApplied(part, material);
        }
    }

    public void setListener(MaterialSelectionCallback listener) {
        this.listener = listener;
    }

    private ThemeMakeupMaterial getNoneMaterial() {
        return MakeupMaterialManager.getInstance().getNoneMaterial();
    }

    /**
     * Each pending flag is cleared before it is processed, so a request is replayed at most once
     * per flag set.
     */
    @Override
    public void onPartsLoaded(List<SelfiePart> parts) {
        indicatorDelegate.setParts(parts);
        if (pendingMakeupRequest) {
            Debug.c(TAG, "updatePartRv()...mPendingMakeupRequest=true,processIntentMakeupRequest");
            pendingMakeupRequest = false;
            processMakeupRequest(makeupExtra);
        } else if (pendingDefaultMakeupRequest) {
            Debug.c(TAG, "updatePartRv()...mPendingDefaultMakeupRequest=true,useOrDownloadDefaultMaterial");
            pendingDefaultMakeupRequest = false;
            useOrDownloadDefault();
        } else {
            restoreSelections(parts);
        }
    }

    /**
     * Parts whose saved material is not fully downloaded are reset to none, and the listener gets
     * all changed positions in one call; then the previously selected part is shown again, or the
     * mouth part when nothing was selected, without notifying.
     */
    private void restoreSelections(List<SelfiePart> parts) {
        List<PartPosition> positions = new ArrayList<>();
        for (SelfiePart part : parts) {
            ThemeMakeupMaterial selected = part.getSelectedMaterial();
            if (DownloadStates.getState(selected) == DownloadState.FINISH) {
                continue;
            }
            part.setSelectedMaterial(getNoneMaterial());
            positions.add(part.getPartPosition());
        }

        if (!positions.isEmpty() && listener != null) {
            listener.onPositionsChanged(positions);
        }

        SelfiePart selected = indicatorDelegate.getSelectedPart();
        if (selected == null) {
            selectMouthPart();
            applyDefaultPart(false);
            return;
        }

        int index = parts.indexOf(selected);
        selectPart(index, parts.get(index));
        indicatorDelegate.selectTitleImmediately(index);

        // When scrollToSelected reports false, the listener is told to save and the concrete
        // selection falls back to the repository default.
        if (selected == SelfiePart.CUSTOM_CONCRETE) {
            boolean scrolled = concreteAdapter.scrollToSelected();
            if (!scrolled) {
                listener.onSave();
                refreshCustomConcrete();
            }
        } else {
            materialAdapter.scrollToSelected();
        }
    }

    /**
     * With notify, the none material is applied at list index 0 and the listener is informed;
     * without it, the list only scrolls to the start.
     */
    private void applyDefaultPart(boolean notify) {
        materialAdapter.scrollToPosition(0);
        if (notify) {
            applyMaterial(0, getNoneMaterial(), true);
        }
    }

    /**
     * Indicator, list contents, list visibility and the onPartChanged callback are all updated
     * here so the two lists stay in step with the chosen part.
     */
    private void selectPart(int index, SelfiePart part) {
        indicatorDelegate.selectPart(index);
        if (part == SelfiePart.CUSTOM_CONCRETE) {
            concreteAdapter.setConcretes(part.getConcreteList());
            CustomMakeupConcrete selected = part.getSelectedConcrete();
            concreteAdapter.setSelectedConcrete(selected);
            showConcreteList();
        } else {
            materialAdapter.setData(part, part.getMaterialList());
            ThemeMakeupMaterial selected = part.getSelectedMaterial();
            materialAdapter.setSelectedMaterial(selected);
            showMaterialList();
        }

        if (listener != null) {
            listener.onPartChanged(part);
        }
    }

    /**
     * Every non-concrete part is reset to none with its additional-part wrapper cleared; the
     * concrete part is reset to the repository default only when removeMakeup is true.
     */
    public void resetParts(boolean removeMakeup) {
        List<SelfiePart> parts = indicatorDelegate.getParts();
        for (SelfiePart part : parts) {
            if (part == SelfiePart.CUSTOM_CONCRETE) {
                if (removeMakeup) {
                    part.setSelectedConcrete(com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository.getInstance().getDefaultConcrete());
                    concreteAdapter.setSelectedConcrete(com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository.getInstance().getDefaultConcrete());
                }
                continue;
            }
            ThemeMakeupMaterial material = getNoneMaterial();
            part.setSelectedMaterial(material);
            if (part.containsAdditionalPart()) {
                part.getAdditionalPart().setSelectedMaterialWrapper(null);
            }
            if (materialAdapter.getSelectedPart() == part) {
                materialAdapter.setSelectedMaterial(material);
            }
        }
    }

    @Override
    public void onLoadFinish() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * An invalid request cancels any pending one; a valid one runs now if parts are loaded,
     * otherwise it waits for onPartsLoaded.
     */
    public void setMakeupExtra(ThemeMakeupExtra extra) {
        this.makeupExtra = extra;
        boolean validRequest = isValidRequest(extra.mPartPosition, extra.mMaterialId);
        if (!validRequest) {
            pendingMakeupRequest = false;
            return;
        }
        boolean empty = isPartListEmpty();
        if (empty) {
            pendingMakeupRequest = true;
            return;
        }
        processMakeupRequest(extra);
    }

    private void processMakeupRequest(ThemeMakeupExtra extra) {
        int position = extra.mPartPosition;
        long materialId = extra.mMaterialId;
        // The version check runs only after a material was actually applied.
        boolean succeed = applyMakeupRequest(position, materialId);
        if (succeed) {
            checkMaterialVersion(materialId);
        }
    }

    private void checkMaterialVersion(long materialId) {
        ThemeMakeupMaterial material = com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo.findMaterial(materialId);
        if (material == null) {
            return;
        }
        boolean version = VersionChecker.isVersionSupported(material.getMaxVersion(), material.getMinVersion());
        if (!version) {
            showUpdateDialog();
        }
    }

    /**
     * Returns false when no part matches (mouth part shown, none applied) or the part has no such
     * material (none applied in that part); true only when the material is applied and scrolled
     * to.
     */
    private boolean applyMakeupRequest(int position, long materialId) {
        MaterialFinderResult result = requestHandler.findPartInfo(indicatorDelegate.getParts(),
                PartPosition.get(position), materialId);
        if (result == null) {
            selectMouthPart();
            applyDefaultPart(true);
            return false;
        }

        int partIndex = result.getPartIndex();
        com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart part = result.getPart();
        selectPart(partIndex, part);
        indicatorDelegate.selectTitleImmediately(partIndex);

        ThemeMakeupMaterial material = result.getMaterial();
        if (material == null) {
            applyDefaultPart(true);
            return false;
        }

        int materialIndex = result.getMaterialIndex();
        applyMaterial(materialIndex, material, true);
        materialAdapter.scrollToPosition(materialIndex);
        return true;
    }

    /**
     * The default part is always MOUTH; the id is one of three fixed values, chosen by edition and
     * then by whether the reported country code is in the fixed list.
     */
    private void initDefaultPart() {
        defaultPart = SelfiePart.MOUTH;
        if (com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig.isSpecialEdition()) {
            defaultMaterialId = 2100009;
        } else {
            String countryCode = AppConfigChecker.getLocationInfo().getCountry_code();
            List<String> codes = Arrays.asList("CN", "VN", "KR", "JP");
            if (codes.contains(countryCode)) {
                defaultMaterialId = 2001020;
            } else {
                defaultMaterialId = 2001019;
            }
        }
    }

    /**
     * For example, position 3 with id 0 is invalid, as is position -1 with any id.
     */
    public static boolean isValidRequest(int position, long materialId) {
        return position != -1 && materialId != 0;
    }

    /**
     * Also true before onViewCreated, when the indicator does not exist yet.
     */
    public boolean isPartListEmpty() {
        return indicatorDelegate == null || indicatorDelegate.getParts().isEmpty();
    }

    public void loadPartMaterials() {
        if (indicatorDelegate == null) {
            Debug.c(TAG, "loadPartMaterials()...mPartIndicatorDelegate not init,mark mPendingLoadRequest=true");
            pendingLoadRequest = true;
            return;
        }
        requestHandler.loadPartMaterialList();
    }

    /**
     * If the default id cannot be applied from loaded data, the code tries to download it; once
     * handled, later calls return at once.
     */
    public void useOrDownloadDefault() {
        if (isPartListEmpty()) {
            Debug.c(TAG,
                    "useOrDownloadDefaultMaterial()...has makeup request," +
                            "but data did not loaded,mark mPendingDefaultMakeupRequest=true");
            pendingDefaultMakeupRequest = true;
            return;
        }
        if (defaultHandled) {
            return;
        }
        boolean applied = applyMakeupRequest(defaultPart.getPartPosition().getValue(), defaultMaterialId);
        if (!applied) {
            downloadDefaultMaterial();
        } else {
            defaultHandled = true;
        }
    }

    /**
     * An id unknown to the repository ends default handling for good; any state other than INIT
     * returns without marking it handled, so a later call can retry.
     */
    private void downloadDefaultMaterial() {
        ThemeMakeupMaterial material = com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo.findMaterial(defaultMaterialId);
        if (material == null) {
            defaultHandled = true;
            return;
        }
        DownloadState state = DownloadStates.getState(material);
        if (state != DownloadState.INIT) {
            return;
        }
        boolean version = VersionChecker.isVersionSupported(material.getMaxVersion(), material.getMinVersion());
        if (version) {
            requestHandler.downloadMaterial(material);
            int index = indicatorDelegate.getParts().indexOf(defaultPart);
            if (index >= 0) {
                selectPart(index, defaultPart);
                indicatorDelegate.selectTitleImmediately(index);
                List<ThemeMakeupMaterial> list = defaultPart.getMaterialList();
                // Linear search for the default id; stays -1 when the list is empty or lacks it,
                // and then no scroll happens.
                int pos = -1;
                if (!ListUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getMaterialId() == defaultMaterialId) {
                            pos = i;
                            break;
                        }
                    }
                }
                if (pos != -1) {
                    materialAdapter.smoothScrollToPosition(pos);
                }
            }
            // Recorded so onMaterialUpdate applies this material once its download completes.
            SelectedMakeup.getInstance().setMaterial(material);
        } else {
            showUpdateDialog();
            SelectedMakeup.getInstance().clear();
        }
    }

    private void showUpdateDialog() {
        AppModuleBridge.showUpdateDialog(getActivity(), getString(R.string.app_update_msg));
    }

    /**
     * The enum ordinal is used as both the part index and the indicator index.
     */
    private void selectMouthPart() {
        SelfiePart part = SelfiePart.MOUTH;
        selectPart(part.ordinal(), part);
        indicatorDelegate.selectTitleImmediately(part.ordinal());
    }

    /**
     * An empty concrete list shows the empty view in its place.
     */
    private void showConcreteList() {
        partMaterialRv.setVisibility(View.GONE);
        if (concreteAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            customConcreteRv.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            customConcreteRv.setVisibility(View.VISIBLE);
        }
    }

    private void showMaterialList() {
        customConcreteRv.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        partMaterialRv.setVisibility(View.VISIBLE);
    }

    public boolean isDefaultHandled() {
        return defaultHandled;
    }

    public void refreshCustomConcrete() {
        SelfiePart part = SelfiePart.CUSTOM_CONCRETE;
        part.setSelectedConcrete(com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository.getInstance().getDefaultConcrete());
        if (indicatorDelegate.getSelectedPart() == part) {
            concreteAdapter.setSelectedConcrete(com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository.getInstance().getDefaultConcrete());
        }
    }

    /**
     * True only for exactly 21 entries, and the next method for exactly 20; a null list gives
     * false in both.
     */
    public boolean isFullConcreteList() {
        List<CustomMakeupConcrete> list = SelfiePart.CUSTOM_CONCRETE.getConcreteList();
        return list != null && list.size() == 21;
    }

    public boolean isPartialConcreteList() {
        List<CustomMakeupConcrete> list = SelfiePart.CUSTOM_CONCRETE.getConcreteList();
        return list != null && list.size() == 20;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a loadPartMaterials call that arrived before the views existed.
        if (pendingLoadRequest) {
            pendingLoadRequest = false;
            Debug.c(TAG, "onActivityCreated()...mPendingLoadRequest=true,loadPartMaterials");
            loadPartMaterials();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            makeupExtra = getArguments().getParcelable(ThemeMakeupExtra.class.getSimpleName());
        }
        // Missing arguments give a blank extra so later field reads have an object; a valid
        // request is deferred because parts load only after the view is built.
        if (makeupExtra == null) {
            makeupExtra = new ThemeMakeupExtra();
        }
        initDefaultPart();
        boolean validRequest = isValidRequest(makeupExtra.mPartPosition,
                makeupExtra.mMaterialId);
        if (validRequest) {
            pendingMakeupRequest = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView so events are handled only while the
        // views exist.
        EventBus.getDefault().register(eventSubscriber);
        return inflater.inflate(R.layout.selfie_part_material_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventSubscriber);
        // Clears selections held on the shared enum constants, so the next instance starts with
        // none applied.
        resetParts(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the pending target on pause keeps a download finishing in the background from
        // being auto-applied.
        SelectedMakeup.getInstance().clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MagicIndicator indicator = view.findViewById(R.id.part_category_indicator);
        indicatorDelegate = new PartIndicatorController(indicator);
        indicatorDelegate.setPartSelectListener(partSelectListener);

        partMaterialRv = view.findViewById(R.id.part_material_rv);
        materialAdapter = new SelfieMaterialListView(partMaterialRv);
        materialAdapter.setOnItemClickListener(materialClickListener);

        customConcreteRv = view.findViewById(R.id.custom_concrete_rv);
        concreteAdapter = new com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteList(customConcreteRv);
        concreteAdapter.setItemClickListener(concreteClickListener);

        emptyView = view.findViewById(R.id.empty_tv);

        partContainer = view.findViewById(R.id.part_container_fl);
        // Applies any height set before the view was created.
        setContainerHeight(containerHeight);
    }

    /**
     * Holds the EventBus handlers, all delivered on the main thread; a separate object is
     * registered instead of the fragment itself.
     */
    private class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMaterialUpdate(MaterialHolder holder) {
            // Events can arrive before onViewCreated has built the list.
            if (materialAdapter == null) {
                return;
            }
            ThemeMakeupMaterial material = holder.getMaterial();
            materialAdapter.refreshMaterial(material);
            // Every update refreshes its row, but only the recorded pending target is applied.
            boolean selected = SelectedMakeup.getInstance().isSelectedMaterial(material);
            if (!selected) {
                return;
            }

            PartPosition partPosition = PartPosition.get(material.getPartPosition());
            MaterialFinderResult result = requestHandler.findPartInfo(indicatorDelegate.getParts(),
                    partPosition,
                    material.getMaterialId());
            if (result == null) {
                return;
            }
            int pos = result.getMaterialIndex();
            // The material must appear in its part's list to be applied.
            if (pos <= -1) {
                return;
            }
            applyMaterial(pos, material, true);
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onCustomConcreteUpdate(ConcreteChangedEvent event) {
            if (concreteAdapter != null) {
                concreteAdapter.refreshConcrete(event.getConcrete());
            }
            // Applies the concrete only if it is still the one recorded when its click started the
            // work and it is present in the list.
            boolean selected = SelectedMakeup.getInstance().isSelectedCustomConcrete(event.getConcrete());
            if (selected) {
                int index = concreteAdapter.indexOfConcrete(event.getConcrete());
                if (index <= -1) {
                    return;
                }
                applyCustomConcrete(index, event.getConcrete(), true);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDataUpdate(EmptyBean bean) {
            // Reloads only when parts were already loaded; before that, the initial load is still
            // on its way.
            if (!isPartListEmpty()) {
                loadPartMaterials();
            }
        }
    }
}
