/*
 * Runs a camera-correction flow: a tip dialog appears when cameraListener gets a size event, its
 * start button calls camera.a, and captureListener then swaps the tip for a dialog of four
 * variants of the captured frame. The user picks one variant, and its index (0 to 3) is stored
 * through g.a under a "FRONT_FACING" or "BACK_FACING" key. The activity then finishes with
 * RESULT_OK, or with RESULT_CANCELED if the user closes or cancels. The listeners, the dialog
 * callbacks and finishWithResult share selectedIndex, resultOk and the dialog fields. The
 * selection dialog must assign the selectFrame views before highlightSelection runs.
 */
package com.obtelio.usercenter.setting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.CameraConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraEventListener;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.listener.CameraStateListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.BaseDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.webview.CommonWebViewExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.usercenter.R;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.util.g;

public class CorrectCameraFragment extends BaseCameraFragment {

    public static final String FRAGMENT_TAG = "a";

    private RelativeLayout bottomLayout;
    private CommonAlertDialog startTipDialog;
    private Dialog pictureSelectDialog;

    private ImageView selectFrame1, selectFrame2, selectFrame3, selectFrame4;
    /**
     * Index of the chosen variant, where 0 to 3 map to imageView1 to imageView4; each time the
     * selection dialog opens, it is replaced by the stored value for the current facing.
     */
    private int selectedIndex = 0;

    /**
     * Starts true and is set false by the tip dialog's cancel and by the close button;
     * finishWithResult turns it into the activity result code.
     */
    private boolean resultOk = true;

    private CameraEventListener cameraListener = new CameraEventListener() {

        // Each size event calls show() again, but the tip dialog itself is built only once.
        @Override
        public void handleSize(@NonNull MTCamera.b_2 size) {
            showStartTipDialog();
        }

        @Override
        public void handleCameraData(@NonNull MTCamera camera, @NonNull MTCamera.f callback) {
            super.handleCameraData(camera, callback);
            // Keeps the callback in the cameraCallback field so other code of the fragment can
            // reach it later.
            CorrectCameraFragment.this.cameraCallback = callback;
        }

        @Override
        public void handleMessage(String message) {
            dismissStartTipDialog();
        }

    };

    private CameraStateListener captureListener = new CameraStateListener() {

        @Override
        public void handleCameraState(@NonNull MTCamera camera,
                MTCamera.h params) {
            // Any exception while building the selection dialog goes to the capture-failure handler instead of
            // escaping the camera callback.
            try {
                dismissStartTipDialog();
                // camera.m() picks the storage key here, and saveSelectedIndex calls it again, so
                // both use the same key.
                showPictureSelectDialog(params, camera.m());
            } catch (Exception e) {
                e.printStackTrace();
                // Failures inside the try take the same path as a capture failure: a toast plus an
                // analytics event.
                handleSecondCameraEvent(camera);
            }
        }

        @Override
        public void handleSecondCameraEvent(@NonNull MTCamera camera) {
            ToastUtils.show(R.string.take_picture_fail);
            // Logs the failure with a fixed label string.
            AnalyticsEvents.logTakePictureFail("\u5176\u4ed6");
        }

    };

    public static CorrectCameraFragment newInstance(CameraExtra extra) {
        CorrectCameraFragment fragment = new CorrectCameraFragment();
        // The CameraExtra goes into the arguments, and createCameraConfig later reads mIsFrontOpen
        // from extra.
        fragment.setArguments(createArguments(extra));
        return fragment;
    }

    @Override
    protected void onScreenWidthChanged(int screenWidth) {
        super.onScreenWidthChanged(screenWidth);
        // The bottom bar height depends on the screen size, so it is recomputed whenever the width
        // changes.
        layoutBottomBar();
    }

    @Override
    protected void onShutter() {
    }

    @Override
    protected void configureCamera(MTCamera.d builder) {
        // Registers both listeners; without them neither the tip dialog nor the selection dialog
        // would appear.
        builder.a(cameraListener);
        builder.a(captureListener);
    }

