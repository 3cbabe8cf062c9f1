/*
 * Hosts the per-part makeup editing panel: a part list, a menu that switches each part between its
 * material list and a color, lip shade or blusher mode, an alpha seek bar, adjust and face
 * buttons, and a container for child panels (shade, color, face-lift). BeautySeniorPresenter loads
 * a part and reports back through onPartItemLoaded, which fills the list, syncs the menu and
 * buttons, and may auto-apply the stored selection. Each material, color, shade or alpha change
 * configures a MakeupPart and passes it to the host callback, which renders it after
 * processWithDelay. Selections, flags and the recent preset are shared through the
 * MakeupSessionCache singleton. Part requests made before onCreateView are stored in pendingPartId
 * and replayed once the presenter exists.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.GuideDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceInfoUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceTierUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LayoutUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.seekbar.MTSeekBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartTypeUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialDownloadTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.PartItemBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.configuration.PartEntity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairMaskPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupTips;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.PartAlpha;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.PartMakeupProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartMakeupMenuLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartMakeupRecyclerView;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

/**
 * 精致高级功能
 * 五官局部美妆的效果UI
 */
public class BeautySeniorPartFragment extends BaseFragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, PartSelector.PartSelectListener {

    /**
     * Set in onAttach only when the host context is a BtMakeupActivity; most uses check it for
     * null, so without that host selections are still recorded but nothing is rendered.
     */
    private MakeupCallback callback;

    /**
     * Shows both makeup alpha and face-lift values; a currentPartId() of -1, set by
     * selectPart(-2), tells the seek bar handlers which one the progress means.
     */
    private MTSeekBar alphaSeekBar;

    private PartMakeupMenuLayout makeupMenu;

    private Button faceButton;
    private Button adjustButton;

    /**
     * Both flags can be set before the view exists; onCreateView reads them to set the buttons'
     * first visibility.
     */
    private boolean hasFaceButton;
    private boolean adjustVisible;

    private BeautySeniorPresenter presenter;

    private PartMakeupRecyclerView partRecyclerView;

    private LinearLayout menuContainer;

    /**
     * Loaded in onCreateView; alphaFormat takes the progress through String.format, while
     * intensityFormat is only prefixed to the value.
     */
    private String alphaFormat;
    private String intensityFormat;
    /**
     * Checked when a part 12 material is picked; until setFaceLiftAllowed(true) runs, that branch
     * only saves the current image and returns.
     */
    private boolean faceLiftAllowed = false;

    // 拉下菜单后, 显示美妆类型 或者 颜色
    private FrameLayout partFragmentContainer;
    /**
     * Tracks which child panel is showing, so showPanel can hide it and skip a transaction when
     * the same panel is asked for again.
     */
    private BaseFragment currentFragment;
    private ShadeFragment shadeFragment;
    private ColorFragment colorFragment;
    private FaceLiftFragment faceLiftFragment;
    /**
     * True only after selectPart(-2); handlePartEntity uses it to decide whether to consume a part
     * entity.
     */
    private boolean isFaceLiftMode;

    /**
     * needsInitialApply starts true and becomes false when a part is requested before the view or
     * presenter exists; onCreateView then applies pendingPartId once.
     */
    private int pendingPartId;
    private boolean needsInitialApply = true;

    // 引导层
    private GuideDialog guidePopup;
    /**
     * Read from MakeupTips in onCreateView and cleared the first time the guide is shown, so the
     * guide appears at most once per view.
     */
    protected boolean showAdjustGuide = false;

    /**
     * Used as titles when the blusher menu switches between color and type.
     */
    private String blusherTypeName;
    private String blusherColorName;

    /**
     * 响应点击部位后的监听器
     */
    protected PartMakeupRecyclerView.OnPartMakeupItemClickListener partItemClickListener = new PartMakeupRecyclerView.OnPartMakeupItemClickListener() {
        // Also called by onPartItemLoaded when an auto-applied material fails the version check.
        @Override
        public void onVersionNotSupported() {
            AppModuleBridge.showUpdateDialog(getActivity(), getResources().getString(R.string.app_update_msg));
        }

        @Override
        public void onDownload(ThemeMakeupMaterial materialNeedRequest) {
            // When this check on the application object fails, the error_network toast is shown
            // and nothing is downloaded.
            if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
                ToastUtils.show(R.string.error_network);
                return;
            }

            // A material without a download URL is ignored without any message.
            if (TextUtils.isEmpty(materialNeedRequest.getDownUrl())) {
                return;
            }

            new MaterialDownloadTask(materialNeedRequest).start();
        }

