/*
 * Hosts the album picker. It reads an AlbumExtra from the launching Intent, shows an
 * AlbumBucketImageFragment, and reacts when a photo or model is picked. In model mode (mFrom == 5)
 * a picked photo's path goes straight back to the caller. Otherwise LoadBitmapTask decodes the
 * image off the main thread, stores it in the shared ModularSession, and ModuleLoader opens the
 * makeup screen. The navigating flag blocks new picks from that launch until onResume. Results
 * returned under request code 8 are forwarded to this screen's own caller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.FactoryMain;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumImage;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.ImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.util.AlbumReporter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelAlbumBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.LoadingDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.ModuleLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.analytics.annotation.TeemoPage;
import com.meitu.library.util.bitmap.BitmapUtils;
import com.meitu.library.util.device.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("albumlist")
public class AlbumActivity extends MTBaseActivity implements ImageLoader {

    /**
     * Limits reportPageEntry to one report per instance, although onStart runs each time the
     * screen returns to view.
     */
    private boolean reported = false;
    /**
     * Looked up by tag in onCreate, so a recreated activity reuses the restored fragment instead
     * of adding a second one.
     */
    private AlbumBucketImageFragment listFragment;
    /**
     * Built in onCreate: a color placeholder and a square decode size of one third of the screen
     * width.
     */
    private RequestOptions requestOptions;
    /**
     * Set when the makeup screen is launched and cleared in onResume; while it is true,
     * onImageSelected and onModelSelected ignore taps.
     */
    private boolean navigating;
    /**
     * Never null once loadExtraFromIntent has run; it is replaced whenever a new Intent arrives.
     */
    protected AlbumExtra extra;

    public static Intent createSingleTopIntent(Activity context, AlbumExtra albumExtra) {
        // If an AlbumActivity already exists in the task, the activities above it are closed and
        // the extra reaches it through onNewIntent, not through a new instance.
        return createStartIntent(context, albumExtra, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static void start(Activity context) {
        // A negative request code makes startActivityForResult act like a plain start, so no
        // result comes back.
        AlbumActivity.startForResult(context, new AlbumExtra(), -1);
    }

    public static void startForResult(Activity context, AlbumExtra albumExtra, int requestCode) {
        Intent intent = AlbumActivity.createSingleTopIntent(context, albumExtra);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForResultWithFlags(Activity context, AlbumExtra albumExtra, int requestCode, int flags) {
        Intent intent = AlbumActivity.createStartIntent(context, albumExtra, flags);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The bitmap goes into the ModularSession singleton. A model bean supplies the path and is
     * stored too; otherwise the album image's path is used.
     */
    private void prepareAndLaunchMakeup(Bitmap bitmap, ModelAlbumBean modelAlbumBean, AlbumImage image) {
        boolean isModel = false;
        ModularSession session = ModularSession.getInstance();
        session.setBitmap(bitmap);
        session.setCameraFrontOpen(extra.mIsCameraFrontOpen);
        if (modelAlbumBean != null) {
            isModel = true;
            session.setPath(modelAlbumBean.getPath());
            session.setModelAlbumBean(modelAlbumBean);
        } else {
            session.setPath(image.getPath());
        }
        launchMakeup(isModel);
    }

    private void launchMakeup(boolean isModel) {
        navigating = true;
        // -1 means no result is expected. 8 is used only when the external caller asked for a
        // result, and onActivityResult checks for that same code.
        int requestCode = -1;
        if (extra.mFromOtherAppExtra.mFromOtherAppNeedResult) {
            requestCode = 8;
        }
        // Changes the nested makeup extra in place before it is handed to ModuleLoader.
        extra.mBeautyMakeupExtra.mIsModel = isModel;
        extra.mBeautyMakeupExtra.mFromAlbum = true;
        ModuleLoader.start(AlbumActivity.this, extra.mBeautyMakeupExtra, requestCode);
    }

    public static Intent createStartIntent(Activity context, AlbumExtra albumExtra, int flags) {
        Intent intent = new Intent(context, AlbumActivity.class);
        // setFlags replaces all flags, so callers must pass the full set they want.
        intent.setFlags(flags);
        // Stored under the simple class name, the same key loadExtraFromIntent reads back.
        intent.putExtra(AlbumExtra.class.getSimpleName(), albumExtra);
        return intent;
    }

    private void loadExtraFromIntent() {
        extra = getIntent().getParcelableExtra(AlbumExtra.class.getSimpleName());
        if (extra == null) {
            // Falls back to a default extra, so the extra field itself is never null.
            extra = new AlbumExtra();
        }
    }

    private void finishWithImage(AlbumImage image) {
        // A null image sets no result and leaves the activity open.
        if (image == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("FILE_PATH", image.getPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void postCloseEvent() {
        // Goes to the default EventBus. EventSubscriber finishes this screen whenever the posted
        // filter does not contain AlbumActivity's class.
        ClassFilter event = new ClassFilter();
        EventBus.getDefault().post(event);
    }

    public void onImageSelected(AlbumImage image) {
        if (navigating) {
            return;
        }

        // Model mode returns the path with no decoding; every other mode decodes the bitmap first.
        if (isModelMode()) {
            finishWithImage(image);
        } else {
            // One bound serves as both the maximum width and the maximum height of the decode.
            int targetSize = DisplayUtil.getBitmapMaxSize();
            LoadBitmapTask task = new LoadBitmapTask(this, targetSize);
            task.image = image;
            task.executeOnExecutor(BackgroundExecutor.get(), new Void[0]);
        }
    }

    /**
     * Static, so it holds no implicit activity reference. The activity goes to BaseAsyncTask and
     * comes back as the target in onPreExecute and onPostExecute. Either bean or image is set
     * before execution, and bean wins in loadBitmap.
     */
    private static class LoadBitmapTask extends BaseAsyncTask {

        private ModelAlbumBean bean;
        private AlbumImage image;
        private int targetSize;

        LoadBitmapTask(AlbumActivity target, int targetSize) {
            super(target);
            this.targetSize = targetSize;
        }

        /**
         * Decodes within targetSize by targetSize and makes sure the result is ARGB_8888 by
         * copying it and recycling the original. If the decode returns null, getConfig throws and
         * the catch returns null. If a Throwable comes after the copy, the copy is returned.
         */
        protected Bitmap loadBitmap(Void... voids) {
            String path = bean != null ? bean.getPath() : image.getPath();
            Bitmap converted = null;
            Bitmap bitmap;

            try {
                bitmap = BitmapUtils.loadBitmap(path, targetSize, targetSize);
                if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    converted = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bitmap.recycle();
                    bitmap = converted;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                bitmap = converted;
            }
            return bitmap;
        }

        protected void showLoading(AlbumActivity context) {
            context.showLoading();
        }

        protected void onLoaded(@NonNull AlbumActivity context, Bitmap bitmap) {
            context.hideLoading();
            // On a failed read the loading dialog is already hidden and a toast is shown.
            // navigating stays false, so the user can pick again.
            if (!BitmapUtils.isAvailable(bitmap)) {
                ToastUtils.show(R.string.picture_read_fail);
                return;
            }
            context.prepareAndLaunchMakeup(bitmap, bean, image);
        }

        @Override
        protected void onPreExecute(Object target) {
            showLoading((AlbumActivity) target);
        }

        @Override
        protected void onPostExecute(@NonNull Object target, Object result) {
            onLoaded((AlbumActivity) target, (Bitmap) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((Void[]) params);
        }
    }

    /**
     * Has no model-mode check: a model always decodes and goes on to the makeup screen.
     */
    public void onModelSelected(ModelAlbumBean modelAlbum) {
        if (navigating) {
            return;
        }
        int targetSize = DisplayUtil.getBitmapMaxSize();
        LoadBitmapTask task = new LoadBitmapTask(this, targetSize);
        task.bean = modelAlbum;
        task.executeOnExecutor(BackgroundExecutor.get(), new Void[0]);
    }

    @Override
    public void loadImage(String imgUrl, ImageView view) {
        GlideImageLoader.with(view).load(imgUrl, requestOptions);
    }

    public boolean isModelMode() {
        return extra != null && extra.mFrom == 5;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards only successful, non-null results of the request-code-8 launch, then closes, so
        // the result reaches the original caller.
        if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared session is reset and the extra loaded before super.onCreate, so earlier picks
        // do not carry over.
        ModularSession.reset();
        loadExtraFromIntent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(eventSubscriber);
        requestOptions = GlideOptions.colorPlaceholder(R.drawable.album_default_drawable).override(DensityUtils.getScreenWidth() / 3, DensityUtils.getScreenWidth() / 3);
        listFragment = (AlbumBucketImageFragment) getSupportFragmentManager().findFragmentByTag(AlbumBucketImageFragment.TAG);
        if (listFragment == null) {
            listFragment = new AlbumBucketImageFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.album_content, listFragment, AlbumBucketImageFragment.TAG);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(eventSubscriber);
        // Dismisses any loading dialog still showing as the activity goes away.
        hideLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment handles Back first; if it consumes the key, nothing more happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && listFragment != null && listFragment.isVisible()) {
            if (listFragment.handleBackPress()) {
                return true;
            }
        }

        boolean ret = super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no fragment back stack left, the screen finishes. It first posts a close event
            // only when it was opened by another app that expects no result.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                // 从外部进入
                if (extra.mFromOtherAppExtra.mFromOtherApp && !extra.mFromOtherAppExtra.mFromOtherAppNeedResult) {
                    postCloseEvent();
                }
                finish();
            }
        }
        return ret;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored Intent so loadExtraFromIntent reads the new extra; the fragment is
        // not rebuilt.
        setIntent(intent);
        loadExtraFromIntent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtils.cancel();
    }
    /**
     * Created when the field is initialized, before onCreate registers it.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber();
    private LoadingDialog loadingDialog;

    private class EventSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter filter) {
            // Ignores filters that list this class; any other filter, null included, finishes the
            // screen.
            if (filter != null && filter.contains(AlbumActivity.this.getClass())) {
                return;
            }
            finish();
        }
    }

    private void showLoading() {
        // Created lazily on first use and reused for later loads.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCanceledOnTouchOutside(false).create();
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables picking after the user returns from the makeup screen.
        navigating = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        reportPageEntry();
        FactoryMain.showBannerOverView("banner_demo",this,0);

    }

    private void reportPageEntry() {
        // Only mFrom values 1 and 2 are reported.
        if (extra != null && (extra.mFrom == 1 || extra.mFrom == 2)) {
            if (!reported) {
                reported = true;
                AlbumReporter.reportEnter();
            }
        }
    }
}
