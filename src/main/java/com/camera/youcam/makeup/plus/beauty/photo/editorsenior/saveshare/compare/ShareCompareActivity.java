/*
 * Screen that shows the compare poster and a horizontal row of share platforms. onCreate binds the
 * poster layout to the PosterManager singleton and asks it to prepare; onComparePrepared, a
 * PosterManager.PosterListener callback, saves the stored poster items through an ActionDialog and
 * reports back through the handler, which either stores them and hides loading or shows a toast
 * and finishes. Tapping a platform runs CompareSaveTask, which shows loading, writes a screenshot
 * of the poster layout to a temp file when the manager says a save is needed, and hands text and
 * image to a ShareFragment added without a view container. That fragment also receives the new
 * intents and activity results forwarded from here.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.ActionDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ActivityTransitions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenshotUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterItem;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterItemStore;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterItemView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic.PosterSaver;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ShareTextHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatformManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对比页面
 */
public class ShareCompareActivity extends MTBaseActivity implements PosterManager.PosterListener {
    /**
     * Bound to PosterManager in onCreate and used by CompareSaveTask as the view whose screenshot
     * is shared.
     */
    private PosterLayout posterLayout;

    /**
     * Tagged with the module name so a recreated activity finds the existing fragment instead of
     * adding a second one.
     */
    private ShareFragment shareFragment = null;

    private RecyclerView platformList;

