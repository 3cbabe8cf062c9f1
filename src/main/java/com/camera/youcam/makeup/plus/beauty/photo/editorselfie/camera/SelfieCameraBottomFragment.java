/*
 * Drives the selfie camera's bottom panel: a beauty toggle, a second toggle whose icon and label
 * follow the selected mode, and a centered tab strip that switches between theme and custom makeup
 * modes. Toggle clicks and tab changes go to a ModePanelListener set by the host, after click
 * throttling and a busy check. setPreviewRatio picks a light style for full screen and a dark
 * style otherwise. setPanelHeight decides whether the panel is compact, and a compact panel can
 * get an opaque background. Apart from setPanelHeight, which stores its value until the view
 * exists, the methods here need onViewCreated to have looked up the views first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty.PreviewRatio;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CenterTabLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.MagicTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;

/**
 * Bottom panel of the selfie camera with the beauty / theme toggles and the mode tabs.
 */

public class SelfieCameraBottomFragment extends BaseFragment {

    /**
     * The root view of this fragment.
     */
    private View rootView;

    /**
     * Beauty toggle mode icon {@link ImageView}.
     */
    private ImageView beautyToggleIcon;

    /**
     * Beauty toggle mode text {@link MagicTextView}.
     */
    private MagicTextView beautyToggleText;

    /**
     * Theme / custom makeup toggle icon.
     */
    private ImageView themeToggleIcon;

    /***
     * Theme / custom makeup toggle text.
     */
    private MagicTextView themeToggleText;

    /**
     * Dot view of the mode tabs; its background level follows the panel style.
     */
    private View modeDotView;

    /**
     * The text of the theme mode tab.
     */
    private MagicTextView themeModeText;

    /**
     * The text of the custom makeup mode tab.
     */
    private MagicTextView customMakeupModeText;

    /**
     * A {@link CenterTabLayout} used to switch mode: theme mode or custom makeup mode.
     */
    private CenterTabLayout modeTabLayout;

    /**
     * Bottom panel height.
     */
    private int panelHeight;

    /**
     * Current preview ratio.
     */
    private PreviewRatio previewRatio;

    /**
     * Fade-in and fade-out animations, loaded in onViewCreated and played by showWithAnimation and
     * hideWithAnimation.
     */
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Host callbacks. While null, toggle clicks are ignored and tab changes only update this
     * panel.
     */
    private ModePanelListener modeListener;

    /**
     * Current mode of this bottom panel.
     */
    private Mode currentMode = Mode.THEME;

    /**
     * Whether the panel is lower than the default bottom panel height.
     */
    private boolean compact;

    /**
     * Click listener of the beauty and theme toggle icons / texts.
     */
    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The guards run in order: a click for which isFastClick(300L) returns true, a missing
            // listener, or a busy listener each drops the click without any callback.
            if (MTBaseActivity.isFastClick(300L)) {
                return;
            }

            if (modeListener == null) {
                return;
            }

            if (modeListener.isBusy()) {
                return;
            }

