/*
 * Bottom toolbar of the save screen, with save, share, cancel, voice and assistant buttons; clicks
 * and some hardware keys go to the SaveToolListener the host sets. The host can set voice state
 * and visibility before the view exists. These values are kept in fields, and onViewCreated
 * applies them once the views are found. onViewCreated first measures the image from
 * SelfieSaveManager to pick a light or dark theme. That theme then picks each icon, text colour,
 * stroke and save-icon level. The save icon uses image levels, so the host can switch it between
 * its not-saved and saved looks.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.GuideDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.MagicTextView;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieEventReporter;

public class SaveToolFragment extends BaseFragment implements View.OnClickListener {

    public interface SaveToolListener {
        void onSaveClick();

        void onShareClick();

        void onCancelClick();

        void onVoiceClick();
    }

    /**
     * Receives every button action; each call checks it for null, so clicks before setListener are
     * ignored.
     */
    private SaveToolListener listener;

    private ImageView saveImage;
    private MagicTextView voiceText;
    private MagicTextView assistantText;

    /**
     * These keep values set before onViewCreated so they can be applied once the views exist.
     */
    private boolean voiceOn = true;
    private boolean voiceVisible = true;

    /**
     * True when the image is taller than 4:3, which gives white text with a stroke and white
     * icons. The default is used only until checkPortraitImage runs.
     */
    private boolean whiteTheme = true;

    public static SaveToolFragment newInstance() {
        return new SaveToolFragment();
    }

    /**
     * The popup is anchored to the assistant button and shown only while that button is visible
     * and the user has not yet used the assistant. It returns false only when the fragment has no
     * activity, and the one caller ignores the result.
     */
    private boolean showAssistantGuide() {
        if (getActivity() == null) {
            return false;
        }
        if (assistantText.getVisibility() == View.VISIBLE && !AiAssistantLauncher.isExperienceAIAssistant()) {
            new GuideDialog.GuideDialogBuilder(getActivity())
                    .setLayout(R.layout.selfie_camera_facial_analysis_guide_popup)
                    .setHorizontalAlign(1)
                    .setParentAlign(3)
                    .build().showAt(assistantText);
        }
        return true;
    }

    /**
     * Height divided by width is compared with 4/3. For example, 1080x1920 gives 1.78, so
     * whiteTheme is true, while 1080x1440 gives exactly 1.33, which is not greater, so it is
     * false. When the check on the bitmap fails, portrait stays true.
     */
    private void checkPortraitImage() {
        Bitmap bitmap = SelfieSaveManager.getInstance().getOriginalBitmap();
        boolean portrait = true;
        if (com.meitu.library.util.b.a_2.a(bitmap)) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            portrait = bh * 1.0f / bw > 4f / 3F;
        }
        whiteTheme = portrait;
    }

    private void updateAssistantIcon() {
        assistantText.setCompoundDrawablesWithIntrinsicBounds(0, !whiteTheme ? R.drawable.selfie_camera_save_facial_analysis_black_sel : R.drawable.selfie_camera_save_facial_analysis_white_sel, 0, 0);
    }

    /**
     * Four drawables cover the on/off state crossed with the white or dark theme, so this must run
     * after whiteTheme is set.
     */
    private void updateVoiceIcon(boolean on) {
        if (on) {
            if (whiteTheme) {
                voiceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_voi_open_white_sel, 0, 0);
            } else {
                voiceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_voi_open_sel, 0, 0);
            }
        } else {
            if (whiteTheme) {
                voiceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_voi_close_white_sel, 0, 0);
            } else {
                voiceText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_voi_close_sel, 0, 0);
            }
        }
    }

    public void setListener(SaveToolListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is stored first, so a call made before the view exists still takes effect in
     * onViewCreated.
     */
    public void setVoiceVisible(boolean visible) {
        voiceVisible = visible;
        if (voiceText == null) {
            return;
        }
        voiceText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hardware shutter-style keys act as the save button. Both down and up events are consumed so
     * the system does not handle them, but only ACTION_UP fires a save. Presses within 500 ms of
     * the last one are dropped.
     */
    public boolean handleKeyEvent(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_CAMERA:
                if (evt.getAction() == KeyEvent.ACTION_UP) {
                    if (!MTBaseActivity.isFastClick(500L)) {
                        if (listener != null) {
                            listener.onSaveClick();
                        }
                    }
                }
                return true;

            default:
                return false;
        }
    }

    /**
     * As with visibility, the value is kept for onViewCreated when voiceText is not yet inflated.
     */
    public void setVoiceOn(boolean on) {
        voiceOn = on;
        if (voiceText == null) {
            return;
        }
        updateVoiceIcon(on);
    }

    /**
     * Unlike setVoiceVisible, nothing is stored here, so this has an effect only after
     * onViewCreated has found assistantText.
     */
    public void setAssistantVisible(boolean visible) {
        if (assistantText == null) {
            return;
        }
        assistantText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Levels: 0 is white theme not saved, 1 is dark theme not saved, 2 is white theme saved, 3 is
     * dark theme saved. For example, done=true with a dark theme gives level 3.
     */
    public void setSaveIconLevel(boolean done) {
        if (saveImage == null) {
            return;
        }
        int level;
        if (done) {
            level = whiteTheme ? 2 : 3;
        } else {
            level = whiteTheme ? 0 : 1;
        }
        saveImage.setImageLevel(level);
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last are ignored, so a double tap cannot start two saves or
        // shares.
        if (isFastClick(500)) {
            return;
        }
        final int id = v.getId();
        if (id == R.id.selfie_camera_share_cancel_iv) {
            if (listener != null) {
                listener.onCancelClick();
            }
        } else if (id == R.id.selfie_camera_share_save_iv) {
            if (listener != null) {
                listener.onSaveClick();
            }
        } else if (id == R.id.selfie_camera_share_voice_iv) {
            if (listener != null) {
                listener.onVoiceClick();
            }
        } else if (id == R.id.selfie_camera_share_share_iv) {
            if (listener != null) {
                listener.onShareClick();
            }
        } else if (id == R.id.selfie_camera_assistant_tv) {
            // The assistant is opened only when a listener is set, but the show event is logged on
            // every tap that passes the debounce.
            if (listener != null) {
                AiAssistantLauncher.startAssistantHome(getActivity(), "", -1);
            }

            SelfieEventReporter.FaceAnalysisStats.logShow();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfie_camera_save_tool_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must come before any icon or colour is chosen below, since all of them read
        // whiteTheme.
        checkPortraitImage();

        saveImage = (ImageView) view.findViewById(R.id.selfie_camera_share_save_iv);
        saveImage.setOnClickListener(this);

        voiceText = (MagicTextView) view.findViewById(R.id.selfie_camera_share_voice_iv);
        voiceText.setOnClickListener(this);
        // These apply the voice values the host may have set before the view was created.
        setVoiceVisible(voiceVisible);
        updateVoiceIcon(voiceOn);

        final MagicTextView shareText, cancelText;
        cancelText = (MagicTextView) view.findViewById(R.id.selfie_camera_share_cancel_iv);
        cancelText.setOnClickListener(this);
        shareText = (MagicTextView) view.findViewById(R.id.selfie_camera_share_share_iv);
        shareText.setOnClickListener(this);

        assistantText = (MagicTextView) view.findViewById(R.id.selfie_camera_assistant_tv);
        // When the assistant switch is off, the button is hidden and gets no click listener, so
        // its icon is never set.
        if (AppSwitch.isAssistantEnabled()) {
            assistantText.setVisibility(View.VISIBLE);
            updateAssistantIcon();
            assistantText.setOnClickListener(this);
        } else {
            assistantText.setVisibility(View.GONE);
        }

        // The white theme uses white text with a stroke and save level 0. The dark theme uses
        // black text without a stroke and level 1, matching setSaveIconLevel's not-saved levels.
        if (whiteTheme) {
            cancelText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_back_white_sel, 0, 0);
            cancelText.setShowStroke(true);
            cancelText.setTextColor(getResources().getColor(R.color.white));
            assistantText.setShowStroke(true);
            assistantText.setTextColor(getResources().getColor(R.color.white));
            shareText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_share_white_sel, 0, 0);
            shareText.setShowStroke(true);
            shareText.setTextColor(getResources().getColor(R.color.white));
            voiceText.setShowStroke(true);
            voiceText.setTextColor(getResources().getColor(R.color.white));
            saveImage.setImageLevel(0);
        } else {
            cancelText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_back_sel, 0, 0);
            cancelText.setShowStroke(false);
            cancelText.setTextColor(getResources().getColor(R.color.black));
            assistantText.setShowStroke(false);
            assistantText.setTextColor(getResources().getColor(R.color.black));
            shareText.setShowStroke(false);
            shareText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.selfie_camera_save_share_sel, 0, 0);
            shareText.setTextColor(getResources().getColor(R.color.black));
            voiceText.setShowStroke(false);
            voiceText.setTextColor(getResources().getColor(R.color.black));
            saveImage.setImageLevel(1);
        }

        // This runs last, after the assistant visibility is set, because the guide checks that
        // visibility.
        showAssistantGuide();

    }
}