        @Override
        public void onItemSelected(ThemeMakeupMaterial selected, int position, boolean fromAdvance) {
            // The cached recent preset is cleared before each new choice; the color, shade and
            // alpha paths below do the same.
            MakeupSessionCache.getInstance().setRecentMakeup((RecentMakeupConcrete) null);

            int partId = currentPartId();
            presenter.saveMaterialSelection(selected, partId);

            // fromAdvance is true when onPartItemLoaded re-applies a stored selection, so those
            // calls skip analytics and the usage count.
            if (!fromAdvance) {
                // Analytics name falls back to the material id as text, e.g. no statics id and id
                // 57 gives "57".
                String name = !TextUtils.isEmpty(selected.getStaticsId()) ? selected.getStaticsId() : selected.getMaterialId() + "";
                EditorAnalytics.logMaterialSelect(name, partId);
                // Only real materials (positive ids) add to the usage count; the "none" item uses
                // id -1.
                if (selected.getMaterialId() > 0) {
                    MakeupSessionCache.getInstance().incrementUsage(partId);
                }
            }

            if (callback != null) {
                // Picks the processor key: a negative material id maps to -1, and part 601 maps to
                // 3, so 601 with material 42 gives 3 and any part with material -1 gives -1.
                int nid = selected.getMaterialId() < 0 ? -1 : partId;
                nid = (601 == nid) ? 3 : nid;

                // Each part family enables its mode switch in the menu only while a real material
                // (id above 0) is selected.
                if (partId == 2) {
                    makeupMenu.setMouthModeEnable(selected.getMaterialId() > 0);
                } else if (PartTypeUtils.isSpecialPart(partId)) {
                    makeupMenu.setColorModeEnable(selected.getMaterialId() > 0);
                } else if (PartTypeUtils.isBlusherOrBronzer(partId)) {
                    makeupMenu.setBlusherModeEnable(selected.getMaterialId() > 0);
                }

                PartMakeupProcessor partMakeupProcessor = PartMakeupProcessor.getPartMakeup(nid);
                // If no processor or scheme exists for the key, nothing is rendered and no title
                // or spinner is shown.
                if (null != partMakeupProcessor) {
                    MakeupPart makeupImpl = partMakeupProcessor.getSchemeProcessor();
                    if (null == makeupImpl) {
                        return;
                    }
                    // Material and mode must be set on the scheme before setMakeupData hands it to
                    // the host; processWithDelay below starts the rendering.
                    makeupImpl.setMaterial(selected);
                    makeupImpl.setMode(partId);

                    String productName = selected.getTitle();
                    callback.showTitle(true, productName, true);
                    callback.showLoadingSpinner();
                    callback.setMakeupData(makeupImpl);

                    if (partId == 12) {
                        // Choosing "none" on part 12 hides the adjust button and, if enabled, the
                        // face button.
                        if (selected.getMaterialId() < 0) {
                            adjustButton.setVisibility(View.INVISIBLE);
                            if (hasFaceButton) {
                                faceButton.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // 对于染发部位
                            // 1.只有支持染发面膜资源才可加载
                            // 2.只有当是有色时，才可以调节染发
                            if (!faceLiftAllowed || !com.meitu.library.util.d.b_2.j(HairMaskPaths.getHairMaskPath())) {
                                // Here setMakeupData has already run, but only saveCurrentImage is
                                // called, not processWithDelay; this happens when face-lift is not
                                // allowed or the check on the hair mask path fails.
                                notifyCallbackRefresh();
                                return;
                            }

                            // A coloured part 12 material shows the adjust button, the one-time
                            // guide and, if enabled, the pressed face button.
                            adjustButton.setVisibility(View.VISIBLE);
                            showAdjustGuide();

                            if (hasFaceButton) {
                                faceButton.setBackgroundResource(R.drawable.v3_beauty_face_press);
                                faceButton.setVisibility(View.VISIBLE);
                            }
                        }

                        callback.processWithDelay(0L);
                    } else {
                        // Other parts wait 500 ms when shouldShowBlusherAdjust() is true (no part
                        // 12 material and a low-end device), otherwise they process at once.
                        callback.processWithDelay(shouldShowBlusherAdjust() ? 500L : 0L);
                    }
                }
            }
        }
    };

