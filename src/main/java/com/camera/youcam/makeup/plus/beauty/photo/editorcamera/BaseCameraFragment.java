/*
 * Base fragment for camera screens: onCreate reads the CameraExtra arguments, then builds one
 * camera object through its builder, passing the builder to the permission, face detection, focus,
 * FPS, input, preview and beauty components before the subclass configures it. Lifecycle
 * callbacks, permission results and state saves are also passed on to that camera object.
 * Security-program permission dialogs are created on first need, reused, shown again on back press
 * when needed and dismissed in onStop. Hardware shutter keys become debounced onShutter calls, and
 * subclasses supply layouts, ids, render parts and camera config through abstract methods.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.BeautyCameraKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraInputController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraPermissionComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.FaceDetectComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.FocusComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.FpsCameraInputComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.PreviewComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraComponent;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.dialog.PermissionDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.statistics.FpsMonitor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.settings.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.PermissionHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.MTCameraCompat;
import com.meitu.library.camera.MTCameraLayout;
import com.meitu.library.renderarch.arch.input.camerainput.f;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

/**
 * 相机页面Fragment基类：
 * 1.安全程序权限检测及提示弹窗
 * 2.相机创建及生命周期分发
 * 3.美颜、人脸检测、对焦、预览等组件接入
 * 4.按键快门处理
 */
public abstract class BaseCameraFragment extends BaseFragment {
    //相机输入Fps统计
    protected FpsCameraInputComponent deviceInfo;
    //相机控制器
    protected MTCamera camera;
    //相机布局
    protected MTCameraLayout cameraLayout;
    //页面入口来源参数
    protected CameraExtra extra;
    //手机屏幕宽度
    protected int screenWidth;
    //手机屏幕高度
    protected int screenHeight;
    //相机模块回调处理
    protected MTCamera.f cameraCallback;
    //人脸追踪模块
    protected FaceDetectComponent faceDetector;
    //相机预览输入处理
    protected CameraInputController previewHandler;
    //对焦处理
    protected FocusComponent dataHandler;
    //美颜特效主模块
    protected BeautyCameraKit beautyEffect;
    //相机预览模块
    protected PreviewComponent captureComponent;
    //相机组件
    protected CameraComponent cameraComponent;
    //相机权限检测模块
    protected CameraPermissionComponent permissionChecker;
    //运行时权限申请
    protected PermissionHelper requestHelper;
    //为 false 时不展示安全权限弹窗
    private boolean permissionGranted;
    //权限提示弹窗(安全程序列表为空时使用)
    private CommonAlertDialog permissionDialog;
    //权限提示弹窗(列出具体的安全程序名称)
    private PermissionDialog permissionListDialog;

    /**
     * parseArguments runs before super.onCreate, so extra is already non-null when createCamera
     * and the subclass hooks it calls run. createCamera also sets permissionChecker, requestHelper
     * and the other component fields that onStart and later callbacks use without null checks.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        parseArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        screenWidth = com.meitu.library.util.c.a_2.i();
        screenHeight = com.meitu.library.util.c.a_2.j();
        camera = createCamera();
        camera.a(savedInstanceState);
        // The flag is read once here; when it is false, showSecurityDialog returns without showing
        // anything.
        permissionGranted = ModularConfig.shouldShowPermissionDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        camera.h();
    }

    @Override
    public void onPause() {
        camera.f();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go first to the camera object and then to requestHelper, so both see every
        // result.
        camera.a(requestCode, permissions, grantResults);
        requestHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.e();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        camera.b(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        camera.d();
        // The camera permission request runs only when the subclass asks for it, while
        // requestHelper.checkPermissions runs on every start.
        if (needsPermissionCheck()) {
            permissionChecker.requestCameraPermission(this);
        }
        requestHelper.checkPermissions();
    }

    @Override
    public void onStop() {
        super.onStop();
        camera.g();
        // Dialogs are dismissed but the fields keep them, so showSecurityDialog and
        // showPendingPermissionDialog can show the same instances again.
        dismissDialogs();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        camera.a(view, savedInstanceState);
        cameraLayout = (MTCameraLayout) view.findViewById(getCameraLayoutId());
        // The listener calls onScreenWidthChanged only when the computed size differs from
        // screenWidth, and it updates screenWidth first, so the hook and later comparisons see the
        // new value.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = bottom - top;
                if (width != screenWidth) {
                    screenWidth = width;
                    onScreenWidthChanged(width);
                }
            }
        });
    }

    protected boolean isBackPressHandled() {
        //是否拦截 BACK 键：需要再次展示权限弹窗或相机自身处理时拦截
        return showPendingPermissionDialog() || camera.c();
    }

    /**
     * 执行快门操作
     */
    protected abstract void onShutter();

