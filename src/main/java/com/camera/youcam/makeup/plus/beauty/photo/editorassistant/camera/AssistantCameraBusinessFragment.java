/*
 * Drives the panel over the assistant camera: it forwards home and audio actions to a
 * BusinessListener and shows a blinking guide hint. Opening the guide dialog hides the hint and
 * stops the blink, and dismissing it brings the hint back. onDestroyView clears the shared Handler
 * and closes the dialog.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.BaseDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.meitu.library.util.c.a_2;

/**
 * The camera business panel of assistant camera.
 */

public class AssistantCameraBusinessFragment extends BaseFragment {

    /**
     * Receives home and audio actions; while it is null, clicks are ignored and audio toggles
     * neither reach a callback nor get saved.
     */
    private BusinessListener listener;

    private ImageView guideImage;
    private TextView guideText;

    /**
     * Created with the fragment, so it runs posts on the thread that constructed it; here it
     * carries only the blink loop.
     */
    private Handler handler = new Handler();

    public interface BusinessListener {

        void onAudioToggled(boolean on);

        void onHomeClicked();

    }

    private Runnable blinkRunnable = new Runnable() {
        // Survives hide and show cycles, so a restarted blink resumes from whatever level it last
        // set.
        private int blinkLevel = 0;

        @Override
        public void run() {
            if (guideImage != null) {
                // Flips between image levels 0 and 1: starting from 0, the first run 1000 ms after
                // showGuideHint sets level 1, the next at 1500 ms sets 0, and so on every 500 ms.
                blinkLevel = (blinkLevel == 0) ? 1 : 0;
                guideImage.setImageLevel(blinkLevel);
                // Reschedules itself, so the loop only ends when removeCallbacks or
                // removeCallbacksAndMessages drops the pending post.
                handler.postDelayed(this, 500);
            }
        }
    };


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.assistant_camera_home_ibtn) {
                listener.onHomeClicked();
            } else if (id == R.id.assistant_camera_guide_tv) {
                showGuideDialog();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener audioCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null) {
                // Saving the choice here lets bindViews restore the checkbox from
                // AssistantPreferences the next time the view is built.
                AssistantPreferences.setAudioState(isChecked);
                listener.onAudioToggled(isChecked);
            }
        }
    };

    private Dialog guideDialog;

    private void showGuideDialog() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Built once and reused on later opens, so the layout and listeners are set up a single
        // time.
        if (guideDialog == null) {
            guideDialog = new BaseDialog(getActivity(), R.style.MDDialog_Translucent_Undimmed);

            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.assistant_camera_guide_skin_layout, null);

            guideDialog.setCanceledOnTouchOutside(true);
            guideDialog.setContentView(dialogView);
            WindowManager.LayoutParams params = guideDialog.getWindow().getAttributes();
            // Vertical offset from the top edge, since gravity is set to TOP below; the value
            // comes from a_2.a applied to 124.
            params.y = (int) a_2.a(124.0F);
            guideDialog.getWindow().setAttributes(params);
            guideDialog.getWindow().setGravity(Gravity.TOP);
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Restores the hint only while the fragment still has a view, since
                    // showGuideHint dereferences the bound views.
                    if (getView() != null) {
                        showGuideHint();
                    }
                }
            });

            dialogView.findViewById(R.id.assistant_camera_guide_skin_ibtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                }
            });
        }

        guideDialog.show();
        // The hint is hidden and its blink stopped while the dialog covers it.
        hideGuideHint();
    }

    private void bindViews(View view) {

        view.findViewById(R.id.assistant_camera_guide_tv).setOnClickListener(clickListener);

        ImageButton homeButton = view.findViewById(R.id.assistant_camera_home_ibtn);
        homeButton.setOnClickListener(clickListener);

        View stepView = view.findViewById(R.id.assistant_camera_step_tv);

        ViewUtils.applyViewStyle(stepView);
        ViewUtils.applyViewStyle(homeButton);

        CheckBox audioCheckBox = view.findViewById(R.id.assistant_camera_audio_cb);
        // Checked state is set before the listener is attached, so restoring the saved value does
        // not fire a toggle or rewrite the preference.
        audioCheckBox.setChecked(AssistantPreferences.isAudioState());
        audioCheckBox.setOnCheckedChangeListener(audioCheckedListener);

        guideImage = view.findViewById(R.id.assistant_camera_guide_skin_iv);
        guideText = view.findViewById(R.id.assistant_camera_guide_skin_tv);

        // Runs last because it needs guideImage and guideText, assigned just above.
        showGuideHint();
    }

    private void showGuideHint() {
        guideImage.setVisibility(View.VISIBLE);
        guideText.setVisibility(View.VISIBLE);
        handler.postDelayed(blinkRunnable, 1000);
    }

    private void hideGuideHint() {
        guideImage.setVisibility(View.GONE);
        guideText.setVisibility(View.GONE);
        handler.removeCallbacks(blinkRunnable);
    }

    public void setListener(BusinessListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: the view must already be bound, otherwise guideText is null and this throws.
     */
    public void setGuideText(String guideText) {
        this.guideText.setText(guideText);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assistant_camera_business_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending blink post so it cannot reschedule itself against views being torn
        // down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
}