    /**
     * 绑定妆容点击事件
     * @param v 主界面
     */
    private void bindMenuListeners(View v) {
        // Must run after partRecyclerView is assigned, since the handlers call applyPartSelection,
        // which reads the list.
        makeupMenu = (PartMakeupMenuLayout) v.findViewById(R.id.v3_beauty_senior_part_menu_v);
        makeupMenu.setOnMakeupBeanClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parts 3 and 601 switch blusher mode; part 2 and special parts switch their own
                // modes; any other part ignores the click.
                int partId = currentPartId();
                if (partId == 3 || partId == 601) {
                    // A cached value of -1 means no material has been chosen for the part, so only
                    // a tip is shown and the mode stays as it is.
                    if (MakeupSessionCache.getInstance().getValue(currentPartId()) == -1) {
                        ToastUtils.show(R.string.senior_none_blusher_tip);
                        EditorAnalytics.logTipsMakeup("");
                        return;
                    }

                    // The mode is toggled first, so the branch below reads the new mode: blusher
                    // mode applies scheme 601 with the color title, otherwise scheme 3 with the
                    // type title.
                    makeupMenu.toggleBlusherMode();
                    MakeupSessionCache.getInstance().setFlag(3, true);
                    if (makeupMenu.getIsBlusherMode()) {
                        if (null != callback) {
                            callback.showTitle(true, blusherColorName, true);
                        }

                        presenter.applyScheme(601, null);
                    } else {
                        EditorAnalytics.logBlushType();

                        if (null != callback) {
                            callback.showTitle(true, blusherTypeName, true);
                        }

                        presenter.applyScheme(3, null);
                    }
                } else {
                    if (partId == 2) {
                        makeupMenu.toggleMouthMode();
                    } else {
                        if (!PartTypeUtils.isSpecialPart(partId)) {
                            return;
                        }
                        makeupMenu.toggleColorMode(partId);
                    }
                    // After a toggle, applyPartSelection shows or hides the matching child panel
                    // for the new mode.
                    applyPartSelection(partId);
                }
            }
        });

        // 选择部位的时候，只有部位有效，才可调节妆容
        makeupMenu.setOnMouthClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lip mode can only be switched once part 2 has a selected material.
                if (MakeupSessionCache.getInstance().getValue(currentPartId()) == -1) {
                    ToastUtils.show(R.string.senior_none_mouth_tip);
                    EditorAnalytics.logTipsMakeup("");
                    return;
                }

                EditorAnalytics.logLipstickStyle();
                makeupMenu.toggleMouthMode();
                applyPartSelection(2);
            }
        });

        // 选择颜色
        makeupMenu.setOnColorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int partId = currentPartId();
                // 点击颜色之前，已经点击过某一项以至于产生material选项，那么才可点击颜色设置
                if (MakeupSessionCache.getInstance().getValue(partId) == -1) {
                    // With no selection, parts 4, 10 and 11 show their own tip and log it; any
                    // other part returns with no tip and no log.
                    String logTip;
                    if (partId == 4) {
                        ToastUtils.show(R.string.senior_none_eyebow_tip);
                        logTip = "";
                    } else if (partId == 10) {
                        ToastUtils.show(R.string.senior_none_eyeline_tip);
                        logTip = "";
                    } else if (partId == 11) {
                        ToastUtils.show(R.string.senior_none_eyelash_tip);
                        logTip = "";
                    } else {
                        return;
                    }

                    EditorAnalytics.logTipsMakeup(logTip);
                    return;
                }

                // Logs which part's color switch was used before toggling it.
                if (partId == 4) {
                    EditorAnalytics.logEyebrowColor();
                } else if (partId == 10) {
                    EditorAnalytics.logEyelinerColor();
                } else if (partId == 11) {
                    EditorAnalytics.logEyelashColor();
                }

                makeupMenu.toggleColorMode(partId);
                applyPartSelection(partId);
            }
        });
    }

    /**
     * 显示fragment
     *
     * @param fragment Fragment
     */
    private void showPanel(BaseFragment fragment) {
        // Hides the previous panel and shows or adds the new one in one transaction, so at most
        // one panel is visible in the container.
        if (currentFragment == fragment) {
            return;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The simple class name is the tag the show*Panel methods later pass to
            // findFragmentByTag to reuse an existing instance.
            transaction.add(R.id.v3_beauty_part_fragment_fl, fragment, fragment.getClass().getSimpleName());
        }
        // commitAllowingStateLoss does not throw after the state has been saved, but the change
        // can then be lost when the fragment is restored.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 更新调节按钮和脸型按钮的状态
     *
     * @param partId   部位id
     * @param selectId 选中的妆容id
     */
    private void updateFaceButtonState(int partId, long selectId) {
        // For part 12 both buttons depend on a real selection: selectId -1 hides both, while
        // selectId 5 with adjustVisible shows both. Other parts never hide the adjust button here,
        // and they use the common face background.
        if (partId == 12) {
            if (selectId > 0 && adjustVisible) {
                adjustButton.setVisibility(View.VISIBLE);
                if (!hasFaceButton) {
                    return;
                }

                faceButton.setBackgroundResource(R.drawable.v3_beauty_face_press);
                faceButton.setVisibility(View.VISIBLE);
            } else {
                adjustButton.setVisibility(View.INVISIBLE);
                if (hasFaceButton) {
                    faceButton.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (adjustVisible) {
                adjustButton.setVisibility(View.VISIBLE);
            }
            if (!hasFaceButton) {
                return;
            }

            faceButton.setBackgroundResource(R.drawable.v3_beauty_common_select_face_bg_sel);
            faceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 调节menuContainer显示的高度
     */
    private void adjustMenuHeight() {
        // menuContainer is null until onCreateView, and onConfigurationChanged can call this
        // earlier.
        if (null == menuContainer) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = menuContainer.getLayoutParams();
        // Reserves a 3:4 preview area below which the menu sits; width 1080 gives 1440 (rounded by
        // +0.5f), so a 2160 screen leaves 720 minus the padding dimen, and the minimum height
        // dimen is used if that is smaller.
        int height = (int) (DeviceInfoUtils.getScreenWidth(getActivity()) * 4.0f / 3.0f + 0.5f);
        int availableHeight = DeviceInfoUtils.getScreenHeight(getActivity()) - height - getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty_padding);
        layoutParams.height = Math.max(availableHeight, getResources().getDimensionPixelSize(R.dimen.camera_bottom_theme_makeup_concrete_height_for_beauty));

        menuContainer.setLayoutParams(layoutParams);
    }

    /**
     * 显示AR脸型编辑界面
     */
    private void showFaceLiftPanel() {
        // The listener is attached only when a new instance is made here; an instance found by tag
        // is refreshed instead.
        faceLiftFragment = (FaceLiftFragment) getChildFragmentManager().findFragmentByTag(FaceLiftFragment.class.getSimpleName());
        if (null == faceLiftFragment) {
            faceLiftFragment = new FaceLiftFragment();
            faceLiftFragment.setListener(new FaceLiftFragment.FaceLiftListener() {
                @Override
                public void onPartValueChanged(BeautyFaceLiftManager.FaceLiftPart part, int value) {
                    if (null != alphaSeekBar) {
                        // 在执行setProgress方法之前，必须重新设置一下中点
                        alphaSeekBar.setCenterStartProgress(part.isTwoWayAdjust());
                        // Two-way parts centre the bar before the value is set; the value is
                        // passed unchanged.
                        alphaSeekBar.setProgress(value);
                    }
                }

                @Override
                public void onReset() {
                    // Unlike most callbacks here, this one calls the host without a null check.
                    callback.initDialogs();
                }
            });
        } else {
            faceLiftFragment.refresh();
        }

        showPanel(faceLiftFragment);
    }

    /**
     * 显示颜色设置面板
     *
     * @param id 部位Id
     */
    private void showColorPanel(int id) {
        // The listener is attached only to a newly made instance, but materials are reloaded for
        // the given part every time the panel opens.
        colorFragment = (ColorFragment) getChildFragmentManager().findFragmentByTag(ColorFragment.class.getSimpleName());
        if (null == colorFragment) {
            colorFragment = new ColorFragment();
            colorFragment.setColorListener(new ColorFragment.ColorListener() {
                @Override
                public void onColorSelected(@NonNull ThemeMakeupMaterial tmm) {
                    // Keeps the list's color, the session cache (keyed by the color's native
                    // position) and the rendered scheme in step, then processes with no delay.
                    partRecyclerView.setCurrentColorMaterial(tmm);

                    MakeupSessionCache.getInstance().setValue(tmm.getNativePosition(), tmm.getMaterialId());

                    EditorAnalytics.logMaterialColor(currentPartId());

                    MakeupSessionCache.getInstance().setRecentMakeup((RecentMakeupConcrete) null);

                    if (null != callback) {
                        PartMakeupProcessor partMakeupProcessor = PartMakeupProcessor.getPartMakeup(currentPartId());
                        if (null == partMakeupProcessor) {
                            return;
                        }

                        MakeupPart makeupImpl = partMakeupProcessor.getSchemeProcessor();
                        if (null == makeupImpl) {
                            return;
                        }

                        makeupImpl.setMode(currentPartId());
                        callback.showLoadingSpinner();
                        callback.setMakeupData(makeupImpl);
                        callback.processWithDelay(0);
                    }
                }
            });
        }

        colorFragment.loadMaterials(id);
        showPanel(colorFragment);
    }

    /**
     * 显示美唇浓度调节面板
     */
    private void showShadePanel() {
        shadeFragment = (ShadeFragment) getChildFragmentManager().findFragmentByTag(ShadeFragment.class.getSimpleName());
        if (null == shadeFragment) {
            shadeFragment = new ShadeFragment();
            shadeFragment.setShadeListener(new ShadeFragment.ShadeListener() {

                @Override
                public void onMouthSelected(String productName, int shade) {
                    // The shade is stored under key 201 and flagged, apart from the part 2
                    // material choice.
                    presenter.saveSelectedItem(201, shade);
                    MakeupSessionCache.getInstance().setFlag(201, true);
                    MakeupSessionCache.getInstance().setRecentMakeup((RecentMakeupConcrete) null);
                    EditorAnalytics.logLipTexture();

                    if (null != callback) {
                        PartMakeupProcessor partMakeupProcessor = PartMakeupProcessor.getPartMakeup(2);
                        if (null == partMakeupProcessor) {
                            return;
                        }

                        MakeupPart makeupImpl = partMakeupProcessor.getSchemeProcessor();
                        if (null == makeupImpl) {
                            return;
                        }

                        // With no part 2 material (value below 0) the scheme is set invisible
                        // before it is handed over, so only the stored shade changes.
                        if (MakeupSessionCache.getInstance().getValue(2) < 0) {
                            makeupImpl.setVisible(false);
                        }

                        makeupImpl.setMode(currentPartId());
                        callback.showTitle(true, productName, true);
                        callback.showLoadingSpinner();
                        callback.setMakeupData(makeupImpl);
                        callback.processWithDelay(0);
                    }
                }
            });
        }

        // Restores the last shade for the panel, falling back to 0 when key 201 has nothing
        // stored.
        shadeFragment.setMouthType((int) MakeupSessionCache.getInstance().getValueOr(201, 0L));
        showPanel(shadeFragment);
    }

    /**
     * 选择某一个美妆部位
     *
     * @param partId 部位id
     */
    private void applyPartSelection(int partId) {
        // Copies the list's selected material and color into the menu first, so the mode logic
        // below works on current data.
        makeupMenu.setMakeupBean(partRecyclerView.getSelectedMaterial(true));
        makeupMenu.setColorMaterial(partRecyclerView.getCurrentColorMaterial());

        long makeupSelectId = MakeupSessionCache.getInstance().getValue(partId);
        makeupMenu.updateMode(partId, makeupSelectId);

        // Enabled by default here; only the blusher branch below can turn it off, when in blusher
        // mode with no selection.
        makeupMenu.setBlusherModeEnable(true);
        if (PartTypeUtils.isBlusherOrBronzer(partId)) {
            partFragmentContainer.setVisibility(View.GONE);

            if (makeupMenu.getIsBlusherMode() && makeupSelectId <= 0) {
                makeupMenu.setBlusherModeEnable(false);
            } else {
                makeupMenu.setBlusherModeEnable(true);
            }
        } else if (partId == 2) {
            // Outside mouth mode a selected lip shows the shade panel; with nothing selected (e.g.
            // value -1) the menu is toggled into mouth mode, the container is hidden, and the
            // switch is disabled below.
            if (!makeupMenu.getIsMouthMode()) {
                if (makeupSelectId > 0) {
                    partFragmentContainer.setVisibility(View.VISIBLE);
                    showShadePanel();
                } else {
                    partFragmentContainer.setVisibility(View.GONE);
                    makeupMenu.toggleMouthMode();
                }
            } else {
                partFragmentContainer.setVisibility(View.GONE);
            }
            if (makeupSelectId > 0) {
                makeupMenu.setMouthModeEnable(true);
            } else {
                makeupMenu.setMouthModeEnable(false);
            }
        } else if (PartTypeUtils.isSpecialPart(partId)) {
            // The same pattern for color parts: outside the initial color mode a selection shows
            // the color panel, otherwise the mode is toggled back and the container is hidden.
            if (!makeupMenu.isColorModeInitial(partId)) {
                if (makeupSelectId > 0) {
                    partFragmentContainer.setVisibility(View.VISIBLE);
                    showColorPanel(partId);
                } else {
                    makeupMenu.toggleColorMode(partId);
                    partFragmentContainer.setVisibility(View.GONE);
                }
            } else {
                partFragmentContainer.setVisibility(View.GONE);
            }

            if (makeupSelectId > 0) {
                makeupMenu.setColorModeEnable(true);
            } else {
                makeupMenu.setColorModeEnable(false);
            }
        } else {
            partFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前选中的部位id参数
     *
     * @return 部位id
     */
    private int currentPartId() {
        // Returns 0 before the view is created.
        return partRecyclerView != null ? partRecyclerView.getCurrentPartId() : 0;
    }

    /**
     * 通知回调组件重绘自身canvas
     */
    private void notifyCallbackRefresh() {
        // Only the host can redraw, so without a callback nothing happens.
        if (null == callback) {
            return;
        }

        callback.saveCurrentImage();
    }

    /**
     * 显示染发调节引导层
     */
    private void showAdjustGuide() {
        // Shows the guide at most once: the flag is cleared and saved as false through MakeupTips,
        // so the next onCreateView also reads false.
        if (null == getActivity()) {
            return;
        }
        if (!showAdjustGuide) {
            return;
        }

        showAdjustGuide = false;
        MakeupTips.setHairColorAdjustNetTipShown(false);

        guidePopup = new GuideDialog.GuideDialogBuilder(getActivity()).setLayout(R.layout.beauty_hair_color_adjust_guide_popup)
                .setPosition(1).setOutsideTouchable(true)
                .setAlign(3).build();
        guidePopup.showAt(adjustButton);
    }

    /**
     * 显示升级弹框
     */
    @Override
    public void showVersionUpdateTip() {
        AppModuleBridge.showUpdateDialog(getActivity(), getResources().getString(R.string.app_update_msg));
    }

    /**
     * 刷新透明度显示的进度
     * @param maxAlpha 透明度，当前未使用
     */
    public void refreshAlphaBar(int maxAlpha) {
        // Needs the view; the parameter is not read, and the value comes from the session cache
        // instead.
        if (null == alphaSeekBar) {
            return;
        }

        int partId = currentPartId();
        // Resets the centre point left by a two-way face-lift part before any setProgress below.
        alphaSeekBar.setCenterStartProgress(false);
        // For part 3 the list is asked with true, as elsewhere for blusher; other parts ask with
        // false.
        ThemeMakeupMaterial currentMaterial = partRecyclerView.getSelectedMaterial(partId == 3);

        int alpha = -1;
        // Only a downloaded real material has an alpha; part 12 materials read an id index and
        // others an int param. Any other case leaves -1, so the bar is hidden.
        if (null != currentMaterial && currentMaterial.getMaterialId() > 0 && DownloadStates.getState(currentMaterial) == DownloadState.FINISH) {
            if (currentMaterial.getNativePosition() == 12) {
                alpha = MakeupSessionCache.getInstance().getIdIndex(currentMaterial.getMaterialId());
            } else {
                alpha = MakeupSessionCache.getInstance().getIntParam(currentMaterial.getMaterialId());
            }
        }

        if (alpha >= 0) {
            alphaSeekBar.setVisibility(View.VISIBLE);
            alphaSeekBar.setProgress(alpha);
        } else {
            alphaSeekBar.setVisibility(View.GONE);
        }
    }

    /**
     * 应用五官妆容
     * @param partId 部位
     * @param selectId 妆容id
     */
    public void applyPartMakeup(int partId, long selectId) {
        // 601 is first folded to 3 and then mapped back to 601 only in blusher mode, e.g. 601 with
        // blusher mode off is applied as 3.
        if (partId == 601) {
            partId = 3;
        }
        MakeupLog.log("" + partId);
        partId = (partId == 3 && makeupMenu.getIsBlusherMode()) ? 601 : partId;
        if (null != presenter) {
            partId = (partId == 3 && makeupMenu.getIsBlusherMode()) ? 601 : partId;
            // The selected id travels on the shared enum constant's makeupId field, so it has to
            // be written right before applyScheme reads it.
            if (selectId > 0) {
                BeautySeniorPresenter.SchemeApplyType.SELECT_PART_MAKEUP.makeupId = selectId;
                presenter.applyScheme(partId, BeautySeniorPresenter.SchemeApplyType.SELECT_PART_MAKEUP);
            } else {
                presenter.applyScheme(partId, BeautySeniorPresenter.SchemeApplyType.SELECT_PART);
            }
        } else {
            // Without a presenter the part is kept for onCreateView; selectId is not kept.
            needsInitialApply = false;
            pendingPartId = partId;
        }
    }

    /**
     * 应用五官部位
     * @param partId 部位
     * @param scrollToSelected 是否滚动到选中的部位
     */
    public void applyPartSilently(int partId, boolean scrollToSelected) {
        // -2 is the face-lift tab: it only refreshes an existing face-lift panel. Other ids go to
        // the presenter with the scroll flag after the blusher mapping.
        if (partId != -2) {
            partId = (partId == 3 && makeupMenu.getIsBlusherMode()) ? 601 : partId;
            presenter.applySchemeWithScroll(partId, null, scrollToSelected);
        } else if (null != faceLiftFragment) {
            faceLiftFragment.refresh();
        }
    }

    /**
     * 设置最新的下载进度
     * @param materialByIdInBody 妆容对象
     */
    public void setCurrentMaterial(ThemeMakeupMaterial materialByIdInBody) {
        // Download progress is ignored until the view exists.
        if (partRecyclerView != null) {
            partRecyclerView.refreshDownloadProgress(materialByIdInBody);
        }
    }

    /**
     * 更新部位视图
     * @param model 部位模型
     */
    @Override
    public void onPartItemLoaded(PartItemBean model) {
        // The order matters: the list must hold the materials and selection before the alpha bar,
        // the buttons and the menu sync read them back.
        if (null == model) {
            return;
        }
        
        partRecyclerView.setMaterials(model.getPartId(), model.getPartItem());
        if (null != callback) {
            callback.onMaterialsLoaded(model.getPartId(), model.getPartItem());
        }
        partRecyclerView.setColorMaterials(model.getRelationItem(), model.getPartRelationSelectId());
        partRecyclerView.selectMaterialById(model.getPartSelectItemId(), model.isAutoScroll());
        refreshAlphaBar(model.getPartSelectItemId() > 0 ? model.getAlpha() : -1);
        updateFaceButtonState(model.getPartId(), model.getPartSelectItemId());
        applyPartSelection(currentPartId());

        boolean isMakeupBean = model.getIsMakeup();
        // Auto-applies the stored material: an unsupported version opens the update dialog, "none"
        // or a finished download is selected (with fromAdvance true) and returns, a material not
        // yet downloaded starts downloading, and one still downloading is left alone.
        if (isMakeupBean) {
            int viewType;
            ThemeMakeupMaterial selectedMaterial = partRecyclerView.getSelectedMaterial(false);
            if (selectedMaterial == null) {
                return;
            }

            boolean isSupportVersion = VersionChecker.isSupported(selectedMaterial.getMaxVersion(),
                    selectedMaterial.getMinVersion());

            if (!isSupportVersion) {
                partItemClickListener.onVersionNotSupported();
            } else {
                if (selectedMaterial.getMaterialId() == -1) {
                    // 无的情况没有下载过程，下载状态为成功
                    viewType = 3;
                } else {
                    DownloadState state = DownloadStates.getState(selectedMaterial);
                    // A material still downloading returns here without re-applying the part.
                    if (state == DownloadState.DOWNLOADING) {
                        // 正在下载中的状态先不做处理
                        return;
                    }

                    if (state == DownloadState.INIT) {
                        // 未下载的状态
                        viewType = 2;
                    } else {
                        // 下载成功的状态
                        viewType = 3;
                    }
                }

                // Only the download case (2) and the unsupported-version path go on to
                // applySilently; case 3 returns after selecting.
                switch (viewType) {
                    case 2:
                        partItemClickListener.onDownload(selectedMaterial);
                        break;
                    case 3:
                        partItemClickListener.onItemSelected(selectedMaterial, partRecyclerView.getCurrentPosition(), true);
                        return;
                    default:
                        break;
                }
            }
            applyPartSilently(model.getPartId(), false);
        }
    }

    /**
     * 应用AR脸型调节的值
     * @param part 脸型部位
     */
    public void applyFaceLift(BeautyFaceLiftManager.FaceLiftPart part) {
        // Forwards the part to an existing face-lift panel; removeFaceLift does the same.
        if (null != faceLiftFragment) {
            faceLiftFragment.updatePart(part);
        }
    }

    /**
     * 控制染发面膜调节按钮的显示与隐藏
     * @param visible 显示
     */
    public void setAdjustVisible(boolean visible) {
        // Stores the flag only; the button is updated later by onCreateView or
        // updateFaceButtonState.
        setAdjustButtonVisible(visible, false);
    }

    /**
     * 处理脸型的点击事件，并响应AR脸型编辑页面
     * @param entity 键值对
     * @return true：处理脸型部位 false：忽略
     */
    public boolean handlePartEntity(PartEntity entity) {
        // Outside face-lift mode, or with a null entity, the caller keeps handling the entity.
        if (isFaceLiftMode && null != entity) {
            selectPart(entity.getId());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过部位选择美妆部位
     * @param nativePosition 部位
     */
    public void applyPartById(int nativePosition) {
        // Same as applyPartSilently, but scrolls the list to the selected item.
        applyPartSilently(nativePosition, true);
    }

    /**
     * 删除某条脸型编辑
     * @param part 脸型部位
     */
    public void removeFaceLift(BeautyFaceLiftManager.FaceLiftPart part) {
        if (null != faceLiftFragment) {
            faceLiftFragment.updatePart(part);
        }
    }

    /**
     * 允许直接展示
     */
    public void setFaceLiftAllowed(boolean faceLiftAllowed) {
        // Shows the part 12 controls at once, whatever the argument, then stores the flag that
        // onItemSelected checks and asks the host to reprocess.
        adjustButton.setVisibility(View.VISIBLE);
        showAdjustGuide();

        if (hasFaceButton) {
            faceButton.setBackgroundResource(R.drawable.v3_beauty_face_press);
            faceButton.setVisibility(View.VISIBLE);
        }

        this.faceLiftAllowed = faceLiftAllowed;

        if (null != callback) {
            callback.processWithDelay(0);
        }
    }

    /**
     * 更新染发控件 是否显示/隐藏标识
     */
    public void setAdjustButtonVisible(boolean isVisible, boolean isNeedToUpdateView) {
        // With isNeedToUpdateView false only the flag changes; the button keeps its current
        // visibility.
        adjustVisible = isVisible;

        //  更新染发面膜调节按钮的显示状态
        if (isNeedToUpdateView) {
            adjustButton.setVisibility(adjustVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 未选择染发妆容且设备满足条件时返回true
     */
    public boolean shouldShowBlusherAdjust() {
        // Drives the 500 ms delay in onItemSelected for parts other than 12.
        return MakeupSessionCache.getInstance().getValue(12) < 0 && DeviceTierUtil.isLowEndDevice();
    }

    /**
     * 标识已经拥有脸型效果
     */
    public void enableFaceButton() {
        // Only sets the flag; onCreateView and the button update methods read it.
        hasFaceButton = true;
    }

    /**
     * 选中“无”妆容
     * @param isOrigin 是否原始状态
     */
    public void setPartEnabled(boolean isOrigin) {
        // -1 is the "none" material id, as used in onPartItemLoaded.
        partRecyclerView.selectMaterialByIdAndNotify(-1L, isOrigin);
    }

    /**
     * 选择美妆部位，支持切换脸型tab
     *
     * @param partId 部位id，-2 为脸型tab
     */
    public void selectPart(int partId) {
        // The mode is set before the view check, so handlePartEntity already sees face-lift mode
        // while the part is still pending.
        isFaceLiftMode = partId == -2;

        if (partRecyclerView == null) {
            // 视图尚未创建时，先记录部位，待onCreateView后应用
            needsInitialApply = false;
            pendingPartId = partId;
            return;
        }

        if (isFaceLiftMode) {
            // Part -1 makes the seek bar handlers treat the progress as a face-lift value.
            partRecyclerView.setCurrentPartId(-1);
            if (partFragmentContainer != null) {
                partFragmentContainer.setVisibility(View.VISIBLE);
                makeupMenu.setVisibility(View.GONE);
                alphaSeekBar.setVisibility(View.VISIBLE);
                showFaceLiftPanel();
            }
            // -2 is not 12, so this takes the non-hair branch of updateFaceButtonState.
            updateFaceButtonState(partId, -1L);
        } else {
            if (presenter != null) {
                // Same blusher mapping as applyPartMakeup; without a presenter the part waits for
                // onCreateView.
                partId = (partId == 3 && makeupMenu.getIsBlusherMode()) ? 601 : partId;
                presenter.applyScheme(partId, null);
            } else {
                needsInitialApply = false;
                pendingPartId = partId;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // A host of another type leaves callback null, so rendering requests are skipped.
        super.onAttach(context);

        try {
            if (context instanceof BtMakeupActivity) {
                callback = (BtMakeupActivity) context;
            }
        } catch (Exception e) {
            Debug.b(e);
            callback = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that isDoubleClick(500) reports are ignored, so quick repeat taps do not repeat the
        // callback.
        if (isDoubleClick(500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.v3_beauty_adjust_btn:
                // On part 12 the adjust button closes the guide and calls showLoading; on other
                // parts it calls resetMakeupState.
                if (currentPartId() == 12) {
                    if (null != guidePopup) {
                        guidePopup.dismiss();
                    }
                    //点击染发面膜调节按钮的回调
                    if (null != callback) {
                        callback.showLoading();
                    }
                } else {
                    //点击通用调节按钮的回调
                    if (null != callback) {
                        callback.resetMakeupState();
                    }
                }
                break;
            case R.id.v3_beauty_face_btn:
                // On part 12 the face button only shows a toast; on other parts it calls
                // hideLoading.
                if (currentPartId() == 12) {
                    ToastUtils.show(R.string.v3_beauty_hair_no_support);
                } else if (callback != null) {
                    callback.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen size can change here, so the menu height is computed again.
        adjustMenuHeight();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Field order matters: partRecyclerView and partFragmentContainer are assigned before
        // bindMenuListeners, and the presenter is created last, since it may call back into these
        // views.
        View layout = inflater.inflate(R.layout.v3_beauty_makeup_senior_fragment, container, false);
        LayoutUtils.adaptLayout((RelativeLayout) layout.findViewById(R.id.v3_beauty_function_op_rl));

        //初始化各个控件
        alphaSeekBar = (MTSeekBar) layout.findViewById(R.id.v3_beauty_alpha_bar);
        // Format strings are read once; onProgressChanged uses them on each drag.
        alphaFormat = getResources().getString(R.string.beauty_makeup_alpha);
        intensityFormat = getResources().getString(R.string.try_makeup_color_pick_intensity);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        faceButton = (Button) layout.findViewById(R.id.v3_beauty_face_btn);
        faceButton.setOnClickListener(this);
        // Applies visibility flags that were set before the view existed.
        if (hasFaceButton) {
            faceButton.setVisibility(View.VISIBLE);
        }
        adjustButton = (Button) layout.findViewById(R.id.v3_beauty_adjust_btn);
        adjustButton.setOnClickListener(this);
        if (adjustVisible) {
            adjustButton.setVisibility(View.VISIBLE);
        } else {
            adjustButton.setVisibility(View.INVISIBLE);
        }

        menuContainer = (LinearLayout) layout.findViewById(R.id.v3_beauty_senior_part_makeup_menu_ll);
        // Returning true consumes touches that land on the container itself, so they do not pass
        // to views behind it.
        menuContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // disable all childs touch event
                return true;
            }
        });
        adjustMenuHeight();

        partRecyclerView = (PartMakeupRecyclerView) layout.findViewById(R.id.v3_beauty_senior_part_makeup_v);
        partRecyclerView.setPartMakeupItemClick(partItemClickListener);

        partFragmentContainer = (FrameLayout) layout.findViewById(R.id.v3_beauty_part_fragment_fl);

        bindMenuListeners(layout);

        // Read from the application resources, so the titles do not depend on this fragment's
        // context.
        blusherTypeName = BaseApplication.a().getResources().getString(R.string.beauty_switch_blusher_type);
        blusherColorName = BaseApplication.a().getResources().getString(R.string.beauty_switch_blusher_color);

        showAdjustGuide = MakeupTips.isHairColorAdjustNetTipShown();

        // Parts requested before this point were stored; the first one is applied here once the
        // presenter exists.
        presenter = new BeautySeniorPresenter(this);
        if (!needsInitialApply) {
            presenter.applyScheme(pendingPartId, null);
        }

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guide popup is dismissed so it does not outlive the fragment.
        if (guidePopup != null) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    /**
     * 美妆透明度发生改变时的回调
     * @param seekBar MTSeekBar
     * @param progress 当前的进度
     * @param fromUser 是否来源于用户拖动的调节
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the title; programmatic setProgress calls leave it alone.
        if (seekBar.getId() == R.id.v3_beauty_alpha_bar && fromUser) {
            if (callback != null) {
                String hit;
                // In face-lift mode two-way parts show the value offset from 50, e.g. progress 30
                // shows -20; makeup parts format the raw progress.
                if (currentPartId() == -1) {
                    hit = intensityFormat
                            + " "
                            + (BeautyFaceLiftManager.getInstance().getCurrentPart().isTwoWayAdjust() ? progress - 50 : progress);
                } else {
                    hit = String.format(alphaFormat, progress);
                }
                callback.showTitle(false, hit, true);
            }
        }
    }

    /**
     * No work at drag start; the value is applied in onStopTrackingTouch.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 在部位五官中，响应调节拖动条的效果
     *
     * @param seekBar MTSeekBar
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The title is cleared on release before the final value is applied.
        if (null == callback) {
            return;
        }
        callback.showTitle(false, "", false);

        if (seekBar.getId() == R.id.v3_beauty_alpha_bar) {
            int alphaProgress = seekBar.getProgress();
            // Face-lift values are stored in BeautyFaceLiftManager and reported to the host;
            // makeup alpha is wrapped in a PartAlpha for the current part and processed with no
            // delay.
            if (currentPartId() == -1) {
                BeautyFaceLiftManager.getInstance().setAppliedValue(alphaProgress);
                BeautyFaceLiftManager.FaceLiftPart faceLiftBean = BeautyFaceLiftManager.getInstance().getCurrentPart();
                callback.onFaceLiftChanged(faceLiftBean, alphaProgress);
                EditorAnalytics.logBeautySlideChange(faceLiftBean);
            } else {
                MakeupSessionCache.getInstance().setRecentMakeup((RecentMakeupConcrete) null);
                PartAlpha partAlpha = new PartAlpha();
                partAlpha.configure(currentPartId(), alphaProgress);
                callback.showLoadingSpinner();
                callback.setMakeupData(partAlpha);
                callback.processWithDelay(0);
                EditorAnalytics.logMakeupPartValue(currentPartId());
            }
        }
    }
}