            // The icon and text of each toggle share this handler, so tapping either gives the
            // same result.
            int id = v.getId();
            if (id == R.id.camera_beauty_toggle_iv || id == R.id.camera_beauty_toggle_tv) {
                modeListener.onBeautyToggle();
            } else if (id == R.id.camera_theme_toggle_iv || id == R.id.camera_theme_toggle_tv) {
                // The second toggle depends on the mode: THEME calls onThemeToggle and
                // CUSTOM_MAKEUP calls onCustomMakeupToggle, matching the icon and label set by
                // updateModeToggle.
                switch (currentMode) {
                    case THEME:
                        modeListener.onThemeToggle();
                        break;
                    case CUSTOM_MAKEUP:
                        modeListener.onCustomMakeupToggle();
                        break;
                }
            }
        }
    };

    /**
     * Listener that updates the current mode and the theme toggle according to the
     * bottom tab selection change.
     */
    private CenterTabLayout.OnItemSelectedListener tabSelectedListener = new CenterTabLayout.OnItemSelectedListener() {
        @Override
        public void onScrollStart() {

        }

        @Override
        public void onItemSelected(View itemView, boolean tryScroll) {
            // Only the theme tab's id maps to THEME; any other selected item counts as
            // CUSTOM_MAKEUP. The selected tab's text is drawn fake-bold and the other plain.
            currentMode = itemView.getId() == R.id.theme_mode_tv ? Mode.THEME : Mode.CUSTOM_MAKEUP;
            themeModeText.setFakeBoldText(currentMode == Mode.THEME);
            customMakeupModeText.setFakeBoldText(currentMode == Mode.CUSTOM_MAKEUP);

            // Refreshes the second toggle's icon and label for the new mode, using the last
            // preview ratio.
            updateModeToggle(currentMode, previewRatio);

            if (modeListener != null) {
                modeListener.onModeChanged(currentMode);
            }
        }

        @Override
        public void onScrollEnd() {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports the starting mode to BeautyStats before any tab is selected; that mode is THEME
        // unless it has been changed.
        BeautyStats.instance.setMode(currentMode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfie_camera_bottom_panel, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        beautyToggleIcon = view.findViewById(R.id.camera_beauty_toggle_iv);
        beautyToggleIcon.setVisibility(View.VISIBLE);
        beautyToggleIcon.setOnClickListener(toggleClickListener);

        beautyToggleText = view.findViewById(R.id.camera_beauty_toggle_tv);
        beautyToggleText.setVisibility(View.VISIBLE);
        beautyToggleText.setOnClickListener(toggleClickListener);

        themeToggleIcon = view.findViewById(R.id.camera_theme_toggle_iv);
        themeToggleIcon.setVisibility(View.VISIBLE);
        themeToggleIcon.setOnClickListener(toggleClickListener);

        themeToggleText = view.findViewById(R.id.camera_theme_toggle_tv);
        themeToggleText.setVisibility(View.VISIBLE);
        themeToggleText.setOnClickListener(toggleClickListener);

        modeTabLayout = view.findViewById(R.id.selfie_model_ctl);
        modeTabLayout.setOnItemSelectedListener(tabSelectedListener);

        themeModeText = view.findViewById(R.id.theme_mode_tv);
        customMakeupModeText = view.findViewById(R.id.custom_makeup_mode_tv);

        modeDotView = view.findViewById(R.id.selfie_mode_dot_view);

        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_300);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_300);

        // Re-applies a height set before the view existed. setPanelHeight only stores the value
        // while rootView is null, so its compact check first takes effect here.
        setPanelHeight(panelHeight);
    }

    void show() {
        showWithAnimation(true);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;

        if (rootView == null) {
            return;
        }

        // Panels shorter than this threshold count as compact. The background is recomputed only
        // when compact flips, for example when a height above the threshold is followed by one
        // below it. Repeated heights on the same side change nothing.
        float criticalHeight = com.meitu.library.util.a.b_2.b(R.dimen.selfie_camera_bottom_height);
        boolean oldCompact = compact;
        compact = panelHeight < criticalHeight;
        if (oldCompact != compact) {
            updateBackgroundColor();
        }
    }

    /**
     * FULL_SCREEN gets the light style and every other ratio the dark style. A compact panel also
     * has its background recomputed, because its colour depends on the ratio.
     */
    public void setPreviewRatio(PreviewRatio ratio) {
        previewRatio = ratio;
        switch (previewRatio) {
            case FULL_SCREEN:
                applyLightStyle();
                break;
            default:
                applyDarkStyle();
                break;
        }

        if (compact) {
            updateBackgroundColor();
        }
    }

    public void setModeListener(@NonNull ModePanelListener listener) {
        modeListener = listener;
    }

    /**
     * Dark style for non full-screen previews: black text without stroke, the standard beauty
     * drawable, and dot background level 1.
     */
    private void applyDarkStyle() {
        beautyToggleIcon.setImageResource(R.drawable.selfie_camera_beauty_ibtn_sel);
        beautyToggleText.setTextColor(Color.BLACK);
        beautyToggleText.setShowStroke(false);

        themeToggleText.setTextColor(Color.BLACK);
        themeToggleText.setShowStroke(false);

        updateModeToggle(currentMode, previewRatio);

        themeModeText.setTextColor(Color.BLACK);
        themeModeText.setShowStroke(false);

        customMakeupModeText.setTextColor(Color.BLACK);
        customMakeupModeText.setShowStroke(false);

        modeDotView.getBackground().setLevel(1);
    }

    /**
     * Light style for full screen: white stroked text, the full-screen beauty drawable, and dot
     * background level 0.
     */
    private void applyLightStyle() {
        beautyToggleIcon.setImageResource(R.drawable.selfie_camera_fullscreen_beauty_ibtn_sel);
        beautyToggleText.setTextColor(Color.WHITE);
        beautyToggleText.setShowStroke(true);

        themeToggleText.setTextColor(Color.WHITE);
        themeToggleText.setShowStroke(true);

        updateModeToggle(currentMode, previewRatio);

        themeModeText.setTextColor(Color.WHITE);
        themeModeText.setShowStroke(true);

        customMakeupModeText.setTextColor(Color.WHITE);
        customMakeupModeText.setShowStroke(true);

        modeDotView.getBackground().setLevel(0);
    }

    /**
     * The icon comes from both mode and ratio, the label from mode alone. For example,
     * CUSTOM_MAKEUP with FULL_SCREEN gives selfie_camera_fullscreen_part_ibtn_sel and
     * theme_makeup_part_toggle_text, while THEME with any other ratio gives
     * selfie_camera_theme_ibtn_sel.
     */
    private void updateModeToggle(Mode mode, PreviewRatio ratio) {
        boolean fullScreen = ratio == PreviewRatio.FULL_SCREEN;
        int resId;
        int stringId;
        switch (mode) {
            case THEME:
                resId = fullScreen ? R.drawable.selfie_camera_fullscreen_theme_ibtn_sel
                        : R.drawable.selfie_camera_theme_ibtn_sel;
                stringId = R.string.camera_makeup_toggle_text;
                break;
            case CUSTOM_MAKEUP:
                resId = fullScreen ? R.drawable.selfie_camera_fullscreen_part_ibtn_sel
                        : R.drawable.selfie_camera_part_ibtn_sel;
                stringId = R.string.theme_makeup_part_toggle_text;
                break;
            default:
                return;
        }

        themeToggleIcon.setImageResource(resId);
        themeToggleText.setText(stringId);
    }

    /**
     * The background is white only when the panel is compact and the ratio is not FULL_SCREEN; a
     * null ratio also counts as not full screen. Otherwise it is transparent.
     */
    private void updateBackgroundColor() {
        rootView.setBackgroundColor(compact ? previewRatio != PreviewRatio.FULL_SCREEN ? Color.WHITE : Color.TRANSPARENT : Color.TRANSPARENT);
    }

    void showWithAnimation(boolean withAnimation) {
        // Returns early if the panel is already visible, so the fade-in does not restart. Without
        // animation the panel just appears.
        if (isPanelVisible()) {
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        if (withAnimation) {
            rootView.startAnimation(showAnimation);
        }
    }

    void hide() {
        hideWithAnimation(true);
    }

    void hideWithAnimation(boolean withAnimation) {
        if (!isPanelVisible()) {
            return;
        }

        // INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
        rootView.setVisibility(View.INVISIBLE);
        if (withAnimation) {
            rootView.startAnimation(hideAnimation);
        }
    }

    void setTabEnabled(boolean enabled) {
        modeTabLayout.setEnabled(enabled);
    }

    /**
     * Only View.VISIBLE counts as shown; both INVISIBLE and GONE count as hidden.
     */
    boolean isPanelVisible() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    void showTabLayout() {
        modeTabLayout.setVisibility(View.VISIBLE);
    }

    void selectCustomMakeupTab(boolean withAnimation) {
        // The tab index is the enum ordinal, so THEME is item 0 and CUSTOM_MAKEUP is item 1. The
        // tab order in the layout must match the order of Mode.
        modeTabLayout.selectItem(Mode.CUSTOM_MAKEUP.ordinal(), withAnimation);
    }

    void hideTabLayout() {
        modeTabLayout.setVisibility(View.INVISIBLE);
    }

    void selectThemeTab(boolean withAnimation) {
        modeTabLayout.selectItem(Mode.THEME.ordinal(), withAnimation);
    }

    Mode getMode() {
        return currentMode;
    }

    /**
     * The declaration order matters because the ordinals are used as tab indexes.
     */
    public enum Mode {
        THEME,
        CUSTOM_MAKEUP
    }

    /**
     * isBusy is checked before every toggle click, and returning true drops that click.
     */
    public interface ModePanelListener {
        boolean isBusy();

        void onBeautyToggle();

        void onThemeToggle();

        void onCustomMakeupToggle();

        void onModeChanged(Mode mode);
    }
}
