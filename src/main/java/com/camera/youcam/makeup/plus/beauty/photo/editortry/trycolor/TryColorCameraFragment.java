/*
 * Runs the live camera screen for trying makeup colors. It builds the camera with an AR renderer
 * and a skin-tone filter, hosts a child TryMakeupColorFragment for the controls, and reacts to
 * that child's callbacks. A selected material and mouth type are handed to TryColorPresenter,
 * which resolves them off the main thread and calls back onLoaded, where the result reaches the
 * child and the AR renderer. Holding the compare control renders only the beauty effect until
 * release. Capturing sets a flag that blocks further shutter and back handling until a failure is
 * reported or the fragment resumes; a captured bitmap and the child's products go into
 * TryColorDataStore before TryColorSaveActivity starts.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ArCameraKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraInputController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.SkinToneFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorDetectManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.GestureListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save.TryColorSaveActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save.data.TryColorDataStore;
import com.meitu.face.detect.MTFaceDetector;
import com.meitu.library.camera.MTCamera;

import java.util.List;

public class TryColorCameraFragment extends BaseCameraFragment implements PlistDataCallbacks.PlistDataListener {
    /**
     * Created in configureCamera and null until then, which handleTouch and clearSelectedMaterial
     * guard against.
     */
    private ArCameraKit arRenderer;
    /**
     * Built in createCameraConfig and reused by switchCameraFacing to change the camera id.
     */
    private CameraConfig cameraController;
    private TryColorPresenter presenter;
    /**
     * Child fragment found or added in onViewCreated; both listeners below dereference it without
     * a null check, so they rely on that having run.
     */
    private TryMakeupColorFragment businessFragment;
    /**
     * Set together with selectedMaterial by onMaterialSelected, cleared together by
     * clearSelectedMaterial, and passed back to the child in onLoaded.
     */
    private MouthType selectedMouthType;
    private TryColorMaterial selectedMaterial;
    /**
     * True from takePicture until a failed capture or onResume; while true, isBackPressHandled
     * reports true, which also makes takePicture return early, so repeated shutter presses start
     * only one capture.
     */
    private boolean capturing;
    /**
     * Assigned FULL_SCREEN in onCameraReady; createCameraConfig and the max-render-size listener
     * dereference it.
     */
    private CamProperty.PreviewRatio previewRatio;

    private GestureListener touchListener = new GestureListener() {

        @Override
        public boolean b(MotionEvent event) {
            // Clears the child's top selection on every event routed through this override, then
            // lets the superclass handle the event and supply the return value.
            businessFragment.resetTopSelection();
            return super.b(event);
        }
    };

    private CameraInputController.FrameCaptureListener captureListener = new CameraInputController.FrameCaptureListener() {
        @Override
        public void onPreviewBitmap(@Nullable Bitmap bitmap, int cameraId, com.meitu.library.renderarch.arch.h.a_2.a_3 cameraInfo) {
            // If the bitmap passes this check, the data store is filled before the save screen
            // starts, so that screen finds the bitmap and products already set; capturing stays
            // true until onResume.
            if (com.meitu.library.util.b.a_2.a(bitmap)) {
                TryColorDataStore.getInstance().setBitmap(bitmap);
                TryColorDataStore.getInstance().setProducts(businessFragment.getTryProducts());
                TryColorSaveActivity.start(getActivity());
                TryColorAnalytics.ToolAnalytics.logTakePhoto();   //拍照
                TryColorAnalytics.PhotoAnalytics.logTakePhotoInfo(businessFragment.getTryProducts());   //拍照时的产品信息
            } else {
                // Clearing the flag on failure lets the user press the shutter again.
                capturing = false;
                ToastUtils.show(R.string.take_picture_fail);
            }
        }
    };

    public static TryColorCameraFragment newInstance(CameraExtra extra) {
        TryColorCameraFragment fragment = new TryColorCameraFragment();
        fragment.setArguments(createArguments(extra));
        return fragment;
    }

    @Override
    public void setExtra(CameraExtra extra) {
        super.setExtra(extra);
        // Before onViewCreated there is no child yet; the child receives the extra through
        // newInstance when it is created there.
        if (businessFragment != null) {
            businessFragment.setExtra(extra);
        }
    }

    private void handleTouch(MotionEvent event) {
        // Touches can arrive before the camera pieces exist; any missing one makes the call a
        // no-op.
        if (event == null || previewHandler == null || beautyEffect == null || arRenderer == null) {
            return;
        }

        // Pressing drops the AR render part from the listener list, and releasing or cancelling
        // restores both parts in the same order createRenderParts returns them, so the user
        // compares with and without the color while holding.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //原图
            previewHandler.setRenderListeners(beautyEffect.getRenderInfo());
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            //效果图
            previewHandler.setRenderListeners(beautyEffect.getRenderInfo(), arRenderer.getRenderInfo());
        }
    }

    private void applyArTemplate(List<PlistDataBase> list) {
        arRenderer.applyArItems(list);
        // The detector mode is set after the items are applied; clearSelectedMaterial sets the
        // same mode.
        FaceDetectorProvider.getRaceDetector().setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_ACCURATE);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    protected void onCameraReady() {
        // Set before the superclass call so that anything it triggers already sees FULL_SCREEN.
        previewRatio = CamProperty.PreviewRatio.FULL_SCREEN;
        super.onCameraReady();
    }

    /**
     * 相机Builder配置
     *
     * @param builder MTCamera.d
     */
    @Override
    protected void configureCamera(MTCamera.d builder) {
        // The gesture listener is registered on the builder, so camera gestures reach
        // touchListener.
        builder.a(touchListener);
        // The AR renderer is created before the skin-tone filter because the filter takes its
        // editor.
        arRenderer = new ArCameraKit(builder, getContext());
        SkinColorDetectManager skinColorDetectManager = new SkinColorDetectManager(faceDetector.getDetector());
        new SkinToneFilter(builder, skinColorDetectManager, arRenderer.getArEditor());
    }

    @NonNull
    @Override
    protected MTCamera.e createCameraConfig() {
        // The initial facing comes from CameraUtils; switchCameraFacing later overrides it through
        // the same cameraController.
        String initialCamera = CameraUtils.isFrontFacing() ? "FRONT_FACING" : "BACK_FACING";
        cameraController = new CameraConfig(initialCamera, previewRatio.getCameraSizeConfig());
        cameraController.setMaxRenderSizeListener(new CameraConfig.MaxRenderSizeListener() {
            @Override
            public void onMaxRenderSize(@Nullable MTCamera.k someSize) {
                // Starts at 1 so a null size leaves the ratio unscaled.
                float ratio = 1f;
                if (someSize != null) {
                    // The cast makes this float division, capped at 1: with b values of 1280 for
                    // the max and 1920 for someSize the ratio is about 0.67, while 960 for
                    // someSize gives 1.33, which is clamped to 1.
                    ratio = Math.min(1, (float) previewRatio.getMaxRenderSize().b / someSize.b);
                }

                previewHandler.setRatio(ratio);
            }
        });

        // Flash mode comes from the saved CameraSettings before the config is returned.
        cameraController.setFlashMode(CameraSettings.getFlashMode().sdkFlashMode);
        return cameraController;
    }

    @Override
    protected void openPermissionGuide(@Nullable String mUrl) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = mUrl;
        extra.mTitle = getString(R.string.set_permission_title);
        AppModuleBridge.startCommonWebViewActivity(getActivity(), extra);
    }

    @Override
    protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts() {
        return new com.meitu.library.renderarch.arch.b.a_2.b_2[]{beautyEffect.getRenderInfo(), arRenderer.getRenderInfo()};
    }

    @Override
    public void onLoaded(List<PlistDataBase> dataList, boolean success) {
        // The child gets the stored material and mouth type along with the success flag.
        businessFragment.selectMaterial(selectedMaterial, selectedMouthType, success);
        if (!success) {
            applyArTemplate(dataList);
        }
    }

    private void applySelectedMaterial() {
        // The presenter returns early if either value is null; otherwise it resolves them in the
        // background and ends in onLoaded.
        presenter.applyMaterial(selectedMaterial, selectedMouthType);
    }

    @Override
    protected boolean needsPermissionCheck() {
        return true;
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
        return R.layout.try_makeup_color_camera_fragment;
    }

    @Override
    protected boolean isBackPressHandled() {
        // Also true during capture, which takePicture uses as its guard.
        return super.isBackPressHandled() || capturing;
    }

    @Override
    protected void onShutter() {
        takePicture();
    }

    private void takePicture() {
        if (isBackPressHandled()) {
            return;
        }

        // With no camera nothing happens and capturing stays false.
        if (camera != null) {
            capturing = true;
            // The shutter-sound setting is passed straight from CameraSettings.
            camera.a(CameraSettings.isShutterSoundEnabled());
        }
    }

    @Override
    protected CameraInputController.FrameCaptureListener createPreviewCallback() {
        return captureListener;
    }

    // Switches between the front and back camera
    private void switchCameraFacing() {
        // BACK_FACING is chosen when camera.m() returns true and FRONT_FACING otherwise; the id is
        // stored in cameraController before camera.i() is called.
        String companion = camera.m() ? "BACK_FACING" : "FRONT_FACING";
        cameraController.setCameraId(companion);
        camera.i();
    }

    private void clearSelectedMaterial() {
        // Reset states
        this.selectedMaterial = null;
        this.selectedMouthType = null;

        // The fields are cleared even when the AR renderer does not exist yet; when it does, null
        // is passed to applyArItems and the same detector mode as applyArTemplate is set.
        if (arRenderer != null) {
            arRenderer.applyArItems(null);
            FaceDetectorProvider.getRaceDetector().setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_ACCURATE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending toast, such as the capture-failure one, when the fragment is
        // destroyed.
        ToastUtils.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen resets the flag so the shutter and back handling work again.
        capturing = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the listener is attached, so onMaterialSelected finds it
        // set.
        presenter = new TryColorPresenter(this);

        // After recreation the child manager may already hold the fragment; reusing it avoids
        // adding a second copy.
        businessFragment = (TryMakeupColorFragment) getChildFragmentManager().findFragmentById(R.id.try_makeup_color_business_frag);
        if (businessFragment == null) {
            businessFragment = TryMakeupColorFragment.newInstance(extra);
            final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.try_makeup_color_business_frag, businessFragment);
            // Committing while allowing state loss keeps the add from throwing if the state was
            // already saved.
            ft.commitAllowingStateLoss();
        }
        // The listener is set on both the reused and the newly added child.
        businessFragment.setActionListener(new TryMakeupColorFragment.TryColorActionListener() {
            @Override
            public void onTakePhoto() {
                takePicture();
            }

            @Override
            public void onCompareTouch(MotionEvent event) {
                handleTouch(event);
            }

            @Override
            public void onMaterialSelected(TryColorMaterial material, MouthType type) {
                selectedMaterial = material;
                selectedMouthType = type;
                applySelectedMaterial();
            }

            @Override
            public void onSwitchCamera() {
                switchCameraFacing();
            }

            @Override
            public void onDataLost() {
                clearSelectedMaterial();
            }
        });
    }


}
