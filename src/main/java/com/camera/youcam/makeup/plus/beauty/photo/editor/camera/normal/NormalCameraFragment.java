/*
 * Runs the normal camera screen: it registers gesture, event, picture and face listeners on the
 * camera builder, sizes the bottom bar and capture button, and lays out the top bar and button for
 * the current preview ratio. The capture button, a locked screen tap and onShutter all go through
 * triggerCapture, which is gated by isBackPressHandled and the mIsTakingPicture flag and then runs
 * a countdown. The taken photo arrives in mPictureListener. In select-picture mode (mWhat 8) it
 * writes a file and returns its path; otherwise it fills the shared ModularSession, optionally
 * saves a gallery copy in the background, and opens the makeup page in single shot mode (mWhat 1).
 * Settings popup callbacks apply flash, preview ratio, torch and touch-capture lock to both the
 * camera and mCameraConfig. closeCamera clears the busy state on resume and after a failed
 * capture.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.camera.normal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.common.webview.CommonWebViewActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CountdownComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.FaceDetectComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.OverlayComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraEventListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraStateListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.GestureListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.CameraTopFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.popup.CameraSettingsPopup;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CaptureButton;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics.CameraStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.PreviewMarginAdjuster;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.widget.CameraAnimationView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.PageAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AlbumModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.BeautyMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.usercenter.setting.activity.CameraSettingActivity;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.util.g;

public class NormalCameraFragment extends BaseCameraFragment {

    /**
     * TAG is "Debug_" followed by the class's simple name, built once when the class loads.
     */
    public static final String TAG = String.format("Debug_%s", NormalCameraFragment.class.getSimpleName());

    // Camera top bar.
    private CameraTopFragment mCameraTopFrag;

    /**
     * Sets cameraLayout's top margin for the current preview ratio each time handleSize runs.
     */
    private PreviewMarginAdjuster frameAdj = new PreviewMarginAdjuster();

    // Camera center area.
    private RelativeLayout mCameraCenterRl;

    // Camera bottom area.
    private RelativeLayout mCameraBottomRl;
    /**
     * Created in configureCamera and used without a null check by applyRatioLayout and
     * adjustCaptureButton, so it must be assigned before either runs.
     */
    private CaptureButton mCaptureButton;
    /**
     * Runs the delay countdown started by triggerCapture and reports back through onFinished.
     */
    private CountdownComponent mCountdownComponent;
    /**
     * Built in onViewCreated over the root view; enableTorchForCapture shows it and stopTorchHint
     * hides it.
     */
    private OverlayComponent mOverlayComponent;



    // Current state.
    private CamProperty.PreviewRatio mPreviewRatio;

    /**
     * Busy flag: triggerCapture and openMakeupPage set it and only closeCamera clears it; while it
     * is true, isBackPressHandled returns true and every capture path is refused.
     */
    private boolean mIsTakingPicture;
    /**
     * Wanted torch state: seeded from settings in onCameraReady, updated by setTorch, and read by
     * handleSize and enableTorchForCapture.
     */
    private boolean mIsTorchEnable;
    /**
     * Set whenever setTorch reaches the camera and never cleared in this class; once set,
     * enableTorchForCapture no longer shows the overlay.
     */
    private boolean mLockedTorch;

    // The settings popup window.
    private CameraSettingsPopup mSettingPopup;


    // The model session.
    private ModularSession mModularSession;
    /**
     * Each triggerCapture overwrites it and onCaptureReady reads it, so the statistics record how
     * the latest capture began.
     */
    private CameraStatistics.TakeType mTakeType = CameraStatistics.TakeType.MAKEUP_BUTTON;
    // The Camera's Config
    private CameraConfig mCameraConfig;
    private Handler mHandler = new Handler();

    /**
     * Latest face data posted by the detector; it may be null, which onCaptureReady counts as zero
     * faces.
     */
    private MTFaceData mCurFaceData;

    /**
     * When true, a single tap on the preview captures a picture, and setCaptureLocked has turned
     * focus and cameraComponent off.
     */
    private boolean mCaptureLocked;
    /**
     * Filled by handleCameraData; setTorch checks it for null before use, and showSettingPopup
     * passes its e() to the popup.
     */
    private MTCamera.f mCameraCapabilities;

    /** A shutter tap without the camera permission asks for it again. */
    private Runnable mPermissionRunnable = new Runnable() {
        @Override
        public void run() {
            // Asks only for the camera permission, with request code 0.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
        }
    };
    /**
     * Latched to true the first time the dark-light toast shows, after which showDarkLightHint
     * does nothing.
     */
    private boolean isShowDLight;

    //START BASE_CAMERA_SDK

    @Override
    protected void configureCamera(MTCamera.d cameraBuilder) {
        // Register the camera listeners.
        cameraBuilder.a(mOnGestureListener);
        cameraBuilder.a(mCameraEventListener);
        cameraBuilder.a(mPictureListener);
        // Face results do not go through the builder; the detector delivers them straight to
        // mFaceDataListener.
        faceDetector.setListener(mFaceDataListener);
        // The button's animation is on unless the extra forbids it, and the button holds
        // mPermissionRunnable for taps made without permission.
        mCaptureButton = new CaptureButton(cameraBuilder, !extra.mForbidCameraAnim, R.id.camera_cav, mPermissionRunnable);
        mCaptureButton.setAnimationListener(mOnCaptureListener);

        mCountdownComponent = new CountdownComponent(cameraBuilder, R.id.camera_timing_anim_iv);

        // Must come after the CaptureButton is created, because applyRatioLayout calls it; here
        // the button follows the saved setting, while the top bar (if present) follows
        // mPreviewRatio.
        applyRatioLayout(CameraSettings.getPreviewRatio());
    }

    @Override
    protected void openPermissionGuide(String permission) {
        // The permission string becomes the page URL of a web view titled with the permission
        // title.
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = permission;
        extra.mTitle = getString(R.string.set_permission_title);
        startActivity(CommonWebViewActivity.createIntentWithExtra(getActivity(), extra));
    }

    @NonNull
    @Override
    protected MTCamera.e createCameraConfig() {
        // The camera id comes from CameraUtils.isFrontFacing(), and the config is kept in
        // mCameraConfig so that later flash, torch, size and id changes update the same object.
        String camId = CameraUtils.isFrontFacing() ? "FRONT_FACING" : "BACK_FACING";
        // mPreviewRatio must be non-null here because getCameraSizeConfig is called on it;
        // onCameraReady assigns it.
        mCameraConfig = new CameraConfig(camId, mPreviewRatio.getCameraSizeConfig());
        mCameraConfig.setFlashMode(CameraSettings.getFlashMode().sdkFlashMode);
        return mCameraConfig;
    }

    @Override
    protected void onCameraReady() {
        // Update the state.
        mIsTorchEnable = CameraSettings.isTorchDefaultOn();
        // Both values are read from settings before super.onCameraReady runs, so they are already
        // in place during that call.
        mPreviewRatio = CameraSettings.getPreviewRatio();

        super.onCameraReady();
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
        return R.layout.normal_camera_fragment;
    }

    @Override
    public void setExtra(CameraExtra extra) {
        super.setExtra(extra);
    }

    @Override
    protected boolean needsPermissionCheck() {
        return true;
    }

    @Override
    protected boolean isBackPressHandled() {
        // The single busy test shared by every capture path, the top bar and the gesture listener:
        // true while the base class reports busy, a picture is in progress, or the capture button
        // is animating.
        return super.isBackPressHandled() || mIsTakingPicture || mCaptureButton.isAnimating();
    }

    @Override
    protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts() {
        // Exactly one render part: the render info of beautyEffect.
        return new com.meitu.library.renderarch.arch.b.a_2.b_2[]{beautyEffect.getRenderInfo()};
    }

    @Override
    protected void onShutter() {
        // Goes through the shared capture path with take type VOLUME_KEY, so the same busy and
        // camera checks apply.
        triggerCapture(CameraStatistics.TakeType.VOLUME_KEY);
    }

    //END BASE_CAMERA_SDK

    //START MTBASEFRAGMENT

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize the model session.
        ModularSession.init();
        // init runs before get, so the stored session is the one just set up.
        mModularSession = ModularSession.get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes everything still posted to mHandler, so nothing queued runs after destruction.
        mHandler.removeCallbacksAndMessages(null);

        // Uninitialize the components.
        if (mSettingPopup != null) {
            // The popup is only created in showSettingPopup, so it may not exist here.
            mSettingPopup.release();
        }

        ToastUtils.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Close popup windows.
        dismissSettingPopup();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Init the model session.
        mModularSession = ModularSession.get();

        // Reset the capture state.
        closeCamera();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Statistics start.
        if (isSingleShotMode()) {
            // Page tracking runs only in single shot mode (mWhat 1).
            PageAnalytics.PageGroup.PageTracker.startPage();
        }
    }

    @Override
    public void onStop() {
        // Statistics stop.
        if (isSingleShotMode()) {
            // Tracking stops before super.onStop, the reverse of the order used in onStart.
            PageAnalytics.PageGroup.PageTracker.stopPage();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get the views.
        mCameraCenterRl = (RelativeLayout) view.findViewById(R.id.camera_center_rl);
        mCameraBottomRl = (RelativeLayout) view.findViewById(R.id.camera_bottom_rl);

        // The overlay is attached to the fragment's root view, which must be a ViewGroup for this
        // cast to succeed.
        mOverlayComponent = new OverlayComponent((ViewGroup) view);

        // Set up the top bar.
        setupTopBar();

        // Sizing the bottom bar also places the capture button, so mCaptureButton must already
        // exist.
        layoutBottomBar();

        // Runs after setupTopBar, so the top bar also receives mPreviewRatio here.
        applyRatioLayout(mPreviewRatio);
    }

    //END MTBASEFRAGMENT

    //START CAPTURE_CALLBACK_LISTENER
    /**
     * The {@link CameraAnimationView.OnCaptureListener} callback.
     */
    private CameraAnimationView.OnCaptureListener mOnCaptureListener = new CameraAnimationView.OnCaptureListener() {

        /**
         * Called when the capture button is clicked.
         */
        @Override
        public void onCapture() {
            // Taps that MTBaseActivity.isFastClick(300L) flags are dropped before any capture
            // check.
            if (MTBaseActivity.isFastClick(300L)) {
                return;
            }

            triggerCapture(CameraStatistics.TakeType.MAKEUP_BUTTON);
        }

        @Override
        public void onStart() { }

        @Override
        public void onEnd() { }
    };

    private GestureListener mOnGestureListener = new GestureListener() {
        @Override
        public void a(MotionEvent e1, MotionEvent e2, boolean isSingleTapUp) {
            // Only a single tap can trigger capture; all other gestures are ignored.
            if (!isSingleTapUp) {
                return;
            }

            if (isBackPressHandled()) {
                return;
            }

            // A screen tap captures only after touch capture is switched on from the popup through
            // setCaptureLocked(true).
            if (mCaptureLocked) {
                triggerCapture(CameraStatistics.TakeType.TOUCH_SCREEN);
            }
        }
    };
    //END CAPTURE_CALLBACK_LISTENER

    //START NORMAL_FACE_DETECTION LISTENER_CALLBACK

    /**
     * The {@link FaceDetectComponent.FaceDataListener} callback.
     */
    private FaceDetectComponent.FaceDataListener mFaceDataListener = new FaceDetectComponent.FaceDataListener() {

        // Per-frame updates are ignored; only posted data is used.
        @Override
        public void onFaceDataUpdated(@Nullable MTFaceData data, int phoneOrientation) {

        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public void onFaceDataPosted(@Nullable MTFaceData data, int phoneOrientation) {
            // Stored even when null, so onCaptureReady counts the faces of the most recent result.
            mCurFaceData = data;
            showDarkLightHint(data, phoneOrientation);
        }
    };

    private CameraEventListener mCameraEventListener = new CameraEventListener() {

        @Override
        public void handleNotify() {
            // Copies the display-area margins into the center layout again.
            updateCenterMargins();
        }

        @Override
        public void handleCameraData(@NonNull MTCamera camera, @NonNull MTCamera.f params) {
            super.handleCameraData(camera, params);
            // Kept for setTorch and for the settings popup.
            mCameraCapabilities = params;
        }

        @Override
        public void handleSize(@NonNull MTCamera.b_2 size) {
            // While camera.m() is true, the stored torch wish is applied again; when capabilities
            // allow, this also sets mLockedTorch.
            if (camera.m()) {
                // Enable torch.
                setTorch(mIsTorchEnable);
            }

            frameAdj.adjustTopMargin(cameraLayout, mPreviewRatio, getContext());
        }

        @Override
        public void handleSizes(@NonNull MTCamera.b_2 preview, @NonNull MTCamera.b_2 picture) {
            // The only listener path that reruns applyRatioLayout; setPreviewRatio itself changes
            // only the camera and config.
            applyRatioLayout(mPreviewRatio);
        }
    };

    /**
     * The {@link CameraStateListener} callback.
     */
    private CameraStateListener mPictureListener = new CameraStateListener() {

        @Override
        public void handleCameraState(@NonNull MTCamera camera, MTCamera.h takenPhoto) {
            try {
                // Example: in select mode, an mSelectMaxPictureSize of 0 gives 1280 and a value of
                // 2000 gives 2000; any other mode uses DisplayUtil.getMaxPictureSize().
                int maxSide =
                        isSelectPictureMode() ? extra.mSelectMaxPictureSize > 0 ? extra.mSelectMaxPictureSize : 1280 : DisplayUtil.getMaxPictureSize();
                Bitmap bitmap =
                        g.a(takenPhoto.a, maxSide, takenPhoto.f, takenPhoto.h, takenPhoto.c);
                // Select mode (mWhat 8) writes a file and finishes the activity with its path;
                // every other mode fills the session and calls openMakeupPage, which opens a page
                // only when mWhat is 1.
                if (isSelectPictureMode()) {
                    saveAndReturn(bitmap);
                } else {
                    // Save the picture.
                    savePictureData(takenPhoto.a, bitmap, takenPhoto.c, takenPhoto.f);
                    // Open the makeup page.
                    openMakeupPage();
                }
            } catch (Exception exception) {
                // Any failure in decoding, saving or opening the page counts as a failed capture.
                exception.printStackTrace();
                // Hands off to the failure handler, which resets the busy flag, hides the overlay,
                // shows the failure toast and logs the failure.
                handleSecondCameraEvent(camera);
            }
        }

        @Override
        public void handleFirstCameraEvent(@NonNull MTCamera camera) {
            // The overlay appears only when camera.m() is true, the torch is wanted and
            // mLockedTorch is false.
            enableTorchForCapture();
        }

        @Override
        public void handleSecondCameraEvent(@NonNull MTCamera camera) {
            // The busy state is cleared first, so the user can try again as soon as the failure
            // toast appears.
            closeCamera();
            ToastUtils.show(R.string.take_picture_fail);
            AnalyticsEvents.logTakePictureFail("普通相机");
        }

        @Override
        public void handleThirdCameraEvent(@NonNull MTCamera camera) {
            // The overlay is hidden here, after a failed capture and on resume.
            stopTorchHint();
        }
    };
    //END NORMAL_FACE_DETECTION LISTENER_CALLBACK


    //START CALL_BACK_WHEN_TAKE_PICTURE
    private void closeCamera() {
        stopTorchHint();
        mIsTakingPicture = false;
    }

    /**
     * Open the makeup page with the taken picture.
     */
    private void openMakeupPage() {
        // Keeps the fragment busy after the picture is taken until onResume calls closeCamera;
        // this happens even when mWhat is not 1 and no page opens.
        mIsTakingPicture = true;
        // The request code is 8 when the other app asked for a result, and -1 otherwise.
        int requestCode = extra.mFromOtherAppExtra.mFromOtherAppNeedResult ? 8 : -1;
        if (isSingleShotMode()) {
            // The makeup extra is marked as neither from the album nor a model before it is passed
            // on.
            extra.mBeautyMakeupExtra.mFromAlbum = false;
            extra.mBeautyMakeupExtra.mIsModel = false;
            BeautyMakeupModuleBridge.startForResult(getActivity(), extra.mBeautyMakeupExtra, requestCode);
        }
    }

    private boolean isSingleShotMode() {
        // mWhat 1 selects single shot mode and mWhat 8 selects select-picture mode; any other
        // value is neither.
        return extra.mWhat == 1;
    }

    public static NormalCameraFragment newInstance(CameraExtra extra) {
        NormalCameraFragment fragment = new NormalCameraFragment();
        // The extra is carried in the fragment arguments that createArguments builds.
        fragment.setArguments(createArguments(extra));
        return fragment;
    }

    private boolean isSelectPictureMode() {
        return extra.mWhat == 8;
    }

    private void saveAndReturn(Bitmap bitmap) {
        // The path is the save directory joined with a newly generated file name.
        String fileName = ModularConfig.getSaveDir() + FileNameUtils.generateFileName();
        com.meitu.library.util.b.a_2.a(bitmap, fileName, Bitmap.CompressFormat.JPEG);
        com.meitu.library.util.b.a_2.b(bitmap);
        Intent data = new Intent();
        // The caller reads the saved path from the FILE_PATH extra.
        data.putExtra("FILE_PATH", fileName);
        MediaScannerUtils.scanFile(fileName, CameraApplication.getInstance());
        MediaScannerUtils.addToGallery(fileName, CameraApplication.getInstance());
        // If the fragment is detached, the file is still written and scanned, but no result is
        // set.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Trigger a capture operation.
     *
     * @param takeType The way how user take this photo.
     */
    private void triggerCapture(final CameraStatistics.TakeType takeType) {
        // Block when the fragment is busy.
        if (isBackPressHandled()) {
            return;
        }

        // Block when the camera cannot take a picture.
        if (!camera.n()) {
            return;
        }

        // Start the capture.
        mIsTakingPicture = true;

        // Statistics
        mTakeType = takeType;

        final CamProperty.DelayMode mode = CameraSettings.getDelayMode();
        boolean enableSound = CameraSettings.isCountdownSoundEnabled();
        // mIsTakingPicture is set before the countdown, so a second trigger during the countdown
        // is refused by isBackPressHandled.
        mCountdownComponent.startCountdown(mode.delayedMode, enableSound, new CountdownComponent.CountdownCallback() {
            @Override
            public void onFinished(int countdown) {
                // The count passed to onFinished is unused; the delay mode captured before the
                // countdown is the one logged.
                onCaptureReady(mode);
            }
        });

    }

    /**
     * Triggered when the countdown has finished.
     */
    private void onCaptureReady(final CamProperty.DelayMode delayMode) {
        // The shutter sound setting is handed to camera.a as soon as the countdown finishes.
        camera.a(CameraSettings.isShutterSoundEnabled());

        // Read in every mode but logged only in single shot mode.
        int lightAdjustment = cameraComponent.getLightAdjustment();
        // Only the makeup mode will take this route.
        if (isSingleShotMode()) {
            // Statistics
            int faceCounts = mCurFaceData == null ? 0 : mCurFaceData.getFaceCounts();
            CameraStatistics.PhotoTakenStatistics.logMakeupPhotoTaken(camera.l(), mTakeType, delayMode, lightAdjustment, mPreviewRatio);
            CameraStatistics.FaceCountStatistics.logFaceCount(faceCounts);
        }
    }

    private void showDarkLightHint(@Nullable MTFaceData currentFaceData, int phoneOrientation) {
        final int faceCount = currentFaceData == null ? 0 : currentFaceData.getFaceCounts();
        // isShowDLight is never reset here, so the hint shows at most once per fragment instance,
        // and only with at least one face, a value below 70, camera.m() true and the torch not on
        // by default.
        if (!isShowDLight) {
            if (faceCount > 0) {
                final float DARK_BRIGHTNESS = 70;
                boolean isDark = phoneOrientation < DARK_BRIGHTNESS;
                if (isDark) {
                    if (camera.m() && !CameraSettings.isTorchDefaultOn()) {
                        isShowDLight = true;
                        // Goes through showToast, so the hint appears below the top bar.
                        showToastById(R.string.front_dark_fill_light);
                    }
                }
            }
        }
    }
    //END CALL_BACK_WHEN_TAKE_PICTURE

    //START SAVE_PICTURE
    /**
     * Attach the picture to the modular session and, if enabled, save it in the background.
     *
     * @param jpegData    The JPEG data of the picture.
     * @param bitmap      The bitmap of the picture.
     * @param area        The area of the picture.
     * @param orientation The orientation of the picture.
     */
    private void savePictureData(byte[] jpegData, Bitmap bitmap, RectF area, int orientation) {
        // Target file path.
        String fileName = ModularConfig.getSaveDir() + FileNameUtils.generateFileName();

        // Attach this info to the model.
        mModularSession.setBitmap(bitmap);
        // savePictureAsync generates its own name, so the file it writes need not match this
        // session path.
        mModularSession.setFilePath(fileName);
        mModularSession.setOrientation(orientation);
        mModularSession.setJpegData(jpegData);
        // camera.m() is recorded with the picture.
        mModularSession.setFrontCamera(camera.m());
        mModularSession.setArea(area);

        // Save the picture in the background if enabled.
        if (CameraSettings.isAutoSaveEnabled()) {
            // The session is filled whether or not auto save is on; only the background gallery
            // copy depends on the setting.
            savePictureAsync(jpegData, area, orientation);
        }
    }

    private void savePictureAsync(final byte[] jpegData, final RectF faceArea, final int orientation) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Save the picture.
                String fileName = ModularConfig.getSaveDir() + FileNameUtils.generateFileName();
                // Passes Integer.MAX_VALUE where the capture path passes maxSide, and the JPEG
                // quality setting in the slot where the capture path passes takenPhoto.h.
                Bitmap bitmap = g.a(jpegData, Integer.MAX_VALUE, orientation,
                        CameraSettings.getJpegQuality(), faceArea);
                // Scanning and the gallery add run only when the write call returns true; the
                // bitmap call after it runs either way.
                if (com.meitu.library.util.b.a_2.a(bitmap, fileName, Bitmap.CompressFormat.JPEG)) {
                    MediaScannerUtils.scanFile(fileName, BaseApplication.a());
                    MediaScannerUtils.addToGallery(fileName, BaseApplication.a());
                }
                com.meitu.library.util.b.a_2.b(bitmap);
            }
        });
    }
    //END SAVE_PICTURE

    //START SETUP_TOP_BAR
    /**
     * Set up the top bar fragment and its actions.
     */
    private void setupTopBar() {
        // The top bar.
        mCameraTopFrag = (CameraTopFragment) getChildFragmentManager().findFragmentById(R.id.camera_top_frag);
        // The album button is hidden in select-picture mode.
        mCameraTopFrag.setAlbumVisible(!isSelectPictureMode());
        mCameraTopFrag.setActionListener(new CameraTopFragment.TopBarListener() {
            @Override
            public boolean isBusy() {
                // The top bar checks this before acting, so it shares the same busy test as
                // capture.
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
            }

            @Override
            public void onMoreClick() {
                showSettingPopup();
            }
        });
    }



    private void layoutBottomBar() {
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_height);
        // Space left below a 4:3 preview.
        int totalCameraBottomHeight = screenHeight - screenWidth * 4 / 3;
        // The extra padding is at least 0.
        int padding = totalCameraBottomHeight - bottomHeight;
        // Example: a 1080 by 1920 screen leaves 1920 − 1440 = 480, so a 300 px bar gets 180 px of
        // padding and becomes 480; on a 1080 by 1600 screen the padding of −140 is clamped to 0
        // and the bar stays 300.
        bottomHeight = bottomHeight + (padding < 0 ? 0 : padding);

        ViewGroup.LayoutParams layoutParams = mCameraBottomRl.getLayoutParams();
        layoutParams.height = bottomHeight;
        mCameraBottomRl.setLayoutParams(layoutParams);

        // Adjust the capture button. Center it vertically and push it to the bottom.
        adjustCaptureButton(bottomHeight);
    }

    @Override
    protected void onScreenWidthChanged(int width) {
        super.onScreenWidthChanged(width);
        // Rerun because the bottom height depends on screenWidth.
        layoutBottomBar();
    }

    /**
     * adjust the capture button positioning to always be vertically centered and offset to the bottom.
     *
     * @param bottomLayoutHeight the height of the layout of the bottom controls.
     */
    private void adjustCaptureButton(int bottomLayoutHeight) {
        int captureButtonSize = getResources().getDimensionPixelSize(R.dimen.camera_take_photo_ibtn_size);
        // Example: a 480 px bar and a 200 px button give (480 − 200) / 2 = 140; integer division
        // drops any odd pixel.
        int captureButtonMargin = (bottomLayoutHeight - captureButtonSize) / 2;
        // The selfie icon is 1.5 times the home selfie button dimension, truncated to an int.
        int selfieButtonSize = (int) (getResources().getDimensionPixelSize(R.dimen.home_selfie_btn_size) * 1.5f);
        mCaptureButton.setCaptureIcon(R.drawable.home_icon_selfie_x1_5, selfieButtonSize, R.color.color383838, captureButtonSize, captureButtonMargin);
    }

    private void switchCamera() {
        String camId = camera.m() ? "BACK_FACING" : "FRONT_FACING";
        // The config id is updated before camera.i() is called; the id is BACK_FACING when
        // camera.m() is true and FRONT_FACING otherwise.
        mCameraConfig.setCameraId(camId);
        camera.i();
    }

    private void finishActivity() {
        if (getActivity() == null) {
            return;
        }
        getActivity().finish();
    }

    /**
     * Open the album, or close the page in single shot mode.
     */
    private void openAlbum() {
        if (getActivity() == null) {
            return;
        }

        if (isSingleShotMode()) {
            // In single shot mode the album button closes the page instead of opening the album.
            getActivity().finish();
        } else {

            AlbumExtra extra = new AlbumExtra();
            // The local extra shadows the field, so the field is reached through this.extra.
            extra.mFrom = 2;
            extra.mIsCameraFrontOpen = camera.m();
            extra.mFromOtherAppExtra = this.extra.mFromOtherAppExtra;
            extra.mBeautyMakeupExtra = this.extra.mBeautyMakeupExtra;
            // Same rule as openMakeupPage: 8 when a result is wanted, and -1 otherwise.
            int requestCode = extra.mFromOtherAppExtra.mFromOtherAppNeedResult ? 8 : -1;
            AlbumModuleBridge.startForResult(getActivity(), extra, requestCode);
        }
    }

    /**
     * Show the setting popup window.
     */
    private void showSettingPopup() {
        // The anchor button.
        final View anchorView = mCameraTopFrag.getMoreButton();

        // Created once and reused on later calls; onDestroy releases it.
        if (mSettingPopup == null) {
            // Create one.
            mSettingPopup = new CameraSettingsPopup(anchorView, mPreviewRatio, new CameraSettingsPopup.Listener() {
                @Override
                public void onSettingsClick() {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CameraSettingActivity.class);
                        getActivity().startActivity(intent);
                    }
                }

                @Override
                public void onDelayModeChanged(CamProperty.DelayMode mode) {
                }

                @Override
                public boolean onFlashModeChanged(CamProperty.FlashMode mode) {
                    // Returns whatever setFlashMode reports.
                    return setFlashMode(mode);
                }

                @Override
                public boolean onPreviewRatioChanged(CamProperty.PreviewRatio previewRatio) {
                    return setPreviewRatio(previewRatio);
                }

                @Override
                public boolean onTorchChanged(boolean isEnableTorchOn) {
                    return setTorch(isEnableTorchOn);
                }

                @Override
                public void onTouchCaptureChanged(boolean locked) {
                    setCaptureLocked(locked);
                }
            });

            mSettingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clears the anchor's selected state however the popup is dismissed.
                    anchorView.setSelected(false);
                }
            });
        }

        // A popup that is already showing is left as it is.
        if (!mSettingPopup.isShowing()) {
            try {
                // Any exception while showing is printed, and the lines after it, including
                // selecting the anchor, are skipped.
                mSettingPopup.showPopup(camera.l(),mCameraCapabilities.e());
                anchorView.setSelected(true);
                mSettingPopup.setFocusable(true);
                mSettingPopup.getContentView().setFocusableInTouchMode(true);
                mSettingPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        // Every key event, of any code or action, closes the popup and is
                        // consumed.
                        mSettingPopup.dismissPopup();
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismiss the setting popup window.
     */
    private void dismissSettingPopup() {
        if (mSettingPopup != null && mSettingPopup.isShowing()) {
            mSettingPopup.dismissPopup();
        }
    }
    //END SETUP_TOP_BAR

    //START OPERATE_FOR_CAMERA
    /**
     * Show the front fill light overlay for the coming capture.
     */
    private void enableTorchForCapture() {
        if (camera.m()) {
            // Currently is front camera.
            if (mIsTorchEnable && !mLockedTorch) {
                // The torch should be on and not locked.
                mOverlayComponent.show();
            }
        }
    }

    private void stopTorchHint() {
        mOverlayComponent.hide();
    }

    /**
     * To apply a specified {@link CamProperty.FlashMode} to the camera.
     *
     * @param flash The specified flash mode.
     * @return Whether the value is applied successfully.
     */
    private boolean setFlashMode(CamProperty.FlashMode flash) {
        // mCameraConfig changes only when the camera accepts the mode, which keeps the two in
        // step.
        boolean isSuccess = camera.a(flash.sdkFlashMode);

        if (isSuccess) {
            mCameraConfig.setFlashMode(flash.sdkFlashMode);
        }

        return isSuccess;
    }

    /**
     * To apply the specified {@link CamProperty.PreviewRatio} to the camera.
     *
     * @param ratio The ratio to be applied.
     * @return Whether the value is applied successfully.
     */
    private boolean setPreviewRatio(CamProperty.PreviewRatio ratio) {
        // Returns false, storing nothing, when camera.c() is true or camera.j() is false.
        if (camera.c() || !camera.j()) {
            return false;
        }

        // Set the preview size and picture size.
        mPreviewRatio = ratio;
        CameraConfig.SizeConfig cfg = mPreviewRatio.getCameraSizeConfig();
        mCameraConfig.setSizeConfig(cfg);
        // The ratio is also saved to settings, where configureCamera and onCameraReady read it.
        CameraSettings.setPreviewRatio(mPreviewRatio);

        // SDK parameters for taking a picture.
        MTCamera.j param = camera.r();

        param.d = cfg.getPreviewSize();
        param.i = cfg.getPictureSize();
        // The new preview and picture sizes go to the camera through the parameter object from
        // camera.r().
        camera.a(param);

        return true;
    }

    /**
     * To apply the specified torch status to the camera.
     *
     * @param enable Whether the torch should be turned on.
     * @return Whether the status is applied successfully.
     */
    private boolean setTorch(boolean enable) {
        // The camera is called only when capabilities are known and their e() returns true.
        if (mCameraCapabilities != null && mCameraCapabilities.e()) {
            // Set before the camera call, so even a rejected mode stops enableTorchForCapture from
            // showing the overlay.
            mLockedTorch = true;

            String value = enable ? "torch" : "off";
            boolean isSuccess = camera.a(value);

            if (isSuccess) {
                mIsTorchEnable = enable;
                mCameraConfig.setTorchMode(value);
            }
            return isSuccess;
        } else {
            // Just update the flag.
            mIsTorchEnable = enable;
            // Reports success without touching the camera; handleSize applies the flag later.
            return true;
        }
    }

    /**
     * Set if lock the click feature.
     *
     * @param lock Whether lock the click feature.
     */
    private void setCaptureLocked(boolean lock) {
        mCaptureLocked = lock;
        // Locking also turns off focus through dataHandler and turns off cameraComponent, so a tap
        // only captures.
        dataHandler.setFocusEnabled(!lock);
        cameraComponent.setEnabled(!lock);
    }
    //END OPERATE_FOR_CAMERA


    /**
     * Adjust the ui according to the preview ratio.
     *
     * @param ratio The preview ratio to be applied.
     */
    private void applyRatioLayout(CamProperty.PreviewRatio ratio) {
        // According to different aspect ratio to adjust the sub view.
        switch (ratio) {
            case FULL_SCREEN:
                mCaptureButton.setFullScreen(true);
                break;
            case _4_3:
            case _1_1:
                mCaptureButton.setFullScreen(false);
                break;
        }

        // The top bar is null until setupTopBar runs from onViewCreated.
        if (mCameraTopFrag != null) {
            // The top bar follows mPreviewRatio rather than the ratio argument; the two can differ
            // when called from configureCamera.
            mCameraTopFrag.applyPreviewRatio(mPreviewRatio);
        }
    }

    // Show a toast below the top bar.
    private void showToast(String text) {
        // The y offset is the top bar height plus the toast margin, which places the toast just
        // below the bar.
        int offsetY = getResources().getDimensionPixelSize(R.dimen.camera_top_height) +
                getResources().getDimensionPixelSize(R.dimen.camera_toast_top_margin);
        ToastUtils.show(text, offsetY);
    }

    private void showToastById(@StringRes int resId) {
        showToast(getString(resId));
    }

    private void updateCenterMargins() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCameraCenterRl.getLayoutParams();
        // Margins come from cameraLayout's display area and are refreshed whenever handleNotify
        // fires.
        params.topMargin = cameraLayout.getMarginTopOfDisplayArea();
        params.bottomMargin = cameraLayout.getMarginBottomOfDisplayArea();
        mCameraCenterRl.setLayoutParams(params);
    }

}
