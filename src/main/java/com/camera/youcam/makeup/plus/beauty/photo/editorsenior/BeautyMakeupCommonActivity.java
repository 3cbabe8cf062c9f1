/*
 * Base activity for the makeup editing screens. On creation it builds the face-detection progress
 * dialog and the wait dialog, takes the working bitmap from the shared ModularSession and prepares
 * a sound player. Subclasses drive the UI by posting numbered messages to a handler that holds the
 * activity only weakly, and the handler sends each code to a progress, loading-animation or
 * wait-dialog method. The dialogBlocked flag links these paths: while it is set, dismissWait does
 * nothing until resumeProgress clears it. Leaving goes from confirmExit through exitActivity, and
 * finish then releases the bitmaps.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyCommonExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.SoundPlayer;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialParseUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.ThemeMakeupDownloadUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.FaceIdentifyDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

import java.lang.ref.WeakReference;

/**
 * 美妆相关通用，继承于基类，共性抽出来
 **/
public abstract class BeautyMakeupCommonActivity extends MTBaseActivity {
    /**
     * Shared session whose bitmap becomes originBitmap in onCreate; recycleBitmaps clears its
     * image data and may clear its bitmap.
     */
    protected ModularSession imageSession = null;

    /**
     * Set to the same reference as originBitmap in onCreate; recycleBitmaps compares the session
     * bitmap against it to decide whether to release that bitmap.
     */
    protected Bitmap initialBitmap = null;
    protected Bitmap originBitmap;

    /**
     * Shown by showProgress and dismissed by dismissWait, unless dialogBlocked is set.
     */
    protected LoadingDialog waitDialog;

    /**
     * 特征点检测进度dialog
     */
    protected FaceIdentifyDialog faceIdentifyDialog;
    /**
     * Created on first use by confirmExit and reused after that; onDestroy dismisses it and drops
     * it.
     */
    protected CommonAlertDialog unsaveDialog;

    /**
     * confirmExit asks about unsaved changes only when this is above zero and showUnsaveTip is
     * true.
     */
    protected int changeCount = 0;

    /**
     * 外部分享进入相关的标志位
     */
    protected BeautyCommonExtra commonExtra;

    /**
     * 标志位，在一些界面需要隐藏底部按钮
     **/
    protected boolean hideBottomButtons = false;
    /**
     * progressBar的标志位
     **/
    protected boolean showProgressBar = false;
    /**
     * 用于判断滤镜的标志位
     **/
    protected int lastIndex = -1;
    /**
     * 是否显示未保存提示
     **/
    protected boolean showUnsaveTip = true;

    protected boolean editEnabled = true;
    /**
     * 外部是否需要回滚
     **/
    protected boolean needRollback = true;
    /**
     * 设置是否用于单特效处理逻辑
     **/
    protected boolean singleEffect = false;

    /**
     * 直接finish当前界面，不退回首页
     **/
    protected boolean finishOnly = false;

    // loading
    protected ImageView loadingImage;
    /**
     * hideLoading sets this to null, so a later showLoading shows the image without animation
     * unless a subclass assigns a new drawable.
     */
    protected AnimationDrawable loadingAnimation;

    /**
     * Holds the activity weakly, so delayed messages such as the 2-second hide from showLoading do
     * not keep a closed screen alive; onDestroy also empties its queue.
     */
    protected ActivityHandler handler = new ActivityHandler(this);


    /**
     * Created in onCreate; showLoading calls play on it with no null check, so loading must not be
     * shown before onCreate.
     */
    private SoundPlayer soundPlayer = null;


    /**
     * 用于waitDialog显示时，不希望受到progressDialog的影响
     */
    protected boolean dialogBlocked = false;


    /**
     * Message codes: 6 and 7 show a success or failure result, 8 dismisses the face dialog, 9
     * shows the loading animation, 2 hides it, 5 resumes the face dialog, 17 shows the wait dialog
     * and 18 dismisses it; other codes are ignored.
     */
    protected static class ActivityHandler extends Handler {

        private final WeakReference<BeautyMakeupCommonActivity> activityRef;

        private ActivityHandler(BeautyMakeupCommonActivity act) {
            activityRef = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BeautyMakeupCommonActivity act = activityRef.get();
            // The activity has been collected, so the message is dropped.
            if (act == null) {
                return;
            }

            switch (msg.what) {
                case 6:
                    act.updateProgress(FaceIdentifyDialog.resultOk);
                    break;

                case 7:
                    act.updateProgress(FaceIdentifyDialog.resultFail);
                    break;

                case 8:
                    act.dismissProgress();
                    break;

                case 9: {
                    act.showLoading();
                    break;
                }

                case 2: {
                    act.hideLoading();
                    break;
                }

                case 5: {
                    act.resumeProgress();
                    break;
                }

                case 17: {
                    act.showProgress();
                    break;
                }

                case 18: {
                    act.dismissWait();
                    break;
                }
            }
        }
    }