    /**
     * 布局尺寸发生变化时执行
     *
     * @param newWidth 新的尺寸大小
     */
    protected void onScreenWidthChanged(int newWidth) {

    }

    /**
     * 获取预览帧回调
     *
     * @return 预览帧回调，默认 null
     */
    protected CameraInputController.FrameCaptureListener createPreviewCallback() {
        return null;
    }

    /**
     * 权限弹窗关闭时的回调
     *
     * @return 弹窗关闭监听，默认 null
     */
    protected DialogInterface.OnDismissListener createDismissListener() {
        return null;
    }

    /**
     * 打开权限引导页面
     *
     * @param uri 跳转的地址
     */
    protected abstract void openPermissionGuide(String uri);

    /**
     * 是否需要检测相机权限
     *
     * @return 是否需要检测相机权限
     */
    protected abstract boolean needsPermissionCheck();

    /**
     * 获取相机输入回调处理
     *
     * @return 相机输入回调，默认 null
     */
    protected f.b_2 createCameraInputCallback() {
        return null;
    }

    /**
     * 配置相机参数
     *
     * @param builder 构建者
     */
    protected abstract void configureCamera(MTCamera.d builder);

    /**
     * 获取Fragment需要展示的布局文件
     *
     * @return 布局Id
     */
    @LayoutRes
    protected abstract int getFragmentLayoutId();

    /**
     * 拦截是否需要处理某个按键事件，未拦截回调给 Fragment 处理
     *
     * @param event 按键事件参数
     * @return 是否拦截事件
     */
    protected boolean interceptKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * 获取相机布局Id
     *
     * @return 相机布局Id
     */
    @IdRes
    protected abstract int getCameraLayoutId();

    /**
     * 获取相机容器Id
     *
     * @return 相机容器Id
     */
    @IdRes
    protected abstract int getContainerId();

    /**
     * 需要加载的渲染效果器
     *
     * @return 渲染效果器
     */
    protected abstract com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts();

    /**
     * 创建相机构造所需参数
     *
     * @return 相机配置实例
     */
    @NonNull
    protected abstract MTCamera.e createCameraConfig();

    /**
     * 创建相机实例
     *
     * @return 相机实例
     */
    private MTCamera createCamera() {
        // The same debug flag goes to both builder setters here and, in initCameraModules, to the
        // FPS component.
        boolean isFpsLogEnable = AppConfig.isDebug();
        MTCamera.d builder = new MTCamera.d(this);

        builder.a(isFpsLogEnable);
        builder.b(isFpsLogEnable);

        // Order matters: initCameraModules creates previewHandler, which receives the render parts
        // below, and it hands the builder to every component before configureCamera and
        // createCameraConfig let the subclass adjust it.
        initCameraModules(builder);

        configureCamera(builder);
        builder.a(createCameraConfig());

        previewHandler.setRenderListeners(createRenderParts());

        // 加载安全程序列表
        builder.a(R.xml.mtcamera_security_programs);

        // The no-argument call returns the MTCamera that onCreate stores, so every builder setting
        // must be applied before it.
        return builder.a();
    }

