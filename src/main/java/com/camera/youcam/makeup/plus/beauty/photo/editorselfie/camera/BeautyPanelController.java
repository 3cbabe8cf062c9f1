/*
 * Drives the bottom panel of the selfie camera, which switches between a beauty tab and a filter
 * tab that share one strength seek bar and its label. bind inflates the stub, finds the views,
 * adds or reuses the two fragments, restores the last chosen tab from camera settings and
 * refreshes the panel; it must run before any other method that touches views or fragments. In
 * beauty mode, seek bar moves go to the beauty fragment. In filter mode they set the renderer
 * intensity and store the user's strength on the current filter. Fragment callbacks feed values
 * back into the bar and pass beauty values and filter load events to the PanelCallback supplied by
 * the owner.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.RenderEffectComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.seekbar.MTSeekBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.MagicTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.MakeupFilterManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter.util.FilterDataLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.MakeupFilterRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.beauty.SelfieBeautyFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.filter.FilterFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.filter.FilterListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieViewAdjustHeightHelper;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;

public class BeautyPanelController {

    private static final String TAG = "Debug_" + BeautyPanelController.class.getSimpleName();

    /**
     * Holds per-ratio panel parameters; layoutPanel fills it, and the theme and height methods
     * read from it for a given preview ratio.
     */
    private SelfieViewAdjustHeightHelper panelSizeHelper = new SelfieViewAdjustHeightHelper();
    private SelfieBeautyFragment beautyFragment;
    private FilterFragment filterFragment;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private FragmentManager fragmentManager;
    /**
     * True while the beauty tab is selected; it decides whether the shared seek bar drives the
     * beauty fragment or the current filter. It is set from CameraSettings in bind and by tab
     * clicks.
     */
    private boolean isBeautyMode;
    private ViewGroup bottomPanelContainer;
    private ViewGroup bottomPanel;
    private MTSeekBar alphaSeekBar;
    private TextView alphaText;

    private FrameLayout beautyButton;
    private MagicTextView beautyText;
    private FrameLayout filterButton;
    private MagicTextView filterText;
    /**
     * Last filter reported by the filter fragment; it stays null until the first selection, and
     * refreshPanel treats null like the original filter by hiding the bar.
     */
    private MakeupFilter currentFilter;
    private RenderEffectComponent renderer;

    /**
     * Handles both tab buttons: sets the mode, records a tab click stat, restyles the labels,
     * persists the choice so the next bind restores it, then swaps fragments and syncs the bar.
     * Any other id keeps the current mode but still runs those later steps.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.camera_beauty_fl) {
                isBeautyMode = true;
                BeautyStats.BEAUTY_TAB_CLICK.track();
            } else if (id == R.id.camera_filter_fl) {
                isBeautyMode = false;
                BeautyStats.FILTER_TAB_CLICK.track();
            }
            updateLabelStyle();
            CameraSettings.setBeautyModeSelected(isBeautyMode);
            refreshPanel();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // In beauty mode the fragment receives every change, with fromUser passed along.
            if (isBeautyMode()) {
                beautyFragment.updateValue(seekBar.getProgress(), fromUser);
            } else {
                setAlphaProgress(progress);
                // The label is refreshed on every change, but the renderer and repository are
                // written only for user drags, so programmatic progress updates store nothing.
                // Intensity is progress over the bar's max; with a max of 100, progress 70 gives
                // 0.7.
                if (fromUser) {
                    renderer.setIntensity(progress * 1.0f / seekBar.getMax());
                    currentFilter.setUserAlpha(progress);
                    MakeupFilterRepo.updateFilter(currentFilter);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private PanelCallback callback;

    /**
     * Keeps the renderer and callback and preloads the slide animations; views and fragments exist
     * only after bind.
     */
    BeautyPanelController(@NonNull Activity activity, @NonNull RenderEffectComponent renderer, @NonNull PanelCallback callback) {
        this.callback = callback;
        this.renderer = renderer;
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
    }

    /**
     * Sets the bar and its label. In beauty mode, for a part whose isCenterStart is true, the bar
     * is drawn from the middle and the label shows progress minus 50, so progress 30 reads -20 and
     * 50 reads 0; otherwise the label shows the raw progress.
     */
    private void setAlphaProgress(int progress) {
        alphaSeekBar.setProgress(progress);
        String value = progress + "";

        CameraRealTimeMakeupManager.FaceLiftPart part = beautyFragment.getSelectedPart();
        // Center-start parts show the value relative to the middle of the bar
        if (isBeautyMode() && part.isCenterStart()) {
            alphaSeekBar.setCenterStartProgress(true);
            value = String.valueOf(progress - 50);
        } else {
            alphaSeekBar.setCenterStartProgress(false);
        }
        alphaText.setText(value);
    }

    /**
     * For a non-original filter, loads its config path and sets its strength to getFilterAlpha
     * divided by 100, so a stored strength of 40 gives intensity 0.4. A null or original filter
     * clears the effect path instead.
     */
    private void renderFilter(@Nullable MakeupFilter filter) {
        if (filter != null && !MakeupFilterManager.isOriginal(filter)) {
            String filterId = filter.getFilterId();
            String configPath = FilterDataLoader.getConfigPath(filterId);
            int filterAlpha = getFilterAlpha(filter);
            renderer.setEffectPath(configPath);
            renderer.setIntensity(filterAlpha / 100f);
            Debug.c(TAG, "renderFilter()...filterId=" + filterId + ",filterAlpha=" + filterAlpha);
        } else {
            renderer.setEffectPath(null);
        }
    }

    /**
     * Prefers the strength the user set over the filter's default: user alpha 40 with default 80
     * yields 40, and with no user alpha it yields 80.
     */
    private int getFilterAlpha(MakeupFilter filter) {
        return filter.getUserAlpha() != null ? filter.getUserAlpha() : filter.getAlpha();
    }

    /**
     * Picks the black bar drawables and black text when the ratio parameters report not visible;
     * otherwise it picks the standard drawables and the text color stays at the initial -1.
     */
    private void applyPanelTheme(CamProperty.PreviewRatio ratio) {
        SelfieViewAdjustHeightHelper.RatioParam param = panelSizeHelper.getRatioParam(ratio);
        int color = -1;
        if (!param.isVisible()) {
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_black_with_tick_mark_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_black_sel));
            alphaSeekBar.setCenterStartProgressDrawable(R.color.black);
            color = Color.BLACK;
        } else {
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_with_tick_mark_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_sel));
            alphaSeekBar.setCenterStartProgressDrawable(R.drawable.common_makeup_alpha_sb_progress_shape);
        }
        alphaText.setTextColor(color);

    }

    /**
     * Sets the bottom panel height to the ratio's top value. Layout params are reassigned only
     * when the height differs, so an unchanged height does not request another layout.
     */
    private void applyPanelHeight(CamProperty.PreviewRatio ratio) {
        SelfieViewAdjustHeightHelper.RatioParam param = panelSizeHelper.getRatioParam(ratio);
        ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
        if (params.height != param.getTop()) {
            params.height = param.getTop();
            bottomPanel.setLayoutParams(params);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar and label keep their space in the layout when
     * hidden.
     */
    private void setPanelVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        alphaSeekBar.setVisibility(visibility);
        alphaText.setVisibility(visibility);
    }

    /**
     * Looks each fragment up by its class name tag first, so one the FragmentManager already holds
     * is reused rather than added twice. Listeners are attached in both cases, so a reused
     * fragment reports to this instance. Committing while allowing state loss lets this run even
     * after state has been saved.
     */
    private void setupFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String beautyFragTag = SelfieBeautyFragment.class.getName();
        beautyFragment = (SelfieBeautyFragment) fragmentManager.findFragmentByTag(beautyFragTag);
        if (null == beautyFragment) {
            beautyFragment = SelfieBeautyFragment.newInstance();
            transaction.add(R.id.camera_beauty_filter_frag_fl, beautyFragment, beautyFragTag);
        }
        beautyFragment.setCallback(beautyListener);

        String filterFragTag = FilterFragment.class.getName();
        filterFragment = (FilterFragment) fragmentManager.findFragmentByTag(filterFragTag);
        if (null == filterFragment) {
            filterFragment = FilterFragment.newInstance();
            transaction.add(R.id.camera_beauty_filter_frag_fl, filterFragment, filterFragTag);
        }
        filterFragment.setListener(filterListener);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the current mode's fragment and hides the other, then syncs the bar. In beauty mode
     * this happens only once the fragment is ready; until then the bar is left as it was. In
     * filter mode the bar is hidden for no filter or the original filter. Panel-show stats are
     * recorded only while the container is visible.
     */
    private void refreshPanel() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment showingFragment = isBeautyMode() ? beautyFragment : filterFragment;
        BaseFragment hidingFragment = isBeautyMode() ? filterFragment : beautyFragment;
        if (null != hidingFragment) {
            transaction.hide(hidingFragment);
        }
        if (null != showingFragment) {
            transaction.show(showingFragment);
        }
        transaction.commitAllowingStateLoss();

        if (isBeautyMode()) {
            if (beautyFragment.isReady()) {
                setPanelVisible(true);
                int progress = beautyFragment.getSelectedValue();
                setAlphaProgress(progress);
            }
        } else {
            if (currentFilter != null && !MakeupFilterManager.isOriginal(currentFilter)) {
                setPanelVisible(true);
                int alpha = getFilterAlpha(currentFilter);
                setAlphaProgress(alpha);
            } else {
                setPanelVisible(false);
            }
        }
        if (bottomPanelContainer.getVisibility() == View.VISIBLE) {
            syncModeStats();
        }
    }

    private boolean isBeautyMode() {
        return isBeautyMode;
    }

    /**
     * Records a panel-show stat for whichever tab is current; show calls it each time the panel
     * appears.
     */
    public void syncModeStats() {
        if (isBeautyMode()) {
            BeautyStats.BEAUTY_PANEL_SHOW.track();
        } else {
            BeautyStats.FILTER_PANEL_SHOW.track();
        }
    }

    /**
     * Gives the size helper the measured beauty view height plus the panel, seek bar and
     * bar-bottom dimension resources, then restyles and resizes the panel for the ratio.
     */
    void layoutPanel(int beautyViewHeight, CamProperty.PreviewRatio ratio) {
        panelSizeHelper.determineRatioParam(beautyViewHeight, b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_panel_height),
                b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_height),
                b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_bottom));
        applyPanelTheme(ratio);
        applyPanelHeight(ratio);
    }

    /**
     * Must come before the other view methods, since it inflates the stub and assigns every view
     * field. Fragments are set up before the mode is restored because refreshPanel dereferences
     * both of them.
     */
    public void bind(View container, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        ViewStub viewStub = container.findViewById(R.id.camera_beauty_panel_vs);
        viewStub.setVisibility(View.VISIBLE);
        bottomPanelContainer = container.findViewById(R.id.camera_beauty_filter_panel_cl);
        bottomPanel = container.findViewById(R.id.camera_beauty_filter_bottom_panel_ll);
        alphaSeekBar = container.findViewById(R.id.camera_beauty_alpha_sb);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        alphaText = container.findViewById(R.id.camera_beauty_alpha_tv);

        beautyButton = container.findViewById(R.id.camera_beauty_fl);
        beautyText = container.findViewById(R.id.camera_beauty_tv);
        filterButton = container.findViewById(R.id.camera_filter_fl);
        filterText = container.findViewById(R.id.camera_filter_tv);
        beautyButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        setupFragments();
        isBeautyMode = CameraSettings.isBeautyModeSelected();
        updateLabelStyle();
        refreshPanel();
    }

    /**
     * Full screen uses the black50 background and every other ratio uses color_8c8c8c; theme and
     * height are then updated for the same ratio.
     */
    void applyRatioBackground(CamProperty.PreviewRatio ratio) {
        switch (ratio) {
            case FULL_SCREEN:
                bottomPanel.setBackgroundResource(R.color.black50);
                break;
            default:
                bottomPanel.setBackgroundResource(R.color.color_8c8c8c);
                break;
        }
        applyPanelTheme(ratio);
        applyPanelHeight(ratio);
    }

    /**
     * Sets the container visible first, then runs the slide-in animation only when asked.
     */
    void showPanel(boolean showAnimation) {
        bottomPanelContainer.setVisibility(View.VISIBLE);
        if (showAnimation) {
            bottomPanelContainer.startAnimation(slideInAnimation);
        }
    }

    void updateLabelStyle() {
        filterText.setFakeBoldText(!isBeautyMode());
        filterText.setSelected(!isBeautyMode());

        beautyText.setFakeBoldText(isBeautyMode());
        beautyText.setSelected(isBeautyMode());
    }

    /**
     * Starts the slide-out animation only when asked, and sets the container GONE in the same call
     * either way.
     */
    void hidePanel(boolean showAnimation) {
        if (showAnimation) {
            bottomPanelContainer.startAnimation(slideOutAnimation);
        }
        bottomPanelContainer.setVisibility(View.GONE);
    }

    void show() {
        showPanel(true);
        syncModeStats();
    }

    void hide() {
        hidePanel(true);
    }

    /**
     * Reflects only the container visibility that showPanel and hidePanel set.
     */
    boolean isPanelVisible() {
        return bottomPanelContainer.getVisibility() == View.VISIBLE;
    }

    int[] getBeautyValues() {
        return beautyFragment.getAllValues();
    }

    boolean isBeautyActive() {
        return beautyFragment.isSpotsEnabled();
    }

    /**
     * Implemented by the owner of this controller; beauty values and filter load events from the
     * fragments are forwarded here.
     */
    public interface PanelCallback {
        void onReset();

        void onAlphaChanged(float value);

        void onSharpnessChanged(float value);

        void onFaceLiftChanged(CameraRealTimeMakeupManager.FaceLiftPart part, float value);

        void onPanelToggled(boolean isOriginalFilter);

        void onBeautyRequested();
    }

    public MakeupFilter getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Relays beauty fragment events. A reported value updates the bar only in beauty mode, so it
     * cannot overwrite the filter strength shown in filter mode. Smooth, face-lift and whiten
     * values go to the callback whichever tab is showing.
     */
    private SelfieBeautyFragment.BeautyCallback beautyListener = new SelfieBeautyFragment.BeautyCallback() {

        @Override
        public void notifyCurrentValue(int value) {
            if (isBeautyMode()) {
                setAlphaProgress(value);
            }
        }

        @Override
        public void applySmooth(int part, float value) {
            callback.onAlphaChanged(value);
        }

        @Override
        public void applyPart(CameraRealTimeMakeupManager.FaceLiftPart part, int progress, float value) {
            callback.onFaceLiftChanged(part, value);
        }

        @Override
        public void applyWhiten(int part, float value) {
            callback.onSharpnessChanged(value);
        }
    };
    /**
     * Relays filter fragment events: load start resets through the callback and load finish
     * requests beauty.
     */
    private FilterListener filterListener = new FilterListener() {
        @Override
        public void onLoadStart() {
            callback.onReset();
        }

        // Stores the filter and tells the callback whether it is the original. The bar is changed
        // only in filter mode, where it is hidden for the original filter and otherwise set to
        // that filter's strength. The filter is rendered in either mode.
        @Override
        public void onFilterSelected(@NonNull MakeupFilter filter) {
            currentFilter = filter;
            boolean isOriginalFilter = MakeupFilterManager.isOriginal(filter);
            callback.onPanelToggled(isOriginalFilter);
            if (!isBeautyMode()) {
                setPanelVisible(!isOriginalFilter);
                if (!isOriginalFilter) {
                    setAlphaProgress(getFilterAlpha(filter));
                }
            }
            renderFilter(filter);

        }

        @Override
        public void onLoadFinish() {
            callback.onBeautyRequested();

        }
    };
}
