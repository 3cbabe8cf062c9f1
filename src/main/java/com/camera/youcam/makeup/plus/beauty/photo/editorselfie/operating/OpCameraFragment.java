/*
 * Runs an AR makeup camera: it configures the camera and render chain, embeds
 * OpCameraBusinessFragment for the controls and hands captured frames to the save screen. A theme
 * picked in the business fragment is applied to a ThemeAlphaOverlay selection and loaded through
 * MakeupLoader, and while the FaceTracker is tracking, loading waits for onTrackingEnd to load
 * that selection. onPartChanged turns parse results into AR items that updateMakeupList pushes to
 * ArCameraKit. A shutter press sets isTakingPhoto, which blocks further shots until onResume.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ArCameraKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraInputController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.SkinToneFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.skincolor.SkinColorDetectManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.common.CameraUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CamProperty;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DeviceTierUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.ConcreteConfigParser;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.FaceTracker;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup.MakeupContract;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup.MakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfieMaterialSelector;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme.ThemeAlphaOverlay;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SelfieSaveManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.camera.MTCamera;

import java.util.ArrayList;
import java.util.List;

public class OpCameraFragment extends BaseCameraFragment implements MakeupContract.View2 {

    /**
     * Assigned in onCameraReady and read by createCameraConfig and its render-size listener, both
     * of which dereference it.
     */
    private CamProperty.PreviewRatio previewRatio;

    /**
     * True from a shutter press until the next onResume. isBackPressHandled reports it, so
     * takePicture ignores repeat presses during that window.
     */
    private boolean isTakingPhoto;

    private OpCameraBusinessFragment businessFragment;

    private ArCameraKit cameraKit;
    /**
     * Reused across updates: it is cleared and refilled rather than replaced.
     */
    private List<PlistDataBase> arPlistList;

    private CameraConfig cameraConfig;

    private FaceTracker faceTracker;
    private MakeupLoader cameraPresenter;
    private MakeupSelection themeSelection;

    private FaceTracker.Callback businessListener = new FaceTracker.Callback() {
        @Override
        public void onTrackingStart() {
            onLoadStart();
        }

        @Override
        public void onTrackingEnd(boolean hasFace) {
            onLoadEnd();
            // Loading pauses while tracking runs. When tracking ends, a selection with configs is
            // loaded; otherwise the AR items are cleared with the default face limit of 3.
            if (themeSelection.hasConfigs()) {
                cameraPresenter.loadPart(themeSelection);
            } else {
                updateMakeupList(null, 3);
            }
        }
    };

    public static OpCameraFragment newInstance(H5Param extra) {
        OpCameraFragment fragment = new OpCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(H5Param.class.getSimpleName(), extra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three are created on every view creation, before the business callback is set,
        // because the callback uses all of them.
        faceTracker = new FaceTracker(businessListener);
        cameraPresenter = new MakeupLoader(this);
        themeSelection = new ThemeAlphaOverlay();

        // Looking the child up by container id first reuses a restored instance instead of adding
        // a duplicate. The callback is set in either case, because a restored fragment is a new
        // object whose listener field starts null.
        businessFragment = (OpCameraBusinessFragment) getChildFragmentManager().findFragmentById(R.id.operating_camera_business_fl);
        if (businessFragment == null) {
            H5Param h5Param = getArguments() != null ? (H5Param) getArguments().getSerializable(H5Param.class.getSimpleName()) : null;
            businessFragment = OpCameraBusinessFragment.newInstance(h5Param);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.operating_camera_business_fl, businessFragment);
            transaction.commitAllowingStateLoss();
        }
        businessFragment.setCallback(new OpCameraBusinessFragment.BusinessListener() {
            @Override
            public void onThemeSelected(ThemeMakeupConcrete theme) {
                // Passes null to setUserRealTimeAlpha before the theme is applied to the
                // selection.
                theme.setUserRealTimeAlpha(null);
                themeSelection.applyConcrete(theme);
                // A running face tracker defers loading: onTrackingEnd later calls loadPart with
                // the same themeSelection, which by then holds this theme.
                if (faceTracker.isTracking()) {
                    return;
                }
                cameraPresenter.loadPart(themeSelection);
            }

            @Override
            public void onSwitchCamera() {
                switchCameraFacing();
            }

            @Override
            public void onTakePhoto() {
                takePicture();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        isTakingPhoto = false;
    }

    private void takePicture() {
        // Back-press handling, which includes a pending shot, blocks the capture. With no camera
        // the press does nothing.
        if (isBackPressHandled()) {
            return;
        }
        if (camera != null) {
            isTakingPhoto = true;
            camera.a(true);
        }
    }

    private void switchCameraFacing() {
        // Dereferences camera and cameraConfig without checks, so switching requires the camera to
        // have been configured.
        boolean isFrontFacing = camera.m();
        String facing;
        // A true result from camera.m() selects the back camera and a false one the front camera.
        // The new id is stored in cameraConfig before camera.i() is called.
        if (isFrontFacing) {
            facing = "BACK_FACING";
        } else {
            facing = "FRONT_FACING";
        }
        cameraConfig.setCameraId(facing);
        camera.i();
    }

    private void updateMakeupList(@Nullable List<PlistDataBase> plistList, int face) {
        // Face counts that are zero or negative fall back to 3: face 0 gives maxFace 3, while face
        // 1 gives 1.
        int maxFace = face > 0 ? face : 3;
        if (arPlistList == null) {
            arPlistList = new ArrayList<>();
        } else {
            arPlistList.clear();
        }
        if (plistList != null) {
            arPlistList.addAll(plistList);
        }
        // The list is applied even when empty, which clears the AR items. The face limit is set on
        // the race detector afterwards.
        cameraKit.applyArItems(arPlistList);
        FaceDetectorProvider.getRaceDetector().setFaceLimit(maxFace);

        // On devices that are not low-end the method ends here. Low-end devices show a toast when
        // any applied item is of HAIR type.
        if (arPlistList == null || !DeviceTierUtil.isLowEndDevice()) {
            return;
        }
        boolean isHair = false;
        for (PlistDataBase plistData : arPlistList) {
            if (plistData.getDataType() == ARPlistDataType.HAIR) {
                isHair = true;
                break;
            }
        }

        if (isHair) {
            ToastUtils.showToast(BaseApplication.a().getString(R.string.selfie_low_machine_toast));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // faceTracker is null if the view was never created.
        if (faceTracker != null) {
            faceTracker.release();
        }
        // Cancels pending toasts when the fragment is destroyed.
        ToastUtils.cancelAll();
    }

    @Override
    protected boolean isBackPressHandled() {
        // Adding isTakingPhoto keeps back presses and repeated shutter presses from acting while a
        // shot is pending.
        return super.isBackPressHandled() || isTakingPhoto;
    }

    @Override
    protected void onShutter() {
        // Goes through takePicture so the same guards apply to hardware shutter input.
        takePicture();
    }

    private CameraInputController.FrameCaptureListener pictureListener = new CameraInputController.FrameCaptureListener() {
        @Override
        public void onPreviewBitmap(@Nullable Bitmap bitmap, int index, com.meitu.library.renderarch.arch.h.a_2.a_3 frameInfo) {
            // A bitmap that fails the library check shows a failure toast and does not open the
            // save screen; isTakingPhoto stays true until the next onResume.
            if (com.meitu.library.util.b.a_2.a(bitmap)) {
                SelfieSaveManager.ImageBitmaps imageBitmaps = new SelfieSaveManager.ImageBitmaps();
                imageBitmaps.setOriginal(bitmap);
                SelfieSaveManager.getInstance().setBitmaps(imageBitmaps);
            } else {
                ToastUtils.showToast(R.string.take_picture_fail);
                return;
            }

            // The material id stays empty unless the selection holds a concrete with configs, so a
            // picture taken without an applied theme reports an empty id.
            String materialId = "";
            ThemeMakeupConcrete concrete = themeSelection.getConcrete();
            if (concrete != null && themeSelection.hasConfigs()) {
                materialId = concrete.getMakeupId();
            }
            OpCameraSaveActivity.start(getActivity(), materialId);
        }
    };

    @Override
    protected CameraInputController.FrameCaptureListener createPreviewCallback() {
        return pictureListener;
    }

    @Override
    public void onPartChanged(MakeupSelection selection) {
        // A null parse result changes nothing.
        ConcreteConfigParser.ConcreteParseResult result = selection.getResult();
        if (result == null) {
            return;
        }
        // A result reporting success resets themeSelection, shows the material-lost toast, passes
        // the concrete back to the business fragment and clears the AR items. Any other result
        // applies its items with the selection's face count.
        if (result.isSuccess()) {
            themeSelection.reset();
            ToastUtils.showToast(R.string.v3_beauty_material_lost);
            businessFragment.applyMakeup(selection.getConcrete());
            updateMakeupList(null, 3);
        } else {
            updateMakeupList(result.getItems(), selection.getManyFace());
        }
    }

    @Override
    public void onMaterialChanged(SelfieMaterialSelector selector) {
    }

    @Override
    public void onLoadStart() {
        showLoading(false, false);
    }

    @Override
    public void onLoadEnd() {
        hideLoading();
    }


    @Override
    protected void onCameraReady() {
        // Assigned before the super call so that any camera configuration built during that call
        // sees FULL_SCREEN.
        previewRatio = CamProperty.PreviewRatio.FULL_SCREEN;
        super.onCameraReady();
    }

    @Override
    protected void configureCamera(MTCamera.d configuration) {
        // cameraKit is created here and later dereferenced by updateMakeupList and
        // createRenderParts. The SkinToneFilter is built on the same configuration with a skin
        // color detector from faceDetector and the kit's AR editor, and no reference to it is
        // kept.
        cameraKit = new ArCameraKit(configuration, getContext());
        SkinColorDetectManager skinColorDetector = new SkinColorDetectManager(faceDetector.getFaceDetectManager());
        new SkinToneFilter(configuration, skinColorDetector, cameraKit.getArEditor());
    }

    @Override
    protected void openPermissionGuide(String mUrl) {
        // Opens the permission guide URL in the shared web view activity under the permission
        // title.
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = mUrl;
        extra.mTitle = getString(R.string.set_permission_title);
        AppModuleBridge.startCommonWebViewActivity(getActivity(), extra);
    }

    @NonNull
    @Override
    protected MTCamera.e createCameraConfig() {
        String facing;
        // The initial facing comes from CameraUtils.isFrontFacing. cameraConfig is kept so that
        // switchCameraFacing can change its camera id later.
        if (CameraUtils.isFrontFacing()) {
            facing = "FRONT_FACING";
        } else {
            facing = "BACK_FACING";
        }
        cameraConfig = new CameraConfig(facing, previewRatio.getCameraSizeConfig());
        cameraConfig.setMaxRenderSizeListener(new CameraConfig.MaxRenderSizeListener() {
            @Override
            public void onMaxRenderSize(@Nullable MTCamera.k renderSize) {
                // The ratio is 1 when no render size is given; otherwise it is max.b divided by
                // render.b, capped at 1. A max of 1280 over a render size of 1920 gives about
                // 0.667, while a render size of 960 gives 1.33, which is capped to 1.
                float ratio = 1.0F;
                if (renderSize != null) {
                    MTCamera.k maxRenderSize = previewRatio.getMaxRenderSize();
                    ratio = Math.min(1.0f, maxRenderSize.b / (float) renderSize.b);
                }
                previewHandler.setRatio(ratio);
            }
        });
        return cameraConfig;
    }

    @Override
    protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts() {
        // Two render parts: the beauty effect at index 0 and cameraKit at index 1. cameraKit is
        // assigned only in configureCamera.
        com.meitu.library.renderarch.arch.b.a_2.b_2[] renderParts = new com.meitu.library.renderarch.arch.b.a_2.b_2[2];
        renderParts[0] = beautyEffect.getRenderInfo();
        renderParts[1] = cameraKit.getRenderInfo();
        return renderParts;
    }

    @Override
    protected boolean needsPermissionCheck() {
        return true;
    }

    @Override
    protected int getContainerId() {
        return R.id.camera_focus_view;
    }

    @Override
    protected int getCameraLayoutId() {
        return R.id.camera_layout;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.operating_camera_fragment;
    }

}
