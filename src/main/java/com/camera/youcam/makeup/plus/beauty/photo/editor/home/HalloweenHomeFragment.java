/*
 * Builds the Halloween-themed home screen. It adds an animation overlay to the activity's content
 * frame, wires the themed AnimComponentViews and the top banner with its indicator, and runs a
 * one-time entrance animation the first time the page becomes visible. Each tab selection lazily
 * creates a CollapseAnimator that animates the shared overlay icon and background from the tapped
 * view, then launches the matching feature when the collapse finishes. Flags tie the guide
 * animation to banner display: until the guide animation ends, a list of two or more banners hides
 * the indicator, and the guide's end callback shows it again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.a.BannerController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper.ScreenAspectCrop;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.CollapseAnimator;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HalloweenAnimConfigurator;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween.AnimComponentView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator2;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.c.a_2;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HalloweenHomeFragment extends BaseHomeFragment {
    /**
     * Overlay icon and background shared by all four CollapseAnimators; each tab handler swaps the
     * icon drawable and size before starting its animator.
     */
    private ImageView animIconView;
    private View animBgView;

    /**
     * Each animator is created on the first selection of its tab and reused afterwards;
     * releaseControllers only resets them.
     */
    private CollapseAnimator selfieController;
    private CollapseAnimator makeupController;
    private CollapseAnimator tryonController;
    private CollapseAnimator guideController;

    private MagicIndicator bannerIndicator;
    /**
     * Inflated into the activity's content FrameLayout rather than this fragment's root, so it is
     * drawn above the fragment's views.
     */
    private View overlayView;
    private AnimComponentView settingView;
    private AnimComponentView selfieView;
    private AnimComponentView makeupView;
    private AnimComponentView tryonView;
    private AnimComponentView guideView;

    private TextView selfieLabel;
    private TextView makeupLabel;
    private TextView tryonLabel;
    private TextView recommendLabel;

    /**
     * Guards playEntranceAnimation so that it runs at most once per fragment instance.
     */
    private boolean animPlayed = false;
    /**
     * False when the guide animation starts and true when it ends; showBanners hides the indicator
     * only while this is false.
     */
    private boolean animRunning = false;
    private boolean guideHidden = false;
    /**
     * Records that showBanners hid the indicator, so the guide's end callback knows to show it
     * again.
     */
    private boolean indicatorHidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.home_halloween_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        FrameLayout rootLayout = (FrameLayout) getActivity().findViewById(android.R.id.content);
        // Removes an overlay left by an earlier initViews call before inflating a new one, so
        // recreating the views does not stack overlays in the content frame.
        if (overlayView != null && overlayView.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = View.inflate(getActivity(), R.layout.home_halloween_anim_layout, null);
        rootLayout.addView(overlayView);

        animBgView = overlayView.findViewById(R.id.home_halloween_anim_bg_iv);
        animIconView = overlayView.findViewById(R.id.home_halloween_anim_icon_iv);
        settingView = rootView.findViewById(R.id.home_setting_rl);
        selfieView = rootView.findViewById(R.id.home_icon_selfie_container_rl);
        makeupView = rootView.findViewById(R.id.home_halloween_makeup_acv);
        tryonView = rootView.findViewById(R.id.home_halloween_tryon_acv);
        guideView = rootView.findViewById(R.id.home_recommend_guide);

        selfieLabel = rootView.findViewById(R.id.home_halloween_selfie_tv);
        makeupLabel = rootView.findViewById(R.id.home_halloween_makeup_tv);
        tryonLabel = rootView.findViewById(R.id.home_halloween_tryon_tv);
        recommendLabel = rootView.findViewById(R.id.home_makeup_recommend_tv);

        // Gives each themed view its animation setup; playEntranceAnimation later starts all five
        // together.
        HalloweenAnimConfigurator configurator = new HalloweenAnimConfigurator();
        configurator.applySettingAnim(settingView);
        configurator.applySelfieAnim(selfieView);
        configurator.applyMakeupAnim(makeupView);
        configurator.applyTryonAnim(tryonView);
        configurator.applyGuideAnim(guideView);

        guideView.setAnimationListener(new AnimComponentView.AnimationListener() {
            @Override
            public void onStart() {
                animRunning = false;
            }

            @Override
            public void onEnd() {
                // From this point on, showBanners no longer hides the indicator.
                animRunning = true;
                // guideHidden decides whether the guide stays visible once its animation has
                // ended.
                if (guideHidden) {
                    guideView.setVisibility(View.GONE);
                } else {
                    guideView.setVisibility(View.VISIBLE);
                }
                if (indicatorHidden) {
                    bannerIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFrame(int frame) {
            }
        });

        //Banner
        bannerIndicator = rootView.findViewById(R.id.home_banner_navigator);
        BannerView bannerView = rootView.findViewById(R.id.home_top_banner);
        // Indicator dots use the Halloween selected and unselected drawables, a spacing of
        // a_2.b(6) and adjust mode off.
        IndicatorNavigator2 indicatorNavigator2 =
                new IndicatorNavigator2.IndicatorNavigatorBuilder(getContext())
                        .setSelectedDrawable(getContext().getResources().getDrawable(R.drawable.home_halloween_banner_indicator_select))
                        .setUnselectedDrawable(getContext().getResources().getDrawable(R.drawable.home_halloween_banner_indicator_unselect))
                        .setSpacing(a_2.b(6))
                        .setAdjustMode(false)
                        .build();

        // Assigned to the field inherited from the base fragment, which updateBannerRect relies
        // on.
        bannerController = new BannerController(bannerView, bannerIndicator, indicatorNavigator2);
    }

    @Override
    public void showBanners(List<Banner> banners) {
        // The banner's clickable region is recalculated before the base class displays the
        // banners.
        updateBannerRect();
        super.showBanners(banners);
        if (!animRunning) {
            // With zero or one banner the indicator is left as it is; with two or more it stays
            // hidden until the guide animation ends.
            if (banners != null && banners.size() > 1) {
                bannerIndicator.setVisibility(View.GONE);
                indicatorHidden = true;
            }
        }
    }

    @Override
    public void layoutForTryOn(boolean isTryOnVisible) {
        int slideWidth;
        int maiButtonSize;
        int sideMargin;
        // Three main buttons share the row when try-on is shown and two otherwise; the side
        // padding shrinks from a_2.b(28) to a_2.b(8.25f) in the three-button case.
        if (isTryOnVisible) {
            sideMargin = a_2.b(8.25f);
            maiButtonSize = a_2.j() - 2 * sideMargin;
            slideWidth = maiButtonSize / 3;
        } else {
            sideMargin = a_2.b(28);
            maiButtonSize = a_2.j() - 2 * sideMargin;
            slideWidth = maiButtonSize / 2;
        }
        View tryonContainer = mainButtonLayout.findViewById(R.id.home_makeup_tryon_fl);
        tryonContainer.setVisibility(isTryOnVisible ? View.VISIBLE : View.GONE);
        View spaceLeft = mainButtonLayout.findViewById(R.id.senior_space_left);
        spaceLeft.setVisibility(isTryOnVisible ? View.VISIBLE : View.GONE);
        mainButtonLayout.setPadding(sideMargin, 0, sideMargin, 0);

        // Each slot is slideWidth wide and holds a button of home_main_btn_size, with half the
        // leftover on each side. For example, slideWidth 340 and a 200 button give spaceWidth 70:
        // the two edge spaces get 70, and spaces between buttons get 140 because they serve two
        // neighbouring slots.
        int spaceWidth = (slideWidth - getResources().getDimensionPixelSize(R.dimen.home_main_btn_size)) / 2;
        for (int i = 0; i < mainButtonLayout.getChildCount(); ++i) {
            View view = mainButtonLayout.getChildAt(i);
            if (view instanceof Space) {
                view.getLayoutParams().width = spaceWidth;
                // Space who in the two sides should not change its layout width
                if (view.getId() == R.id.home_tryon_space_left ||
                        view.getId() == R.id.home_recommend_space_right) {
                    view.getLayoutParams().width = spaceWidth;
                } else {
                    view.getLayoutParams().width = spaceWidth * 2;
                }
            }
        }
    }

    @Override
    protected boolean isThemeEnabled() {
        return true;
    }

    @Override
    protected void onSelfieTabSelected() {
        if (selfieController == null) {
            // Only the selfie tab passes an extra 1.0f argument to CollapseAnimator; the other
            // tabs use the three-argument constructor.
            selfieController = new CollapseAnimator(selfieView, animIconView, animBgView, 1.0f);
            selfieController.setListener(new CollapseAnimator.CollapseListener() {
                @Override
                public void onAnimationDone() {
                    startSelfie(false);
                }
            });
        }

        // The shared overlay icon is given this tab's drawable and size before start, replacing
        // whatever the previous tab set.
        animIconView.setImageResource(R.drawable.home_halloween_selfie_ic_1_2);
        ViewGroup.LayoutParams layoutParams = animIconView.getLayoutParams();
        // Selfie uses its own icon size dimension, while the other three tabs share
        // home_halloween_tab_size.
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.home_halloween_tab_selfie_size);
        layoutParams.width = defaultSize;
        layoutParams.height = defaultSize;
        selfieController.start();
    }

    @Override
    protected void onMakeupTabSelected() {
        if (makeupController == null) {
            makeupController = new CollapseAnimator(makeupView, animIconView, animBgView);
            makeupController.setListener(new CollapseAnimator.CollapseListener() {
                @Override
                public void onAnimationDone() {
                    startMakeup();
                }
            });
        }

        animIconView.setImageResource(R.drawable.home_halloween_makeup_ic_1_2);
        ViewGroup.LayoutParams layoutParams = animIconView.getLayoutParams();
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.home_halloween_tab_size);
        layoutParams.width = defaultSize;
        layoutParams.height = defaultSize;
        makeupController.start();
    }

    @Override
    protected void onTryOnTabSelected() {
        if (tryonController == null) {
            tryonController = new CollapseAnimator(tryonView, animIconView, animBgView);
            tryonController.setListener(new CollapseAnimator.CollapseListener() {
                @Override
                public void onAnimationDone() {
                    startTryOn();
                }
            });
        }

        animIconView.setImageResource(R.drawable.home_halloween_tryon_ic_1_2);
        ViewGroup.LayoutParams layoutParams = animIconView.getLayoutParams();
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.home_halloween_tab_size);
        layoutParams.width = defaultSize;
        layoutParams.height = defaultSize;
        tryonController.start();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        // Only the first visible event plays the entrance animation.
        if (!animPlayed && visible) {
            playEntranceAnimation();
            animPlayed = true;
        }
    }

    @Override
    protected void onGuideTabSelected() {
        if (guideController == null) {
            guideController = new CollapseAnimator(guideView, animIconView, animBgView);
            guideController.setListener(new CollapseAnimator.CollapseListener() {
                @Override
                public void onAnimationDone() {
                    startGuide();
                }
            });
        }

        animIconView.setImageResource(R.drawable.home_halloween_guide_ic_1_2);
        ViewGroup.LayoutParams layoutParams = animIconView.getLayoutParams();
        int defaultSize = getResources().getDimensionPixelSize(R.dimen.home_halloween_tab_size);
        layoutParams.width = defaultSize;
        layoutParams.height = defaultSize;
        guideController.start();
    }

    @Override
    protected void onTabDeselected() {

    }

    @Override
    protected void releaseControllers() {
        // An animator exists only if its tab has been selected at least once, hence the null
        // checks.
        if (selfieController != null) {
            selfieController.reset();
        }
        if (makeupController != null) {
            makeupController.reset();
        }
        if (tryonController != null) {
            tryonController.reset();
        }
        if (guideController != null) {
            guideController.reset();
        }
    }

    @Override
    protected void loadBackground() {
        int backgroundRes = getBackgroundRes();
        // The background loads with a dark colour placeholder and is cropped by ScreenAspectCrop.
        GlideImageLoader.with(backgroundView)
                .load(backgroundRes, ImageOptions.colorPlaceholder(R.color.color070707)
                        .transform(new ScreenAspectCrop()));
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.home_halloween_bg;
    }

    /**
     * 入场动画
     */
    private void playEntranceAnimation() {
        // Over 700 ms the value rises linearly from 0 to 1 and fades in the four labels. Unless
        // skipBackgroundFade is set, the background also fades in and scales by 0.8 plus the
        // value, capped at 1; for example, value 0.1 gives scale 0.9, and from 0.2 on the scale
        // stays at 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.setDuration(700);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                selfieLabel.setAlpha(value);
                makeupLabel.setAlpha(value);
                tryonLabel.setAlpha(value);
                recommendLabel.setAlpha(value);

                if (skipBackgroundFade) {
                    backgroundView.setAlpha(1f);
                    backgroundView.setScaleX(1f);
                    backgroundView.setScaleY(1f);
                } else {
                    backgroundView.setAlpha(value);
                    float target = 0.8f + value;
                    if (target > 1f) {
                        target = 1f;
                    }
                    backgroundView.setScaleX(target);
                    backgroundView.setScaleY(target);
                }
            }
        });
        valueAnimator.start();

        // The delay matches the 700 ms fade, so the themed views start their own animations just
        // as the fade ends.
        settingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                settingView.start();
                selfieView.start();
                makeupView.start();
                tryonView.start();
                guideView.start();
            }
        }, 700);
    }

    /**
     * 更新Banner的点击区域
     */
    public void updateBannerRect() {
        // Spans the full width a_2.j(), starts a_2.b(50) below the status bar, and ends a_2.b(332)
        // above a_2.i() plus 20 pixels; it is passed to the banner controller as the clickable
        // region.
        Rect rect = new Rect();
        rect.left = 0;
        rect.right = a_2.j();
        rect.top = ViewUtils.getStatusBarHeight(BaseApplication.a()) + a_2.b(50);
        rect.bottom = a_2.i() - a_2.b(332) + 20;
        bannerController.setClickableRegion(rect);
    }
}