    private void initCameraModules(MTCamera.d builder) {
        Context context = getContext();

        permissionChecker = new CameraPermissionComponent(builder);
        // This callback is what routes security-program changes into showSecurityDialog.
        permissionChecker.addListener(createPermissionCallback());

        faceDetector = new FaceDetectComponent(builder, FaceDetectorProvider.getRaceDetector(), BackgroundExecutor.getInstance());
        dataHandler = new FocusComponent(builder, getContainerId(), context);
        cameraComponent = new CameraComponent(builder);
        boolean isFpsLogEnable = AppConfig.isDebug();
        f.b_2 cameraInputCallback = createCameraInputCallback();
        // Reporting is on only when the subclass supplies an input callback and FpsMonitor has not
        // yet reported everything; with the default createCameraInputCallback, which returns null,
        // it is off.
        boolean isReportFps = cameraInputCallback != null && !FpsMonitor.getInstance().isAllReported();
        deviceInfo = new FpsCameraInputComponent(isFpsLogEnable, isReportFps, cameraInputCallback);
        // The inputs are chained: deviceInfo's camera input goes into previewHandler, whose camera
        // input goes into captureComponent, so they must be built in this order.
        previewHandler = new CameraInputController(builder, createPreviewCallback(), deviceInfo.getCameraInput());
        captureComponent = new PreviewComponent(builder, this, getCameraLayoutId(), previewHandler.getCameraInput());
        beautyEffect = new BeautyCameraKit(builder, context);

        beautyEffect.setBeautyEnabled(RtEffectBeautyPart.BLUR, true);
        beautyEffect.setBeautyEnabled(RtEffectBeautyPart.FACE_COLOR, true);
        // Blur level is 0.4 by default and 0.45 when AppSwitch enables high blur; face colour is
        // fixed at 0.6, and both parts are enabled before their levels are set.
        float blurParam = 0.4f;
        if (AppSwitch.isHighBlurEnabled()) {
            blurParam = 0.45f;
        }
        beautyEffect.setBeautyLevel(RtEffectBeautyPart.BLUR, blurParam);
        beautyEffect.setBeautyLevel(RtEffectBeautyPart.FACE_COLOR, 0.6f);
        requestHelper = new PermissionHelper(this, null);
    }

    private CameraPermissionComponent.PermissionListener createPermissionCallback() {
        return new CameraPermissionComponent.PermissionListener() {
            @Override
            public void onSecurityProgramsChanged(@Nullable List<MTCamera.SecurityProgram> securityPrograms) {

                boolean granted = com.meitu.library.util.c.b_2.b();

                // When this check is true the program list is passed on; otherwise null is passed,
                // which sends showSecurityDialog to the generic alert.
                if (granted) {
                    showSecurityDialog(securityPrograms);
                } else {
                    showSecurityDialog((List<MTCamera.SecurityProgram>) null);
                }
            }
        };
    }