    @Override
    protected void openPermissionGuide(String url) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = url;
        extra.mTitle = getString(R.string.set_permission_title);
        AppModuleBridge.startCommonWebViewActivity(getActivity(), extra);
    }

    @NonNull
    @Override
    protected MTCamera.e createCameraConfig() {
        // These facing strings are the same ones used as keys for the stored selection index.
        String cameraId = extra.mIsFrontOpen ? "FRONT_FACING" : "BACK_FACING";
        // Picture and preview are both 1920x1440, a 4:3 ratio, which matches the 4:3 assumption in
        // layoutBottomBar.
        CameraConfig.Settings setting = new CameraConfig.Settings.Builder(MTCamera.c_2.e)
                .setPictureSize(new MTCamera.l(1920, 1440))
                .setPreviewSize(new MTCamera.l(1920, 1440))
                .setPreviewQuality(50)
                .setPictureQuality(50)
                .build();

        return new CameraConfig(cameraId, setting);
    }

    @Override
    protected com.meitu.library.renderarch.arch.b.a_2.b_2[] createRenderParts() {
        // Only one render part is supplied, taken from beautyEffect.
        return new com.meitu.library.renderarch.arch.b.a_2.b_2[]{beautyEffect.getRenderInfo() };
    }

    @Override
    protected boolean needsPermissionCheck() {
        return true;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.setting_correct_camera_fragment;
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
    protected DialogInterface.OnDismissListener createDismissListener() {
        // Hands out dismissListener, which finishes the activity without setting a result.
        return dismissListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomLayout = (RelativeLayout) view.findViewById(R.id.camera_bottom_rl);
        bottomLayout.setBackgroundResource(R.color.camera_bg_color);
        // bottomLayout must be assigned before layoutBottomBar runs.
        layoutBottomBar();
    }

    private void layoutBottomBar() {
        int bottomDefaultHeigh = getResources().getDimensionPixelSize(R.dimen.camera_bottom_height);
        // the bottom bar also takes the space left below a 4:3 preview
        int bottomAddHeight = (screenWidth - screenHeight * 4 / 3 - bottomDefaultHeigh);
        // Worked example: screenWidth 2000, screenHeight 1080 and default 200 give 1080 * 4 / 3 =
        // 1440, so 2000 - 1440 - 200 = 360 and the height is 560. When the value comes out
        // negative, the bar keeps its default height.
        if (bottomAddHeight < 0) {
            bottomAddHeight = 0;
        }
        int bottomHeight = bottomAddHeight + bottomDefaultHeigh;
        ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
        params.height = bottomHeight;
        bottomLayout.setLayoutParams(params);
    }

    /**
     * Returns early while the activity is gone or finishing. Otherwise it builds the dialog once,
     * reuses it later, and wires its cancel listener to a cancelled result.
     */
    private void showStartTipDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (startTipDialog == null) {
            startTipDialog = new CommonAlertDialog.Builder(getActivity())
                    .setCancelable(false)

                    .setIcon(R.drawable.dialog_icon_camera_adjust)
                    .setTitle(R.string.correct_camera)
                    .setMessage(R.string.correct_camera_start_tip1)
                    .setPositiveButton(R.string.correct_camera_start, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If isBackPressHandled() returns true, the start button does nothing.
                            if (isBackPressHandled()) {
                                return;
                            }
                            // Passes the user's shutter-sound setting to camera.a.
                            camera.a(CameraSettings.isShutterSoundEnabled());
                        }
                    }, false)
                    .setNegativeButton(R.string.cancel, null)
                    .create();

            startTipDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    // Cancelling the tip dialog records a cancelled result before the activity is
                    // finished.
                    CorrectCameraFragment.this.resultOk = false;
                    finishWithResult();
                }
            });
        }

        startTipDialog.show();
    }

    /**
     * 显示选照片dialog之前调用，如果已经存在权限dialog，则隐藏
     */
    private void dismissStartTipDialog() {
        // Like the other dialog helpers, it skips all work once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (startTipDialog != null) {
            startTipDialog.dismiss();
        }
    }

    private void showPictureSelectDialog(MTCamera.h params, boolean frontCamera) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // A new non-cancelable dialog is built on every call, so the only ways out are the close
        // and OK buttons. show() runs before setContentView.
        pictureSelectDialog = new BaseDialog(getActivity(), R.style.MDDialog_Compat_Alert);
        View correctPictureSelectDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.setting_correct_camera_picture_select_dialog, null);
        pictureSelectDialog.setCanceledOnTouchOutside(false);
        pictureSelectDialog.setCancelable(false);
        pictureSelectDialog.show();
        pictureSelectDialog.setContentView(correctPictureSelectDialogView);

        correctPictureSelectDialogView.findViewById(R.id.btn_correct_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureSelectDialog.dismiss();
                // Close reports RESULT_CANCELED without saving anything.
                resultOk = false;
                finishWithResult();
            }
        });

        correctPictureSelectDialogView.findViewById(R.id.btn_correct_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureSelectDialog.dismiss();
                // resultOk is forced back to true, so a confirmed choice always yields RESULT_OK.
                resultOk = true;

                // The index is saved first, and only then is the activity finished.
                saveSelectedIndex();
                finishWithResult();
            }
        });

        ImageView imageView1 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_1);
        selectFrame1 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_1_select_frame);

        ImageView imageView2 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_2);
        selectFrame2 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_2_select_frame);

        ImageView imageView3 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_3);
        selectFrame3 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_3_select_frame);

        ImageView imageView4 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_4);
        selectFrame4 = (ImageView) correctPictureSelectDialogView.findViewById(R.id.imgView_4_select_frame);

        int previewWidth = com.meitu.library.util.c.a_2.b(110.0F);
        boolean mirror = params.h;
        // bitmap0 is built from previewWidth and fields of params, and it is the source of all
        // four thumbnails; imageView1 shows it unchanged.
        Bitmap bitmap0 = g.a(params.a, previewWidth, params.e, params.h, params.c);

        Bitmap bitmap1;
        Bitmap bitmap2;
        Bitmap bitmap3;
        // Only the values 90 and 270 change places between the two branches. For a mirrored front
        // frame imageView2 gets the 270 variant and imageView4 the 90 one; otherwise it is the
        // reverse, and imageView3 gets 180 either way.
        if (frontCamera && mirror) {
            // 前置相机画面镜像
            bitmap1 = com.meitu.library.util.b.a_2.a(bitmap0, 270);
            bitmap2 = com.meitu.library.util.b.a_2.a(bitmap0, 180);
            bitmap3 = com.meitu.library.util.b.a_2.a(bitmap0, 90);
        } else {
            // 未镜像
            bitmap1 = com.meitu.library.util.b.a_2.a(bitmap0, 90);
            bitmap2 = com.meitu.library.util.b.a_2.a(bitmap0, 180);
            bitmap3 = com.meitu.library.util.b.a_2.a(bitmap0, 270);
        }

        imageView1.setImageBitmap(bitmap0);
        imageView2.setImageBitmap(bitmap1);
        imageView3.setImageBitmap(bitmap2);
        imageView4.setImageBitmap(bitmap3);

        // Reads the stored index under the same facing key that saveSelectedIndex writes.
        selectedIndex = g.a(getContext(), frontCamera ? "FRONT_FACING" : "BACK_FACING");

        // selectFrame1 to selectFrame4 were assigned just above, which highlightSelection needs.
        highlightSelection(selectedIndex);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 0;
                highlightSelection(0);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                highlightSelection(1);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                highlightSelection(2);
            }
        });

        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                highlightSelection(3);
            }
        });
    }

    /**
     * Makes exactly the matching frame VISIBLE and the rest INVISIBLE, so they keep their layout
     * space. A value outside 0 to 3 hides all four. The parameter shadows the field of the same
     * name.
     */
    private void highlightSelection(int selectedIndex) {
        if (selectedIndex == 0) {
            selectFrame1.setVisibility(View.VISIBLE);
        } else {
            selectFrame1.setVisibility(View.INVISIBLE);
        }

        if (selectedIndex == 1) {
            selectFrame2.setVisibility(View.VISIBLE);
        } else {
            selectFrame2.setVisibility(View.INVISIBLE);
        }

        if (selectedIndex == 2) {
            selectFrame3.setVisibility(View.VISIBLE);
        } else {
            selectFrame3.setVisibility(View.INVISIBLE);
        }

        if (selectedIndex == 3) {
            selectFrame4.setVisibility(View.VISIBLE);
        } else {
            selectFrame4.setVisibility(View.INVISIBLE);
        }
    }

    private void finishWithResult() {
        // Does nothing if the activity is already gone or finishing, so a second call cannot set
        // the result twice.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().setResult(resultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        getActivity().finish();
    }

    /**
     * This only stores selectedIndex. The key comes from camera.m(), as at
     * the call to showPictureSelectDialog, so the stored and read keys match.
     */
    private void saveSelectedIndex() {
        String cameraFacing = camera.m() ? "FRONT_FACING" : "BACK_FACING";
        // Writes selectedIndex as it stands, whether it was loaded from storage or changed by a
        // tap.
        g.a(getContext(), cameraFacing, selectedIndex);
    }

    /**
     * Used through createDismissListener; it finishes the activity without calling setResult.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        }
    };

}
