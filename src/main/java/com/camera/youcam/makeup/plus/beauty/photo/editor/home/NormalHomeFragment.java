/*
 * The everyday home page: BaseHomeFragment routes each tab tap to an onXxxTabSelected here, which
 * grows that tab onto one shared animating view with TabIconAnimator and calls the matching
 * startXxx only once the animation ends. When the user comes back, the base class calls
 * releaseControllers, which hides the last animator, and then onTabDeselected, which redraws the
 * bubbles. The bubbles follow the dialogsEnabled flag and need rootLayout, so refreshBubbles does
 * nothing until initViews has run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.view.View;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.a.BannerController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.AirBubblesUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.TabIconAnimator;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.HomeTabLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.banner.BannerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator2;
import com.meitu.library.util.c.a_2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The everyday home page: a banner, then a row of tabs. A tapped tab grows over the page
 * (TabIconAnimator) before its screen opens; server texts show as bubbles above the tabs.
 */
public class NormalHomeFragment extends BaseHomeFragment {

    private RelativeLayout rootLayout;
    private HomeTabLayout selfieTab;
    private HomeTabLayout makeupTab;
    private HomeTabLayout tryonTab;
    private HomeTabLayout guideTab;
    /**
     * The one view every tab's animation grows into; all four tabs share it.
     */
    private HomeTabLayout animatingTab;
    /**
     * Only the animator of the latest tap is kept, so releaseControllers hides the tab that was
     * played last.
     */
    private TabIconAnimator tabAnimator;
    private AirBubblesUtil airBubblesUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.home_normal_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        // The layout's root must be a RelativeLayout, or this cast throws; bubbles are added to it
        // and looked up in it by tag.
        rootLayout = (RelativeLayout) rootView;
        selfieTab = rootView.findViewById(R.id.home_icon_selfie_container_rl);
        makeupTab = rootView.findViewById(R.id.home_makeup_tab);
        tryonTab = rootView.findViewById(R.id.home_tryon_tab);
        guideTab = rootView.findViewById(R.id.home_recommend_guide);
        animatingTab = rootView.findViewById(R.id.home_tab_animating);
        // Built before any refreshBubbles call can get past the rootLayout check, since both are
        // set in initViews.
        airBubblesUtil = new AirBubblesUtil(getContext());

        MagicIndicator bannerIndicator = rootView.findViewById(R.id.home_banner_navigator);
        BannerView bannerView = rootView.findViewById(R.id.home_top_banner);
        // The halloween indicator drawables are used on this page too; a_2.b is called with 6 for
        // the spacing.
        IndicatorNavigator2 indicatorNavigator2 =
                new IndicatorNavigator2.IndicatorNavigatorBuilder(getContext())
                        .setSelectedDrawable(getResources().getDrawable(R.drawable.home_halloween_banner_indicator_select))
                        .setUnselectedDrawable(getResources().getDrawable(R.drawable.home_halloween_banner_indicator_unselect))
                        .setSpacing(a_2.b(6))
                        .setAdjustMode(false)
                        .build();
        // The base class checks bannerController for null before every use, so banner calls made
        // before this line are skipped.
        bannerController = new BannerController(bannerView, bannerIndicator, indicatorNavigator2);
    }

    /** Grows the tapped tab over the page; when it has filled the page, action opens the screen. */
    private void playTab(HomeTabLayout tab, final Runnable action) {
        // A new animator is made on every tap, built from the tapped tab and the shared animating
        // view.
        tabAnimator = new TabIconAnimator(tab, animatingTab);
        tabAnimator.setFinishedCallback(new TabIconAnimator.AnimationFinishedCallback() {
            @Override
            public void onFinished() {
                // The screen opens only here, after the animation has finished, not when the tab
                // is tapped.
                action.run();
            }
        });
        tabAnimator.start();
    }

    @Override
    protected void onSelfieTabSelected() {
        playTab(selfieTab, new Runnable() {
            @Override
            public void run() {
                // Passes true as mainPage, which startSelfie hands on to
                // MMainActivity.openSelfieCamera.
                startSelfie(true);
            }
        });
    }

    @Override
    protected void onMakeupTabSelected() {
        // The base class routes the halloween makeup view here as well, so either tap animates
        // makeupTab.
        playTab(makeupTab, new Runnable() {
            @Override
            public void run() {
                startMakeup();
            }
        });
    }

    @Override
    protected void onTryOnTabSelected() {
        // The halloween try-on view also lands here, and the animation always plays on tryonTab.
        playTab(tryonTab, new Runnable() {
            @Override
            public void run() {
                startTryOn();
            }
        });
    }

    @Override
    protected void onGuideTabSelected() {
        playTab(guideTab, new Runnable() {
            @Override
            public void run() {
                startGuide();
            }
        });
    }

    @Override
    protected void onTabDeselected() {
        // Runs after releaseControllers on the way back, so the bubbles are redrawn once the
        // animator is hidden.
        refreshBubbles();
    }

    @Override
    protected void releaseControllers() {
        // Stays null until the first tab is tapped.
        if (tabAnimator != null) {
            tabAnimator.hide();
        }
    }

    @Override
    protected void loadBackground() {
        // The placeholder colour fills the view while the image loads.
        GlideImageLoader.with(backgroundView)
                .load(getBackgroundRes(), ImageOptions.colorPlaceholder(R.color.colorf0f0f0));
    }

    @Override
    protected int getBackgroundRes() {
        return R.drawable.home_normal_bg;
    }

    /** The try-on tab and the space before it show only while try-on is switched on. */
    @Override
    public void layoutForTryOn(boolean isTryOnVisible) {
        // GONE takes the views out of the layout, so the remaining buttons take up the freed
        // space.
        int visibility = isTryOnVisible ? View.VISIBLE : View.GONE;
        // Needs mainButtonLayout, which the base class sets in onViewCreated; called earlier this
        // throws.
        mainButtonLayout.findViewById(R.id.home_makeup_tryon_fl).setVisibility(visibility);
        mainButtonLayout.findViewById(R.id.senior_space_left).setVisibility(visibility);
    }

    /** Each tab's bubble shows its server text while dialogs are enabled. */
    @Override
    protected void refreshBubbles() {
        // setDialogsEnabled can call this before initViews has run, when there is nothing to draw
        // on yet.
        if (rootLayout == null) {
            return;
        }
        // Each bubble type is paired with one tab view; the util places the bubble relative to
        // that tab inside rootLayout.
        updateBubble(AirBubblesUtil.AirBubble.SELFIE, selfieTab);
        updateBubble(AirBubblesUtil.AirBubble.V3_SENIOR, makeupTab);
        updateBubble(AirBubblesUtil.AirBubble.V3_TRY, tryonTab);
        updateBubble(AirBubblesUtil.AirBubble.AR, guideTab);
    }

    private void updateBubble(AirBubblesUtil.AirBubble bubble, View tab) {
        // When enabled, drawing the bubble is left to AirBubblesUtil with the tab as anchor.
        if (dialogsEnabled) {
            airBubblesUtil.updateBubble(bubble, tab, rootLayout);
        } else {
            // When disabled, a bubble already on screen is found by a tag equal to its enum
            // constant and only hidden; if there is none, nothing happens.
            View shown = rootLayout.findViewWithTag(bubble);
            if (shown != null) {
                shown.setVisibility(View.GONE);
            }
        }
    }
}
