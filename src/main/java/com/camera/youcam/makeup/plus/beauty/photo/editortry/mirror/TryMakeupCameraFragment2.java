/*
 * Runs a live camera for makeup try-on and renders the chosen makeup through an ArCameraKit. It
 * hosts TryMakeupCameraFragment as a child, which supplies product picks and button events. A pick
 * is stored in three fields and sent to TryMakeupPresenter.applyMakeup. The result comes back
 * through onPlistLoaded, which either applies the AR items or tells the child the product is lost.
 * LocalMaterialManager gates this flow: picks made while it is loading are stored but not applied
 * until its onFinish applies them. A capture sets needsRestart, which blocks further shutter
 * presses until the capture fails or the fragment resumes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ArCameraKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraInputController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.SkinToneFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorDetectManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonSelection;
import com.meitu.face.detect.MTFaceDetector;
import com.meitu.library.camera.MTCamera;

import java.util.List;

public class TryMakeupCameraFragment2
        extends BaseCameraFragment
        implements TryMakeupContract.ThemeMakeupPresenter {
    /**
     * Set by takePicture; cleared by a failed capture and by onResume. Through isBackPressHandled
     * it also makes takePicture return early.
     */
    private boolean needsRestart;
    /**
     * Built in createCameraConfig and reused by switchCameraFacing to change the camera id.
     */
    private CameraConfig cameraController;
    /**
     * It has no other assignment than the one in onCameraReady, yet createCameraConfig and the
     * max-render-size listener dereference it.
     */
    private CamProperty.PreviewRatio previewRatio;
    /**
     * On a valid frame, this stores the frame and the current product, color and shape in the
     * TryonSelection singleton before it starts the save screen, so that screen reads them from
     * there. Any other frame shows a failure toast and clears the pending flag.
     */
    private CameraInputController.FrameCaptureListener captureListener = new CameraInputController.FrameCaptureListener() {
        @Override
        public void onPreviewBitmap(@Nullable Bitmap bitmap, int debugInfo, com.meitu.library.renderarch.arch.h.a_2.a_3 info) {
            if (com.meitu.library.util.b.a_2.a(bitmap)) {
                TryonSelection.getInstance().setBitmap(bitmap);
                TryonSelection.getInstance().setProduct(selectedProduct);
                TryonSelection.getInstance().setColor(selectedColor);
                TryonSelection.getInstance().setShape(selectedShape);
                TryonAnalytics.ProductEventLogger.logPhotoTaken(selectedProduct, selectedColor, selectedShape);
                TryMakeupSaveActivity.start(getActivity());
            } else {
                needsRestart = false;
                ToastUtils.show(R.string.take_picture_fail);
            }
        }
    };
    /**
     * These three are written together by onProductSelected. A null color means nothing gets
     * applied: applyMakeup returns early, and materialListener falls back to
     * applyArTemplate(null).
     */
    private Product selectedProduct;
    private ProductColor selectedColor;
    private ProductShape selectedShape;
    /**
     * Null until onViewCreated finds or creates the child, which is why setExtra and onPlistLoaded
     * guard it.
     */
    private TryMakeupCameraFragment businessFragment;
    private TryMakeupPresenter presenter;
    private ArCameraKit arController;
    private LocalMaterialManager localMaterialManager;

    public static TryMakeupCameraFragment2 newInstance(CameraExtra extra) {
        TryMakeupCameraFragment2 fragment = new TryMakeupCameraFragment2();
        fragment.setArguments(createArguments(extra));

        return fragment;
    }

    /**
     * While a compare touch is held, only the beauty render part stays active, so the preview
     * shows no AR makeup. UP or CANCEL restores both parts in the same order as createRenderParts.
     * Any other action, such as MOVE, leaves the listeners as they are.
     */
    private void handleTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (previewHandler == null || beautyEffect == null || arController == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            previewHandler.setRenderListeners(new com.meitu.library.renderarch.arch.b.a_2.b_2[]{beautyEffect.getRenderInfo()});
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL) {
            previewHandler.setRenderListeners(new com.meitu.library.renderarch.arch.b.a_2.b_2[]{beautyEffect.getRenderInfo(), arController.getRenderInfo()});
        }
    }

    /**
     * Receives null from materialListener when no color is selected.
     */
    private void applyArTemplate(List<PlistDataBase> itemList) {
        arController.applyArItems(itemList);
        FaceDetectorProvider.getRaceDetector().setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_ACCURATE);
    }

    /**
     * Does nothing; start and finish of loading from the presenter and the material manager cause
     * no UI change in this class.
     */
    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingFinish() {

    }

    private boolean hasSelectedColor() {
        return selectedColor != null;
    }

    /**
     * TryMakeupPresenter ignores the call when the product or the color is null.
     */
    private void applySelection() {
        presenter.applyMakeup(selectedProduct, selectedColor, selectedShape);
    }

    /**
     * Both onShutter and the child fragment's photo button reach this. While isBackPressHandled is
     * true it does nothing, and since that includes needsRestart, further presses are ignored
     * until onResume or a failed capture clears the flag.
     */
    private void takePicture() {
        if (isBackPressHandled()) {
            return;
        }
        // With no camera, nothing happens and needsRestart stays false, so a later press can still
        // capture.
        if (camera != null) {
            needsRestart = true;
            // The argument is the user's shutter-sound setting from CameraSettings.
            camera.a(CameraSettings.isShutterSoundEnabled());
        }
    }

    /**
     * Assumes camera and cameraController are non-null. Its only caller is the child's
     * switch-camera event. The facing string comes from the boolean that camera.m() returns.
     */
    private void switchCameraFacing() {
        boolean isRearCamera = camera.m();
        String facing = (isRearCamera) ? "BACK_FACING" : "FRONT_FACING";
        cameraController.setCameraId(facing);
        camera.i();
    }

    /**
     * Reached through the child's onDataLost. Passing null items to applyArItems is also what
     * materialListener uses when there is no color.
     */
    private void clearArTemplate() {
        if (arController != null) {
            arController.applyArItems(null);
            FaceDetectorProvider.getRaceDetector().setDetectMode(MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_ACCURATE);
        }
    }

    @Override
    protected void onCameraReady() {
        // This assignment runs before the call to super.
        previewRatio = CamProperty.PreviewRatio.FULL_SCREEN;
        super.onCameraReady();
    }

    @Override
    protected void configureCamera(MTCamera.d cameraParams) {
        // arController is created here. createRenderParts, handleTouch and clearArTemplate read it
        // later.
        arController = new ArCameraKit(cameraParams, getContext());
        SkinColorDetectManager cameraDetector = new SkinColorDetectManager(faceDetector.getDetector());
        new SkinToneFilter(cameraParams, cameraDetector, arController.getArEditor());
    }

    @Override
    protected void openPermissionGuide(String mUrl) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = mUrl;
        extra.mTitle = getString(R.string.set_permission_title);

        AppModuleBridge.startCommonWebViewActivity(getActivity(), extra);
    }

    @Override
    public void onPlistLoaded(List<PlistDataBase> itemList, boolean isLost) {
        // The lost notice names the currently selected product, which may differ from the product
        // that was resolved if the user picked again while the task ran.
        if (isLost) {
            if (businessFragment != null) {
                businessFragment.showProductLost(selectedProduct);
            }
        } else {
            applyArTemplate(itemList);
        }
    }

    @NonNull
    @Override
    protected MTCamera.e createCameraConfig() {
        // The starting facing comes from CameraUtils. After that, switchCameraFacing changes it
        // through setCameraId.
        String facing = (CameraUtils.isFrontFacing()) ?
                "FRONT_FACING" : "BACK_FACING";
        this.cameraController = new CameraConfig(facing, previewRatio.getCameraSizeConfig());
        this.cameraController.setMaxRenderSizeListener(new CameraConfig.MaxRenderSizeListener() {
            @Override
            public void onMaxRenderSize(@Nullable MTCamera.k previewSize) {
                // The ratio is min(1, target / previewSize.b), using field b of each size. For
                // example, a target of 1280 against 1920 gives about 0.667, and a target of 1280
                // against 720 would give 1.78, which is capped to 1.0. A null size also leaves
                // 1.0.
                float ratio = 1.0f;
                if (previewSize != null) {
                    float target = previewRatio.getMaxRenderSize().b;
                    ratio = Math.min(1.0f, target / previewSize.b);
                }
                previewHandler.setRatio(ratio);
            }
        });
        this.cameraController.setFlashMode(CameraSettings.getFlashMode().sdkFlashMode);

        return cameraController;
    }

    @Override
    public void setExtra(CameraExtra extra) {
        super.setExtra(extra);
        // The child is created later in onViewCreated from the extra field, so an earlier call
        // only updates this fragment.
        if (businessFragment != null) {
            businessFragment.setExtra(extra);
        }
    }

    @Override
    protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts() {
        // The order here, beauty part first and AR part second, is the same order handleTouch
        // restores on release.
        return new com.meitu.library.renderarch.arch.b.a_2.b_2[]{beautyEffect.getRenderInfo(), arController.getRenderInfo()};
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
        return R.layout.try_makeup_camera_main_fragment;
    }

    @Override
    protected boolean isBackPressHandled() {
        // This fragment also counts as busy while a capture is pending.
        return super.isBackPressHandled() || needsRestart;
    }

    @Override
    protected void onShutter() {
        takePicture();
    }

    @Override
    protected CameraInputController.FrameCaptureListener createPreviewCallback() {
        return captureListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists only from onCreate onward, and applySelection relies on it.
        this.presenter = new TryMakeupPresenter(this);
    }

    /**
     * onFinish ignores forceRedownload. It reapplies the stored pick when there is a color, and
     * otherwise applies null items to the AR renderer.
     */
    private LocalMaterialManager.Callback materialListener = new LocalMaterialManager.Callback() {
        @Override
        public void onStart() {
            onLoadingStart();
        }

        @Override
        public void onFinish(boolean forceRedownload) {
            onLoadingFinish();

            if (hasSelectedColor()) {
                applySelection();
            } else {
                applyArTemplate(null);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before super.onCreateView, so it is ready before onViewCreated installs the
        // listener that calls isLoading on it. onDestroyView releases it before calling super.
        localMaterialManager = new LocalMaterialManager(materialListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
    }

    @Override
    public void onDestroyView() {
        localMaterialManager.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The usage counter is reported on pause and cleared on resume, so each report covers one
        // visible period of the fragment.
        TryonAnalytics.ProductUsageCounter.reportClicks();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back, for example from the save screen, re-enables the shutter.
        needsRestart = false;
        TryonAnalytics.ProductUsageCounter.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks up an existing child first, so a child restored after recreation is reused instead
        // of a second one being added.
        businessFragment = (TryMakeupCameraFragment) getChildFragmentManager().findFragmentById(R.id.try_makeup_business_frag);
        if (businessFragment == null) {
            businessFragment = TryMakeupCameraFragment.newInstance(extra);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.try_makeup_business_frag, businessFragment);
            transaction.commitAllowingStateLoss();
        }
        // The listener is set on both a new child and a restored child each time the view is
        // created.
        businessFragment.setListener(new TryMakeupCameraFragment.Callback() {
            @Override
            public void onTakePhoto() {
                takePicture();
            }

            @Override
            public void onCompareTouch(MotionEvent event) {
                handleTouch(event);
            }

            @Override
            public void onProductSelected(Product product, ProductColor color, ProductShape shape) {
                TryMakeupCameraFragment2.this.selectedProduct = product;
                TryMakeupCameraFragment2.this.selectedColor = color;
                TryMakeupCameraFragment2.this.selectedShape = shape;

                TryonAnalytics.ProductEventLogger.logProductUse(selectedProduct, selectedColor, selectedShape);
                // While materials load, the pick is stored and logged but neither counted nor
                // applied; materialListener.onFinish applies it later.
                if (localMaterialManager.isLoading()) {
                    return;
                }

                if (selectedProduct != null) {
                    // Usage is counted by the category key derived from the product's category id.
                    TryonAnalytics.ProductUsageCounter.increment(CategoryIdUtils.getCategoryKey(selectedProduct.getCategory_id()));
                }

                applySelection();
            }

            @Override
            public void onSwitchCamera() {
                TryonAnalytics.ProductEventLogger.logFanzhuan();

                switchCameraFacing();
            }

            @Override
            public void onDataLost() {
                clearArTemplate();
            }
        });
    }


}
