/*
 * Save-and-share screen shown after a selfie photo or video is captured. It hosts a preview
 * fragment that does the saving, plus the toolbar, and adds a share panel when needed. For each
 * output (a photo, or a video with or without audio), flags record whether it has been saved. A
 * first save or share writes the file. Once the save callback reports success, onSaveComplete
 * either opens the share panel, shows the face-analysis tip or finishes after a short delay. A
 * second save of the same output only shows a toast and closes the screen. SelfieSaveManager
 * supplies the capture type, source and makeup state, and it is released in onDestroy.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AiAssistantLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieCameraPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieEventReporter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.VideoPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.analytics.annotation.TeemoPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保存分享页面
 */
@TeemoPage("camera_confirm page")
public class SfShareActivity extends BaseCameraActivity {

    /**
     * Carries the delayed finish from scheduleFinish; its queue is cleared in onDestroy.
     */
    private ShareHandler handler = new ShareHandler();

    /**
     * Read from the assistant switch in onCreate; the tip dialog can appear only when it is true.
     */
    boolean proMode = false;

    /**
     * Set only by the toolbar's save button, so the tip dialog and its cancel-to-finish path
     * follow an explicit save and never a share.
     */
    boolean saveRequested = false;

    /**
     * True when the output for the current mode has not been saved yet; updateShowShareState
     * recomputes it before each decision.
     */
    private boolean showShareNext = true;
    /**
     * Per-output "not yet saved" flags: videoNotShown for video with audio, videoOff for video
     * without audio, and photoNotShown for a photo.
     */
    private boolean videoNotShown = true;
    private boolean videoOff = true;
    private boolean photoNotShown = true;
    /**
     * True when audio is on for a video save; the voice button flips it.
     */
    private boolean selfieMode = true;

    private ShareFragment shareFragment;

    private SaveVideoFragment videoFragment;
    private SavePictureFragment photoFragment;
    private SaveToolFragment toolFragment;

    private String savedImagePath = "";
    private String savedVideoPath = VideoPaths.createNoVoiceVideoPath();

    /**
     * First argument to saveVideo. This path is shared when audio is on, and savedVideoPath is
     * shared when it is off.
     */
    private String savedPhotoPath = VideoPaths.createVideoFilePath();

    /**
     * Set when share starts a save, so onSaveComplete opens the share panel instead of finishing.
     */
    private boolean fromSaveFlow = false;

    /**
     * Once set, every touch is swallowed until the delayed finish runs.
     */
    private boolean finishScheduled = false;

    private CommonAlertDialog alertDialog;

    private ShareEventSubscriber eventSubsrciber = new ShareEventSubscriber();

    /**
     * A requestCode above zero starts the screen for a result; zero or below starts it plainly. A
     * null caller does nothing.
     */
    public static void start(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SfShareActivity.class);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    private boolean isVideoRecord() {
        return SelfieSaveManager.getInstance().isVideoRecord();
    }

    /**
     * The toolbar is created first so the branches below can set it up. Video gets the video
     * preview and photo gets the picture preview. Each save callback ends in onSaveComplete, and
     * the photo callback first stores the written path for sharing.
     */
    private void setupFragments() {
        setupToolFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final BaseFragment fragment;
        if (isVideoRecord()) {
            if (toolFragment != null) {
                toolFragment.setAssistantVisible(false);
            }
            videoFragment = new SaveVideoFragment();
            videoFragment.setSource(SelfieSaveManager.getInstance().getSourceId(), selfieMode);
            videoFragment.setListener(new SaveVideoFragment.OnFinishListener() {
                @Override
                public void onFinished() {
                    onSaveComplete();
                }
            });
            fragment = videoFragment;
            fragmentTransaction.add(R.id.self_camera_save_resource_layout, videoFragment);
        } else {
            if (toolFragment != null) {
                toolFragment.setVoiceVisible(false);
                toolFragment.setAssistantVisible(true);
            }
            photoFragment = new SavePictureFragment();
            photoFragment.setSaveCallback(new SavePictureFragment.SaveCallback() {
                @Override
                public void onSaved(String path) {
                    savedImagePath = path;
                    onSaveComplete();
                }
            });
            fragment = photoFragment;
            fragmentTransaction.add(R.id.self_camera_save_resource_layout, photoFragment);
        }
        fragmentTransaction.show(fragment).commitAllowingStateLoss();
    }

