package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.a.BannerController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.home.analytics.HomeEventLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment2;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.MaterialNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.MaterialCenterExtra;
import com.obtelio.usercenter.setting.activity.UCenterActivity;

import java.util.List;

/**
 * The home page inside MMainActivity: a banner, the setting entry and the tabs that open the
 * selfie camera, photo editing through the album, try-on, the assistant and the material center.
 * A tab first plays its own selection effect (onXxxTabSelected), which ends in startXxx.
 */
public abstract class BaseHomeFragment extends BaseFragment2 implements BannerContract.BannerContractView {

    protected BannerController bannerController;
    /** The row of main buttons, laid out again by layoutForTryOn. */
    protected ViewGroup mainButtonLayout;
    protected ImageView backgroundView;
    /** True when the page comes back from a saved state: its background shows without fading in. */
    protected boolean skipBackgroundFade;
    protected boolean dialogsEnabled;

    private BannerPresenter bannerPresenter;

    protected abstract void onSelfieTabSelected();

    protected abstract void onMakeupTabSelected();

    protected abstract void onTryOnTabSelected();

    protected abstract void onGuideTabSelected();

    /** A tab's effect is over: the user came back to the page. */
    protected abstract void onTabDeselected();

    protected abstract void releaseControllers();

    protected abstract void loadBackground();

    protected abstract int getBackgroundRes();

    public abstract void layoutForTryOn(boolean isTryOnVisible);

    /** A themed page draws its own background image over the whole page. */
    protected boolean isThemeEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipBackgroundFade = savedInstanceState != null;
        bannerPresenter = new BannerPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mainButtonLayout = view.findViewById(R.id.home_main_button_ll);
        backgroundView = view.findViewById(R.id.home_background_iv);
        bindTab(view, R.id.home_icon_selfie_container_rl, new Runnable() {
            @Override
            public void run() {
                onSelfieTabSelected();
            }
        });
        bindTab(view, R.id.home_makeup_tab, new Runnable() {
            @Override
            public void run() {
                onMakeupTabSelected();
            }
        });
        bindTab(view, R.id.home_halloween_makeup_acv, new Runnable() {
            @Override
            public void run() {
                onMakeupTabSelected();
            }
        });
        bindTab(view, R.id.home_tryon_tab, new Runnable() {
            @Override
            public void run() {
                onTryOnTabSelected();
            }
        });
        bindTab(view, R.id.home_halloween_tryon_acv, new Runnable() {
            @Override
            public void run() {
                onTryOnTabSelected();
            }
        });
        bindTab(view, R.id.home_recommend_guide, new Runnable() {
            @Override
            public void run() {
                onGuideTabSelected();
            }
        });
        bindTab(view, R.id.home_makeup_recommend_tv, new Runnable() {
            @Override
            public void run() {
                startMaterialCenter();
            }
        });
        bindTab(view, R.id.home_setting_rl, new Runnable() {
            @Override
            public void run() {
                startSetting();
            }
        });
        if (isThemeEnabled()) {
            loadBackground();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindTab(View root, int id, final Runnable action) {
        View tab = root.findViewById(id);
        if (tab == null) {
            return;
        }
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFastClick(500)) {
                    action.run();
                }
            }
        });
    }

    /** The cached banners show at once; the first load also asks the server. */
    @Override
    protected void loadData(boolean isLoadDataFromNetwork) {
        bannerPresenter.loadBanners(false);
        if (isLoadDataFromNetwork) {
            bannerPresenter.loadBannersIfNeeded();
        }
    }

    @Override
    public void showBanners(List<Banner> banners) {
        if (bannerController == null) {
            return;
        }
        bannerController.setBanners(banners);
        bannerController.startAutoPlay();
    }

    protected void startSelfie(boolean mainPage) {
        HomeEventLogger.logCameraMakeupClick();
        Activity activity = getActivity();
        if (activity instanceof MMainActivity) {
            ((MMainActivity) activity).openSelfieCamera(mainPage);
        }
    }

    protected void startMakeup() {
        HomeEventLogger.logEditorMakeupClick();
        AlbumModuleBridge.start(getActivity());
    }

    protected void startTryOn() {
        HomeEventLogger.logTryOnClick();
        TryMakeupModuleBridge.startTryMakeupHomeActivity(getActivity());
    }

    protected void startGuide() {
        HomeEventLogger.logCourseClick();
        AiAssistantLauncher.startAssistantHome(getActivity(), "home", 0);
    }

    protected void startMaterialCenter() {
        MaterialCenterExtra extra = new MaterialCenterExtra();
        extra.mFrom = 1;
        Intent intent = MaterialNavigator.getCenterIntent(getActivity(), extra);
        if (intent != null) {
            startActivity(intent);
        }
    }

    protected void startSetting() {
        HomeEventLogger.logProfileClick();
        startActivity(new Intent(getActivity(), UCenterActivity.class));
    }

    /** Dialogs over the page (the tabs' bubbles) show only while enabled. */
    public void setDialogsEnabled(boolean enabled) {
        dialogsEnabled = enabled;
        refreshBubbles();
    }

    protected void refreshBubbles() {
    }

    public void onFirstResume() {
        if (bannerController != null) {
            bannerController.logCurrentImpression();
        }
    }

    /** Lays the page out again for the current try-on switch, e.g. after the window got focus. */
    public void refreshLayout() {
        layoutForTryOn(TryMakeupModuleBridge.isShowTryMakeup());
        refreshBubbles();
    }

    /** The country or the licence changed: the banners of the new setting are fetched. */
    public void refreshTabs() {
        bannerPresenter.release();
        bannerPresenter.loadBannersIfNeeded();
        refreshBubbles();
    }

    /**
     * Called with the window focus: back on the page the tabs' effects are undone and the banner
     * plays again; away from it the banner stops.
     */
    public void onUserVisibilityChanged(boolean visible) {
        if (visible) {
            releaseControllers();
            onTabDeselected();
            if (bannerController != null) {
                bannerController.resumeAutoPlay();
            }
        } else if (bannerController != null) {
            bannerController.pauseAutoPlay();
        }
    }
}