    /**
     * Neither dialog can be cancelled by the back key or by an outside touch, so each closes only
     * when code dismisses it.
     */
    private void initDialogs() {
        // 标准上的进度dialog
        faceIdentifyDialog = new FaceIdentifyDialog(BeautyMakeupCommonActivity.this, R.style.FaceDialog);
        faceIdentifyDialog.setCancelable(false);
        faceIdentifyDialog.setCanceledOnTouchOutside(false);

        waitDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setCancelable(false)
                .setTheme(R.style.FaceDialog)
                .setCanceledOnTouchOutside(false)
                .build(3, 0);
    }


    /**
     * 从外部分享进入时，退回首页
     */
    private void exitToHome() {
        // Opens the main screen with a fade and slide transition; this method does not finish the
        // current activity.
        AppModuleBridge.startMainActivity(this);
        ActivityTransitions.fadeInSlideOutRight(this);
    }


    // 初始化动画
    private void showLoading() {
        if (loadingImage == null) {
            return;
        }
        loadingImage.setVisibility(View.VISIBLE);
        if (loadingAnimation != null) {
            loadingImage.setBackgroundDrawable(loadingAnimation);
            loadingAnimation.start();
        }
        // The sound plays only while the screen is not paused and sound is enabled in the camera
        // settings.
        if (!paused && CameraSettings.isSoundEnabled()) {
            soundPlayer.play();
        }
        // Hides the animation after 2000 ms by posting code 2, which the handler sends to
        // hideLoading.
        handler.sendEmptyMessageDelayed(2, 2000);
    }


