/*
 * Hosts the share screen for an analysis report: a content panel chosen by the entrance in the
 * launch intent, plus a share-platform fragment declared in the layout. The first platform pick
 * saves a screenshot of the panel's content view on a background task, then hands the saved path
 * to the share fragment; later picks reuse that path. Changes in the root layout's height rescale
 * the panel, and activity results and new intents are forwarded to the share fragment. Destroying
 * the activity clears the BitmapHolder bitmap.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.BitmapHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel.AbstractSharePanel;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel.FacialSharePanel;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.panel.ReportSharePanel;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenshotUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.application.BaseApplication;

@TeemoPage("ai_sharepage")
public class AssistantAnalysisShareActivity extends MTBaseActivity {

    /**
     * Identifies which report opened the screen. Each constant carries a string key exposed
     * through getStatisticsKey, and loadContentFragment switches on the constant to pick the
     * panel.
     */
    public enum EntranceEnum {
        FACIAL("面部报告页"), MAKEUP("妆容报告页"), SKIN("肤质报告页");

        private String mStatisticsKey;

        EntranceEnum(String statisticsKey) {
            this.mStatisticsKey = statisticsKey;
        }

        public String getStatisticsKey() {
            return mStatisticsKey;
        }
    }

    private AssistantAnalysisShareFragment shareFragment;
    private AbstractSharePanel contentFragment;

    /**
     * Last root height passed to scaleToFit. It starts at 0, so the first non-zero layout always
     * triggers a rescale.
     */
    private int lastHeight;
    private EntranceEnum entrance;
    /**
     * Path of the saved screenshot. It is null until a save succeeds and is set back to null by a
     * failed save, so the next platform pick tries again.
     */
    private String sharePath;
    private int selectIndex;

    private void setupLayoutListener() {
        View contentView = findViewById(R.id.assistant_share_content_container);
        applyImmersiveMode(contentView, true, true);
        // contentFragment is assigned later in onCreate; layout callbacks only arrive after
        // onCreate returns, by which point it has been set.
        findViewById(R.id.assistant_share_root_rl).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                // Only height changes trigger a rescale; a width change at the same height does
                // not.
                if (lastHeight == height) {
                    return;
                }
                lastHeight = height;
                contentFragment.scaleToFit(right - left, lastHeight);
            }
        });
    }

    public static void start(Activity activity, EntranceEnum entrance) {
        start(activity, entrance, 0);
    }

    /**
     * The two-argument overload passes index 0. loadContentFragment reads both extras back under
     * the same keys, and slideUpIn pairs with slideDownOut in finish.
     */
    public static void start(Activity activity, EntranceEnum entrance, int index) {
        Intent intent = new Intent(activity, AssistantAnalysisShareActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("selectIndex", index);
        activity.startActivity(intent);
        ActivityTransitions.slideUpIn(activity);
    }

    private void loadContentFragment() {
        entrance = (EntranceEnum) getIntent().getSerializableExtra("entrance");
        // Falls back to -1 only if the extra is absent; start always supplies it.
        selectIndex = getIntent().getIntExtra("selectIndex", -1);
        switch (entrance) {
            case FACIAL:
                contentFragment = FacialSharePanel.newInstance();
                break;
            case MAKEUP:
                // FACIAL ignores selectIndex; MAKEUP and SKIN both use ReportSharePanel and differ
                // only in the boolean flag.
                contentFragment = ReportSharePanel.newInstance(selectIndex, false);
                break;
            case SKIN:
                contentFragment = ReportSharePanel.newInstance(selectIndex, true);
                break;
        }
        String tag = contentFragment.getClass().getName();
        if (contentFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.assistant_share_content_container, contentFragment, tag);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, though the transaction is then not restored with that state.
            ft.commitAllowingStateLoss();
        }
    }

    private void setupShareFragment() {
        // The share fragment comes from the inflated layout, so this must run after
        // setContentView. Its module is FACIAL_ANALYSIS_SHARE for every entrance.
        shareFragment = (AssistantAnalysisShareFragment) getSupportFragmentManager().findFragmentById(R.id.assistant_share_frag);
        shareFragment.setModule(SharePlatformStatistics.Module.FACIAL_ANALYSIS_SHARE);
        shareFragment.setListener(new AssistantAnalysisShareFragment.FragmentCallback() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onPlatformSelected(SharePlatform platform) {
                // platform is stored on the activity so the task can read it when the save
                // finishes. The task receives the panel's content view as its only parameter.
                if (sharePath == null) {
                    AssistantAnalysisShareActivity.this.platform = platform;
                    new ShareImageTask(AssistantAnalysisShareActivity.this).executeOnExecutor(BackgroundExecutor.getExecutor(), new View[]{contentFragment.getContentView()});
                } else {
                    shareFragment.shareToPlatform(platform, sharePath);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-down exit that pairs with the slide-up entry from start.
        ActivityTransitions.slideDownOut(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, so the share fragment, and through it the child platform fragment, sees
        // the result before the base activity does.
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assistant_share_activity);
        setupLayoutListener();
        loadContentFragment();
        setupShareFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap held by the BitmapHolder instance when this screen is destroyed.
        BitmapHolder.getInstance().clearBitmap();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareFragment != null) {
            shareFragment.handleIntent(intent);
        }
    }

    /**
     * Platform picked when a save was started; onShareSaved reads it back.
     */
    private SharePlatform platform;

    /**
     * Static, so it holds no implicit reference to the activity. The activity is given to
     * BaseAsyncTask's constructor and comes back as an Object in the pre- and post-execute
     * callbacks, which cast it.
     */
    private static class ShareImageTask extends BaseAsyncTask {

        ShareImageTask(AssistantAnalysisShareActivity activity) {
            super(activity);
        }

        /**
         * Runs on the background executor: it saves the view as an image and, on success,
         * registers the file with the media scanner and refreshes the gallery. It returns null
         * when the screenshot fails.
         */
        protected String saveShareImage(View... params) {
            View shareContent = params[0];
            String path = FileNameUtils.getSaveImagePath();
            if (!ScreenshotUtil.saveScreenshot(shareContent, path)) {
                path = null;
            } else {
                MediaScannerUtils.scanFile(path, BaseApplication.a().getApplicationContext());
                MediaScannerUtils.refreshGallery(path, BaseApplication.a());
            }
            return path;
        }

        protected void onPrepare(AssistantAnalysisShareActivity activity) {
            // super.onPreExecute calls the base class version directly, so it does not loop back
            // through the override below.
            super.onPreExecute(activity);
            activity.showProgressDialog();
        }

        /**
         * Runs after the save: it dismisses the progress dialog and records the path even when it
         * is null. On success it shares to the platform that was picked before the save began.
         */
        protected void onShareSaved(@NonNull AssistantAnalysisShareActivity activity, String sharePath) {
            activity.dismissDialog();
            activity.sharePath = sharePath;
            if (sharePath == null) {
                ToastUtils.show(R.string.share_fail);
            } else {
                ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
                activity.shareFragment.shareToPlatform(activity.platform, sharePath);
            }
        }

        @Override
        protected void onPreExecute(Object o) {
            onPrepare((AssistantAnalysisShareActivity) o);
        }

        @Override
        protected void onPostExecute(@NonNull Object o, Object result) {
            onShareSaved((AssistantAnalysisShareActivity) o, (String) result);
        }

        @Override
        protected Object doInBackground(Object[] os) {
            return saveShareImage((View[]) os);
        }
    }
}
