/*
 * Runs the selfie camera's bottom panel, where the user picks one makeup material per face part,
 * adjusts its strength, picks an extra material for parts that have one, and saves or deletes
 * named custom combinations ("concretes"). The live selection is held in makeupModel and partly
 * mirrored in makeupRecorder. Most user actions update these and then hand the model to the host
 * through PanelCallback.onMakeupChanged. The embedded SelfiePartMaterialFragment reports part and
 * material choices through MaterialSelectionCallback, the SelfieMaterialPanel list reports
 * extra-material picks, and the seek bar reports strength. initViews must run before any call that
 * touches views or the fragment, because those fields stay null until then.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConfigRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.EmptyBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelectedMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieMakeupTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieViewAdjustHeightHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.MakeupMaterialManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.MaterialSelectionCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.SelfieMaterialPanel;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.SelfiePartMaterialFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.MaterialWrapper;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieAdditionalPart;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.widget.MaterialNameEditText;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;
import com.meitu.library.util.e.a_2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * SELFIE 界面底部单项素材界面
 */
public class PartMaterialPanel {
    /**
     * Tag passed to the debug log calls in this class.
     */
    private static final String TAG = "Debug_" + PartMaterialPanel.class.getSimpleName();
    /**
     * Root of the panel; its visibility is what isPanelVisible reports and what the slide
     * animations run on.
     */
    private ViewGroup panelRoot;
    /**
     * Mask whose background colour and height follow the preview ratio.
     */
    private ViewGroup maskLayout;
    /**
     * The text and the icon form one collect button and share collectClickListener. The text's
     * selected state marks that a saved concrete is applied, and that state turns the click into
     * delete instead of save.
     */
    private TextView collectText;
    private IconFontView collectIcon;
    /**
     * Strength bar for the current part, shown only when refreshAlphaState finds a usable
     * alpha-capable material.
     */
    private SeekBar alphaSeekBar;
    private TextView alphaText;
    /**
     * List of extra materials for the current part's additional part. It is shown only through
     * onMaterialRemoved and hidden whenever the alpha bar is shown.
     */
    private RecyclerView additionalRecycler;
    private SelfieMaterialPanel additionalAdapter;
    private SelfiePartMaterialFragment materialFragment;

    private Activity activity;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private PanelCallback callback;
    /**
     * Current selection of materials keyed by part position. It is sent to the host on each change
     * and is the source for saving a new concrete.
     */
    private SelfieMaterialSelector makeupModel = new SelfieMaterialSelector();
    /**
     * Parallel record of applied parts, alphas, mouth type, extra materials and custom concretes.
     * clearMakeup and applyPartPositions do not touch it.
     */
    private MakeupState makeupRecorder = new MakeupState();
    /**
     * Holds per-ratio layout params. applyLayoutForRatio fills them before updateMaskHeight and
     * updateAlphaBarStyle read them.
     */
    private SelfieViewAdjustHeightHelper layoutCalculator = new SelfieViewAdjustHeightHelper();
    /**
     * Both dialogs are built lazily and reused. The collect listener sets them to null first, so
     * each opening builds a fresh dialog.
     */
    private CommonAlertDialog deleteDialog, saveDialog;
    /**
     * Last part reported by the fragment, and null until the first part callback. The seek bar and
     * extra-list handlers dereference it without a check.
     */
    private SelfiePart currentPart;
    /**
     * Saved concrete currently applied, or null. The delete dialog captures it when it is built.
     */
    private CustomMakeupConcrete currentConcrete;

    /**
     * Loads both slide animations once, so each show and hide reuses the same instances.
     */
    PartMaterialPanel(@NonNull Activity activity, @NonNull PanelCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
        this.slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
    }

    /**
     * Lets the fragment apply or download its default material. This does nothing before initViews
     * creates the fragment.
     */
    void dismissMaterialFragment() {
        if (materialFragment != null) {
            materialFragment.useOrDownloadDefault();
        }
    }

