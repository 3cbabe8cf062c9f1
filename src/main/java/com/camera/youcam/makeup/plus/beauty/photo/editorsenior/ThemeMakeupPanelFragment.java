/*
 * Runs the theme makeup panel: it embeds a child theme list fragment and reacts to that list's
 * selection callbacks. Each callback writes the chosen theme, recent makeup and per-part material
 * ids into the shared MakeupSessionCache singleton, then queues clear and part processors on the
 * host's MakeupCallback before asking it to process or save the image. An alpha seek bar shows the
 * per-theme strength stored in the cache, and on release it sends a per-part alpha map to the
 * host. The callback is set only in onAttach when the context is a BtMakeupActivity. View fields
 * exist only after onViewCreated, so the visibility setters store flags that onViewCreated applies
 * later.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.MaterialNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LayoutUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.PercentUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.ThemeMakeupFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.ThemeMakeupStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairMaskPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.ClearMakeupProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.HalfFaceMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.PartMakeupProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the face and adjust buttons and as the seek bar listener for
 * alphaBar, registering itself on them in onViewCreated.
 */
public class ThemeMakeupPanelFragment
        extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final String EMPTY_TEXT = "";

    /**
     * Child list fragment, found or added in initThemeListFragment; it is null until the view has
     * been created, which is why most public methods check it first.
     */
    private ThemeMakeupFragment themeListFragment;
    /**
     * Stored by setContainer and passed to the child list in initThemeListFragment, so it must be
     * set before onViewCreated for the child to receive it.
     */
    private ViewGroup container;
    /**
     * Host activity, assigned in onAttach only when the context is a BtMakeupActivity; it stays
     * null for any other context, hence the null checks before most calls.
     */
    private MakeupCallback callback;
    private SeekBar alphaBar;
    private Button faceButton;
    private Button adjustButton;

    /**
     * Visibility requested before the buttons exist; onViewCreated applies these flags after
     * finding the buttons.
     */
    private boolean faceButtonVisible;
    private boolean adjustButtonVisible;

    /** The local format string used to show alpha value in the title bar. */
    private String alphaFormat;

    /**
     * When set and the hair mask file already exists, a theme with hair dye is processed
     * directly instead of saving the current image first.
     */
    private boolean requiresNetwork = false;

    /**
     * Registered on the child list in initThemeListFragment; each event updates MakeupSessionCache
     * first and then drives the host through callback.
     */
    private ThemeMakeupCallback themeListener = new ThemeMakeupCallback() {

        @Override
        public void onDataReset() {

        }

        @Override
        public void onRefresh() {
            if (callback != null) {
                callback.showLoadingSpinner();
            }
        }

        @Override
        public void onCategorySelected(@NonNull ThemeMakeupCategory category) {
            ThemeMakeupConcrete concrete = MakeupSessionCache.getInstance().getCurrentTheme();

            // The category is stored only when no real theme is current, when the category
            // contains the current theme, or when its id is -1004, so browsing another category
            // keeps the category that owns the applied theme.
            if (ThemeMakeupDataManager.isNoneConcrete(concrete) ||
                    category.getConcreteList().contains(concrete) ||
                    category.getCategoryId() == -1004L) {
                MakeupSessionCache.getInstance().setThemeCategory(category);
            }

            // A real theme shows its stored strength; if the cache holds -1 for it,
            // setAlphaProgress hides the bar just as it does for no theme.
            if (ThemeMakeupDataManager.isNoneConcrete(concrete) || concrete == null) {
                setAlphaProgress(-1);
            } else {
                int progress = MakeupSessionCache.getInstance().getNameIndex(concrete.getMakeupId());
                setAlphaProgress(progress);
            }
        }

        @Override
        public void onRecentConcreteSelected(@NonNull ThemeMakeupCategory category, @NonNull RecentMakeupConcrete concrete, int position) {
            // Runs before the empty-config and null-callback check, so this call happens even when
            // nothing is applied.
            MakeupSessionCache.getInstance().incrementUsage(-8);

            List<ThemeMakeupConcreteConfig> configList = concrete.getConfigList();
            if (ListUtils.isEmpty(configList) || callback == null) {
                return;
            }

            // The logged place is one-based, so position 0 is logged as 1.
            EditorAnalytics.logCollectPlace(position + 1);
            EditorAnalytics.logRecentMakeupClick(concrete);

            ThemeMakeupConcrete current = MakeupSessionCache.getInstance().getCurrentTheme();
            // Clears the list's theme highlight so only the recent entry appears selected.
            if (themeListFragment != null && current != null) {
                themeListFragment.setConcreteSelection(null);
            }

            // Recent makeups have no stored strength, so the bar is hidden and their configs are
            // applied at a fixed 70 below.
            setAlphaProgress(-1);

            // Recent makeup and theme are kept mutually exclusive in the cache: the recent entry
            // and its backup are set while the current and backup themes are cleared.
            MakeupSessionCache.getInstance().setRecentMakeup(concrete);
            MakeupSessionCache.getInstance().setRecentMakeupBackup(concrete);
            MakeupSessionCache.getInstance().setThemeCategory(category);
            MakeupSessionCache.getInstance().setCurrentTheme(null);
            MakeupSessionCache.getInstance().setBackupTheme(null);

            callback.showTitle(true, concrete.getName(), true);

            // reset makeup schemes
            resetMakeupSchemes();

            // is has half face
            HalfFaceMakeup halfFaceMakeup = new HalfFaceMakeup();
            // Written after resetMakeupSchemes, so the half-face flag (1 or 0) and the
            // HalfFaceMakeup reach the host after all the clear processors.
            MakeupSessionCache.getInstance().setFaceValue(-5, concrete.getIsHalfFace() ? 1 : 0);
            callback.setMakeupData(halfFaceMakeup);

            // applyConfigList ends by asking the host to process or save, so the ad call below
            // comes after that request.
            applyConfigList(configList, 70);
            // Recent makeups carry no ad, so the ad area gets the same call updateAdView makes for
            // a theme without an ad picture.
            callback.onAdLoadFailed();
        }

        @Override
        public void onConcreteSelected(@NonNull ThemeMakeupCategory category, @NonNull ThemeMakeupConcrete concrete) {
            RecentMakeupConcrete recentConcrete = MakeupSessionCache.getInstance().getRecentMakeup();

            // Selecting a theme clears any active recent entry in the list, the mirror of
            // onRecentConcreteSelected.
            if (themeListFragment != null && recentConcrete != null) {
                themeListFragment.addRecentConcrete(null);
            }

            // Category, current theme and backup are written before any callback check, so the
            // cache reflects the selection even without a host.
            MakeupSessionCache.getInstance().setThemeCategory(category);
            MakeupSessionCache.getInstance().setCurrentTheme(concrete);
            MakeupSessionCache.getInstance().setBackupTheme(concrete);

            ThemeMakeupStatistics.logImpression(concrete);

            MakeupSessionCache.getInstance().setRecentMakeup(null);
            MakeupSessionCache.getInstance().setRecentMakeupBackup(null);

            // The none theme clears everything: it hides the bar, queues the clear processors,
            // sets the half-face flag to 0 and processes at once with no parts.
            if (ThemeMakeupDataManager.isNoneConcrete(concrete)) {
                if (callback == null) {
                    return;
                }
                // update seek bar
                setAlphaProgress(-1);

                // clear all make up data
                resetMakeupSchemes();

                // not has half face
                HalfFaceMakeup halfFaceMakeup = new HalfFaceMakeup();
                MakeupSessionCache.getInstance().setFaceValue(-5, 0);
                callback.setMakeupData(halfFaceMakeup);
                callback.processWithDelay(0L);
            } else {
                MakeupSessionCache.getInstance().incrementUsage(0);
                List<ThemeMakeupConcreteConfig> themeMakeupConcreteConfigList =
                        concrete.getThemeMakeupConcreteConfigList();
                // A theme with no configs or no host hides the bar and returns before
                // updateAdView, so the ad is not refreshed on this path.
                if (themeMakeupConcreteConfigList == null
                        || themeMakeupConcreteConfigList.size() == 0 || callback == null) {
                    setAlphaProgress(-1);
                    return;
                }
                callback.showTitle(true, concrete.getName(), true);
                // Strength comes from the cache; on first use getNameIndex gives -1, so the
                // theme's default alpha is used and stored. Example: a default of 80 is stored,
                // the user drags to 40, buildPartAlphaMap stores 40, and the next selection of
                // this theme shows 40.
                int progress = MakeupSessionCache.getInstance().getNameIndex(concrete.getMakeupId());
                if (progress == -1) {
                    progress = concrete.getMakeupAlpha();
                    MakeupSessionCache.getInstance().putNameIndex(concrete.getMakeupId(), progress);
                }
                setAlphaProgress(progress);
                resetMakeupSchemes();

                // is has half face
                HalfFaceMakeup halfFaceMakeup = new HalfFaceMakeup();
                MakeupSessionCache.getInstance().setFaceValue(-5, concrete.getIsHalfFace() ? 1 : 0);
                callback.setMakeupData(halfFaceMakeup);
                applyConfigList(themeMakeupConcreteConfigList, progress);
            }

            // Reached by the none theme with a host and by real themes with configs; the early
            // returns above skip it.
            updateAdView(concrete);
        }

        @Override
        public void onConcreteChanged(ThemeMakeupConcrete concrete) {
            MaterialNavigator.logConcreteStartDownloadFromBeauty();
        }

        @Override
        public void onLoadStart() {
            if (callback != null) {
                callback.hideLoadingSpinner();
            }
        }

        @Override
        public void onLoadComplete() {
            // Opens the material center from the child list with request code 1, so the result is
            // delivered to that fragment, carrying a manage extra built from the cache.
            MaterialCenterExtra centerExtra = new MaterialCenterExtra();
            centerExtra.mFrom = 0;
            centerExtra.mOnlySupportReal = false;
            centerExtra.mMaterialManageExtra = buildManageExtra();
            MaterialNavigator.startCenterActivityForResult(themeListFragment, centerExtra, 1);
            ActivityTransitions.slideUpIn(getActivity());

            AnalyticsEvents.logGoodiesEnter("");
        }

        @Override
        public void onLoadFailed() {
            AnalyticsEvents.logMakeupManage("");

            // Same flow as onLoadComplete but opens the material manager with the manage extra
            // directly.
            MaterialNavigator.startManagerActivityForResult(themeListFragment, buildManageExtra(), 1);
            ActivityTransitions.slideUpIn(getActivity());
        }

        /**
         * Apply {@link ThemeMakeupConcreteConfig}s to current makeup status.
         *
         * @param configs the config list
         * @param alpha the alpha that will be applied to the whole configs
         */
        private void applyConfigList(@NonNull List<ThemeMakeupConcreteConfig> configs, int alpha) {
            // Becomes true when any config targets position 12, and then decides at the end
            // whether to save the image or process it.
            boolean applyHair = false;

            for (ThemeMakeupConcreteConfig config : configs) {
                ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
                if (material == null) {
                    continue;
                }

                int nativePosition = material.getNativePosition();
                // Positions 401, 1001 and 1101 only record the material id through setValue; they
                // get no strength and no processor.
                if (nativePosition == 401 ||
                        nativePosition == 1001 ||
                        nativePosition == 1101) {
                    MakeupSessionCache.getInstance().setValue(nativePosition, material.getMaterialId());
                    continue;
                }

                // Position 601 stores its id as a face value and its scaled strength, but it skips
                // the processor lookup, so no part processor is queued for it.
                if (nativePosition == 601) {
                    MakeupSessionCache.getInstance().setFaceValue(nativePosition, material.getMaterialId());
                    MakeupSessionCache.getInstance().setIntParam(material.getMaterialId(),
                            PercentUtil.toPercent(alpha, getConfigFilter(config)));
                    continue;
                }
                // Positions 2 and 4 also store an extra value (the mouth type under 201, or 1/0
                // for eyebrow removal under 402) and then continue on the common path.
                if (nativePosition == 2) {
                    MakeupSessionCache.getInstance().setValue(201, config.getMouthType());
                }

                if (nativePosition == 4) {
                    MakeupSessionCache.getInstance().setValue(402, config.getRemoveEyebrow() ? 1 : 0);
                }

                // set part makeup data
                MakeupPart schemeProcessor;
                // Hair strength goes to setIdIndex while other parts use setIntParam; both are
                // keyed by material id and use the alpha scaled by this config's filter.
                if (nativePosition == 12) {
                    applyHair = true;
                    MakeupSessionCache.getInstance().setIdIndex(
                            material.getMaterialId(), PercentUtil.toPercent(alpha, getConfigFilter(config)));
                } else {
                    MakeupSessionCache.getInstance().setIntParam(material.getMaterialId(),
                            PercentUtil.toPercent(alpha, getConfigFilter(config)));
                }
                // Every part that reaches here records its material id as a face value under its
                // own position.
                MakeupSessionCache.getInstance().setFaceValue(nativePosition, material.getMaterialId());

                // Positions without a PartMakeupProcessor, or whose processor has no scheme
                // processor, keep only the cache values written above.
                PartMakeupProcessor processor = PartMakeupProcessor.getPartMakeup(nativePosition);
                if (processor == null) {
                    continue;
                }

                schemeProcessor = processor.getSchemeProcessor();
                if (schemeProcessor == null) {
                    continue;
                }
                // The scheme processor is made invisible, its clear flag follows the material's
                // show flag, and it gets the material before it is queued on the host.
                schemeProcessor.setNeedClear(material.getNeedShow());
                schemeProcessor.setVisible(false);
                schemeProcessor.setMaterial(material);
                callback.setMakeupData(schemeProcessor);
            }

            // hair dye without a usable hair mask saves the image first, everything else is processed directly
            if (applyHair && (!requiresNetwork
                    || !com.meitu.library.util.d.b_2.j(HairMaskPaths.getHairMaskPath()))) {
                // Reached only when a hair config was applied and either requiresNetwork is false
                // or the b_2.j check on the hair mask path returned false.
                callback.saveCurrentImage();
            } else {
                // In every other case the queued processors are applied immediately, with zero
                // delay.
                callback.processWithDelay(0L);
            }
        }

        /**
         * Build up manage makeup args.
         *
         * @return manage makeup args.
         */
        private MaterialManageExtra buildManageExtra() {
            // Shared by onLoadComplete and onLoadFailed; it takes the cache's face makeup list as
            // it is at the time of the call.
            MaterialManageExtra manageExtra = new MaterialManageExtra();
            manageExtra.mFromThemeMakeup = true;
            manageExtra.mFaceMakeupList = MakeupSessionCache.getInstance().getFaceMakeupList();
            manageExtra.mOnlySupportReal = false;
            return manageExtra;
        }
    };

    /**
     * Returns the config's filter, or 0 for a null config; every PercentUtil.toPercent call here
     * takes this as its second argument.
     */
    private int getConfigFilter(ThemeMakeupConcreteConfig config) {
        if (config == null) {
            return 0;
        }

        return config.getFilter();
    }

    public static ThemeMakeupPanelFragment newInstance() {
        return new ThemeMakeupPanelFragment();
    }

    /**
     * Asks the host to load the theme ad only when the theme has a non-empty ad picture; a null
     * theme or empty picture goes to onAdLoadFailed. callback is called without a check, so an
     * attached BtMakeupActivity is required.
     */
    private void updateAdView(@Nullable ThemeMakeupConcrete concrete) {
        if (concrete != null && !TextUtils.isEmpty(concrete.getAdPic())) {
            callback.loadThemeAd(concrete);
        } else {
            callback.onAdLoadFailed();
        }
    }


    /**
     * Builds the per-part strength map sent when the seek bar is released, and stores the progress
     * for the current theme so that selecting it again restores the value. Unknown positions, null
     * materials, eyebrow, eyeliner and eyelash colour and blusher are left out. Example: progress
     * 60 with a filter f puts toPercent(60, f) under that part. With no current theme, or a theme
     * without configs, the map is empty.
     */
    private HashMap<PartPosition, Integer> buildPartAlphaMap(int progress) {
        HashMap<PartPosition, Integer> map = new HashMap<>(8);

        ThemeMakeupConcrete current = MakeupSessionCache.getInstance().getCurrentTheme();
        if (current == null) {
            return map;
        }

        MakeupSessionCache.getInstance().putNameIndex(current.getMakeupId(), progress);

        List<ThemeMakeupConcreteConfig> configs;
        // A failure while reading the config list is printed and treated as an empty list, which
        // returns an empty map.
        try {
            configs = current.getThemeMakeupConcreteConfigList();
        } catch (Exception e) {
            e.printStackTrace();
            configs = null;
        }

        if (ListUtils.isEmpty(configs)) {
            return map;
        }

        for (ThemeMakeupConcreteConfig config : configs) {
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            if (material == null) {
                continue;
            }
            PartPosition position = PartPosition.getByNativeValue(material.getNativePosition());
            if (position == PartPosition.UNKNOWN) {
                continue;
            }

            if (position == PartPosition.EYE_BROW_COLOR ||
                    position == PartPosition.EYE_LINER_COLOR ||
                    position == PartPosition.EYE_LASH_COLOR) {
                continue;
            }

            if (position == PartPosition.BLUSHER) {
                continue;
            }

            map.put(position, PercentUtil.toPercent(progress, getConfigFilter(config)));
        }

        return map;
    }


    /**
     * Reuses a child already in the frame, such as one the child fragment manager restored, and
     * adds a new one only when none is found, so the list is never duplicated. The listener and
     * container are set in both cases before loadCategory. commitAllowingStateLoss lets the add go
     * through even after state has been saved.
     */
    private void initThemeListFragment() {
        themeListFragment = (ThemeMakeupFragment) getChildFragmentManager().findFragmentById(R.id.beauty_makeup_theme_makeup_frag_fl);

        if (themeListFragment == null) {
            ThemeMakeupExtra extra = new ThemeMakeupExtra();
            extra.mFrom = ThemeMakeupExtra.FROM_SENIOR;
            extra.mAttach = ThemeMakeupExtra.ATTACH_BEAUTY;
            themeListFragment = ThemeMakeupFragment.newInstance(extra);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.beauty_makeup_theme_makeup_frag_fl, themeListFragment);
            transaction.commitAllowingStateLoss();
        }
        themeListFragment.setMakeupListener(themeListener);
        themeListFragment.setContainer(container);
        themeListFragment.loadCategory();
    }

    /**
     * Resets the cache and queues fifteen invisible ClearMakeupProcessors on the host, one for
     * each mode from 1 to 14 and for 17. Every caller runs this before queueing new part data, so
     * the clears reach the host first. callback must be non-null.
     */
    private void resetMakeupSchemes() {
        MakeupSessionCache.getInstance().reset();
        ClearMakeupProcessor mc1 = new ClearMakeupProcessor();
        mc1.setVisible(false);
        mc1.setMode(1);
        callback.setMakeupData(mc1);

        ClearMakeupProcessor mc2 = new ClearMakeupProcessor();
        mc2.setVisible(false);
        mc2.setMode(2);
        callback.setMakeupData(mc2);

        ClearMakeupProcessor mc3 = new ClearMakeupProcessor();
        mc3.setVisible(false);
        mc3.setMode(3);
        callback.setMakeupData(mc3);

        ClearMakeupProcessor mc4 = new ClearMakeupProcessor();
        mc4.setVisible(false);
        mc4.setMode(6);
        callback.setMakeupData(mc4);

        ClearMakeupProcessor mc5 = new ClearMakeupProcessor();
        mc5.setVisible(false);
        mc5.setMode(5);
        callback.setMakeupData(mc5);

        ClearMakeupProcessor mc6 = new ClearMakeupProcessor();
        mc6.setVisible(false);
        mc6.setMode(4);
        callback.setMakeupData(mc6);

        ClearMakeupProcessor mc7 = new ClearMakeupProcessor();
        mc7.setVisible(false);
        mc7.setMode(10);
        callback.setMakeupData(mc7);

        ClearMakeupProcessor mc8 = new ClearMakeupProcessor();
        mc8.setVisible(false);
        mc8.setMode(11);
        callback.setMakeupData(mc8);

        ClearMakeupProcessor mc9 = new ClearMakeupProcessor();
        mc9.setVisible(false);
        mc9.setMode(8);
        callback.setMakeupData(mc9);

        ClearMakeupProcessor mc10 = new ClearMakeupProcessor();
        mc10.setVisible(false);
        mc10.setMode(9);
        callback.setMakeupData(mc10);

        ClearMakeupProcessor mc11 = new ClearMakeupProcessor();
        mc11.setVisible(false);
        mc11.setMode(7);
        callback.setMakeupData(mc11);

        ClearMakeupProcessor mc12 = new ClearMakeupProcessor();
        mc12.setVisible(false);
        mc12.setMode(13);
        callback.setMakeupData(mc12);

        ClearMakeupProcessor mc13 = new ClearMakeupProcessor();
        mc13.setVisible(false);
        mc13.setMode(14);
        callback.setMakeupData(mc13);

        ClearMakeupProcessor mc14 = new ClearMakeupProcessor();
        mc14.setVisible(false);
        mc14.setMode(12);
        callback.setMakeupData(mc14);

        ClearMakeupProcessor mc15 = new ClearMakeupProcessor();
        mc15.setVisible(false);
        mc15.setMode(17);
        callback.setMakeupData(mc15);
    }

    /**
     * A negative value hides the bar with GONE, and zero or more shows it at that progress; before
     * onViewCreated has found the bar the call does nothing.
     */
    public void setAlphaProgress(int value) {
        if (null == alphaBar) {
            return;
        }

        if (value >= 0) {
            if (alphaBar.getVisibility() != View.VISIBLE) {
                alphaBar.setVisibility(View.VISIBLE);
            }
            alphaBar.setProgress(value);
        } else {
            alphaBar.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the category id and material to applyMakeupOrRandom on the list; the call is
     * ignored while the list fragment does not yet exist.
     */
    public void updateDownloadProgress(long categoryId, String material) {
        if (themeListFragment != null) {
            themeListFragment.applyMakeupOrRandom(categoryId, material);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Stores the flag for onViewCreated and updates the button at once if it exists; hiding uses
     * INVISIBLE, so the button keeps its layout space.
     */
    public void setAdjustButtonVisible(boolean adjustButtonVisible) {
        this.adjustButtonVisible = adjustButtonVisible;
        if (adjustButton == null) {
            return;
        }
        adjustButton.setVisibility(this.adjustButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * There is no matching hide method, so once set the flag stays true.
     */
    public void showFaceButton() {
        faceButtonVisible = true;
        if (faceButton != null) {
            faceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the cached selection again. A real theme that is not fully downloaded or not locally
     * available is dropped from the cache, and so is a recent makeup whose download has not
     * finished. The list highlight, the recent entry and, if requested, the category are then
     * synced.
     */
    public void refreshMakeupState(boolean needUpdateCategory) {
        ThemeMakeupCategory category = MakeupSessionCache.getInstance().getThemeCategory();
        ThemeMakeupConcrete concrete = MakeupSessionCache.getInstance().getCurrentTheme();
        RecentMakeupConcrete recentConcrete = MakeupSessionCache.getInstance().getRecentMakeup();

        if (concrete != null && !ThemeMakeupDataManager.isNoneConcrete(concrete) && (
                DownloadStates.getState(concrete) != DownloadState.FINISH ||
                !ThemeMakeupDataManager.isLocallyAvailable(concrete))) {
            concrete = null;
            MakeupSessionCache.getInstance().setCurrentTheme(null);

        }
        // Uses the possibly cleared theme, so a dropped theme leads to onAdLoadFailed.
        updateAdView(concrete);

        if (recentConcrete != null && DownloadStates.getState(recentConcrete) != DownloadState.FINISH) {
            recentConcrete = null;
            MakeupSessionCache.getInstance().setRecentMakeup(null);
        }

        if (themeListFragment != null) {
            themeListFragment.setConcreteSelection(concrete);
            themeListFragment.addRecentConcrete(recentConcrete);
            if (needUpdateCategory) {
                themeListFragment.syncSelection(category, concrete);
            }
            // Runs only when the list fragment exists: the bar shows the stored strength of a real
            // theme and is hidden otherwise.
            setAlphaProgress(concrete == null || ThemeMakeupDataManager.isNoneConcrete(concrete) ?
                    -1 : MakeupSessionCache.getInstance().getNameIndex(concrete.getMakeupId()));
        }
    }

    public void saveCurrentMakeup() {
        // Only the current theme and the recent makeup change here; the category and both backups
        // keep their values.
        MakeupSessionCache.getInstance().setCurrentTheme(ThemeMakeupDataManager.getInstance().getNoneConcrete());
        MakeupSessionCache.getInstance().setRecentMakeup(null);
    }

    public void setRequiresNetwork(boolean flag) {
        // The flag feeds the save-or-process choice in applyConfigList, so changing it asks the
        // host to reprocess at once.
        this.requiresNetwork = flag;

        if (callback != null) {
            callback.processWithDelay(0L);
        }
    }

    /**
     * Shows the makeup guide only when showRecentGuide returns false; it needs the list fragment
     * created in onViewCreated.
     */
    public void ensureThemeListShown() {
        if (!themeListFragment.showRecentGuide()) {
            themeListFragment.showMakeupGuide();
        }
    }

    /**
     * Called from onResume only while the fragment is not hidden.
     */
    public void refreshThemeList() {
        if (themeListFragment != null) {
            themeListFragment.dismissRecentTip();
        }
    }

    @Override
    public void onAttach(Context context) {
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
        if (isFastClick(500)) {
            return;
        }

        // The adjust button asks the host to reset the makeup state and the face button calls
        // hideLoading; clicks on any other view do nothing.
        int i = v.getId();
        if (i == R.id.v3_beauty_adjust_btn) {
            if (callback != null) {
                callback.resetMakeupState();
            }
        } else if (i == R.id.v3_beauty_face_btn) {
            if (callback != null) {
                callback.hideLoading();
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.v3_beauty_makeup_theme_fragment, container, false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user update the title, formatted from alphaFormat with the progress;
        // setProgress calls from setAlphaProgress report fromUser as false and are ignored.
        if (fromUser && callback != null) {
            String title = String.format(alphaFormat, progress);
            callback.showTitle(false, title, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshThemeList();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the title is cleared and the part map for the final progress is sent, which
        // also stores that progress for the current theme; the recent makeup is then cleared in
        // the cache.
        if (callback != null) {
            callback.showTitle(false, "", false);
            callback.applyPartMap(buildPartAlphaMap(seekBar.getProgress()));
            EditorAnalytics.logAdjustMakeupId();
            MakeupSessionCache.getInstance().setRecentMakeup(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout operation = (RelativeLayout) view.findViewById(R.id.v3_beauty_function_op_rl);

        alphaBar = (SeekBar) view.findViewById(R.id.v3_beauty_alpha_bar);
        // Loaded before the listener is registered, because onProgressChanged formats the title
        // with it.
        alphaFormat = getResources().getString(R.string.beauty_makeup_alpha);
        alphaBar.setOnSeekBarChangeListener(this);

        faceButton = (Button) view.findViewById(R.id.v3_beauty_face_btn);
        faceButton.setOnClickListener(this);
        // Only a stored true flag changes the face button here; otherwise it keeps the visibility
        // set in the layout.
        if (faceButtonVisible) {
            faceButton.setVisibility(View.VISIBLE);
        }

        adjustButton = (Button) view.findViewById(R.id.v3_beauty_adjust_btn);
        adjustButton.setOnClickListener(this);
        if (adjustButtonVisible) {
            adjustButton.setVisibility(View.VISIBLE);
        } else {
            adjustButton.setVisibility(View.INVISIBLE);
        }

        LayoutUtils.fitLayout(operation);
        // Runs last, after the views are found, and uses whatever container setContainer stored
        // earlier.
        initThemeListFragment();
    }

}
