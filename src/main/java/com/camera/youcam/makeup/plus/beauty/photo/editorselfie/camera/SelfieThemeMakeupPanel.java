/*
 * Drives the real-time theme makeup panel under the selfie camera preview. It hosts a
 * ThemeMakeupFragment and listens to it through a CategoryListener. Each picked concrete is
 * logged, applied to the shared MakeupSelection and MakeupState, and reported to the owning
 * PanelCallback. The panel also manages the alpha seek bar, the collect toggle, the tip text and
 * an optional ad image that slides in and out. The constructor runs first, then initPanel binds
 * every view and the fragment, so all other methods must wait until initPanel has run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.base.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transformation.AvatarTransformation;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.MaterialNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialManageExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.IconFontView;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.CategoryListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.ThemeMakeupFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelectedMakeup;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieMakeupTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieViewAdjustHeightHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.state.MakeupState;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds view references and selection state for one camera screen; the host drives it and receives
 * results only through PanelCallback.
 */
public class SelfieThemeMakeupPanel {
    private static final String TAG = "Debug_" + SelfieThemeMakeupPanel.class.getSimpleName();
    private Activity activity;
    private PanelCallback panelCallback;

    private ViewGroup realTimePanelLayout;
    private ViewGroup themeMakeupLayout;
    private SeekBar alphaSeekBar;
    private TextView alphaText;
    private TextView tipText;

    private TextView collectText;
    private IconFontView collectIcon;
    private ImageView adImage;

    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    private Animator showAnimator;
    private Animator hideAnimator;

    private RequestOptions adRequestOptions;
    private ThemeMakeupFragment themeFragment;
    /**
     * Null until the fragment reports its first concrete; the collect toggle, the alpha listener
     * and updateTip read it directly.
     */
    private ThemeMakeupConcrete currentConcrete;
    private ThemeMakeupCategory currentCategory;
    /**
     * These three are created eagerly, so getSelection and getMakeupState never return null, even
     * before initPanel.
     */
    private MakeupState makeupState = new MakeupState();
    private MakeupSelection makeupSelection = new MakeupSelection();
    private SelfieViewAdjustHeightHelper ratioLayoutHelper = new SelfieViewAdjustHeightHelper();

    /**
     * Loads the slide animations and the ad image options once, so every load and show/hide call
     * reuses them.
     */
    SelfieThemeMakeupPanel(@NonNull Activity activity, @NonNull PanelCallback callback) {
        this.activity = activity;
        this.panelCallback = callback;
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
        slideOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
        adRequestOptions = ImageOptions.colorPlaceholder(R.color.transet).transform(new AvatarTransformation());
    }