    private void setupToolFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        toolFragment = SaveToolFragment.newInstance();
        toolFragment.setListener(new SaveToolFragment.SaveToolListener() {
            @Override
            public void onShareClick() {
                // Share and save both need write permission and enough free space; either check
                // failing stops here.
                if (!hasStoragePermission()) {
                    ToastUtils.show(R.string.permission_alert_message);
                    return;
                }
                if (!StorageUtil.checkSpaceEnough()) {
                    return;
                }
                updateShowShareState();
                // If the current output is not saved yet, the save is run first and the share
                // panel opens from onSaveComplete; otherwise it opens at once.
                if (showShareNext) {
                    fromSaveFlow = true;
                    onSaveClicked();
                } else {
                    showShareFragment();
                }
            }

            @Override
            public void onSaveClick() {
                if (!hasStoragePermission()) {
                    ToastUtils.show(R.string.permission_alert_message);
                    return;
                }
                if (!StorageUtil.checkSpaceEnough()) {
                    return;
                }

                SelfieEventReporter.SelfieSaveStats.logEditorBack();

                saveRequested = true;
                onSaveClicked();
            }

            @Override
            public void onCancelClick() {
                exitSave();
            }

            @Override
            public void onVoiceClick() {
                toggleSelfieMode();
            }

        });
        fragmentTransaction.add(R.id.self_camera_save_tool_layout, toolFragment);
        fragmentTransaction.show(toolFragment).commitAllowingStateLoss();
    }

    /**
     * The dialog is built once and reused. The "later" button calls cancel(), so it runs the same
     * FaceAnalysisCancelListener as a back-press dismissal.
     */
    private void showTipDialog() {
        if (alertDialog == null) {
            alertDialog = new CommonAlertDialog.Builder(this)
                    .setMessage(R.string.selfie_face_analysis_tip)
                    .setPositiveButton(R.string.selfie_face_analysis_go, new FaceAnalysisClickListener(this))
                    .setNegativeButton(R.string.selfie_face_analysis_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .create();
            alertDialog.setOnCancelListener(new FaceAnalysisCancelListener(this));
        }
        alertDialog.show();
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For video, the flag to use depends on audio. For example, after saving with audio,
     * videoNotShown is false; turning audio off then reads videoOff, which is still true, so
     * another save is allowed.
     */
    private void updateShowShareState() {
        if (isVideoRecord()) {
            showShareNext = selfieMode ? videoNotShown : videoOff;
        } else {
            showShareNext = photoNotShown;
        }
    }

    private void exitSave() {
        SelfieEventReporter.SelfieSaveStats.logBackClick(isVideoRecord());
        finish();
        ActivityTransitions.fadeInSlideOutRight(this);
    }

    /**
     * Setting finishScheduled first blocks touches for the 800 ms before finish runs.
     */
    final void scheduleFinish() {
        finishScheduled = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800);
    }

    /**
     * An existing panel in the container is reused; only a new one gets configured and added. The
     * shared file is the saved image for photos. For video it is the saved file matching the audio
     * mode if the b_2.j check passes on it, and otherwise the source id. The transaction is
     * committed only when the toolbar exists.
     */
    private void showShareFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentById(R.id.self_camera_save_share_rl);
        if (shareFragment == null) {
            shareFragment = new ShareFragment();
            if (!isVideoRecord()) {
                shareFragment.setShareConfig(true, SharePlatformStatistics.Module.CAMERA_SELF_PHOTO);
            } else {
                shareFragment.setShareConfig(false, SharePlatformStatistics.Module.CAMERA_AR_VIDEO);
            }
            shareFragment.setCloseListener(new ShareFragment.CloseListener() {
                @Override
                public void onCloseClick() {
                    hideShareFragment();
                }
            });
            fragmentTransaction.add(R.id.self_camera_save_share_rl, shareFragment);
        }
        String sourceId;
        if (!isVideoRecord()) {
            sourceId = savedImagePath;
        } else {
            sourceId = SelfieSaveManager.getInstance().getSourceId();
            if (selfieMode) {
                if (com.meitu.library.util.d.b_2.j(savedPhotoPath)) {
                    sourceId = savedPhotoPath;
                }
            } else {
                if (com.meitu.library.util.d.b_2.j(savedVideoPath)) {
                    sourceId = savedVideoPath;
                }
            }
        }
        shareFragment.setFilePath(sourceId);
        fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        if (toolFragment != null) {
            fragmentTransaction.show(shareFragment).hide(toolFragment).commitAllowingStateLoss();
        }
    }

    private void hideShareFragment() {
        if (shareFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            fragmentTransaction.hide(shareFragment).show(toolFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The flags are cleared before the save starts, so a repeat tap during a save takes the
     * toast-and-finish branch.
     */
    private void onSaveClicked() {
        updateShowShareState();
        if (showShareNext) {
            showShareNext = false;
            if (isVideoRecord()) {
                if (selfieMode) {
                    videoNotShown = false;
                } else {
                    videoOff = false;
                }
                if (videoFragment != null) {
                    videoFragment.saveVideo(savedPhotoPath, savedVideoPath);
                }
            } else {
                photoNotShown = false;
                if (photoFragment != null) {
                    photoFragment.save();
                }
            }
        } else {
            ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
            finish();
        }
    }

    /**
     * After the switch, the save icon shows "saved" only if the new audio mode's output was
     * already saved.
     */
    private void toggleSelfieMode() {
        selfieMode = !selfieMode;
        if (toolFragment != null) {
            toolFragment.setVoiceOn(selfieMode);

            updateShowShareState();
            toolFragment.setSaveIconLevel(!showShareNext);
        }
        if (videoFragment != null) {
            videoFragment.setAudioEnabled(selfieMode);
        }
    }

    /**
     * Logs the save and the makeup details, then picks one ending: the share panel for a save
     * started by share, the tip dialog for an explicit save when the assistant is on and the tip
     * is pending, or a toast followed by a delayed finish.
     */
    private void onSaveComplete() {
        if (toolFragment != null) {
            toolFragment.setSaveIconLevel(true);
        }
        if (isVideoRecord()) {
            SelfieEventReporter.VideoSaveStats.logVideoSave(selfieMode, !fromSaveFlow);
        } else {
            SelfieEventReporter.PhotoSaveStats.logPhotoSave();
            SelfieEventReporter.PhotoSaveStats.logFilterSlideBarValue();
            SelfieEventReporter.PhotoSaveStats.logSlideBarValues();
        }

        SelfieSaveManager.MakeupState ms = SelfieSaveManager.getInstance().getMakeupState();
        if (ms != null) {
            SelfieEventReporter.SelfieSaveStats.logSaveMaterialAll(ms.getMakeup(), ms.getMouthType(),
                    ms.getPartTimestamps(), SelfieSaveManager.getInstance().isVideoRecord(),
                    ms.isFaceFlipped());
            SelfieEventReporter.SelfieSaveStats.logAdjustNum(ms.getMakeup(), ms.getPartLevels());
            SelfieEventReporter.SelfieSaveStats.logMaterialUseNum(ms.getPartTimestamps());
        }

        if (fromSaveFlow) {
            fromSaveFlow = false;
            showShareFragment();
        } else {
            if (proMode && !SelfieCameraPrefs.isShowTipDialog() && !AiAssistantLauncher.isExperienceAIAssistant() && saveRequested) {
                showTipDialog();
            } else {
                ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
                scheduleFinish();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Hardware keys go to the toolbar only when a photo preview exists, so key saves apply
        // only to photos.
        if (toolFragment != null && photoFragment != null && toolFragment.handleKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return finishScheduled || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated instance is marked to finish, but the setup below still runs for it.
        if (savedInstanceState != null) {
            finish();
        }
        setContentView(R.layout.selfie_camera_save_share_activity);
        setupFragments();

        proMode = AppSwitch.isAssistantEnabled();
        EventBus.getDefault().register(eventSubsrciber);
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops a scheduled finish from running after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        SelfieSaveManager.getInstance().release();
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        EventBus.getDefault().unregister(eventSubsrciber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open share panel first; otherwise it leaves the screen with the exit
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shareFragment != null && shareFragment.isVisible()) {
                hideShareFragment();
                return true;
            } else {
                exitSave();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents, like activity results above, are forwarded so the share panel can handle
        // returns from sharing.
        if(shareFragment != null) {
            shareFragment.dispatchIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SelfieEventReporter.SelfieSaveStats.logEditorShow();
    }

    /**
     * Any ClassFilter event posted on the default EventBus finishes this screen on the main
     * thread; it is registered in onCreate and unregistered in onDestroy.
     */
    private class ShareEventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter event) {
            finish();
        }
    }

    private static class ShareHandler extends Handler {

    }

}