    private MTLinearLayoutManager layoutManager;
    private PlatformAdapter platformAdapter;
    private List<SharePlatform> platforms;
    private LoadingDialog loadingDialog;
    /**
     * Written on the background thread by CompareSaveTask and read on the main thread in
     * onSaveResult; when no save is needed it keeps whatever an earlier run wrote.
     */
    private String tempPath;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * what 1 carries the Boolean result of PosterSaver.save from processPosterItems.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Boolean result = (Boolean) msg.obj;
                if (result != null && result) {
                    PosterItemStore.getInstance().setItems(posterItems);
                    onSaveSucceeded();
                } else {
                    showReadFailAndFinish();
                }
            }
        }
    };

    /**
     * Only a placeholder until processPosterItems replaces it with the store's list.
     */
    private ArrayList<PosterItem> posterItems = new ArrayList<>();

    private void showGuide() {
        AppModuleBridge.startMainActivity(this);
    }

    private void processPosterItems() {
        posterItems = PosterItemStore.getInstance().getItems();
        // With no items nothing is saved and the handler never receives a message.
        if (posterItems == null || posterItems.size() == 0) {
            return;
        }

        new ActionDialog(ShareCompareActivity.this) {
            @Override
            public void process() {
                final boolean isSucceed = PosterSaver.save(posterItems);
                // The result goes through the handler so the follow-up always runs on the main
                // thread, whatever thread process is called on.
                Message message = handler.obtainMessage();
                message.obj = isSucceed;
                message.what = 1;
                message.sendToTarget();
            }
        }.execute();
    }

    @Override
    public void onComparePrepared() {
        processPosterItems();
    }


    @Override
    public void onCompareCleared() {
        // Passing null reports that nothing is selected; onPosterItemSelected currently does
        // nothing with it.
        onPosterItemSelected(null);
    }


    public void onPosterItemSelected(PosterItemView currentView) {
        //do nothing
    }

    /**
     * 显示加载中动画
     */
    public void showLoading() {
        // loadingDialog is null until onCreate creates it, so calls made before then are ignored;
        // the isFinishing check avoids showing a window for an activity that is going away.
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载中动画
     */
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showReadFailAndFinish() {
        com.meitu.library.util.ui.b.a_2.a(getString(R.string.picture_read_fail), Toast.LENGTH_SHORT);
        finish();
    }

    public void onSaveSucceeded() {
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.compare_puzzle_activity);
            long time = System.currentTimeMillis();

            try {
                posterLayout = (PosterLayout) findViewById(R.id.poster_layout);

                PosterManager.getInstance().init(posterLayout, this);
                PosterManager.getInstance().prepare();
            } catch (Exception e) {
                Debug.b(e);
                ToastUtils.show(R.string.data_lost);
                return;
            } catch (Throwable throwable) {
                Debug.b(throwable);
                ToastUtils.show(R.string.data_lost);
                showGuide();
                return;
            }

            // Logs how many milliseconds poster setup took, measured from the start time taken
            // above.
            Debug.b("ShareCompareActivity", "" + (System.currentTimeMillis() - time) + " -----");

            platformList = (RecyclerView) findViewById(R.id.share_platform_list);
            platforms = SharePlatformManager.getInstance().getPlatforms(false);
            platformAdapter = new PlatformAdapter(platforms);

            platformList.setOverScrollMode(View.OVER_SCROLL_NEVER);
            layoutManager = new MTLinearLayoutManager(this);
            layoutManager.setOrientation(MTLinearLayoutManager.HORIZONTAL);
            platformList.setLayoutManager(layoutManager);
            platformList.setAdapter(platformAdapter);


            final SharePlatformStatistics.Module module = SharePlatformStatistics.Module.PIC_COMPARE;
            platformAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Taps within 500 ms of the previous one are ignored so a quick double tap
                    // does not start two save tasks.
                    if (isFastClick(500)) {
                        return;
                    }
                    final SharePlatform platform = platforms.get(position);
                    SharePlatformStatistics.logPlatformClick(module, platform);
                    PosterManager.getInstance().onShareStart();
                    // Runs on the shared background executor rather than AsyncTask's default
                    // serial one.
                    new CompareSaveTask(platform).executeOnExecutor(BackgroundExecutor.getExecutor());
                }
            });

            // Not cancelable, so the user cannot dismiss the loading dialog while the screenshot
            // is being written.
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).setCanceledOnTouchOutside(false).build();
            findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                    ActivityTransitions.slideDownOut(ShareCompareActivity.this);
                }
            });
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            shareFragment = (ShareFragment) getSupportFragmentManager().findFragmentByTag(module.name());
            // Only a newly created fragment is added and committed; a fragment found by tag is
            // reused as is.
            if (shareFragment == null) {
                shareFragment = ShareFragment.newInstance(module);
                trans.add(shareFragment, module.name());
                trans.commit();
            }

        } catch (Exception e) {
            Debug.b(e);
        }
        // Reached after success or a logged exception, but not after the early returns in the
        // inner catch blocks.
        ViewUtils.adaptView(findViewById(R.id.btn_close));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the manager's poster state tied to this screen's layout.
        PosterManager.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the fragment see intents delivered to this already running activity, such as
        // callbacks from share targets.
        if (shareFragment != null) {
            shareFragment.handleIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes with the slide-down transition, and the key event still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            ActivityTransitions.slideDownOut(this);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareFragment != null) {
            // Forwarded by hand because the fragment was added with its tag rather than started
            // for a result itself.
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        Debug.e("ShareCompareActivity", ">>>onActivityResult");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class PlatformAdapter extends RecyclerListAdapter<SharePlatform> {

        public PlatformAdapter(List<SharePlatform> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.share_compare_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, SharePlatform item) {
            // Each row shows only the platform's icon.
            helper.setImageResource(R.id.imgView_share_icon, item.getShareIcon());
        }
    }

    /**
     * The save step runs in doInBackground; onPreExecute and onPostExecute run on the main thread,
     * where loading is shown and hidden and the share starts.
     */
    private class CompareSaveTask extends AsyncTask<String, Void, Boolean> {
        private SharePlatform platform;

        public CompareSaveTask(SharePlatform platform) {
            this.platform = platform;
        }

        protected Boolean saveCompareImage(String... params) {
            // When the manager needs no save, no file is written and the share uses the existing
            // tempPath.
            if (!PosterManager.getInstance().needsSave()) {
                return true;
            }
            tempPath = FileNameUtils.getTempImagePath();
            com.meitu.library.util.d.b_2.c(tempPath);
            // the temp folder may not be there yet on a fresh install
            new java.io.File(tempPath).getParentFile().mkdirs();
            try {
                return ScreenshotUtil.saveScreenshot(posterLayout, tempPath);
            } catch (Exception e) {
                Debug.b(e);
            }
            return false;
        }

        protected void onSaveResult(Boolean ret) {
            super.onPostExecute(ret);
            hideLoading();
            // On failure loading is hidden and nothing is shared, with no message to the user.
            if (ret) {
                // Share text is resolved per platform, so each target can get its own wording.
                String content = ShareTextHelper.resolveCompareContent(ShareCompareActivity.this, platform);
                try {
                    if (shareFragment != null) {
                        shareFragment.share(platform, ShareParams.ShareParamsBuilder.ofContentAndImage(content, tempPath));
                    }
                } catch (Exception e) {
                    Debug.b(e);
                }
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return saveCompareImage(params);
        }

        @Override
        protected void onPostExecute(Boolean ret) {
            onSaveResult(ret);
        }

        @Override
        protected void onPreExecute() {
            // Loading appears before the background save starts and is hidden again in
            // onSaveResult.
            showLoading();
            super.onPreExecute();
        }
    }
}