    /**
     * The caller must set currentConcrete before calling, because updateAlphaPanel reads that
     * field and not the argument. Stats go to one of three branches: the none concrete, an AR
     * concrete, or a regular one that also records whether it is recommended.
     */
    private void loadConcrete(ThemeMakeupConcrete concrete) {
        if (!ThemeMakeupDataManager.isNoneConcrete(concrete)) {
            if (concrete.getIsAR()) {
                BeautyStats.collectStats.logArCollect(concrete.getMakeupId(),
                        concrete.getIsFavorite());
                SelfieMakeupTracker.getInstance().trackArMakeup();
            } else {
                BeautyStats.collectStats.logCollect(concrete.getMakeupId(),
                        concrete.getIsFavorite(),
                        concrete.getIsRecommend());
                SelfieMakeupTracker.getInstance().trackMakeup();
            }
        } else {
            BeautyStats.noneStats.logNone();
        }

        updateAlphaPanel();

        // The concrete goes into both the selection and the state before the callback fires, so
        // the host sees the new choice when it reads either object.
        makeupSelection.applyConcrete(concrete);
        makeupState.setConcrete(concrete);
        panelCallback.onSelectionChanged(makeupSelection);

        // A concrete with an ad picture slides the ad in once Glide delivers the image and slides
        // it out if the load fails; one without an ad slides any visible ad out straight away.
        if (!TextUtils.isEmpty(concrete.getAdPic())) {
            // Skips the image load once onDestroyPanel has cleared the activity or the activity is
            // finishing, so Glide never starts a load for a screen that is going away.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Glide.with(activity).load(concrete.getAdPic()).apply(adRequestOptions).into(
                    new DrawableImageViewTarget(adImage) {
                        @Override
                        public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(drawable, transition);
                            // The show animation and the show stat start only after the drawable
                            // is set, so an ad is never counted as shown before it appears.
                            startShowAnimation();
                            BeautyStats.adShowStats.logShow(concrete.getAdPic(), concrete.getMakeupId(), concrete.getAdType());
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            startHideAnimation();
                        }
                    });
        } else {
            startHideAnimation();
        }
    }

    /**
     * When hidden, the progress is left as it was; the next visible call overwrites it.
     * setProgress does not reach onAlphaChanged, because the listener forwards only user drags.
     */
    private void setAlphaPanelVisible(boolean visible, int alpha) {
        int state = visible ? View.VISIBLE : View.GONE;
        alphaText.setVisibility(state);
        alphaSeekBar.setVisibility(state);
        if (visible) {
            alphaSeekBar.setProgress(alpha);
        }
    }

    /**
     * Switches between the dark and light seek bar drawables and text colour, depending on whether
     * the ratio parameter computed for this preview ratio reports itself visible.
     */
    private void updateSeekBarStyle(CamProperty.PreviewRatio ratio) {
        if (!this.ratioLayoutHelper.getRatioParam(ratio).isVisible()) {
            this.alphaSeekBar.setProgressDrawable(this.alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_black_bg));
            this.alphaSeekBar.setThumb(this.alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_black_sel));
            this.alphaText.setTextColor(Color.BLACK);
        } else {
            this.alphaSeekBar.setProgressDrawable(this.alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_bg));
            this.alphaSeekBar.setThumb(this.alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_sel));
            this.alphaText.setTextColor(Color.WHITE);
        }
    }

    /**
     * Sets the panel height to the ratio parameter's top value and writes the layout params back
     * only when that height changes, so repeated calls with the same ratio trigger no new layout
     * pass.
     */
    private void updatePanelHeight(CamProperty.PreviewRatio ratio) {
        SelfieViewAdjustHeightHelper.RatioParam ratioParam = this.ratioLayoutHelper.getRatioParam(ratio);
        ViewGroup.LayoutParams layoutParams = this.themeMakeupLayout.getLayoutParams();
        if (layoutParams.height != ratioParam.getTop()) {
            layoutParams.height = ratioParam.getTop();
            this.themeMakeupLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Swaps both the label and the icon glyph, so the text and the icon always show the same
     * collected state.
     */
    private void updateCollectState(boolean collected) {
        if (collected) {
            collectText.setText(b_2.d(R.string.selfie_theme_collected_concrete));
            collectIcon.setText(b_2.d(R.string.icon_selfie_theme_collect));
            collectIcon.setTextColor(Color.parseColor(""));
        } else {
            collectText.setText(b_2.d(R.string.selfie_theme_collect_concrete));
            collectIcon.setText(b_2.d(R.string.icon_selfie_theme_uncollect));
            collectIcon.setTextColor(Color.WHITE);
        }
    }

    /**
     * Hides the label and the icon together; the caller shows them only for a real, non-none
     * concrete.
     */
    private void setCollectVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        collectText.setVisibility(visibility);
        collectIcon.setVisibility(visibility);

    }

    /**
     * Shows the tip only when the selection has AR configs, the concrete comes from the AR
     * category and it has tip text. A queued hideTipRunnable then hides it after 2000 ms.
     */
    void updateTip() {
        if (hasArTips() && currentConcrete.getIsFromArCategory() && !TextUtils.isEmpty(currentConcrete.getTips())) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(currentConcrete.getTips());
            tipText.postDelayed(hideTipRunnable, 2000);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * Computes the ratio parameters from the real preview width and three bottom-panel dimensions
     * before restyling, because updateSeekBarStyle and updatePanelHeight both read those
     * parameters.
     */
    void applyRatio(int realWidth, CamProperty.PreviewRatio ratio) {
        this.ratioLayoutHelper.determineRatioParam(realWidth,
                b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_panel_height),
                b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_height),
                b_2.b().getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_bottom));
        updateSeekBarStyle(ratio);
        updatePanelHeight(ratio);
    }

    /**
     * Inflates the view stub first, because every view found afterwards lives inside the inflated
     * layout.
     */
    void initPanel(View root, FragmentManager manager, ThemeMakeupExtra extra) {
        ((ViewStub) root.findViewById(R.id.camera_real_time_panel_vs)).setVisibility(View.VISIBLE);
        realTimePanelLayout = root.findViewById(R.id.camera_real_time_panel_rl);
        themeMakeupLayout = root.findViewById(R.id.camera_theme_makeup_ll);

        alphaSeekBar = root.findViewById(R.id.camera_theme_makeup_alpha_sb);
        alphaSeekBar.setOnSeekBarChangeListener(createAlphaChangeListener());

        alphaText = root.findViewById(R.id.camera_theme_makeup_alpha_tv);

        collectText = root.findViewById(R.id.theme_collect_makeup_tv);
        collectIcon = root.findViewById(R.id.theme_collect_makeup_ifv);

        collectText.setOnClickListener(collectClickListener);
        collectIcon.setOnClickListener(collectClickListener);

        tipText = root.findViewById(R.id.camera_makeup_tip_tv);
        adImage = root.findViewById(R.id.camera_theme_makeup_ad_civ);

        bindClickListeners();

        // Looks the fragment up by its class-name tag first, so a fragment the FragmentManager
        // already restored is reused rather than added a second time.
        String tag = ThemeMakeupFragment.class.getName();
        themeFragment = (ThemeMakeupFragment) manager.findFragmentByTag(tag);
        if (themeFragment == null) {
            themeFragment = ThemeMakeupFragment.newInstance(extra);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.camera_real_time_frag_fl, themeFragment, tag);
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved; in that case the transaction may be lost on restore.
            transaction.commitAllowingStateLoss();
        }
        // The callback and parent views are set on every call, including on a reused fragment,
        // because a restored fragment still points at the listener of an older panel instance.
        themeFragment.setMakeupCallback(createThemeListener());
        themeFragment.setParentViewGroup(root.findViewById(R.id.camera_root_rl));
        themeFragment.setAnchorViewId(R.id.camera_crouton_rl);
        updateAlphaPanel();
    }

    /**
     * FULL_SCREEN uses the black50 background and every other ratio uses color_8c8c8c; then the
     * fragment is re-enabled and the seek bar style and height are refreshed for the new ratio.
     */
    void onRatioChanged(CamProperty.PreviewRatio ratio) {
        switch (ratio) {
            case FULL_SCREEN:
                themeMakeupLayout.setBackgroundResource(R.color.black50);
                break;
            default:
                themeMakeupLayout.setBackgroundResource(R.color.color_8c8c8c);
                break;
        }
        this.themeFragment.setInteractive(true);
        updateSeekBarStyle(ratio);
        updatePanelHeight(ratio);
    }

    /**
     * Skipped before initPanel has created the fragment.
     */
    void updateExtra(ThemeMakeupExtra extra) {
        if (themeFragment != null) {
            themeFragment.requestMakeup(extra);
        }
    }

    /**
     * The view is made visible before the slide-in starts, so the animation plays on a view that
     * is already shown.
     */
    void showPanel(boolean animated) {
        realTimePanelLayout.setVisibility(View.VISIBLE);
        if (animated) {
            realTimePanelLayout.startAnimation(slideInAnimation);
        }
    }

    void pauseFragment() {
        themeFragment.onCleanMakeup();
    }

    void hidePanel(boolean animated) {
        realTimePanelLayout.setVisibility(View.GONE);
        if (animated) {
            realTimePanelLayout.startAnimation(slideOutAnimation);
        }
    }

    /**
     * Turns a GONE panel into INVISIBLE so it takes part in layout without showing, and asks the
     * fragment to load categories if it has none yet.
     */
    void tidyPanel() {
        if (realTimePanelLayout.getVisibility() == View.GONE) {
            realTimePanelLayout.setVisibility(View.INVISIBLE);
        }
        if (themeFragment.hasNoCategories()) {
            themeFragment.loadCategory();
        }
    }

    void refreshFragment() {
        themeFragment.useOrDownloadDefaultMakeup();
    }

    /**
     * Reports whether the fragment has makeup applied and returns false before initPanel has
     * created the fragment.
     */
    public boolean isFragmentShowing() {
        return themeFragment != null ? themeFragment.isMakeupApplied() : false;
    }

    boolean isPanelVisible() {
        return realTimePanelLayout.getVisibility() == View.VISIBLE;
    }

    void showPanelAnimated() {
        showPanel(true);
    }

    /**
     * The animated hide also clears the shared SelectedMakeup singleton, which the plain hidePanel
     * does not.
     */
    void hidePanelAnimated() {
        hidePanel(true);
        SelectedMakeup.getInstance().clear();
    }

    /**
     * Both animators stay null until the ad image's first layout, so calls made before that do
     * nothing.
     */
    void startShowAnimation() {
        if (showAnimator != null) {
            showAnimator.start();
        }
    }

    /**
     * Plays only while the ad is visible, so a hidden ad does not replay the hide animation.
     */
    void startHideAnimation() {
        if (adImage.getVisibility() == View.VISIBLE && hideAnimator != null) {
            hideAnimator.start();
        }
    }

    boolean hasArTips() {
        return makeupSelection.hasConfigs();
    }

    @NonNull
    MakeupSelection getSelection() {
        return makeupSelection;
    }

    MakeupState getMakeupState() {
        return makeupState;
    }

    /**
     * Clearing the activity makes later loadConcrete calls skip the image load; removing the
     * callback drops any tip hide still queued from updateTip.
     */
    public void onDestroyPanel() {
        activity = null;
        tipText.removeCallbacks(hideTipRunnable);
    }

    /**
     * Ignores clicks less than 500 ms apart, flips the favorite flag of the current concrete
     * through the fragment, updates the label at once and logs a delete only when un-collecting.
     */
    private View.OnClickListener collectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BaseFragment.isFastClick(500)) {
                return;
            }
            boolean isFavor = !(currentConcrete.getIsFavorite());
            themeFragment.setConcreteFavorite(currentConcrete, isFavor);
            updateCollectState(isFavor);

            if (!isFavor) {
                CustomConcreteAnalytics.logDeleteCollect(true);
            }
        }
    };

    /**
     * Queued by updateTip and removed in onDestroyPanel.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            tipText.setVisibility(View.GONE);
        }
    };

    private void bindClickListeners() {
        // Opens the selected concrete's ad URL with an ACTION_VIEW intent and logs the click; a
        // concrete with no URL only clears the SelectedMakeup singleton.
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedMakeup.getInstance().clear();
                if (makeupSelection == null) {
                    return;
                }
                ThemeMakeupConcrete concrete = makeupSelection.getConcrete();
                if (concrete != null) {
                    String adUrl = concrete.getAdUrl();
                    if (!TextUtils.isEmpty(adUrl)) {
                        Debug.a(TAG, "adUrl: " + adUrl);
                        Uri uri = Uri.parse(adUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                        BeautyStats.adClickStats.logClick(concrete.getAdPic(), concrete.getMakeupId(), concrete.getAdType());
                    }
                }
            }
        });

        // Rebuilds both animators on every layout change, so the slide distance always equals the
        // ad's current width; for a 120 px wide image, show moves translationX from 120 to 0 while
        // alpha goes from 0 to 1 over 500 ms.
        adImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                PropertyValuesHolder showAlpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
                PropertyValuesHolder showTranslation = PropertyValuesHolder.ofFloat("translationX", adImage.getWidth(), 0);
                showAnimator = ObjectAnimator.ofPropertyValuesHolder(adImage, showAlpha, showTranslation);
                showAnimator.setDuration(500);
                showAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                showAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Visibility is set when the animation starts, so the fade-in is not drawn
                        // on an invisible view.
                        adImage.setVisibility(View.VISIBLE);
                    }
                });

                PropertyValuesHolder hideAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
                PropertyValuesHolder hideTranslation = PropertyValuesHolder.ofFloat("translationX", 0, adImage.getWidth());
                hideAnimator = ObjectAnimator.ofPropertyValuesHolder(adImage, hideAlpha, hideTranslation);
                hideAnimator.setDuration(500);
                hideAnimator.setInterpolator(new LinearOutSlowInInterpolator());
                hideAnimator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Ends at INVISIBLE rather than GONE, so the image keeps its size and the
                        // next layout still gives a non-zero width for the slide.
                        adImage.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    private SeekBar.OnSeekBarChangeListener createAlphaChangeListener() {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, whether it comes from a drag or from
                // setProgress.
                String progressStr = "" + progress;
                alphaText.setText(progressStr);

                // Only drags reach the host, so the progress set programmatically in
                // setAlphaPanelVisible is not sent back as an alpha change.
                if (fromUser) {
                    panelCallback.onAlphaChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                SelectedMakeup.getInstance().clear();
            }

            // The value is saved to the concrete and the repository only when the drag ends, so
            // one drag produces one write and one stat, not one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                currentConcrete.setUserRealTimeAlpha(seekBar.getProgress());
                ThemeConcreteRepo.updateConcrete(currentConcrete);

                BeautyStats.alphaStats.logAlphaChange(currentConcrete, null, null);

            }
        };
    }

    private CategoryListener createThemeListener() {
        return new CategoryListener() {
            // Builds the extra for the material screens: it is flagged as coming from theme makeup
            // and, when a concrete is selected, carries a single-entry list with that concrete's
            // makeup id.
            private MaterialManageExtra buildManageExtra() {
                MaterialManageExtra manageExtra = new MaterialManageExtra();
                manageExtra.mFromThemeMakeup = true;
                if (currentConcrete != null) {
                    List<MaterialManageExtra.FaceMakeup> faceMakeupList = new ArrayList<>();
                    MaterialManageExtra.FaceMakeup faceMakeup = new MaterialManageExtra.FaceMakeup();
                    faceMakeup.mMakeupId = currentConcrete.getMakeupId();
                    faceMakeupList.add(faceMakeup);
                    manageExtra.mFaceMakeupList = faceMakeupList;
                }
                //只返回real-time配方
                manageExtra.mOnlySupportReal = true;
                return manageExtra;
            }

            @Override
            public void reset() {
                panelCallback.onOpenMore();
            }

            @Override
            public void onCategorySelected(@NonNull ThemeMakeupCategory category) {
                if (ThemeMakeupDataManager.isNoneConcrete(currentConcrete)
                        || category.getConcreteList(true).contains(currentConcrete)) {
                    currentCategory = category;
                }
            }

            @Override
            public void onConcreteSelected(@NonNull ThemeMakeupCategory category, @NonNull ThemeMakeupConcrete concrete) {
                // Both fields are set before loadConcrete, because updateAlphaPanel inside it
                // reads currentConcrete.
                currentCategory = category;
                currentConcrete = concrete;
                loadConcrete(concrete);
                updateCollectState(currentConcrete.getIsFavorite());
                setCollectVisible(hasAlphaAdjustable());
            }

            // Flips the favorite flag of the given concrete; the collect label changes only when
            // it is the same object as the current concrete, compared by reference.
            @Override
            public void onConcreteChanged(@NonNull ThemeMakeupConcrete concrete) {
                boolean isFavor = !(concrete.getIsFavorite());
                if (currentConcrete == concrete) {
                    updateCollectState(isFavor);
                }
                themeFragment.setConcreteFavorite(concrete, isFavor);

                if (!isFavor) {
                    CustomConcreteAnalytics.logDeleteCollect(true);
                }
            }

            @Override
            public void notifyDataChanged() {
                panelCallback.onPanelDismissed();
            }

            @Override
            public void onConcreteUpdated(ThemeMakeupConcrete concrete) {
                MaterialNavigator.logConcreteStartDownloadFromCamera();
            }

            // Opens the material center for result with request code 1 through the fragment, so
            // the fragment receives the result, and slides the new activity up.
            @Override
            public void onLoadFinished() {
                MaterialCenterExtra materialCenterExtra = new MaterialCenterExtra();
                materialCenterExtra.mFrom = 0;
                //只返回real-time配方
                materialCenterExtra.mOnlySupportReal = true;
                materialCenterExtra.mMaterialManageExtra = buildManageExtra();
                MaterialNavigator.startCenterActivityForResult(themeFragment, materialCenterExtra, 1);
                ActivityTransitions.slideUpIn(activity);
                AnalyticsEvents.logGoodiesEnter("");
            }

            // Opens the material manager for result with request code 1, using the same extra as
            // the material center.
            @Override
            public void onDismiss() {
                AnalyticsEvents.logMakeupManage("");

                MaterialNavigator.startManagerActivityForResult(themeFragment,
                        buildManageExtra(),
                        1);
                ActivityTransitions.slideUpIn(activity);
            }
        };
    }

    /**
     * The alpha bar shows only for a real concrete that is not from the AR category, starting at
     * that concrete's stored real-time alpha; otherwise it is hidden.
     */
    private void updateAlphaPanel() {
        boolean show = hasAlphaAdjustable() && !currentConcrete.getIsFromArCategory();
        if (show) {
            setAlphaPanelVisible(true, currentConcrete.getAlphaForRealTimeMakeup());
        } else {
            setAlphaPanelVisible(false, 0);
        }
    }

    /**
     * False before any selection and for the none concrete; the alpha bar and the collect toggle
     * both use this check.
     */
    private boolean hasAlphaAdjustable() {
        return currentConcrete != null && !ThemeMakeupDataManager.isNoneConcrete(currentConcrete);
    }

    /**
     * Implemented by the host: onOpenMore comes from the fragment's reset, onAlphaChanged only
     * from user drags, onSelectionChanged after each loaded concrete, and onPanelDismissed from
     * notifyDataChanged.
     */
    public interface PanelCallback {
        void onOpenMore();

        void onAlphaChanged(int alpha);

        void onSelectionChanged(MakeupSelection selection);

        void onPanelDismissed();
    }

}
