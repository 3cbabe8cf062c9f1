/*
 * Runs the selfie camera screen on top of BaseCameraFragment. configureCamera attaches gesture,
 * camera-event, render, face-data, frame-capture and FPS listeners to the camera and builds the
 * makeup presenter and the beauty, theme and part-material panels; onViewCreated then binds those
 * panels to views and finds the top and bottom child fragments. Still shots start in takePhoto and
 * its countdown, and captured bitmaps reach the frame listener's onPreviewBitmap, which goes
 * through onPictureTaken to goToSave; long presses on the shutter drive video recording, which
 * also ends in goToSave. goToSave fills the SelfieSaveManager singleton and either saves in a
 * background task or opens the share screen. The themeMode flag decides which render parts are
 * used and whether panels appear, while capturing and recording block new input until
 * onImageSaved, onResume or onRecordingEnd clear them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraInputController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CaptureMask;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CountdownComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.FaceDetectComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.OverlayComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.RenderEffectComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.SkinToneFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.VideoRecorderComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorDetectManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraEventListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.GestureListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.NoOpCameraListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.CameraTopFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraAnimationComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.popup.CameraSettingsPopup;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics.CameraStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics.FpsMonitor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.PreviewMarginAdjuster;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.widget.CameraAnimationView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.appconfig.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialogBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.ThemeMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b.GuideController;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.DismissListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GuideStep;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialController;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.CloudPictureCollectionUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.hardware.HardwareSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.guide.SelfieCameraModeGuide;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup.MakeupPresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.SelfiePartMaterialFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.ThemeMakeupFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.BeautyStats;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.SelfieMakeupTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SelfieSaveManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SfShareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.SelfieEventReporter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.util.VideoPaths;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.component.videorecorder.e;
import com.meitu.library.camera.util.g;
import com.meitu.library.renderarch.arch.input.camerainput.FpsSampler;
import com.meitu.library.renderarch.arch.input.camerainput.f;
import com.meitu.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Map;

public class SelfieCameraFragment extends BaseCameraFragment {

    private static final String TAG = "Debug_" + SelfieCameraFragment.class.getSimpleName();

    /**
     * Both child fragments are looked up in onViewCreated, so they are null before the view
     * exists; updatePreviewRatioViews checks for that, but most other methods assume the view was
     * created.
     */
    private CameraTopFragment topFragment;
    private SelfieCameraBottomFragment bottomFragment;

    /**
     * Created in initMakeupPresenter only when an activity is attached; it supplies a renderer for
     * createRenderParts and the watermark used for photos and videos.
     */
    private MakeupPresenter renderController;

    private RelativeLayout centerLayout;
    /**
     * Read from CameraSettings in onCameraReady and replaced only by setPreviewRatio;
     * createCameraConfig, the layout code and the more-menu popup all read it.
     */
    private CamProperty.PreviewRatio previewRatio;
    /**
     * Overlay created in onViewCreated and shown by turnOnFillLight as a screen fill light during
     * front-camera capture; turnOffFillLight hides it again.
     */
    private OverlayComponent overlayComponent;

    private CaptureMask captureMask;

    /**
     * Built in createCameraConfig; setFlashMode, setTorch, setPreviewRatio and switchCamera write
     * into it so it matches what was applied to the live camera.
     */
    private CameraConfig cameraKitController;

    /**
     * Created lazily on the first showMoreMenu call and then reused; onDestroy releases it.
     */
    private CameraSettingsPopup moreMenuPopup;

    private Dialog loadingDialog;
    /**
     * Counts show requests not yet matched by a dismiss. With two loaders running the count
     * reaches 2, the first dismiss leaves 1 and keeps the dialog up, and only the second closes
     * it.
     */
    private int loadingRequestCount;

    /**
     * Stays null until showUserGuideIfNeeded builds the guide, so every use checks for null first.
     */
    @Nullable
    private GuideController userGuide;
    /**
     * Set in onCameraReady for users who are not update users and have not yet seen the custom
     * makeup guide; showUserGuideIfNeeded clears it, and onViewCreated withholds the launch extra
     * from the panels while it is set.
     */
    private boolean userGuideNeeded;

    private CameraAnimationComponent cameraAnimComponent;
    private CountdownComponent countdownComponent;
    private RenderEffectComponent rtEffectComponent;

    private SelfieThemeMakeupPanel themeMakeupController;
    /**
     * True when real-time makeup is on. It picks the render parts, controls whether panels count
     * as showing, and decides whether watermarks and makeup statistics apply.
     */
    private boolean themeMode;
    private BeautyPanelController beautyPanelController;
    private PartMaterialPanel partMaterialPanelController;
    private LocalMaterialController localMaterialController;

    private VideoRecorderComponent videoRecorderComponent;
    private String videoOutputPath;
    /**
     * Set when a long press ends before the recorder reports running; the next onRecordDuration
     * callback sees it and stops the recording at once.
     */
    private boolean recordStartPending;
    /**
     * Set only by stopRecordingForPause so the result callback ends recording without saving the
     * video; onRecordingEnd resets it.
     */
    private boolean stopRecordingOnPause;
    /**
     * True from startRecording until onRecordingEnd; takePhoto refuses to run while it is set, and
     * goToSave sets it again for a recorded video.
     */
    private boolean recording;
    private boolean hardwareRecordEnabled;
    /**
     * Length of the last recording rounded to whole seconds, written by onRecordDuration and read
     * when the video is handed on and reported.
     */
    private int recordedSeconds;
    /**
     * Latest face data posted by the face detector; reportTakePhoto reads its face count, treating
     * null as zero faces.
     */
    private MTFaceData faceData;
    /**
     * torchEnabled is the wanted torch or fill-light state; torchControlled becomes true once
     * setTorch has reached the camera path, and from then on turnOnFillLight no longer shows the
     * overlay.
     */
    private boolean torchEnabled;
    private boolean torchControlled;
    private VideoWatermarkHelper videoWatermarkHelper;

    /**
     * True from takePhoto until resetCaptureState; isBackPressHandled reports busy while it is
     * set, so a second shot cannot start during a capture.
     */
    private boolean capturing;
    /**
     * Limits the dark-scene fill-light tip to one showing per fragment instance.
     */
    private boolean darkFillLightTipShown;

    private PreviewMarginAdjuster marginAdjuster = new PreviewMarginAdjuster();

    /**
     * Source of the current shot, stored by takePhoto and read later by reportTakePhoto for
     * statistics.
     */
    private CameraStatistics.TakeType takeType = CameraStatistics.TakeType.MAKEUP_BUTTON;
    private boolean touchCaptureEnabled;

    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroy removes all its
     * pending callbacks, including the delayed mask hide and the makeup refresh.
     */
    private Handler handler = new Handler();

    /**
     * panelState is the panel now open. pendingPanelState remembers the panel that was open when
     * recording began, so onRecordingEnd can restore it; it is null outside a recording.
     */
    private SelfieCameraPanelState panelState = SelfieCameraPanelState.NONE;
    private SelfieCameraPanelState pendingPanelState;

    private CameraAnimationComponent.Listener animComponentListener = new CameraAnimationComponent.Listener() {

        @Override
        public void onAnimationStart() {
            // In theme mode, a toast warns when no network is available before the initial makeup
            // is applied, because theme makeup may need downloads.
            if (themeMode) {
                boolean isNetworkAvailable = com.meitu.library.util.e.a_2.a(BaseApplication.a());
                if (!isNetworkAvailable) {
                    showToast(R.string.ar_theme_makeup_net_error_tip);
                }
            }
            // Makeup is applied when the opening animation starts, and refreshMakeupState runs
            // once it ends so the panels match the result.
            applyInitialMakeup();
        }

        @Override
        public void onAnimationEnd() {
            refreshMakeupState();
        }
    };

    private CameraAnimationView.ClickListener animViewClickListener = new CameraAnimationView.ClickListener()
    {
        @Override
        public void onClick()
        {
            // Taps closer than 300 ms to the previous fast-click check are dropped, so a double
            // tap cannot start two captures.
            if (MTBaseActivity.isFastClick(300L))
            {
                return;
            }
            // The shot is tagged by whether a makeup panel was open, so statistics can tell
            // panel-button shots from plain shutter shots.
            boolean panelExpanded = isMakeupPanelShowing();
            takePhoto(panelExpanded ? CameraStatistics.TakeType.MAKEUP_PANEL_BUTTON : CameraStatistics.TakeType.MAKEUP_BUTTON);
        }

        @Override
        public void onLongPressStart()
        {
            // Ignored while a capture, animation or base-class back handling is in progress.
            if (isBackPressHandled())
            {
                return;
            }
            if (!isVideoRecordSupported())
            {
                showToast(R.string.ar_camera_nonsupport_record_tip);
                return;
            }
            // recordStartPending is cleared after starting, so a stop request left by an earlier
            // short press cannot cut off this recording.
            startRecording();
            recordStartPending = false;
        }

        @Override
        public void onLongPressEnd() {
            if (isBackPressHandled()) {
                return;
            }

            if (!isVideoRecordSupported()) {
                return;
            }

            // If the recorder is already running, releasing the press stops it directly.
            if (isRecorderRunning()) {
                videoRecorderComponent.stopRecord();
                return;
            }

            // Otherwise the recorder has not reported running yet, so the stop is deferred:
            // onRecordDuration stops it on its first callback. Nothing is deferred when the
            // fragment is not resumed.
            if (isResumed()) {
                recordStartPending = true;
            }
        }
    };

    private VideoRecorderComponent.RecordCallbackAdapter recordCallback = new VideoRecorderComponent.RecordCallbackAdapter() {

        @Override
        public void onRecordStarted() {
            Debug.c(TAG, "onRecordStart()...");
            // Starts the shutter's record animation with a 1000 value as soon as the recorder
            // reports the start.
            cameraAnimComponent.startRecordAnimation(1000);
        }

        @Override
        public void onRecordDuration(long pastTimeMilliS) {
            // Progress in parts per thousand of the 10300 ms limit set in startRecording. For
            // example 5150 ms gives 5150000 / 10300 = 500, half the ring.
            int percentage = (int)((pastTimeMilliS * 1000) / 10300);
            Debug.c(TAG, "onRecordUpdate()...time = [" + pastTimeMilliS + "][" + percentage + "\u2030]");
            cameraAnimComponent.setRecordProgress(percentage);

            // Handles a long press released before recording started: the first progress callback
            // consumes the flag and stops the recording.
            if (recordStartPending)
            {
                recordStartPending = false;
                videoRecorderComponent.stopRecord();
            }

            // Rounds to the nearest second: 2499 ms gives (2499 + 500) / 1000 = 2, and 2500 ms
            // gives 3.
            recordedSeconds = (int)((pastTimeMilliS + 500) / 1000);
        }

        @Override
        public void onRecordResult(e result) {
            super.onRecordResult(result);
            Debug.c(TAG, "onRecordFinish()... isMaxRecordTime = [" + result.b() + "]");
            // A recording stopped by onPause is discarded and only resets the UI; otherwise the
            // path from result.a() is passed to onVideoRecorded to be saved.
            if (stopRecordingOnPause) {
                onRecordingEnd(false);
            } else {
                onVideoRecorded(result.a());
            }
        }

        @Override
        public void onRecordPathReady(String errorCode) {
            Debug.e(TAG, "onRecordError()...errorCode=" + errorCode);

            // The failure toast is shown only for the record-not-started code and never while
            // pausing, since a stop during pause is expected. Recording is then always ended with
            // true.
            if (!stopRecordingOnPause && "STOP_ERROR_RECORD_NOT_START".equals(errorCode)) {
                showToast(R.string.camera_record_fail_tip);
            }

            onRecordingEnd(true);
        }
    };

    private GestureListener gestureListener = new GestureListener() {
        @Override
        public void a(MotionEvent down, MotionEvent up, boolean isTap) {
            // Only taps count. A tap first closes any open makeup panel, and a tap on an idle
            // screen takes a photo only when touch capture is turned on.
            if (!isTap) {
                return;
            }

            if (isBackPressHandled()) {
                return;
            }

            if (isMakeupPanelShowing()) {
                switchPanel(SelfieCameraPanelState.NONE);
                return;
            }

            if (!touchCaptureEnabled) {
                return;
            }

            takePhoto(CameraStatistics.TakeType.TOUCH_SCREEN);
        }
    };

    private CameraEventListener cameraEventListener = new CameraEventListener() {

        @Override
        public void handleNotify() {
            // Keeps the center overlay aligned with the visible preview area whenever the camera
            // layout notifies a change.
            updateCenterLayoutMargins();
        }

        @Override
        public void handleCameraData(@NonNull MTCamera camera, @NonNull MTCamera.f cameraInfo) {
            super.handleCameraData(camera, cameraInfo);
            // Keeps the camera info so setTorch and showMoreMenu can query it later; it stays null
            // until this callback first runs.
            cameraCallback = cameraInfo;
        }

        @Override
        public void handleSize(@NonNull MTCamera.b_2 previewSize) {
            // When camera.m() holds, which switchCamera and openAlbum treat as the front camera,
            // the remembered torch state is applied again once the preview size is known.
            if (SelfieCameraFragment.this.camera.m()) {
                setTorch(torchEnabled);
            }
            marginAdjuster.adjustTopMargin(cameraLayout, previewRatio, getContext());
        }

        @Override
        public void handleSizes(@NonNull MTCamera.b_2 previewSize, @NonNull MTCamera.b_2 captureSize) {
            // Once preview and capture sizes are known, the views that depend on the ratio are
            // refreshed.
            updatePreviewRatioViews(previewRatio);
        }
    };

    private FaceDetectComponent.FaceDataListener faceDataListener = new FaceDetectComponent.FaceDataListener() {
        @Override
        public void onFaceDataUpdated(@Nullable MTFaceData mtFaceData, int rotation) {
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void onFaceDataPosted(@Nullable MTFaceData mtFaceData, int rotation) {
            faceData = mtFaceData;
            checkDarkFillLight(mtFaceData, rotation);
        }
    };

    //fps监听
    private f.b_2 fpsListener = new f.b_2() {
        @Override
        public void a(long count, @Nullable Map<String, FpsSampler.AnalysisEntity> map) {
            FpsMonitor.getInstance().recordFrame(count, map);
            deviceInfo.setFpsSamplers(map);
        }
    };

    private NoOpCameraListener renderListener = new NoOpCameraListener() {
        @Override
        public void a(com.meitu.library.renderarch.arch.d.a.d renderStatus) {
            super.a(renderStatus);
            // When the render status flag a is set, spot removal is switched on or off using the
            // current beauty state and the hardware-record switch.
            if (renderStatus.a) {
                renderController.setAutoRemoveSpots(beautyPanelController.isBeautyActive(), hardwareRecordEnabled);
            }
        }
    };

    private CameraInputController.FrameCaptureListener frameCaptureListener = new CameraInputController.FrameCaptureListener() {
        // Holds the last valid bitmap from onFrameBitmap; onPreviewBitmap passes it on as the
        // preview image next to its own rendered bitmap.
        private Bitmap previewBitmap;

        @Override
        public void onFrameBitmap(@Nullable Bitmap bitmap, int rotation,
                com.meitu.library.renderarch.arch.h.a_2.a_3 imgHelper) {
            super.onFrameBitmap(bitmap, rotation, imgHelper);

            // On the front camera, unless g.d reports otherwise for this context, the bitmap is
            // replaced by g.a's result. onPreviewBitmap repeats the same step so both images
            // match.
            if (camera.m() && !g.d(getContext())) {
                bitmap = g.a(bitmap, true);
            }

            // An invalid bitmap is dropped and the previous previewBitmap is kept.
            if (!com.meitu.library.util.b.a_2.a(bitmap)) {
                return;
            }

            previewBitmap = bitmap;
            // With save-original enabled, the frame is also written as a JPEG to the save
            // directory and registered with the media store, but only if writing succeeds.
            if (CameraSettings.isSaveOriginal()) {
                String saveDir = ModularConfig.getSaveDir();
                String imagePath = saveDir + FileNameUtils.createImageName();
                if (com.meitu.library.util.b.a_2.a(bitmap, imagePath, Bitmap.CompressFormat.JPEG)) {
                    MediaScannerUtils.insertMedia(imagePath, BaseApplication.a());
                    MediaScannerUtils.scanFile(imagePath, BaseApplication.a());
                }
            }
        }

        @Override
        public void onPreviewBitmap(@Nullable Bitmap bitmap, int rotation,
                com.meitu.library.renderarch.arch.h.a_2.a_3 imgHelper) {

            // The shot has arrived, so the fill light goes off and spot removal is disabled before
            // any further processing.
            turnOffFillLight();

            renderController.setAutoRemoveSpots(false, false);
            if (camera.m() && !g.d(getContext())) {
                bitmap = g.a(bitmap, true);
            }

            // In theme mode the watermark is drawn onto the photo before it is checked and saved.
            if(themeMode) {
                bitmap = addWatermark(bitmap);
            }

            // On a bad bitmap the preview restarts, a failure toast and an analytics event are
            // issued, and the capture state is reset so the user can shoot again.
            if (!com.meitu.library.util.b.a_2.a(bitmap)) {
                captureComponent.startPreview();
                ToastUtils.show(R.string.take_picture_fail);
                AnalyticsEvents.logTakePictureFail("美妆自拍拍照");
                resetCaptureState();
                return;
            }

            MTFaceData faceData = null;
            // Face data comes from the helper's map under the detector's info key; it stays null
            // when the detector left nothing for this frame.
            Object tempFaceData = imgHelper.a.get(faceDetector.getDetectorInfo());
            if (tempFaceData != null) {
                faceData = (MTFaceData) tempFaceData;
            }

            SelfieCameraFragment.this.onPictureTaken(previewBitmap, bitmap, faceData);
        }
    };

    /**
     * Standard factory: the extra is stored as fragment arguments so it survives recreation.
     */
    public static SelfieCameraFragment newInstance(CameraExtra extra) {
        SelfieCameraFragment fragment = new SelfieCameraFragment();
        fragment.setArguments(createArguments(extra));
        return fragment;
    }

    @Override
    protected void onCameraReady() {
        // These fields are set before super.onCameraReady is called, because createCameraConfig,
        // createRenderParts and the panel code read previewRatio and themeMode.
        hardwareRecordEnabled = AppSwitch.isHardwareRecordEnabled();
        torchEnabled = CameraSettings.isFrontFillLightEnabled();
        previewRatio = CameraSettings.getPreviewRatio();
        themeMode = CameraSettings.isRealTimeMakeupEnabled();
        FpsMonitor.getInstance().setEnabled(themeMode);

        userGuideNeeded = !AppModuleBridge.isUpdateUser() && !MakeupPreferences.isCustomMakeupGuideShown();

        // Without theme mode, the launch extra's theme and part fields are cleared, so no makeup
        // request from the launcher is applied later.
        if(!themeMode) {
            extra.mThemeMakeupExtra.mCategoryId = 0;
            extra.mThemeMakeupExtra.mMakeupId = null;
            extra.mThemeMakeupExtra.mPartPosition = -1;
            extra.mThemeMakeupExtra.mMaterialId = 0;
        }

        super.onCameraReady();
    }

    @Override
    protected void onScreenWidthChanged(int screenWidth) {
        super.onScreenWidthChanged(screenWidth);
        updateLayout();
    }

    @Override
    protected void configureCamera(MTCamera.d camera) {
        // Listeners are attached first; the components and panels built next are all bound to this
        // same camera builder.
        camera.a(gestureListener);
        camera.a(cameraEventListener);
        camera.a(renderListener);
        faceDetector.setListener(faceDataListener);

        // Shutter animation is enabled unless the launch extra forbids it, and it receives the
        // permission checker.
        cameraAnimComponent = new CameraAnimationComponent(camera, !extra.mForbidCameraAnim, R.id.camera_cav, permissionChecker);
        cameraAnimComponent.setClickListener(animViewClickListener);
        cameraAnimComponent.setListener(animComponentListener);

        countdownComponent = new CountdownComponent(camera, R.id.camera_timing_anim_iv);
        // Applies the stored quick-photo setting at once, so focus and camera-component gestures
        // start in the right state.
        setTouchCaptureEnabled(CameraSettings.isQuickPhotoEnabled());

        videoWatermarkHelper = new VideoWatermarkHelper();

        // Order matters here. The presenter's isLocked callback reads localMaterialController,
        // initBeautyPanel creates the rtEffectComponent used by createRenderParts, and the
        // recorder is created only where recording is supported.
        initLocalMaterialController();
        initMakeupPresenter(camera);
        initBeautyPanel(camera);
        initThemeMakeupPanel();
        initPartMaterialPanel();
        initVideoRecorder(camera);
    }

    @Override
    protected void openPermissionGuide(String guideUrl) {
        // The permission guide page opens in the shared web-view activity with a localized title.
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = guideUrl;
        extra.mTitle = getString(R.string.set_permission_title);
        AppModuleBridge.startCommonWebViewActivity(getActivity(), extra);
    }

    @Override
    protected boolean interceptKeyEvent(KeyEvent event) {
        return super.interceptKeyEvent(event);
    }

    @NonNull
    @Override
    protected MTCamera.e createCameraConfig() {
        // Facing comes from CameraUtils; the size config comes from the ratio read in
        // onCameraReady.
        String facing = CameraUtils.isFrontFacing() ? "FRONT_FACING" : "BACK_FACING";
        cameraKitController = new CameraConfig(facing, previewRatio.getCameraSizeConfig());
        cameraKitController.setMaxRenderSizeListener(new CameraConfig.MaxRenderSizeListener() {
            @Override
            public void onMaxRenderSize(@Nullable MTCamera.k maxRenderSize) {
                // The render scale is the smaller of 1 and the ratio's maximum b over the camera's
                // b. For example 1080 over 1440 gives 0.75, and a null size or a larger wanted
                // size gives 1.
                float scale = 1f;
                if (maxRenderSize != null) {
                    scale = Math.min(1, 1f * previewRatio.getMaxRenderSize().b / maxRenderSize.b);
                }
                previewHandler.setRatio(scale);
            }
        });
        // The saved flash mode is written into the config so the camera opens with it.
        cameraKitController.setFlashMode(CameraSettings.getFlashMode().sdkFlashMode);
        return cameraKitController;
    }

    @Override
    public void setExtra(CameraExtra extra) {
        super.setExtra(extra);
        // The new extra is applied only in theme mode and not while the guide is on screen; when
        // the guide is dismissed, applyInitialMakeup's callback applies it.
        if(!themeMode) return;
        if(isUserGuideShowing()) return;

        applyExtraMakeup(true);
    }

    @Override
    protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts() {
        // Theme mode renders beauty, then makeup, then real-time effects, in that order. Without
        // it only the beauty effect runs, so renderController and rtEffectComponent must exist
        // whenever themeMode is true.
        if(themeMode) {
            return new com.meitu.library.renderarch.arch.b.a_2.b_2[] {beautyEffect.getRenderInfo(), renderController.getRenderer(), rtEffectComponent.getRenderPipeline()};
        }
        return new com.meitu.library.renderarch.arch.b.a_2.b_2[] {beautyEffect.getRenderInfo()};
    }

    @Override
    protected boolean needsPermissionCheck() {
        return false;
    }

    @Override
    protected int getCameraLayoutId() {
        return R.id.camera_layout;
    }

    @Override
    protected int getContainerId() {
        return R.id.camera_focus_view;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.selfie_camera_fragment;
    }

    @Override
    protected boolean isBackPressHandled() {
        // Busy while the base class handles back, while a capture is in progress, or while the
        // shutter animation runs; top and bottom bars use this to ignore clicks.
        return super.isBackPressHandled() || capturing || cameraAnimComponent.isAnimating();
    }

    @Override
    protected void onShutter() {
        // A volume-key shutter goes through the same takePhoto guards and countdown as a button
        // press.
        takePhoto(CameraStatistics.TakeType.VOLUME_KEY);
    }

    @Override
    protected CameraInputController.FrameCaptureListener createPreviewCallback() {
        return frameCaptureListener;
    }

    @Override
    protected f.b_2 createCameraInputCallback() {
        return fpsListener;
    }

    @Override
    public boolean shouldShowFaceGuide() {
        // Returns true when it consumed the event: a showing guide is dismissed, or an open makeup
        // panel is closed. Otherwise the base class decides.
        if (hasPendingUserGuide()) {
            return true;
        }
        if (isMakeupPanelShowing()) {
            switchPanel(SelfieCameraPanelState.NONE);
            return true;
        }
        return super.shouldShowFaceGuide();
    }

    boolean hasPendingUserGuide() {
        // Dismisses the guide if it is on screen and reports true, so callers stop their own
        // action.
        if (isUserGuideShowing()) {
            userGuide.dismiss();
            return true;
        }
        return false;
    }

    public void hideBeautyPanel() {
        // Hides the beauty panel only when it is visible; panelState is not changed here.
        if (beautyPanelController.isPanelVisible()) {
            beautyPanelController.hide();
        }
    }

    private boolean isUserGuideShowing() {
        return userGuide != null && userGuide.isShowing();
    }

    private void refreshMakeupState() {
        // Face lift is rendered only when neither custom part makeup nor a theme fragment is
        // active, so it does not override applied makeup; both panels are then tidied.
        if (!partMaterialPanelController.hasMakeup() && !themeMakeupController.isFragmentShowing()) {
            renderController.tryRenderFaceLift();
        }
        themeMakeupController.tidyPanel();
        partMaterialPanelController.updatePanelVisibility();
    }

    private void resetCaptureState() {
        // Clears the capture flag and hides the fill light. When recording is supported it also
        // runs onRecordingEnd(false), which clears the recording flags and restores the recording
        // UI.
        turnOffFillLight();
        capturing = false;
        if (isVideoRecordSupported()) {
            onRecordingEnd(false);
        }
    }

    private void switchCamera() {
        // Asks for the opposite facing and then calls camera.i() so the new id is used.
        String facing = camera.m() ? "BACK_FACING" : "FRONT_FACING";
        cameraKitController.setCameraId(facing);
        camera.i();
    }

    private void finishActivity() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    private void openAlbum() {
        if (getActivity() == null) {
            return;
        }

        BeautyStats.albumEntry.report();

        AlbumExtra albumExtra = new AlbumExtra();
        // Album launch tagged with source 2 and the current facing; the album starts for result
        // with code 8 only when another app needs a result, and -1 otherwise.
        albumExtra.mFrom = 2;
        albumExtra.mIsCameraFrontOpen = camera.m();
        albumExtra.mBeautyMakeupExtra.mEntrance = 0;
        albumExtra.mFromOtherAppExtra = extra.mFromOtherAppExtra;

        int needResultRequestCode = extra.mFromOtherAppExtra.mFromOtherAppNeedResult ? 8 : -1;
        AlbumModuleBridge.startForResult(getActivity(), albumExtra, needResultRequestCode);
    }

    private void showMoreMenu() {
        // The popup is built once with callbacks that route each setting back to the matching
        // setter in this fragment, and the anchor button is deselected when the popup closes.
        final View anchor = topFragment.getMoreButton();

        if (moreMenuPopup == null) {
            moreMenuPopup = new CameraSettingsPopup(anchor, previewRatio, new CameraSettingsPopup.Listener() {
                @Override
                public boolean onFlashModeChanged(CamProperty.FlashMode flashMode) {
                    return SelfieCameraFragment.this.setFlashMode(flashMode);
                }

                @Override
                public void onDelayModeChanged(CamProperty.DelayMode delayMode) {
                    // do nothing
                }

                @Override
                public boolean onPreviewRatioChanged(CamProperty.PreviewRatio ratio) {
                    return SelfieCameraFragment.this.setPreviewRatio(ratio);
                }

                @Override
                public boolean onTorchChanged(boolean enabled) {
                    return SelfieCameraFragment.this.setTorch(enabled);
                }

                @Override
                public void onTouchCaptureChanged(boolean enabled) {
                    SelfieCameraFragment.this.setTouchCaptureEnabled(enabled);
                }

                @Override
                public void onLoginClick() {
                    if (getActivity() != null) {
                        UserSession.requestLogin(SelfieCameraFragment.this, 1);
                    }
                }
            });

            moreMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    anchor.setSelected(false);
                }
            });

            moreMenuPopup.setSelfieMode(true);
        }

        // Shown only if not already showing. Its position uses camera.l() and cameraCallback.e(),
        // and any exception while showing is printed without affecting the camera.
        if (!moreMenuPopup.isShowing()) {
            try {
                moreMenuPopup.showPopup(camera.l(), cameraCallback.e());
                anchor.setSelected(true);
                moreMenuPopup.setFocusable(true);
                moreMenuPopup.getContentView().setFocusableInTouchMode(true);
                // Any key event, including Back, closes the popup and is consumed so it does not
                // reach the fragment.
                moreMenuPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        moreMenuPopup.dismissPopup();
                        return true;
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void dismissMoreMenu() {
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismissPopup();
        }
    }

    private void playCaptureMask() {
        // White-out mask flashes for 150 ms; the hide is posted on the fragment handler, which
        // onDestroy clears.
        captureMask.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                captureMask.hide();
            }
        }, 150);
    }

    private void turnOnFillLight() {
        // The overlay light is used only on the front camera, when the fill light is wanted, and
        // while the torch has not taken over through setTorch.
        if (camera.m() && torchEnabled && !torchControlled) {
            overlayComponent.show();
        }
    }

    private void turnOffFillLight() {
        overlayComponent.hide();
    }

    private void updateCenterLayoutMargins() {
        // Copies the camera layout's top and bottom display margins so the center layout covers
        // exactly the visible preview.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)centerLayout.getLayoutParams();
        params.topMargin = cameraLayout.getMarginTopOfDisplayArea();
        params.bottomMargin = cameraLayout.getMarginBottomOfDisplayArea();

        centerLayout.setLayoutParams(params);
    }

    private boolean isMakeupPanelShowing() {
        // False whenever theme mode is off, even if a panel controller still reports a visible
        // panel.
        return themeMode && (themeMakeupController.isPanelVisible() || beautyPanelController.isPanelVisible() ||
                partMaterialPanelController.isPanelVisible());
    }

    private boolean isVideoRecordSupported() {
        // Recording depends only on the hardware switch; initVideoRecorder creates the recorder
        // only when this holds, and callers check it before touching the recorder.
        return HardwareSwitch.isHardwareRecordEnabled();
    }

    private void stopRecordingForPause() {
        // The flag is set before stopping so the result callback sees it and discards the video.
        stopRecordingOnPause = true;
        videoRecorderComponent.stopRecord();
    }

    private boolean isRecorderRunning() {
        return videoRecorderComponent.isRecording();
    }

    private void startRecording() {
        // A second start while recording is ignored. The UI is switched to record mode before the
        // recorder is configured.
        if (recording) {
            return;
        }

        recording = true;
        prepareUiForRecording();
        // Output goes to the video directory from onCreate, with a 10300 ms limit that matches the
        // divisor in onRecordDuration.
        com.meitu.library.camera.component.videorecorder.b_2.d configuration = new com.meitu.library.camera.component.videorecorder.b_2.d(videoOutputPath)
                .a("temp.mp4").a(10300L).a(true).b(true).b(-1).a(-1);

        // A watermark is added only in theme mode with watermarks enabled, using the presenter's
        // watermark and the current camera parameters.
        boolean hasWatermark = themeMode && CameraSettings.isWatermarkEnabled();

        if (hasWatermark) {
            videoWatermarkHelper.setupWatermark(configuration, renderController.getWatermark(), previewHandler.getCameraParams());
        }
        videoRecorderComponent.setRecordCallback(configuration);
        videoRecorderComponent.startRecording();
    }

    private void prepareUiForRecording() {
        cameraAnimComponent.setRecording(true);
        cameraAnimComponent.enterRecordMode();

        if (themeMode) {
            // The open panel is saved in pendingPanelState before hiding it, so onRecordingEnd can
            // bring it back; the bottom bar hides in every case.
            pendingPanelState = panelState;
            bottomFragment.hide();
            switch (panelState) {
                case BEAUTY:
                    beautyPanelController.hide();
                    break;
                case PART_MATERIAL:
                    partMaterialPanelController.hidePanel();
                    break;
                case THEME:
                    themeMakeupController.hidePanelAnimated();
                    break;
                default:
                    break;
            }
        }

        topFragment.setVisible(false);
    }

    private void showLoadingDialog() {
        // The count rises even outside theme mode, where no dialog is shown, so later dismisses
        // stay balanced.
        if (getContext() == null) {
            return;
        }

        loadingRequestCount++;
        if (!themeMode) {
            return;
        }

        Debug.c(TAG, "showLoadingDialog()...mLoadingDialogShowRequestCount=" + loadingRequestCount);

        if (loadingDialog == null) {
            // The dialog is built once and cannot be cancelled by the user; it closes only through
            // dismissLoadingDialog.
            loadingDialog = new LoadingDialogBuilder(getContext()).setCancelable(false).build(3, 0);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        loadingRequestCount--;
        Debug.c(TAG, "dismissLoadingDialog()...mLoadingDialogShowRequestCount=" + loadingRequestCount);

        // Clamps at zero, so an extra dismiss cannot make the count negative and hide a later
        // dialog early.
        if (loadingRequestCount <= 0) {
            loadingRequestCount = 0;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    private void reportSaveStatistics() {
        // Slider and filter values are always logged; material statistics are added only when a
        // makeup state was stored by goToSave.
        SelfieEventReporter.PhotoSaveStats.logPhotoSave();
        SelfieEventReporter.PhotoSaveStats.logFilterSlideBarValue();
        SelfieEventReporter.PhotoSaveStats.logSlideBarValues();

        SelfieSaveManager.MakeupState makeupState = SelfieSaveManager.getInstance().getMakeupState();
        if (makeupState != null) {
            SelfieEventReporter.SelfieSaveStats.logSaveMaterialAll(makeupState.getMakeup(), makeupState.getMouthType(),
                    makeupState.getPartTimestamps(), SelfieSaveManager.getInstance().isVideoRecord(), makeupState.isFaceFlipped());
            SelfieEventReporter.SelfieSaveStats.logAdjustNum(makeupState.getMakeup(), makeupState.getPartLevels());
            SelfieEventReporter.SelfieSaveStats.logMaterialUseNum(makeupState.getPartTimestamps());
        }
    }

    private Bitmap addWatermark(Bitmap srcBmp) {
        Bitmap bitmapWithWaterMark = srcBmp;
        ARWatermark arWatermark = renderController.getWatermark();

        // Returns the source bitmap unchanged when watermarks are off or the presenter has none.
        if(CameraSettings.isWatermarkEnabled() && arWatermark != null) {
            bitmapWithWaterMark = videoWatermarkHelper.drawWatermark(arWatermark, srcBmp);
        }

        return bitmapWithWaterMark;
    }

    private void saveImage(Bitmap previewBitmap, Bitmap resultBitmap) {
        // Without storage permission or enough free space, nothing is written, but
        // onImageSaved(null) still restarts the preview and clears the capture state.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.show(R.string.permission_alert_message);
            onImageSaved(null);
            return;
        }
        if (!StorageUtil.checkSpaceEnough()) {
            onImageSaved(null);
            return;
        }
        // Saving runs on the shared background executor; the task calls back onImageSaved with the
        // path, or null on failure.
        SaveImageTask saveImageTask = new SaveImageTask(this, previewBitmap, resultBitmap);
        saveImageTask.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    private void onPictureTaken(Bitmap previewBitmap, Bitmap resultBitmap, MTFaceData faceData) {
        goToSave(false, null, previewBitmap, resultBitmap, faceData);
    }

    private void takePhoto(CameraStatistics.TakeType takeType) {
        // Order of guards: a showing guide is dismissed and consumes the action; then busy,
        // recording and camera.n() false each abort before capturing is set.
        if(hasPendingUserGuide()) {
            return;
        }
        if (isBackPressHandled()) {
            return;
        }

        if (recording) {
            return;
        }

        if(!camera.n()) {
            return;
        }

        // capturing is set before the countdown, so taps during the delay are ignored through
        // isBackPressHandled.
        capturing = true;
        this.takeType = takeType;
        final CamProperty.DelayMode delayMode = CameraSettings.getDelayMode();

        final boolean isSoundEnable = CameraSettings.isSoundEnabled();
        // The countdown length comes from the saved delay mode; when it ends, onCountdownFinished
        // runs with that same mode.
        countdownComponent.startCountdown(delayMode.delayedMode, isSoundEnable, new CountdownComponent.CountdownCallback() {
            @Override
            public void onFinished(int countMilli) {
                onCountdownFinished(delayMode);
            }
        });
    }

    private void onCountdownFinished(CamProperty.DelayMode delayMode) {
        // Fill light and mask go on first, then the shutter-sound setting is passed to camera.a,
        // the preview stops, and the shot is reported.
        turnOnFillLight();
        playCaptureMask();
        camera.a(CameraSettings.isShutterSoundEnabled());
        captureComponent.stopPreview();
        reportTakePhoto(delayMode);
    }

    private void switchPanel(SelfieCameraPanelState panel) {
        // Same-state requests are ignored. Each branch first hides the current panel and then
        // shows the requested one; leaving NONE compacts the shutter and hides the bottom bar, and
        // returning to NONE undoes both.
        if (this.panelState == panel) {
            return;
        }

        switch (this.panelState) {
            // For example BEAUTY to THEME hides the beauty panel, shows the theme panel, and
            // selects the theme tab with false.
            case BEAUTY:
                beautyPanelController.hide();
                switch (panel) {
                    case NONE:
                        setBottomVisible(true);
                        setShutterCompact(false);
                        break;
                    case PART_MATERIAL:
                        partMaterialPanelController.showPanel();
                        bottomFragment.selectCustomMakeupTab(false);
                        break;
                    case THEME:
                        themeMakeupController.showPanelAnimated();
                        bottomFragment.selectThemeTab(false);
                        break;
                }
                break;
            case NONE:
                setShutterCompact(true);
                setBottomVisible(false);
                switch (panel) {
                    case BEAUTY:
                        beautyPanelController.show();
                        break;
                    case PART_MATERIAL:
                        partMaterialPanelController.showPanel();
                        bottomFragment.selectCustomMakeupTab(true);
                        break;
                    case THEME:
                        themeMakeupController.showPanelAnimated();
                        bottomFragment.selectThemeTab(true);
                        break;
                }
                break;
            case THEME:
                themeMakeupController.hidePanelAnimated();
                switch (panel) {
                    case NONE:
                        setShutterCompact(false);
                        setBottomVisible(true);
                        break;
                    case PART_MATERIAL:
                        partMaterialPanelController.showPanel();
                        bottomFragment.selectCustomMakeupTab(true);
                        break;
                    case BEAUTY:
                        beautyPanelController.show();
                        break;
                }
                break;
            case PART_MATERIAL:
                partMaterialPanelController.hidePanel();
                switch (panel) {
                    case NONE:
                        setShutterCompact(false);
                        setBottomVisible(true);
                        break;
                    case THEME:
                        themeMakeupController.showPanelAnimated();
                        bottomFragment.selectThemeTab(true);
                        break;
                    case BEAUTY:
                        beautyPanelController.show();
                        break;
                }
                break;
            default:
                break;
        }

        this.panelState = panel;

        // Preview focus and camera gestures work only with no panel open;
        // setPreviewGesturesEnabled skips this when touch capture is on.
        setPreviewGesturesEnabled(panel == SelfieCameraPanelState.NONE);
    }

    private void checkDarkFillLight(@Nullable MTFaceData faceData, int rotation) {
        // The tip needs at least one detected face, rotation below 70, the front camera, and the
        // fill-light setting off; it then shows once.
        boolean hasFace = (faceData != null && faceData.getFaceCounts() > 0);
        if (!darkFillLightTipShown && hasFace) {
            boolean tooDark = rotation < 70 && camera.m() && !CameraSettings.isFrontFillLightEnabled();
            if (tooDark) {
                darkFillLightTipShown = true;
                showToast(R.string.front_dark_fill_light);
            }
        }
    }

    private boolean showUserGuideIfNeeded(final Runnable runOnGuideComplete) {
        // Returns true when the guide was shown. The flag and preference are set first, so the
        // guide shows only once; the dismiss listener restores the tab layout and runs the given
        // callback.
        if (userGuideNeeded) {
            userGuideNeeded = false;
            MakeupPreferences.markCustomMakeupGuideShown();

            GuideController.GuideBuilder builder = new GuideController.GuideBuilder(getActivity());
            // The guide covers the activity content, blocks touches and cannot be cancelled, so it
            // closes only through dismiss.
            builder.setContainerId(android.R.id.content).setInterceptTouch(true).setCancelable(false).setDismissListener(new DismissListener() {
                @Override
                public void onDismissed() {
                    bottomFragment.showTabLayout();
                    if (runOnGuideComplete != null) {
                        runOnGuideComplete.run();
                    }
                }
            });
            builder.addSteps(new GuideStep[]{new SelfieCameraModeGuide(R.id.selfie_mode_dot_view)});

            userGuide = builder.build();
            userGuide.show();
            bottomFragment.hideTabLayout();
            return true;
        }

        // Update users never see the guide, but it is marked as shown for them.
        if (AppModuleBridge.isUpdateUser()) {
            MakeupPreferences.markCustomMakeupGuideShown();
        }
        return false;
    }

    private void applyExtraMakeup(final boolean justResetPanel) {
        MTBaseActivity.isFastClick(300L);

        // Posted on the handler, so it runs after the current work and reads the extra as it is
        // then. A valid theme or part request opens that panel, and only when justResetPanel is
        // set is the extra pushed into it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ThemeMakeupExtra themeMakeupExtra = extra.mThemeMakeupExtra;
                if (themeMakeupExtra.useForTheme()) {
                    if (ThemeMakeupFragment.isValidMakeupRequest(themeMakeupExtra.mCategoryId, themeMakeupExtra.mMakeupId)) {
                        switchPanel(SelfieCameraPanelState.THEME);
                        if (justResetPanel) {
                            themeMakeupController.updateExtra(themeMakeupExtra);
                        }
                    } else {
                        // An invalid theme request refreshes the theme fragment instead of opening
                        // the panel; an invalid part request closes the material fragment.
                        themeMakeupController.refreshFragment();
                    }
                } else if (themeMakeupExtra.useForPart()) {
                    if (SelfiePartMaterialFragment.isValidRequest(themeMakeupExtra.mPartPosition, themeMakeupExtra.mMaterialId)) {
                        switchPanel(SelfieCameraPanelState.PART_MATERIAL);
                        if (justResetPanel) {
                            partMaterialPanelController.updateExtra(themeMakeupExtra);
                        }
                    } else {
                        partMaterialPanelController.dismissMaterialFragment();
                    }
                }
            }
        });
    }

    private void goToSave(final boolean isVideoRecord, final String videoPath, final Bitmap previewBitmap, final Bitmap resultBitmap, final MTFaceData faceData) {
        // Collects face data, beauty values and makeup state into the SelfieSaveManager singleton,
        // which the save task and share screen read.
        SelfieSaveManager.FaceEditData faceEditData = new SelfieSaveManager.FaceEditData();
        faceEditData.setFaceDetected(camera.l());
        faceEditData.setMakeupEnabled(CameraSettings.isRealTimeMakeupEnabled());
        faceEditData.setAutoDetect(!isVideoRecord);

        int[] faceLift = null;
        if (themeMode) {
            //美型参数
            faceLift = beautyPanelController.getBeautyValues();
            faceEditData.setFacePoints(faceLift);
            faceEditData.setMakeupFilter(beautyPanelController.getCurrentFilter());
        } else {
            //美型参数
            faceLift = new int[CameraRealTimeMakeupManager.FaceLiftPart.values().length];
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.WHITEN.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.WHITEN);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.THIN_FACE);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.CHIN.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.CHIN);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.NOSE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NOSE);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.MOUTH.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.MOUTH);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.EYE_DISTANCE);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.SMALL_FACE);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.NARROW_FACE);
            faceLift[CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE.ordinal()] =
                    CameraSettings.getFaceLiftValue(CameraRealTimeMakeupManager.FaceLiftPart.HAIR_LINE);
            faceEditData.setFacePoints(faceLift);
        }

        //彩妆参数
        if (themeMode) {
            SelfieSaveManager.MakeupState makeupInfo = new SelfieSaveManager.MakeupState();
            // Only the active bottom mode is recorded. Theme mode keeps the concrete and its
            // favorite flag, false for a none concrete or null; custom mode keeps material ids,
            // alphas, mouth type and the extra-materials flag.
            if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
                makeupInfo.setMakeup(themeMakeupController.getMakeupState().getConcrete());
                ThemeMakeupConcrete themeMakeup = themeMakeupController.getMakeupState().getConcrete();
                boolean isUser = ThemeMakeupDataManager.isNoneConcrete(themeMakeup);
                boolean isFavorite = isUser || themeMakeup == null ? false : themeMakeup.getIsFavorite();
                makeupInfo.setFaceFlipped(isFavorite);
            } else if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
                makeupInfo.setPartTimestamps(partMaterialPanelController.getMakeupRecorder().getMaterialIds());
                makeupInfo.setPartLevels(partMaterialPanelController.getMakeupRecorder().getAlphas());
                makeupInfo.setMouthType(partMaterialPanelController.getMakeupRecorder().getMouthType());
                makeupInfo.setFaceFlipped(partMaterialPanelController.getMakeupRecorder().hasAdditionalMaterials());
            }
            SelfieSaveManager.getInstance().setMakeupState(makeupInfo);
        }

        if (!isVideoRecord) {
            // Face data is attached only for photos; videos get the face edit data without it.
            faceEditData.setFaceData(faceData);
        }
        SelfieSaveManager.getInstance().setFaceData(faceEditData);

        if (isVideoRecord) {
            // A video keeps recording set and stores its path and recordedSeconds; a photo keeps
            // capturing set and stores both bitmaps with the beauty flag, so input stays blocked
            // until the hand-off completes.
            recording = true;
            SelfieSaveManager.SourceInfo sourceInfo = new SelfieSaveManager.SourceInfo();
            sourceInfo.setSourceId(videoPath);
            sourceInfo.setFaceCount(recordedSeconds);
            SelfieSaveManager.getInstance().setSourceInfo(sourceInfo);
        } else {
            capturing = true;
            SelfieSaveManager.ImageBitmaps imageBitmaps = new SelfieSaveManager.ImageBitmaps();
            imageBitmaps.setOriginal(resultBitmap);
            imageBitmaps.setResult(previewBitmap);
            imageBitmaps.setFlagged(beautyPanelController.isBeautyActive());
            SelfieSaveManager.getInstance().setBitmaps(imageBitmaps);
        }

        if (isVideoRecord) {
            reportVideoStatistics(faceLift);
        }

        reportMakeupStatistics(isVideoRecord);

        // Photos with auto-save enabled are saved in place; videos and other photos open the share
        // activity with no transition animation.
        if (!isVideoRecord && CameraSettings.isAutoSaveEnabled()) {
            saveImage(previewBitmap, resultBitmap);
        } else {
            SfShareActivity.start(getActivity(), -1);
            ActivityTransitions.clearTransition(getActivity());
        }
    }

    private void reportVideoStatistics(int[] faceLift) {
        String currentThemeId = null;
        // The theme id is reported only in theme mode with the theme tab active and a concrete
        // selected.
        if (themeMode && bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
            ThemeMakeupConcrete currentThemeMakeup = themeMakeupController.getSelection().getConcrete();
            if (currentThemeMakeup != null) {
                currentThemeId = currentThemeMakeup.getMakeupId();
            }
        }

        boolean makeupApplied = false;
        // The else-if belongs to the inner if, so makeupApplied can become true only in theme
        // mode.
        if(themeMode) if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
            makeupApplied = themeMakeupController.isFragmentShowing();
        } else if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
            makeupApplied = partMaterialPanelController.hasMakeup();
        }

        // The edited flag is stored first, so the report receives the same value twice: directly
        // and from the save manager.
        SelfieSaveManager.getInstance().setEdited(makeupApplied);
        BeautyStats.captureStats.report(recordedSeconds, faceLift, makeupApplied, currentThemeId,
                SelfieSaveManager.getInstance().isEdited());
    }

    private boolean setFlashMode(CamProperty.FlashMode flashMode) {
        // The config copy is updated only after the camera accepts the mode, so a rejected mode
        // leaves both unchanged.
        boolean isFlashModeSet = camera.a(flashMode.sdkFlashMode);
        if(isFlashModeSet) {
            cameraKitController.setFlashMode(flashMode.sdkFlashMode);
        }
        return isFlashModeSet;
    }

    private boolean setPreviewRatio(CamProperty.PreviewRatio previewRatio) {
        // Applied only when camera.c() is false and camera.j() is true. The field, config and
        // settings are updated, and the camera's current config gets the new preview and picture
        // sizes in its d and i fields.
        boolean isReleasing = camera.c();
        if (!isReleasing && camera.j()) {
            this.previewRatio = previewRatio;
            CameraConfig.SizeConfig cameraSizeConfig = this.previewRatio.getCameraSizeConfig();
            cameraKitController.setSizeConfig(cameraSizeConfig);

            CameraSettings.setPreviewRatio(this.previewRatio);
            MTCamera.j config = camera.r();
            config.d = cameraSizeConfig.getPreviewSize();
            config.i = cameraSizeConfig.getPictureSize();
            camera.a(config);

            return true;
        }
        return false;
    }

    private boolean setTorch(boolean flashOn) {
        // With camera info present and its e() true, the torch goes through the camera and the
        // state changes only on success. Otherwise the wish is just stored and true is returned;
        // handleSize applies it later on the front camera.
        if (cameraCallback != null && cameraCallback.e()) {
            torchControlled = true;
            String torchMode = flashOn ? "torch" : "off";
            boolean isFlashModeSet = SelfieCameraFragment.this.camera.a(torchMode);
            if (isFlashModeSet) {
                torchEnabled = flashOn;
                cameraKitController.setTorchMode(torchMode);
            }
            return isFlashModeSet;
        } else {
            torchEnabled = flashOn;

            return true;
        }
    }

    private void setTouchCaptureEnabled(boolean enabled) {
        // Touch capture and tap focus exclude each other: enabling touch capture turns off focus
        // and camera-component gestures.
        boolean nonTouchMode = !enabled;
        touchCaptureEnabled = enabled;

        dataHandler.setFocusEnabled(nonTouchMode);
        cameraComponent.setEnabled(nonTouchMode);
    }

    private void setThemeMode(boolean themeMode) {
        this.themeMode = themeMode;
        // Theme mode on: the panel that was open is shown again with the sunset animation, or with
        // no panel the bottom bar appears and the guide may show. Off: every panel hides, and the
        // sunrise animation plus gestures return if a panel was open.
        if (themeMode) {
            if (panelState != SelfieCameraPanelState.NONE) {
                cameraAnimComponent.playAnimation(CameraAnimationView.AnimSection.SUNSET);
            }

            switch (panelState) {
                case BEAUTY:
                    beautyPanelController.showPanel(false);
                    break;
                case PART_MATERIAL:
                    partMaterialPanelController.setPanelVisible(false);
                    break;
                case THEME:
                    themeMakeupController.showPanel(false);
                    break;
                default:
                    bottomFragment.showWithAnimation(false);
                    showUserGuideIfNeeded(null);
            }
        } else {
            bottomFragment.hideWithAnimation(false);
            beautyPanelController.hidePanel(false);
            partMaterialPanelController.setPanelHidden(false);
            themeMakeupController.hidePanel(false);
            if (panelState != SelfieCameraPanelState.NONE) {
                cameraAnimComponent.playAnimation(CameraAnimationView.AnimSection.SUNRISE);
                setPreviewGesturesEnabled(true);
            }
        }

        // Render parts are rebuilt for the new mode, so the makeup renderer and effects are added
        // or dropped.
        previewHandler.setRenderListeners(createRenderParts());
        FpsMonitor.getInstance().setEnabled(themeMode);
    }

    private void reportMakeupStatistics(boolean isVideoRecord) {
        // Outside theme mode no makeup report is made.
        if (!themeMode) {
            return;
        }

        ThemeMakeupConcrete makeupInfo = null;
        HashMap<PartPosition, Long> partMakeup = null;
        boolean isFavorite = false;
        MouthType mouthType = null;

        if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
            makeupInfo = themeMakeupController.getMakeupState().getConcrete();
            boolean isUser = ThemeMakeupDataManager.isNoneConcrete(makeupInfo);
            isFavorite = isUser || makeupInfo == null ? false : makeupInfo.getIsFavorite();
        } else if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
            mouthType = partMaterialPanelController.getMakeupRecorder().getMouthType();
            partMakeup = partMaterialPanelController.getMakeupRecorder().getMaterialIds();
            isFavorite = partMaterialPanelController.getMakeupRecorder().hasAdditionalMaterials();
        }
        BeautyStats.statsMakeup.report(makeupInfo, mouthType, partMakeup, isVideoRecord, isFavorite);
    }

    private void onRecordingEnd(boolean success) {
        // Clears both recording flags first, so takePhoto and the pause logic see a finished
        // recording even while animations still run.
        recording = false;
        stopRecordingOnPause = false;

        cameraAnimComponent.setRecording(false);

        // When a panel was saved in prepareUiForRecording, it is shown again with the success flag
        // passed on; the shutter leaves record mode or enters panel mode depending on whether that
        // panel was NONE.
        if (pendingPanelState != null) {
            switch (pendingPanelState) {
                case BEAUTY:
                    beautyPanelController.showPanel(success);
                    break;
                case PART_MATERIAL:
                    partMaterialPanelController.setPanelVisible(success);
                    break;
                case THEME:
                    themeMakeupController.showPanel(success);
                    break;
                default:
                    break;
            }

            if (pendingPanelState == SelfieCameraPanelState.NONE) {
                bottomFragment.showWithAnimation(success);
                if (success) {
                    cameraAnimComponent.exitRecordMode();
                } else {
                    cameraAnimComponent.resetRecordMode();
                }
            } else {
                if (success) {
                    cameraAnimComponent.enterPanelMode();
                } else {
                    cameraAnimComponent.playAnimation(CameraAnimationView.AnimSection.SUNSET);
                }
            }

            pendingPanelState = null;
        } else {
            // Without a saved panel, success exits record mode and failure resets it.
            if (success) {
                cameraAnimComponent.exitRecordMode();
            } else {
                cameraAnimComponent.resetRecordMode();
            }
        }

        topFragment.setVisible(true);
    }

    private void initLocalMaterialController() {
        // Loading start and end feed the shared dialog count. After loading, the current selection
        // is rendered again: the theme selection, the part makeup model, or face lift when neither
        // is active.
        localMaterialController = new LocalMaterialController(new LocalMaterialController.Callback() {
            @Override
            public void onLoadingStart() {
                showLoadingDialog();
            }

            @Override
            public void onLoadingEnd(boolean success) {
                dismissLoadingDialog();
                if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
                    if (themeMakeupController.isFragmentShowing()) {
                        renderController.selectPart(themeMakeupController.getSelection());
                    } else {
                        renderController.tryRenderFaceLift();
                    }
                } else if (partMaterialPanelController.hasMakeup()) {
                    renderController.selectMaterial(partMaterialPanelController.getMakeupModel());
                } else {
                    renderController.tryRenderFaceLift();
                }
            }
        });
    }

    private void updatePreviewRatioViews(CamProperty.PreviewRatio ratio) {
        // Full screen and the 1:1 or 4:3 ratios switch the shutter between full-screen and boxed
        // styles; other views receive the previewRatio field and are skipped if not yet created.
        switch (ratio) {
            case FULL_SCREEN:
                cameraAnimComponent.setFullScreen(true);
                break;
            case _1_1:
            case _4_3:
                cameraAnimComponent.setFullScreen(false);
                break;
            default:
                break;
        }
        if (topFragment != null) {
            topFragment.applyPreviewRatio(previewRatio);
        }
        if (bottomFragment != null) {
            bottomFragment.setPreviewRatio(previewRatio);
        }
        if (beautyPanelController != null) {
            beautyPanelController.applyRatioBackground(previewRatio);
        }
        if (themeMakeupController != null) {
            themeMakeupController.onRatioChanged(previewRatio);
        }
        if (partMaterialPanelController != null) {
            partMaterialPanelController.updateForPreviewRatio(previewRatio);
        }
    }

    private void initMakeupPresenter(MTCamera.d config) {
        if (getActivity() == null) {
            return;
        }

        // Makeup loads share the loading dialog count; lost materials reset or restore the part
        // selection, and a lost theme part pauses the theme fragment.
        renderController = new MakeupPresenter(getActivity(), config, new MakeupPresenter.Callback() {
            @Override
            public void onLoadStart() {
                showLoadingDialog();
            }

            @Override
            public void onMaterialLost(SelfieMaterialSelector selector) {
                if (selector.getSelectedConcrete() != null) {
                    partMaterialPanelController.resetSelection();
                } else {
                    partMaterialPanelController.restoreMaterials(selector.getQueryResult().getMaterials());
                }
            }

            @Override
            public void onPartLost(MakeupSelection selection) {
                themeMakeupController.pauseFragment();
            }

            @Override
            public void onLoadEnd() {
                dismissLoadingDialog();
            }

            @Override
            public boolean isLocked() {
                // Locked while local materials are unzipping.
                if (localMaterialController.isUnzipping()) {return true;}

                return false;
            }

            @Override
            public void onPartReady(MakeupSelection selection, boolean ready) {
                if (ready) {
                    themeMakeupController.updateTip();
                }
            }
        });
        // Effects start disabled.
        renderController.setEffectsEnabled(false);

        // A skin-tone filter is attached to the camera builder using the face detector's manager
        // and the presenter's AR engine.
        SkinColorDetectManager skinColorManager = new SkinColorDetectManager(faceDetector.getFaceDetectManager());
        new SkinToneFilter(config, skinColorManager, renderController.getArEngine());
    }

    private void showToast(@StringRes int message) {
        // Silently skipped when detached, since no activity is available to resolve the string.
        if (getActivity() == null) {
            return;
        }

        showToast(getActivity().getString(message));
    }

    private void showThumbnail(Bitmap bitmap) {
        topFragment.setAlbumImage(bitmap);
    }

    private void reportTakePhoto(CamProperty.DelayMode delayMode) {
        boolean makeupApplied = false;

        // The else-if belongs to the inner if, so makeupApplied can become true only in theme
        // mode; the value is stored as the edited flag before logging.
        if(themeMode) if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.THEME) {
            makeupApplied = themeMakeupController.isFragmentShowing();
        } else if (bottomFragment.getMode() == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP) {
            makeupApplied = partMaterialPanelController.hasMakeup();
        }

        SelfieSaveManager.getInstance().setEdited(makeupApplied);

        CameraStatistics.PhotoTakenStatistics.logPhotoTakenFrom(camera.l(),
                takeType, delayMode, cameraComponent.getLightAdjustment(), previewRatio, makeupApplied, themeMode, extra.mStatisticFrom);

        // Uses the last posted face data; with none, the face count is logged as 0.
        int faceCount = faceData != null ? faceData.getFaceCounts() : 0;
        CameraStatistics.FaceCountStatistics.logFaceCount(faceCount);
    }

    private void setBottomVisible(boolean show) {
        if (show) {
            bottomFragment.show();
        } else {
            bottomFragment.hide();
        }
    }

    private void showToast(String message) {
        // Toasts appear below the top bar: its height plus the toast margin.
        ToastUtils.showAtTop(message,
                getResources().getDimensionPixelSize(R.dimen.camera_top_height) + getResources().getDimensionPixelSize(R.dimen.camera_toast_top_margin));
    }

    private void initBeautyPanel(MTCamera.d config) {
        if (getActivity() == null) {
            return;
        }

        // rtEffectComponent must exist before createRenderParts runs in theme mode.
        rtEffectComponent =
                new RenderEffectComponent(config, getContext());
        // Reset and request callbacks feed the dialog count; the sliders drive face lift through
        // the presenter and beauty levels directly.
        beautyPanelController = new BeautyPanelController(getActivity(), rtEffectComponent, new BeautyPanelController.PanelCallback() {
            @Override
            public void onReset() {
                showLoadingDialog();
            }

            @Override
            public void onFaceLiftChanged(CameraRealTimeMakeupManager.FaceLiftPart part, float value) {
                renderController.adjustFaceLift(part, value);
            }

            @Override
            public void onBeautyRequested() {
                dismissLoadingDialog();
            }

            @Override
            public void onAlphaChanged(float value) {
                // Blur strength is 80% of the slider value; for example 1.0 becomes 0.8, while
                // face color uses the raw value.
                beautyEffect.setBeautyLevel(RtEffectBeautyPart.BLUR, value * 0.8f);
            }

            @Override
            public void onSharpnessChanged(float value) {
                beautyEffect.setBeautyLevel(RtEffectBeautyPart.FACE_COLOR, value);
            }

            @Override
            public void onPanelToggled(boolean enabled) {
                renderController.enableInnerFilter(enabled);
            }
        });
    }

    private void onVideoRecorded(String videoPath) {
        goToSave(true, videoPath, null, null, null);
    }

    private void setShutterCompact(boolean enter) {
        if (enter) {
            cameraAnimComponent.enterPanelMode();
        } else {
            cameraAnimComponent.exitPanelMode();
        }
    }

    private void initVideoRecorder(MTCamera.d config) {
        // On devices without hardware recording the recorder stays null.
        if (isVideoRecordSupported()) {
            videoRecorderComponent = new VideoRecorderComponent(config, recordCallback);
        }
    }

    private void onImageSaved(String imagePath) {
        // Statistics are reported only when a path came back. In every case the preview restarts,
        // the thumbnail clears, the save manager releases and the capture state resets.
        if (!TextUtils.isEmpty(imagePath)) {
            reportSaveStatistics();
        }

        topFragment.setAlbumImage(null);
        captureComponent.startPreview();
        SelfieSaveManager.getInstance().release();
        resetCaptureState();
    }

    private void setPreviewGesturesEnabled(boolean enable) {
        // With touch capture on, focus and camera gestures stay off whatever the panel state.
        if(touchCaptureEnabled) {
            return;
        }

        dataHandler.setFocusEnabled(enable);
        cameraComponent.setEnabled(enable);
    }

    private void initThemeMakeupPanel() {
        if (getActivity() == null) {
            return;
        }
        // Opening more themes and dismissing the panel feed the dialog count; selection and alpha
        // changes go straight to the presenter.
        themeMakeupController = new SelfieThemeMakeupPanel(getActivity(),
                new SelfieThemeMakeupPanel.PanelCallback() {
                    @Override
                    public void onOpenMore() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onPanelDismissed() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSelectionChanged(MakeupSelection selection) {
                        renderController.selectPart(selection);
                    }

                    @Override
                    public void onAlphaChanged(int progress) {
                        renderController.adjustMakeupAlpha(progress);
                    }
                });
    }

    private void initPartMaterialPanel() {
        if (getActivity() == null) {
            return;
        }
        // Reset and hide feed the dialog count; alpha and material changes go to the presenter.
        partMaterialPanelController = new PartMaterialPanel(getActivity(), new PartMaterialPanel.PanelCallback() {
            @Override
            public void onReset() {
                showLoadingDialog();
            }

            @Override
            public void onPartAlphaChanged(PartPosition partPosition, int alpha) {
                renderController.adjustPartAlpha(partPosition, alpha);
            }

            @Override
            public void onMakeupChanged(SelfieMaterialSelector selector) {
                renderController.selectMaterial(selector);
            }

            @Override
            public void onHide() {
                dismissLoadingDialog();
            }
        });
    }

    private void updateLayout() {
        // Integer math: screenHeight times 4 then divided by 3, for example 1080 gives 1440, and
        // screenWidth minus that is given to the bottom panel as its height.
        int cameraHeight = screenHeight * 4 / 3;
        int takePhotoLayoutHeight = screenWidth - cameraHeight;

        bottomFragment.setPanelHeight(takePhotoLayoutHeight);
        initShutterButtonStyle();

        // Panels are laid out only if created; they are null when no activity was attached during
        // configureCamera.
        if(themeMakeupController != null) {
            themeMakeupController.applyRatio(screenWidth, previewRatio);
        }
        if(partMaterialPanelController != null) {
            partMaterialPanelController.applyLayoutForRatio(screenWidth, previewRatio);
        }
        if(beautyPanelController != null) {
            beautyPanelController.layoutPanel(screenWidth, previewRatio);
        }
    }

    private void initShutterButtonStyle() {
        // The shutter size and margin come from resources, the border from the home selfie button
        // size times its enlarge scale, and the progress color from the Halloween switch.
        int cameraButtonSize = getResources().getDimensionPixelSize(R.dimen.camera_take_photo_ibtn_size);
        int shutterBottomMargin = (int) com.meitu.library.util.a.b_2.b(R.dimen.selfie_camera_take_photo_btn_bottom_margin);
        int borderWidth = (int)(AppModuleBridge.getHomeSelfieBtnSize() * AppModuleBridge.getHomeSelfieIconEnlargeScale());

        int colorId = AppModuleBridge.getHomeSelfieIconRes();
        int progressResId = AppModuleBridge.isHalloween() ?
                R.color.color070707 : R.color.color383838;

        cameraAnimComponent.setButtonStyle(colorId, borderWidth, progressResId, cameraButtonSize, shutterBottomMargin);
    }

    private void initTopFragment() {
        topFragment = (CameraTopFragment) getChildFragmentManager().findFragmentById(R.id.camera_top_frag);
        // The top bar ignores clicks while isBusy is true; switch-camera and more-menu actions
        // also send their statistics.
        topFragment.setActionListener(new CameraTopFragment.TopBarListener() {

            @Override
            public boolean isBusy() {
                return isBackPressHandled();
            }

            @Override
            public void onHomeClick() {
                finishActivity();
            }

            @Override
            public void onAlbumClick() {
                openAlbum();
            }

            @Override
            public void onSwitchCameraClick() {
                switchCamera();
                BeautyStats.flipStats.report();
            }

            @Override
            public void onMoreClick() {
                BeautyStats.moreStats.report();
                SelfieCameraFragment.this.showMoreMenu();
            }
        });
    }

    private void initBottomFragment() {
        bottomFragment = (SelfieCameraBottomFragment) getChildFragmentManager().findFragmentById(R.id.camera_bottom_frag);
        bottomFragment.setModeListener(new SelfieCameraBottomFragment.ModePanelListener() {
            @Override
            public void onModeChanged(SelfieCameraBottomFragment.Mode mode) {
                // On a mode change, the theme tab re-renders the selection when AR tips exist and
                // refreshes the fragment otherwise; the custom tab re-renders while a material is
                // being chosen and closes the material fragment otherwise.
                switch (mode) {
                    case THEME:
                        if (themeMakeupController.hasArTips()) {
                            renderController.refreshPart(themeMakeupController.getSelection());
                        } else {
                            themeMakeupController.refreshFragment();
                        }
                        break;
                    case CUSTOM_MAKEUP:
                        if (partMaterialPanelController.isSelectingMaterial()) {
                            renderController.refreshMaterial(partMaterialPanelController.getMakeupModel());
                        } else {
                            partMaterialPanelController.dismissMaterialFragment();
                        }
                        break;
                    default:
                        break;
                }

                BeautyStats.modeStats.report(mode);
            }

            @Override
            public boolean isBusy() {
                return isBackPressHandled();
            }

            @Override
            public void onBeautyToggle() {
                switchPanel(SelfieCameraPanelState.BEAUTY);
                BeautyStats.beautyStats.report(bottomFragment.getMode());
            }

            @Override
            public void onThemeToggle() {
                switchPanel(SelfieCameraPanelState.THEME);
                BeautyStats.themeStats.report();
            }

            @Override
            public void onCustomMakeupToggle() {
                switchPanel(SelfieCameraPanelState.PART_MATERIAL);
                BeautyStats.partStats.report();
            }
        });

        // Without theme mode the bottom bar starts hidden. Tabs stay disabled until
        // applyInitialMakeup enables them 300 ms later.
        if(!themeMode) {
            bottomFragment.hideWithAnimation(false);
        }
        bottomFragment.setTabEnabled(false);
    }

    private void applyInitialMakeup() {
        // Apply the extra's makeup right away unless the user guide is shown first
        if(themeMode && !showUserGuideIfNeeded(new Runnable() {
            @Override
            public void run() {
                applyExtraMakeup(true);
            }
        })) {
            applyExtraMakeup(false);
        }

        // 300 ms later the makeup state is refreshed and the tabs are enabled, after any posted
        // applyExtraMakeup has run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMakeupState();
                bottomFragment.setTabEnabled(true);
            }
        }, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 is the login started from the more menu; theme mode is switched only when
        // the setting differs from the current mode.
        if (requestCode == 1) {
            boolean nextThemeMode = CameraSettings.isRealTimeMakeupEnabled();
            if (nextThemeMode != themeMode) {
                setThemeMode(nextThemeMode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The video directory is read once here and used for every recording.
        videoOutputPath = VideoPaths.getVideoDirectory();

        BeautyStats.launchStats.report(extra.mStatisticFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending posts are removed before releasing panels, so no delayed task touches released
        // objects.
        handler.removeCallbacksAndMessages(null);

        if(moreMenuPopup != null) {
            moreMenuPopup.release();
        }
        if (renderController != null) {
            renderController.detachActivity();
        }

        if(themeMakeupController != null) {
            themeMakeupController.onDestroyPanel();
        }

        if(partMaterialPanelController != null) {
            partMaterialPanelController.release();
        }

        if(localMaterialController != null) {
            localMaterialController.release();
        }

        ToastUtils.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Recording is stopped before super.onPause, marked as stopped for pause, so the result is
        // discarded rather than saved.
        if(isVideoRecordSupported() && isRecorderRunning()) {
            stopRecordingForPause();
        }

        super.onPause();

        dismissMoreMenu();

        // Tracked makeup data is flushed on pause, after the menu closes.
        SelfieMakeupTracker.getInstance().flush();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts the preview and clears capture and recording state, covering a shot
        // or recording cut off by a pause.
        captureComponent.startPreview();

        resetCaptureState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runtime permissions exist only from Android 6.0 (API 23), so earlier versions return
        // here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        boolean cameraGrant = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        boolean audioGrant = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
        String[] permissions = null;
        // Asks only for the missing permissions, camera and record audio, with request code 1;
        // when both are granted nothing is requested.
        if (!cameraGrant && !audioGrant) {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else if (!cameraGrant) {
            permissions = new String[]{Manifest.permission.CAMERA};
        } else if (!audioGrant) {
            permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            return;
        }
        requestPermissions(permissions, 1);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Overlay and mask are created on the root view, which must be a ViewGroup.
        centerLayout = (RelativeLayout) view.findViewById(R.id.camera_center_rl);
        overlayComponent =
                new OverlayComponent((ViewGroup) view);
        captureMask = new CaptureMask((ViewGroup) view);

        if (beautyPanelController != null) {
            beautyPanelController.bind(view, getChildFragmentManager());
        }

        // The launch extra reaches the panel only when no guide is pending and it targets that
        // panel; otherwise the guide's completion applies it later.
        if(themeMakeupController != null) {
            ThemeMakeupExtra themeExtra =
                    (!userGuideNeeded && extra.mThemeMakeupExtra.useForTheme()) ?
                            extra.mThemeMakeupExtra : null;
            themeMakeupController.initPanel(view, getChildFragmentManager(), themeExtra);
        }
        if(partMaterialPanelController != null) {
            ThemeMakeupExtra themeExtra =
                    (!userGuideNeeded && extra.mThemeMakeupExtra.useForPart()) ?
                            extra.mThemeMakeupExtra : null;
            partMaterialPanelController.initViews(view, getChildFragmentManager(), themeExtra);
        }

        // Relies on configureCamera having already created cameraAnimComponent. The child
        // fragments must be found before updateLayout and updatePreviewRatioViews use them.
        cameraAnimComponent.setRecordEnabled(isVideoRecordSupported());
        initTopFragment();
        initBottomFragment();
        updateLayout();
        updatePreviewRatioViews(previewRatio);
    }

    /**
     * Saves the shot off the main thread and uploads face data. BaseAsyncTask hands the fragment
     * to onPreExecute and onPostExecute.
     */
    private static class SaveImageTask extends BaseAsyncTask<SelfieCameraFragment, Void, String> {
        private Bitmap resultBitmap;
        private Bitmap previewBitmap;

        private SaveImageTask(SelfieCameraFragment target, Bitmap previewBitmap, Bitmap resultBitmap) {
            super(target);
            this.resultBitmap = resultBitmap;
            this.previewBitmap = previewBitmap;
        }

        @Override
        protected String doInBackground(Void... params) {
            String imagePath;
            boolean imageSaved;
            try {
                // save picture path
                imagePath = "";
                imageSaved = false;

                // The result bitmap is written only if valid, after creating the save directory; a
                // failed write leaves imageSaved false.
                if (com.meitu.library.util.b.a_2.a(resultBitmap)) {
                    String saveDir = ModularConfig.getSaveDir();
                    com.meitu.library.util.d.b_2.a(saveDir);
                    imagePath = saveDir + FileNameUtils.createSelfieName();
                    imageSaved = com.meitu.library.util.b.a_2.a(resultBitmap, imagePath, Bitmap.CompressFormat.JPEG);
                    if (imageSaved) {
                        MediaScannerUtils.insertMedia(imagePath, BaseApplication.a());
                        MediaScannerUtils.scanFile(imagePath, BaseApplication.a());
                    }
                }

                MTFaceData faceData = SelfieSaveManager.getInstance().getFaceMesh();
                // Upload type 2 marks an edited shot and 1 an unedited one; the face data comes
                // from the save manager.
                int uploadType = SelfieSaveManager.getInstance().isEdited() ? 2 : 1;
                CloudPictureCollectionUtil.uploadFaceData(CloudPictureCollectionUtil.Scene.Selfie, imagePath,
                        uploadType, faceData, 2, false);

                if (com.meitu.library.util.b.a_2.a(previewBitmap)) {
                    // The preview image is uploaded only when saving is allowed, cloud collection
                    // is enabled, a user id or analytics gid exists, and at least one face was
                    // found; otherwise the method returns early.
                    if (!ModularConfig.isSaveAllowed()
                            || AppSwitch.isCloudCollectionDisabled()
                            || (TextUtils.isEmpty(UserSession.getUserId()) && TextUtils.isEmpty(AnalyticsAgent.getGid()))
                            || faceData == null
                            || faceData.getFaceCounts() == 0) {
                        return imageSaved ? imagePath : null;
                    }

                    // save preview picture path
                    String previewImagePath = FileNameUtils.createFaceName();
                    if (com.meitu.library.util.b.a_2.a(previewBitmap, previewImagePath, Bitmap.CompressFormat.JPEG)) {
                        FaceDetectEngine detectEngine = FaceDetectorProvider.getDefaultDetector();
                        // The default detector is loaded on demand, then detects faces and
                        // attributes on the preview bitmap for a second upload.
                        if (!detectEngine.isLoaded()) {
                            detectEngine.load();
                        }
                        MTFaceData savePreviewFaceData = detectEngine.newSession().detect(previewBitmap)
                                .detectAttributes(CloudPictureCollectionUtil.getAttributeTypes()).getFaceData();
                        CloudPictureCollectionUtil.uploadFaceData(CloudPictureCollectionUtil.Scene.Selfie, previewImagePath,
                                uploadType, savePreviewFaceData, 3, true);
                    }
                }
            } catch (Exception ex) {
                // Any failure returns null, so onImageSaved skips statistics but still restores
                // the camera.
                ex.printStackTrace();
                return null;
            }
            return imageSaved ? imagePath : null;
        }

        @Override
        protected void onPreExecute(SelfieCameraFragment fragment) {
            // The thumbnail shows before saving starts, only while the fragment is still there.
            if (fragment != null) {
                fragment.showThumbnail(resultBitmap);
            }
        }

        @Override
        protected void onPostExecute(@NonNull SelfieCameraFragment fragment, String path) {
            // Receives the path or null, which controls whether statistics are reported.
            fragment.onImageSaved(path);
        }

    }
}