    private void showSecurityDialog(List<MTCamera.SecurityProgram> securityPrograms) {
        if (!permissionGranted) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogInterface.OnDismissListener listener = createDismissListener();
        if (ListUtils.isEmpty(securityPrograms)) {
            if (permissionDialog == null) {
                // Built once with a single acknowledge button and not cancelable, so the user has
                // to press it to close it; later calls only replace the dismiss listener, which is
                // null by default.
                permissionDialog = new CommonAlertDialog.Builder(activity)
                        .setIcon(R.drawable.dialog_icon_warn)
                        .setTitle(R.string.set_permission)
                        .setMessage(R.string.set_permission_tip2)
                        .setNegativeButton(R.string.alert_know, null)
                        .setCancelable(false)
                        .create();
            }
            permissionDialog.setOnDismissListener(listener);
            permissionDialog.show();
        } else {
            // Create an array describing the data
            String[] permissions = new String[securityPrograms.size()];
            // Names are copied in list order, so the index the click listener receives points to
            // the same entry of finalPrograms.
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = securityPrograms.get(i).getName();
            }

            // Create a listener
            final List<MTCamera.SecurityProgram> finalPrograms = securityPrograms;
            PermissionDialog.PermissionDialogBuilder.OnItemClickListener itemClickListener =
                    new PermissionDialog.PermissionDialogBuilder.OnItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            try {
                                String productName = "makeup";
                                // The guide URL is built from the fixed product name and the
                                // tapped program; any exception is logged and no page opens.
                                String uri = MTCameraCompat.getPermissionGuideUrl(productName, finalPrograms.get(which));
                                Debug.b(">>>permission url = " + uri);
                                openPermissionGuide(uri);
                            } catch (Exception e) {
                                Debug.b(e);
                            }
                        }
                    };

            // Items and click listener are set only when this dialog is first built; later calls
            // reuse it and just update the dismiss listener.
            if (permissionListDialog == null) {
                permissionListDialog = new PermissionDialog.PermissionDialogBuilder(activity)
                        .setItems(permissions)
                        .setOnItemClickListener(itemClickListener)
                        .create();
            }
            permissionListDialog.setOnDismissListener(listener);
            permissionListDialog.show();
        }
    }


    /**
     * 需要时再次显示安全权限弹窗
     *
     * @return 是否拦截
     */
    private boolean showPendingPermissionDialog() {
        // When isPermissionGranted() is true the stored dialog is shown again, the generic alert
        // first, and the back press is consumed even if neither dialog exists yet.
        if (permissionChecker.isPermissionGranted()) {
            if (permissionDialog != null) {
                permissionDialog.show();
            } else if (permissionListDialog != null) {
                permissionListDialog.show();
            }

            return true;
        } else {
            return false;
        }
    }

    private void dismissDialogs() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (permissionListDialog != null) {
            permissionListDialog.dismiss();
        }
    }

    /**
     * 创建 Fragment 的参数
     *
     * @param extra 额外参数
     * @return 构造信息
     */
    protected static Bundle createArguments(CameraExtra extra) {
        Bundle bundle = new Bundle();
        // The key is the simple class name, the same key parseArguments reads back.
        bundle.putParcelable(CameraExtra.class.getSimpleName(), extra);
        return bundle;
    }

    protected void parseArguments(Bundle savedInstanceState) {
        // Missing arguments give null, which setExtra turns into a default CameraExtra;
        // onCameraReady then runs, still before super.onCreate and before the camera is built.
        CameraExtra cameraExtra = getArguments() != null ? (CameraExtra) getArguments().getParcelable(CameraExtra.class.getSimpleName()) : null;
        setExtra(cameraExtra);
        onCameraReady();
    }

    protected void onCameraReady() {

    }

    /**
     * 从其它 Fragment 或者 Activity 传过来的信息
     *
     * @param extra 传递参数
     */
    public void setExtra(CameraExtra extra) {
        this.extra = extra;
        // Null is replaced, so extra is never null after this call.
        if (this.extra == null) {
            this.extra = new CameraExtra();
        }
    }


    /**
     * 是否展示人脸识别引导框，默认不展示
     *
     * @return 是否需要展示人脸识别引导框
     */
    public boolean shouldShowFaceGuide() {
        return false;
    }

    /**
     * 处理按键事件
     *
     * @param event 按键事件参数
     * @return 是否已处理
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // When the subclass intercepts the event, this returns false and no shutter runs.
        if (interceptKeyEvent(event)) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Both the down and up events of these keys are consumed, but only the up event
                // fires onShutter, and only when isFastClick(500) does not flag it; one
                // volume-down press therefore returns true twice and shoots at most once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (MTBaseActivity.isFastClick(500)) {
                        return true;
                    }
                    onShutter();
                }
                return true;
        }
        // Any other key returns false so the caller can handle it.
        return false;
    }
}