    /**
     * Updates the calculator with the left offset and the three panel dimensions first. The alpha
     * bar style and the mask height then read the params it now holds for previewRatio.
     */
    void applyLayoutForRatio(int leftPx, CamProperty.PreviewRatio previewRatio) {
        layoutCalculator.determineRatioParam(leftPx, b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_panel_height), b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_height), b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_bottom));
        updateAlphaBarStyle(previewRatio);
        updateMaskHeight(previewRatio);
    }

    /**
     * Builds the panel and wires the clean, collect, seek bar and list listeners. The fragment is
     * looked up by its class-name tag, so an instance the FragmentManager restored is reused
     * instead of a second one being added.
     */
    void initViews(View view, FragmentManager manager, ThemeMakeupExtra extra) {
        ViewStub stub = view.findViewById(R.id.camera_part_material_panel_vs);
        // Making the stub visible inflates its layout, so every findViewById below must come after
        // this line.
        stub.setVisibility(View.VISIBLE);

        panelRoot = view.findViewById(R.id.part_material_panel_rl);
        maskLayout = view.findViewById(R.id.part_material_mask_ll);
        View cleanText = view.findViewById(R.id.part_clean_makeup_tv);
        cleanText.setOnClickListener(this.cleanClickListener);

        collectText = view.findViewById(R.id.part_collect_makeup_tv);
        collectText.setOnClickListener(collectClickListener);
        collectIcon = view.findViewById(R.id.part_collect_makeup_ifv);
        collectIcon.setOnClickListener(collectClickListener);

        alphaSeekBar = view.findViewById(R.id.part_material_alpha_sb);
        alphaSeekBar.setOnSeekBarChangeListener(createAlphaListener());
        alphaText = view.findViewById(R.id.part_material_alpha_tv);

        String fragTag = SelfiePartMaterialFragment.class.getName();
        materialFragment = (SelfiePartMaterialFragment) manager.findFragmentByTag(fragTag);
        if (materialFragment == null) {
            materialFragment = SelfiePartMaterialFragment.newInstance(extra);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.part_material_frag_fl, materialFragment, fragTag);
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            transaction.commitAllowingStateLoss();
        }
        // Set on both new and reused fragments, so a restored fragment reports back to this panel
        // as well.
        materialFragment.setListener(createMaterialListener());

        additionalRecycler = view.findViewById(R.id.additional_material_rv);
        additionalAdapter = new SelfieMaterialPanel(additionalRecycler);
        additionalAdapter.setActionListener(createAdditionalListener());
        additionalAdapter.setSelectionListener(createAdditionalWrapperListener());

        // currentPart is still null here, so this always hides the alpha bar at start.
        refreshAlphaState();
    }

    void updateForPreviewRatio(CamProperty.PreviewRatio nowRatio) {
        // FULL_SCREEN gets the translucent black mask. Every other ratio gets the grey one.
        switch (nowRatio) {
            case FULL_SCREEN:
                maskLayout.setBackgroundResource(R.color.black50);
                break;
            default:
                maskLayout.setBackgroundResource(R.color.color_8c8c8c);
                break;
        }
        updateAlphaBarStyle(nowRatio);
        updateMaskHeight(nowRatio);
    }

    void updateExtra(ThemeMakeupExtra extra) {
        if (materialFragment != null) {
            materialFragment.setMakeupExtra(extra);
        }
    }

    /**
     * Maps each listed material to its part through its native position. A position that belongs
     * to an additional part is mapped back to the part that owns it. That part, and its additional
     * part if it has one, are then set to the none material in the fragment and in the model, and
     * the extra selection is cleared. Materials whose position maps to no part are skipped. The
     * host is notified once after the loop.
     */
    void restoreMaterials(List<ThemeMakeupMaterial> materials) {
        final ThemeMakeupMaterial noneMaterial = MakeupMaterialManager.getInstance().getNoneMaterial();
        for (ThemeMakeupMaterial material : materials) {
            PartPosition position = PartPosition.getByNativeValue(material.getNativePosition());
            SelfiePart part = SelfiePart.getByPartPosition(position);
            SelfieAdditionalPart addition;
            if (part == null) {
                addition = SelfieAdditionalPart.getByPartPosition(position);
                if (addition != null) {
                    part = SelfiePart.getByAdditionPart(addition);
                }
            } else {
                addition = part.getAdditionalPart();
            }
            if (part == null) {
                continue;
            }
            materialFragment.applyNoneMaterial(part);
            makeupModel.putMaterial(part.getPartPosition(), noneMaterial);
            if (addition != null) {
                addition.setSelectedMaterialWrapper(null);
                makeupModel.putMaterial(addition.getPartPosition(), noneMaterial);
                // Clears the list highlight only when the additional part being reset is the one
                // the current part shows. currentPart must be non-null here.
                if (currentPart.getAdditionalPart() == addition) {
                    additionalAdapter.setSelectedMaterial((MaterialWrapper) null);
                }
            }
        }
        callback.onMakeupChanged(makeupModel);
    }

    void setPanelVisible(boolean animate) {
        panelRoot.setVisibility(View.VISIBLE);
        // Visibility is set before the animation starts, so the slide-in runs on a shown view.
        if (animate) {
            panelRoot.startAnimation(slideInAnim);
        }
    }

    void setPanelHidden(boolean animate) {
        // Drops any pending download selection before the panel goes away.
        SelectedMakeup.getInstance().clear();
        panelRoot.setVisibility(View.GONE);
        if (animate) {
            panelRoot.startAnimation(slideOutAnim);
        }
    }

    /**
     * Returns the fragment's isDefaultHandled result, or false when no fragment exists yet.
     */
    public boolean isSelectingMaterial() {
        if (materialFragment != null) {
            return materialFragment.isDefaultHandled();
        }
        return false;
    }

    /**
     * Called whenever a single-part edit means the applied concrete no longer matches. It drops
     * the concrete marker and has the fragment refresh its concrete list.
     */
    void resetSelection() {
        updateConcreteSelection(null);
        materialFragment.refreshCustomConcrete();
    }

    /**
     * Returns early when the model is empty, so the host is not notified for nothing. Otherwise it
     * resets every fragment part, clears the concrete marker, restores the save label, hides the
     * collect button, the alpha bar and the extra list, empties the model and notifies the host.
     */
    void clearMakeup() {
        if (!hasMakeup()) {
            return;
        }
        materialFragment.resetParts(true);
        updateConcreteSelection(null);
        updateCollectButton(true);

        setCollectButtonVisible(false);
        setAlphaPanelVisible(false, 0);
        hideAdditionalList();

        makeupModel.reset();
        callback.onMakeupChanged(makeupModel);
    }

    /**
     * Moves the panel from GONE to INVISIBLE, so it is laid out without being shown. Part
     * materials are loaded only while the fragment's list is still empty.
     */
    void updatePanelVisibility() {
        if (panelRoot.getVisibility() == View.GONE) {
            panelRoot.setVisibility(View.INVISIBLE);
        }
        if (materialFragment.isPartListEmpty()) {
            materialFragment.loadPartMaterials();
        }
    }

    void showPanel() {
        setPanelVisible(true);
    }

    void hidePanel() {
        setPanelHidden(true);
    }

    boolean isPanelVisible() {
        return panelRoot.getVisibility() == View.VISIBLE;
    }

    boolean hasMakeup() {
        return makeupModel.hasMaterials();
    }

    @NonNull
    SelfieMaterialSelector getMakeupModel() {
        return makeupModel;
    }

    MakeupState getMakeupRecorder() {
        return makeupRecorder;
    }

    /**
     * Clears the activity reference, detaches the list adapter and closes a save dialog that is
     * still open.
     */
    public void release() {
        activity = null;
        additionalAdapter.unregister();
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    private void setCollectButtonVisible(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        collectText.setVisibility(visibility);
        collectIcon.setVisibility(visibility);
    }

    /**
     * true shows the collect text and icon. false shows the delete text and icon.
     */
    private void updateCollectButton(boolean save) {
        int textId = save ? R.string.selfie_makeup_collect_material : R.string.selfie_makeup_delete_material;
        collectText.setText(b_2.d(textId));
        int iconId = save ? R.string.icon_selfie_part_material_collect : R.string.icon_selfie_part_material_delete;
        collectIcon.setText(b_2.d(iconId));
    }

    /**
     * The selected state set here is what collectClickListener checks to choose between delete and
     * save.
     */
    private void updateConcreteSelection(CustomMakeupConcrete concrete) {
        this.currentConcrete = concrete;
        collectText.setSelected(currentConcrete != null);
    }

    /**
     * Pushes the concrete's configs into the fragment, re-evaluates alpha, marks the concrete as
     * current and switches the button to delete. partial is true for a pick from the fragment: the
     * model gets a non-full apply and the host is notified here. partial is false right after
     * saving: the model gets a full apply and no callback is sent.
     */
    private void applyConcrete(CustomMakeupConcrete concrete, boolean partial) {
        applyConcreteConfigs(concrete);
        refreshAlphaState();
        updateConcreteSelection(concrete);
        updateCollectButton(false);
        setCollectButtonVisible(true);
        boolean fullApply = !partial;
        makeupModel.applyConcrete(concrete, fullApply);
        makeupRecorder.applyCustomMakeup(concrete);
        if (partial) {
            callback.onMakeupChanged(makeupModel);
        }
    }

    /**
     * Sets the mask height to the ratio's top value. The layout params are reassigned only when
     * the value changes, because setLayoutParams requests a new layout.
     */
    private void updateMaskHeight(CamProperty.PreviewRatio previewRatio) {
        SelfieViewAdjustHeightHelper.RatioParam ratioParam = layoutCalculator.getRatioParam(previewRatio);
        ViewGroup.LayoutParams params = maskLayout.getLayoutParams();
        if (params.height != ratioParam.getTop()) {
            params.height = ratioParam.getTop();
            maskLayout.setLayoutParams(params);
        }
    }

    /**
     * Updates the fragment's part first. If the position belongs to an additional part, its
     * selected wrapper is rebuilt. For MOUTH_TYPE the wrapper comes from the config's mouth type;
     * for every other additional part it wraps the material itself.
     */
    private void updatePartMaterialState(ThemeMakeupConcreteConfig config, ThemeMakeupMaterial materialInfo, PartPosition position) {
        materialFragment.updatePartMaterial(position, materialInfo);
        SelfieAdditionalPart additionPart = SelfieAdditionalPart.getByPartPosition(position);
        if (additionPart != null) {
            MaterialWrapper wrapper;
            if (additionPart == SelfieAdditionalPart.MOUTH_TYPE) {
                MouthType type = MouthType.get(config.getMouthType());
                wrapper = MaterialWrapper.ofMouthType(type);
                Debug.c(TAG, "updatePartMaterialSelectedState()..."
                        + additionPart + " select " + type);
            } else {
                wrapper = MaterialWrapper.ofMaterial(materialInfo);
                Debug.c(TAG, "updatePartMaterialSelectedState()..."
                        + additionPart + " select material=" + materialInfo.getMaterialId());
            }
            additionPart.setSelectedMaterialWrapper(wrapper);
        }
    }

    /**
     * Any extra-material pick breaks the match with a saved concrete, so the marker is reset and
     * the save label is shown. A mouth type is stored as a type setting. Any other extra is stored
     * as a material at the additional part's position. Both go into the model and the recorder.
     * The selected wrapper must already be set.
     */
    private void applyAdditionalPart(SelfieAdditionalPart additionPart) {
        resetSelection();
        updateCollectButton(true);
        setCollectButtonVisible(true);
        if (additionPart == SelfieAdditionalPart.MOUTH_TYPE) {
            MouthType mouthType = additionPart.getSelectedMaterialWrapper().getMouthType();
            makeupModel.setMouthType(mouthType);
            makeupRecorder.setMouthType(mouthType);
        } else {
            makeupModel.putMaterial(additionPart.getPartPosition(), additionPart.getSelectedMaterialWrapper().getMaterial());
            makeupRecorder.putAdditionalMaterial(additionPart, additionPart.getSelectedMaterialWrapper().getMaterial());
        }
        callback.onMakeupChanged(makeupModel);
    }

    /**
     * alphaFlag is true only when called from a seek bar drag. In that case the alpha refresh is
     * skipped, because it would set the bar back to the stored alpha mid-drag. onMakeupChanged is
     * also skipped, because the caller reports onPartAlphaChanged instead.
     */
    private void applyPartMaterial(SelfiePart part, ThemeMakeupMaterial material, boolean alphaFlag) {
        resetSelection();
        if (!alphaFlag) {
            refreshAlphaState();
        }
        makeupModel.putMaterial(part.getPartPosition(), material);
        if (part.containsAdditionalPart()) {
            SelfieAdditionalPart additionPart = part.getAdditionalPart();
            // Choosing none for a part also clears its extra selection and puts none at the
            // extra's position.
            if (MakeupMaterialManager.isNoneId(material)) {
                additionPart.setSelectedMaterialWrapper(null);
                makeupModel.putMaterial(additionPart.getPartPosition(), material);
            } else if (additionPart.getSelectedMaterialWrapper() == null) {
                ThemeMakeupMaterial candidate = null;
                if (additionPart == SelfieAdditionalPart.MOUTH_TYPE) {
                    List<MaterialWrapper> wrapperList = additionPart.getAdditionalMaterialWrappers();
                    MaterialWrapper firstWrapper = wrapperList.get(0);
                    additionPart.setSelectedMaterialWrapper(firstWrapper);
                    makeupModel.setMouthType(firstWrapper.getMouthType());
                    Debug.c(TAG, "selectMaterialToMakeup()..." + part
                            + " auto select " + additionPart + " mouthType=" + firstWrapper.getMouthType());
                } else {
                    // Scans the wrappers in order. It stops without choosing if it first meets one
                    // the manager reports as already selected; otherwise it chooses the first
                    // fully downloaded one. For example, [A not downloaded, B FINISH, C FINISH]
                    // chooses B. If nothing qualifies, the model's extra position is left
                    // unchanged.
                    for (MaterialWrapper wrapper : additionPart.getAdditionalMaterialWrappers()) {
                        if (MakeupMaterialManager.getInstance().isSelectedAdditional(wrapper)) {
                            break;
                        } else if (DownloadStates.getState(wrapper.getMaterial()) == DownloadState.FINISH) {
                            candidate = wrapper.getMaterial();
                            additionPart.setSelectedMaterialWrapper(wrapper);
                            Debug.c(TAG, "selectMaterialToMakeup()..." + part
                                    + " auto select " + additionPart + " material=" + candidate.getMaterialId());
                            break;
                        }
                    }
                    if (candidate != null) {
                        makeupModel.putMaterial(additionPart.getPartPosition(), candidate);
                    }
                }
            }
        }
        if (!alphaFlag) {
            callback.onMakeupChanged(makeupModel);
        }
    }

    private void applyConcreteConfigs(CustomMakeupConcrete concrete) {
        // Resets the fragment's parts without the flag clearMakeup passes, so each config below is
        // applied on top of reset parts.
        materialFragment.resetParts(false);
        List<ThemeMakeupConcreteConfig> configList = concrete.getConfigList();
        for (ThemeMakeupConcreteConfig config : configList) {
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            PartPosition position = PartPosition.getByNativeValue(material.getNativePosition());
            updatePartMaterialState(config, material, position);
        }
    }

    private SeekBar.OnSeekBarChangeListener createAlphaListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, including the setProgress from
                // setAlphaPanelVisible. Only user drags go on to change the makeup.
                String progressText = progress + "";
                alphaText.setText(progressText);
                if (!fromUser) {
                    return;
                }
                final PartPosition partPosition = currentPart.getPartPosition();
                // Re-applies the part's material silently, so the edit clears the concrete marker
                // without sending a full model update.
                applyPartMaterial(currentPart, currentPart.getSelectedMaterial(), true);
                updateCollectButton(true);
                setCollectButtonVisible(true);
                makeupRecorder.putAlpha(partPosition, progress);
                // Strength for BLUSHER_COLOR is reported to the host under BLUSHER. Every other
                // position is reported as it is.
                PartPosition paintPos = partPosition != PartPosition.BLUSHER_COLOR ? partPosition : PartPosition.BLUSHER;
                callback.onPartAlphaChanged(paintPos, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Drops any pending download selection when a drag starts.
                SelectedMakeup.getInstance().clear();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores the final value once per drag, not once per step. It becomes the
                // material's user real-time alpha, is saved through the repo and is reported as an
                // alpha adjustment.
                ThemeMakeupMaterial material = currentPart.getSelectedMaterial();
                material.setUserRealTimeAlpha(seekBar.getProgress());
                ThemeMaterialRepo.updateMaterial(material);
                BeautyStats.ALPHA_ADJUST.report(null, currentPart.getPartPosition(), currentPart.getSelectedMaterial());
            }
        };
    }

    private MaterialSelectionCallback createMaterialListener() {
        return new MaterialSelectionCallback() {
            @Override
            public void onReset() {
                callback.onReset();
            }

            @Override
            public void onPartChanged(SelfiePart part) {
                // Switching parts hides the extra list and decides again whether the alpha bar
                // applies.
                currentPart = part;
                hideAdditionalList();
                refreshAlphaState();
            }

            @Override
            public void onCustomMakeupApplied(@NonNull SelfiePart part, @NonNull CustomMakeupConcrete concrete) {
                currentPart = part;
                applyConcrete(concrete, true);
            }

            @Override
            public void onMaterialApplied(@NonNull SelfiePart part, @NonNull ThemeMakeupMaterial material) {
                currentPart = part;
                BeautyStats.MATERIAL_APPLY.report(part, String.valueOf(material.getMaterialId()));
                // Positive ids count as real materials and are tracked. Any id of zero or below is
                // reported as a none pick.
                if (material.getMaterialId() > 0) {
                    SelfieMakeupTracker.getInstance().track(part);
                } else {
                    BeautyStats.NONE_MATERIAL.report();
                }
                hideAdditionalList();
                applyPartMaterial(part, material, false);
                makeupRecorder.applyPart(part, material);
                // The collect button is hidden only when none was picked and the model now holds
                // no materials. Otherwise it shows the save label.
                if (MakeupMaterialManager.getInstance().isSelectedNone(material) && !hasMakeup()) {
                    updateCollectButton(true);
                    setCollectButtonVisible(false);
                } else {
                    updateCollectButton(true);
                    setCollectButtonVisible(true);
                }
            }

            @Override
            public void onPositionsChanged(List<PartPosition> positions) {
                applyPartPositions(positions);
            }

            @Override
            public void onClose() {
                callback.onHide();
            }

            @Override
            public void onMaterialRemoved(SelfiePart part, ThemeMakeupMaterial material) {
                // Acts only for parts with an additional part and a non-none material. It toggles
                // the extra list: showing it hides the alpha bar and binds the part's additional
                // part; hiding it brings the alpha bar back when it applies.
                if (part.containsAdditionalPart() && !MakeupMaterialManager.isNoneId(material)) {
                    if (additionalRecycler.getVisibility() == View.GONE) {
                        setAlphaPanelVisible(false, 0);
                        additionalRecycler.setVisibility(View.VISIBLE);
                        SelfieAdditionalPart additionPart = part.getAdditionalPart();
                        additionalAdapter.setAdditionalPart(additionPart);
                    } else {
                        hideAdditionalList();
                        refreshAlphaState();
                    }
                }
            }

            @Override
            public void onSave() {
                // After the fragment saves, no concrete is marked and the button goes back to
                // save.
                updateConcreteSelection(null);
                updateCollectButton(true);
                setCollectButtonVisible(true);
            }

            @Override
            public void onCancel() {
                // Clears all makeup and any pending download selection.
                clearMakeup();
                SelectedMakeup.getInstance().clear();
            }
        };
    }

    /**
     * Sets each given position to the none material, notifies the host once, and leaves
     * makeupRecorder unchanged.
     */
    private void applyPartPositions(List<PartPosition> positions) {
        refreshAlphaState();
        resetSelection();
        updateCollectButton(true);
        setCollectButtonVisible(true);
        for (PartPosition position : positions) {
            makeupModel.putMaterial(position, MakeupMaterialManager.getInstance().getNoneMaterial());
        }
        callback.onMakeupChanged(makeupModel);
    }

    private SelfieMaterialPanel.SelectionListener createAdditionalWrapperListener() {
        return new SelfieMaterialPanel.SelectionListener() {
            @Override
            public void onMaterialSelected(MaterialWrapper wrapper) {
                // Ignores null and any re-selection of the wrapper already highlighted, so the
                // makeup is not re-applied for nothing.
                if (wrapper == null) {
                    return;
                }
                if (wrapper.equals(additionalAdapter.getSelectedMaterial())) {
                    return;
                }
                SelfieAdditionalPart additionPart = currentPart.getAdditionalPart();
                additionPart.setSelectedMaterialWrapper(wrapper);
                additionalAdapter.setSelectedMaterial(wrapper);
                applyAdditionalPart(additionPart);
            }
        };
    }

    private RecyclerListAdapter.OnItemClickListener createAdditionalListener() {
        return new RecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicks within 300 ms of the previous one are ignored.
                if (BaseFragment.isFastClick(300)) {
                    return;
                }
                MaterialWrapper wrapper = additionalAdapter.getMaterial(position);
                if (wrapper == null) {
                    return;
                }
                ThemeMakeupMaterial material = wrapper.getMaterial();
                if (material != null) {
                    // A material that is not downloaded (INIT) is not applied. When the check
                    // above passes, a download starts and the wrapper's material is remembered as
                    // pending in SelectedMakeup. Otherwise a network-error toast is shown and
                    // nothing is remembered. DOWNLOADING clicks are ignored. Other states, and
                    // wrappers without a material such as mouth types, go on to be applied.
                    DownloadState state = DownloadStates.getState(material);
                    switch (state) {
                        case INIT:
                            if (a_2.a(BaseApplication.a())) {
                                new MaterialDownloadTask(material).start();
                            } else {
                                ToastUtils.show(R.string.net_error_content);
                                return;
                            }
                            SelectedMakeup.getInstance().setMaterial(wrapper.getMaterial());
                            return;
                        case DOWNLOADING:
                            return;
                    }
                }
                if (wrapper.equals(additionalAdapter.getSelectedMaterial())) {
                    return;
                }
                // The wrapper is applied right away, so any pending selection is dropped.
                SelectedMakeup.getInstance().clear();
                SelfieAdditionalPart additionPart = currentPart.getAdditionalPart();
                additionPart.setSelectedMaterialWrapper(wrapper);
                additionalAdapter.setSelectedMaterial(wrapper);
                applyAdditionalPart(additionPart);
            }
        };
    }

    private void setAlphaPanelVisible(boolean alphaVisible, int progress) {
        int visibility = alphaVisible ? View.VISIBLE : View.GONE;
        alphaText.setVisibility(visibility);
        alphaSeekBar.setVisibility(visibility);
        // Progress is written only when showing. Hiding leaves the last progress in place.
        if (alphaVisible) {
            alphaSeekBar.setProgress(progress);
        }
    }

    /**
     * The bar is shown only when a part is chosen, supports alpha, has a non-none selected
     * material and reports that material as usable. It then takes that material's stored alpha.
     * Showing it also hides the extra list, so the two are never visible together from here.
     */
    private void refreshAlphaState() {
        boolean hideAlpha = true;
        if (currentPart != null && currentPart.supportAlpha()) {
            ThemeMakeupMaterial material = currentPart.getSelectedMaterial();
            if (!MakeupMaterialManager.isNoneId(material)) {
                hideAlpha = !currentPart.containsUsableSelectedMaterial();
            }
        }
        if (hideAlpha) {
            setAlphaPanelVisible(false, 0);
        } else {
            setAlphaPanelVisible(true, currentPart.getSelectedMaterial().getAlphaForRealTimeMakeup());
            hideAdditionalList();
        }
    }

    private void updateAlphaBarStyle(CamProperty.PreviewRatio previewRatio) {
        SelfieViewAdjustHeightHelper.RatioParam param = layoutCalculator.getRatioParam(previewRatio);
        // A visible ratio param gets the light bar drawables and white text. Otherwise the black
        // drawables and black text are used.
        if (param.isVisible()) {
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_sel));
            alphaText.setTextColor(Color.WHITE);
        } else {
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_black_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_black_sel));
            alphaText.setTextColor(Color.BLACK);
        }
    }

    /**
     * Host side of the panel: reset, per-part strength, full makeup updates and a request to hide.
     */
    public interface PanelCallback {
        void onReset();

        void onPartAlphaChanged(PartPosition position, int progress);

        void onMakeupChanged(SelfieMaterialSelector makeupModel);

        void onHide();
    }

    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (BaseFragment.isFastClick(300)) {
                return;
            }
            // A selected collect text means a saved concrete is applied, so the click deletes it.
            // Otherwise a save needs a non-empty model and room in the fragment's concrete list,
            // and each failure shows its own toast.
            if (collectText.isSelected()) {
                // Nulled so the new dialog captures the concrete that is current now.
                deleteDialog = null;
                showDeleteDialog();
                CustomConcreteAnalytics.logDeleteCollect(false);
            } else {
                if (!hasMakeup()) {
                    ToastUtils.show(R.string.selfie_custom_concrete_empty_tip);
                } else if (materialFragment.isFullConcreteList()) {
                    ToastUtils.show(R.string.selfie_makeup_collect_limit_tip);
                    CustomConcreteAnalytics.logCollectLimited();
                } else {
                    saveDialog = null;
                    showSaveDialog();
                }
            }
        }
    };

    private void hideAdditionalList() {
        additionalRecycler.setVisibility(View.GONE);
    }

    /**
     * The dialog uses the fragment's activity. The generated name is only a hint: an empty entry
     * shows a toast and the dialog stays. A name already in CustomMakeupConcreteRepo shows an
     * "exists" toast. The listener dismisses the dialog itself only after a unique name is given,
     * then logs the popup and saves. Cancelling logs the popup as declined.
     */
    private void showSaveDialog() {
        if (saveDialog == null) {
            FragmentActivity activity = materialFragment.getActivity();
            View view = LayoutInflater.from(activity).inflate(R.layout.selfie_custom_concrete_name_dialog_input, null);
            final MaterialNameEditText nameEdit = view.findViewById(R.id.name_et);
            String defaultName = generateConcreteName();
            nameEdit.setHint(defaultName);
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String name = nameEdit.getNameText();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show(R.string.selfie_custom_concrete_name_dialog_title);
                        return;
                    }
                    if (CustomMakeupConcreteRepo.findByKey(name) != null) {
                        ToastUtils.show(b_2.d(R.string.selfie_makeup_collect_exist));
                    } else {
                        dialog.dismiss();
                        CustomConcreteAnalytics.logNamePopup(true);
                        saveConcrete(name);
                    }
                }
            };
            saveDialog = new CommonAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.selfie_makeup_save_title)
                    .setCustomView(nameEdit)
                    .setPositiveButton(R.string.selfie_makeup_save_dialog_positive, positiveListener, false)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            saveDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    CustomConcreteAnalytics.logNamePopup(false);
                }
            });
        }
        saveDialog.show();
    }

    /**
     * Parses every saved name as an int, with non-numeric names counting as 0. It bubble-sorts
     * them ascending and returns the maximum plus one, zero-padded below 10. For example, "01",
     * "03" and "x" give [1, 3, 0], sorted [0, 1, 3], result "04". With no saved concretes it
     * returns "01".
     */
    private String generateConcreteName() {
        List<CustomMakeupConcrete> concretes = CustomConcreteRepository.getInstance().getAllConcretes();
        if (ListUtils.isEmpty(concretes)) {
            return "01";
        }
        int[] names = new int[concretes.size()];
        int j = 0;
        for (CustomMakeupConcrete concrete : concretes) {
            names[j] = CategoryIdUtils.parseInt(concrete.getName(), 0);
            j++;
        }
        int n = names.length;
        int tmp;
        for (int i = 0; i < n - 1; i++) {
            for (j = 0; j < n - i - 1; j++) {
                if (names[j] > names[j + 1]) {
                    tmp = names[j + 1];
                    names[j + 1] = names[j];
                    names[j] = tmp;
                }
            }
        }
        int lastName = names[n - 1] + 1;
        names[n - 1] = lastName;
        // '0' + String concatenates into text, so 4 becomes "04", not a numeric sum.
        return lastName < 10 ? '0' + String.valueOf(lastName) : String.valueOf(lastName);
    }

    /**
     * Builds a concrete from the current model. If the factory returns null, nothing happens.
     * Otherwise the fragment selects it, a toast notes whether the list has reached its limit, and
     * the concrete is applied in full.
     */
    private void saveConcrete(String name) {
        SelfieMaterialSelector model = getMakeupModel();
        CustomMakeupConcrete concrete = new CustomConcreteFactory(model).createConcrete(name);
        if (concrete == null) {
            return;
        }
        materialFragment.selectCustomConcrete(concrete);
        ToastUtils.show(materialFragment.isPartialConcreteList() ? R.string.selfie_makeup_collect_reach_limit_tip : R.string.selfie_custom_concrete_success_tip);
        applyConcrete(concrete, false);
    }

    private void showDeleteDialog() {
        FragmentActivity activity = materialFragment.getActivity();
        // Returns when the fragment has no activity, so no dialog is built for a detached
        // fragment.
        if (activity == null) {
            return;
        }
        if (deleteDialog == null) {
            // Captured when the dialog is built, so the confirm deletes the concrete that was
            // current at that moment.
            final CustomMakeupConcrete concreteToDelete = currentConcrete;
            deleteDialog = new CommonAlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage(R.string.selfie_makeup_delete_dialog_message)
                    .setPositiveButton(R.string.selfie_makeup_delete_dialog_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The UI is reset at once and the fragment's list is refreshed before
                            // the storage work runs.
                            updateConcreteSelection(null);
                            updateCollectButton(true);
                            setCollectButtonVisible(true);
                            materialFragment.refreshCustomConcrete();
                            // The concrete and its configs are deleted off the main thread. An
                            // EmptyBean is then posted on the default EventBus, after both
                            // deletions finish.
                            BackgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    CustomMakeupConcreteRepo.delete(concreteToDelete);
                                    ThemeConfigRepo.deleteConfigs(concreteToDelete.getConcreteId());
                                    EventBus.getDefault().post(new EmptyBean());
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create();
        }
        deleteDialog.show();
    }

    private View.OnClickListener cleanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks within 300 ms of the previous one are ignored, and only the clean view's id
            // triggers a clear.
            if (BaseFragment.isFastClick(300)) {
                return;
            }
            int vId = v.getId();
            if (vId == R.id.part_clean_makeup_tv) {
                clearMakeup();
                BeautyStats.CLEAN_MAKEUP.report();
                SelectedMakeup.getInstance().clear();
            }
        }
    };
}