    /**
     * 隐藏加载动画
     */
    private void hideLoading() {
        if (loadingImage == null) {
            return;
        }
        // The background is cleared first so the animation drawable is detached from the view
        // before the view is hidden.
        loadingImage.setBackgroundDrawable(null);
        loadingImage.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation = null;
        }
    }


    /**
     * 美妆内容本地缓存的清理
     * 清理失败不会进一步处理逻辑，等同于成功处理
     */
    private static class ClearMakeupCacheTask extends BaseAsyncTask {

        private ClearMakeupCacheTask(BeautyMakeupCommonActivity act) {
            super(act);
        }

        protected Boolean clearMakeupCache(Void... voids) {
            LocalMaterialCache.clear();

            // Reads the current theme and the recent makeup from the session cache. The theme is
            // deleted and the recent makeup is downloaded, and each step is skipped when its value
            // is null.
            final ThemeMakeupConcrete savedRecent = MakeupSessionCache.getInstance().getCurrentTheme();
            final RecentMakeupConcrete savedSet = MakeupSessionCache.getInstance().getRecentMakeup();
            if (savedRecent != null) {
                ThemeMakeupDownloadUtil.deleteThemeMakeup(savedRecent);
            }
            if (savedSet != null) {
                ThemeMakeupDownloadUtil.downloadRecentMakeup(savedSet);
            }

            // Returns true no matter how the steps above went, so callers cannot detect a failure.
            return true;
        }

        protected void notifyCleared(@NonNull BeautyMakeupCommonActivity activity, Boolean aBoolean) {
            activity.onCacheCleared();
        }

        @Override
        protected void onPostExecute(@NonNull Object activity, Object result) {
            notifyCleared((BeautyMakeupCommonActivity) activity, (Boolean) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return clearMakeupCache((Void[]) params);
        }
    }

    /**
     * 对外：退出当前activity
     */
    public void exitActivity() {
        // The home path applies only to an entry from another app when finishOnly is false. It
        // posts a ClassFilter event on the default EventBus and opens the main screen. commonExtra
        // is read whenever finishOnly is false, so it must be set first.
        if (!finishOnly && commonExtra.mFromOtherAppExtra.mFromOtherApp) {// 需要退出
            org.greenrobot.eventbus.EventBus.getDefault().post(new ClassFilter());
            exitToHome();
        } else {
            this.finish();
        }
    }


    /**
     * Returns true when the caller must wait for material parsing. State 1 shows the wait dialog.
     * State 0 shows it and starts parsing. State 2 and any other value return false. In both
     * waiting cases dialogBlocked is set, so dismissWait is ignored until resumeProgress clears
     * it.
     */
    public boolean checkAndClearMaterials() {
        int state = LocalMaterialCache.getState();
        if (state == 1) {// 优先显示进度等解析
            dialogBlocked = true;
            showProgress();
            return true;
        } else if (state == 2) {
            return false;
        } else if (state == 0) {
            dialogBlocked = true;
            showProgress();
            // Loads small parts, then local makeup, then marks the cache parsed, all on the
            // background thread; this method does not dismiss the dialog itself.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LocalMaterialParseUtil.loadSmallParts();
                    ThemeMakeupLoader.loadLocalMakeup();
                    LocalMaterialCache.markParsed();
                }
            });
            return true;
        }
        return false;
    }


    protected void startClearCache() {
        // Each call starts a new task on the shared executor; when it completes, onCacheCleared
        // runs.
        new ClearMakeupCacheTask(BeautyMakeupCommonActivity.this).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }


    /**
     * Hook for subclasses, empty by default, called after the cache-clearing task finishes.
     */
    protected void onCacheCleared() {

    }


    @Override
    public void finish() {
        // super.finish runs first, then the shared bitmap cache is recycled and both bitmap fields
        // are passed to a_2.b and set to null; recycleBitmaps runs last, after those fields are
        // null.
        super.finish();

        MakeupBitmapCache.getInstance().recycle();

        com.meitu.library.util.b.a_2.b(initialBitmap);
        com.meitu.library.util.b.a_2.b(originBitmap);
        initialBitmap = null;
        originBitmap = null;

        recycleBitmaps();
    }


    protected void updateProgress(int result) {
        // A result is shown only while the face dialog is visible; codes 6 and 7 in the handler
        // supply it.
        if (faceIdentifyDialog != null && faceIdentifyDialog.isShowing()) {
            faceIdentifyDialog.showResult(result);
        }
    }


    protected void dismissProgress() {
        if (faceIdentifyDialog != null) {
            faceIdentifyDialog.dismiss();
        }
    }


    protected void showProgress() {
        // The wait dialog is shown only when the face dialog is absent or hidden, so the two never
        // stack.
        if (faceIdentifyDialog == null || !faceIdentifyDialog.isShowing()) {
            if (waitDialog != null) {
                waitDialog.show();
            }
        }
    }


    protected void dismissWait() {
        // While materials are still parsing (see checkAndClearMaterials), the wait dialog stays
        // up.
        if (dialogBlocked) {
            return;
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }


    protected void confirmExit() {
        // The confirmation appears only when showUnsaveTip is true and changeCount is positive.
        // Its positive button calls exitActivity; its negative button has no listener and only
        // closes the dialog.
        if (showUnsaveTip && changeCount > 0) {
            if (unsaveDialog == null) {
                unsaveDialog = new CommonAlertDialog.Builder(this).setCanceledOnTouchOutside(false)
                        .setMessage(R.string.makeup_unsave_tip)
                        .setMessageSize(17.0F)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                exitActivity();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();
            }

            unsaveDialog.show();
        } else {
            exitActivity();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved state means the activity was recreated, so a data-lost toast is shown and the
        // main screen is opened; setup below still runs.
        if (savedInstanceState != null) {
            ToastUtils.show(R.string.data_lost);
            AppModuleBridge.startMainActivity(BeautyMakeupCommonActivity.this);
        }

        initDialogs();

        imageSession = ModularSession.getInstance();
        // Both bitmap fields start as the same session bitmap.
        originBitmap = imageSession.getBitmap();
        initialBitmap = originBitmap;

        soundPlayer = new SoundPlayer(R.raw.beauty);
    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Pending messages are removed before teardown so none reach handleMessage afterwards.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

        if (faceIdentifyDialog != null) {
            // The face dialog is released, dismissed and dropped, in that order.
            faceIdentifyDialog.release();
            faceIdentifyDialog.dismiss();
            faceIdentifyDialog = null;
        }

        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }

        if (soundPlayer != null) {
            soundPlayer.release();
        }

        if (unsaveDialog != null) {
            unsaveDialog.dismiss();
            unsaveDialog = null;
        }
    }


    /**
     * 释放界面数据
     */
    protected void recycleBitmaps() {
        // recycleImage is true by default; a subclass can set it to false to keep the session
        // data.
        if (imageSession != null && recycleImage) {
            // 释放原始数据
            imageSession.setImageData((byte[]) null);

            // 清空处理后图片
            Bitmap process = imageSession.getBitmap();
            // The session bitmap is released only when it differs from initialBitmap; it is
            // removed from the session before being passed to a_2.b.
            if (process != initialBitmap) {
                imageSession.setBitmap((Bitmap) null);
                com.meitu.library.util.b.a_2.b(process);
            }
        }
    }

    protected boolean recycleImage = true;


    protected void resumeProgress() {
        // Clears the block set by checkAndClearMaterials, so later dismissWait calls work again,
        // then shows the face dialog.
        dialogBlocked = false;
        if (faceIdentifyDialog != null) {
            faceIdentifyDialog.show();
        }
    }

}
