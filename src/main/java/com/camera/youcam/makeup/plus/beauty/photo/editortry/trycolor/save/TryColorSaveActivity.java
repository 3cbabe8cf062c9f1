/*
 * Shows the try-color result screenshot together with the products used. The content is scaled to
 * fit the frame, and the screen offers save, share and back. The screenshot and product list are
 * read once from TryColorDataStore, which onDestroy clears. Save and share both go through
 * handleSave. When no image has been written yet, it asks SharePicPresenter to save one and
 * records whether a share should follow. onImageSaved then stores the path and either shows the
 * share dialog or a toast. Later presses reuse the stored path. A headless ShareFragment performs
 * the actual share and receives forwarded intents and activity results.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.CommonAlertDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.AppModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.model.ClassFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.ShareFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics.SharePlatformStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.dialog.ShareDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.analytics.TryColorAnalytics;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save.data.TryColorDataStore;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TryColorSaveActivity extends MTBaseActivity
        implements View.OnClickListener, SaveContract.SaveListener {

    private FrameLayout contentFrame;
    private ScrollView contentScroll;
    private LinearLayout contentLayout;
    private ImageView picView;
    private LinearLayout tipLayout;
    private LinearLayout productLayout;
    private ViewGroup footer;

    private List<TryColorMaterialProduct> products;
    private Bitmap screenshot;

    private ShareFragment shareFragment;
    private ShareDialog shareDialog;
    private CommonAlertDialog permissionDialog;

    /**
     * Built in onCreate with this activity as its SaveContract.SaveListener. It receives the
     * screenshot and views to write.
     */
    private SharePicPresenter shareImageGenerator;
    /**
     * Empty until onImageSaved gets a path. handleSave uses it to decide whether a new save is
     * needed, and shareTo sends it as the image.
     */
    private String savedPath;
    private RequestOptions placeholderOptions = ImageLoadOptions.colorPlaceholder(R.color.white);
    private int lastWidth;
    private float fitScale;
    /**
     * Ratio of the frame's measured height to the value held in lastWidth. computeFitScale uses it
     * as the default and as the upper bound.
     */
    public float baseScale;
    /**
     * Set by handleSave before each new save. True means the share dialog should open once
     * onImageSaved arrives.
     */
    private boolean pendingShare = false;

    private DelayHandler handler = new DelayHandler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the activity closes. The data it shows lives in TryColorDataStore, which
        // the previous instance's onDestroy cleared.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.try_color_save_activity);
        initViews();
        shareImageGenerator = new SharePicPresenter(this);
        initShareFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareFragment != null) {
            shareFragment.handleIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed showShareDialog, so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        TryColorDataStore.getInstance().clear();
        com.meitu.library.util.b.a_2.b(screenshot);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Presses that isFastClick flags within a 500 ms window are ignored, which avoids starting
        // two saves.
        if (isFastClick(500L)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.try_color_save_save_ibtn) {
            handleSave(true);
            // analytics
            TryColorAnalytics.PhotoAnalytics.logPhotoCheck();
        } else if (id == R.id.try_color_save_share_ibtn) {
            onShareClick();
        } else if (id == R.id.try_color_save_back_ibtn) {
            finish();
        }
    }

    /**
     * Needs TryColorDataStore to be filled beforehand, since initViews reads the bitmap and
     * products from it. A null activity does nothing.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, TryColorSaveActivity.class));
        }
    }

    /**
     * Inflates one item row per product and appends it in list order. Null entries are skipped
     * without adding a row.
     */
    private void addProductView(TryColorMaterialProduct product) {
        if (product == null) {
            return;
        }

        View productView = View.inflate(this, R.layout.try_color_save_product_item, null);
        TextView brandTV = (TextView) productView.findViewById(R.id.try_color_save_brand_tv);
        TextView productNameTV = (TextView) productView.findViewById(R.id.try_color_save_product_name_tv);
        TextView colorTV = (TextView) productView.findViewById(R.id.try_color_save_color_name_tv);
        ImageView productIV = (ImageView) productView.findViewById(R.id.try_color_save_product_iv);

        brandTV.setText(product.getBrand_name());
        productNameTV.setText(product.getName());
        colorTV.setText(product.getColor_name());
        GlideImageLoader.with(productIV).load((Object) product.getPic(), placeholderOptions);
        productLayout.addView(productView);
    }

    /**
     * Call this only after savedPath is set, because the share parameters carry that path as the
     * image. Facebook and Instagram get their own text, and every other platform gets the default
     * text.
     */
    private void shareTo(SharePlatform platform) {
        if (platform == null) {
            return;
        }

        // Statistics
        SharePlatformStatistics.logPlatformClick(SharePlatformStatistics.Module.TRYCOLOR, platform);

        String content = getString(R.string.share_content_default);
        if (platform == SharePlatform.FACEBOOK || platform == SharePlatform.INSTAGRAM) {
            content = getString(R.string.share_content_default_fb_or_instagram);
        }
        ShareParams shareParams = ShareParams.ShareParamsBuilder.ofContentAndImage(content, savedPath);
        // The click statistics use Module.TRYCOLOR, while the fragment was created with
        // Module.TRY.
        shareFragment.share(platform, shareParams);
    }

    private void showShareDialog(boolean fromSave) {
        // The dialog is created once and reused, so its listener is attached only on the first
        // call.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareDialogListener(new ShareDialog.ShareDialogListener() {
                @Override
                public void onContinueTry() {
                    // Just close the activity
                    TryColorAnalytics.PhotoAnalytics.logContinueTry();

                    finish();
                }

                @Override
                public void onShareTo(SharePlatform platform) {
                    shareTo(platform);
                }

                @Override
                public void onBackHome() {
                    // Posts a ClassFilter event on the default EventBus, then opens the main
                    // activity without finishing this one.
                    EventBus.getDefault().post(new ClassFilter());
                    AppModuleBridge.startMainActivity(TryColorSaveActivity.this);
                    // Analytics
                    TryColorAnalytics.PhotoAnalytics.logGoBackHome();
                }
            });
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isFinishing()) {
                        return;
                    }
                }
            });
        }

        // Guards against showing a window while the activity is finishing, for example when the
        // delayed show from onImageSaved fires late.
        if (!isFinishing()) {
            ShareDialog.ShareDialogOptions options = new ShareDialog.ShareDialogOptions();
            options.fromSave = fromSave;
            shareDialog.show(options);
        }
    }

    /**
     * justSave is true for the save button and false for share. Without write permission only the
     * explanation dialog appears; nothing is requested or saved.
     */
    private void handleSave(boolean justSave) {
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!hasPermission) {
            showPermissionDialog();
        } else {
            if (TextUtils.isEmpty(savedPath)) {
                // With no saved image yet, the result arrives later through onImageSaved, and
                // pendingShare carries the intent across. Once a path exists, share opens the
                // dialog directly and save only shows the toast again.
                pendingShare = !justSave;
                shareImageGenerator.saveSharePic(screenshot, contentScroll, footer);
            } else {
                if (!justSave) {
                    showShareDialog(false);
                } else {
                    ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
                }
            }
        }
    }

    private void initViews() {
        View save = findViewById(R.id.try_color_save_save_ibtn);
        save.setOnClickListener(this);
        View share = findViewById(R.id.try_color_save_share_ibtn);
        share.setOnClickListener(this);
        View back = findViewById(R.id.try_color_save_back_ibtn);
        back.setOnClickListener(this);

        footer = (ViewGroup) findViewById(R.id.try_color_save_footer_ll);
        contentFrame = (FrameLayout) findViewById(R.id.try_color_save_content_fl);
        contentScroll = (ScrollView) findViewById(R.id.try_color_save_content_sv);
        contentLayout = (LinearLayout) findViewById(R.id.try_color_save_content_ll);
        picView = (ImageView) findViewById(R.id.try_color_save_pic_iv);
        tipLayout = (LinearLayout) findViewById(R.id.try_color_save_tip_ll);
        productLayout = (LinearLayout) findViewById(R.id.try_color_save_product_ll);

        ViewUtils.applyPressedEffect(save);
        ViewUtils.applyPressedEffect(share);
        ViewUtils.applyPressedEffect(back);

        // The same bitmap is shown here and later handed to the save, and onDestroy passes it to
        // the library call.
        screenshot = TryColorDataStore.getInstance().getBitmap();
        picView.setImageBitmap(screenshot);

        products = TryColorDataStore.getInstance().getProducts();
        if (ListUtils.isEmpty(products)) {
            hideProducts();
        } else {
            for (TryColorMaterialProduct product : products) {
                addProductView(product);
            }
        }

        // get the scale of the layout
        findViewById(R.id.try_color_save_root_ll).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // Measured from top and bottom, and compared against lastWidth only.
                int currentWidth = bottom - top;
                if (currentWidth != lastWidth) {
                    lastWidth = currentWidth;

                    int frameHeight = contentFrame.getMeasuredHeight();
                    baseScale = frameHeight * 1.0f / lastWidth;

                    // height of the picture scaled to the layout width
                    int picHeight = 0;
                    if (com.meitu.library.util.b.a_2.a(screenshot)) {
                        // The picture height follows its aspect ratio at the current layout width.
                        // A 1080x1440 screenshot in a 1080-wide layout gives 1440. It stays 0 when
                        // the check on screenshot fails.
                        picHeight = (int) (screenshot.getHeight() * 1.0f / screenshot.getWidth() * (right - left));
                    }

                    int tipHeight;
                    int productPadding;
                    int productHeight;
                    // With no products the tip and product rows are hidden, so they add nothing to
                    // the fit.
                    if (ListUtils.isEmpty(products)) {
                        tipHeight = 0;
                        productPadding = 0;
                        productHeight = 0;
                    } else {
                        tipHeight = tipLayout.getMeasuredHeight();
                        productPadding = productLayout.getPaddingTop();
                        productHeight = com.meitu.library.util.a.b_2.b().getDimensionPixelSize(R.dimen.try_color_save_product_item_height);
                    }

                    fitScale = computeFitScale(frameHeight, picHeight, tipHeight, productPadding, productHeight);

                    int contentHeight = picHeight;
                    if (!ListUtils.isEmpty(products)) {
                        // The full content height counts every product row, while the fit only
                        // counts half of one. With a picture of 900, a tip of 100, padding of 20,
                        // 3 rows of 200 and a scale of 0.8, this gives 1620 and scaledHeight 1296.
                        contentHeight += com.meitu.library.util.a.b_2.b().getDimensionPixelSize(R.dimen.try_color_save_product_item_height)
                                * products.size()
                                + tipLayout.getMeasuredHeight()
                                + productLayout.getPaddingTop();
                    }
                    // Scaling leaves layout bounds unchanged, so this computed height is what the
                    // margins below must account for.
                    int scaledHeight = (int) (contentHeight * fitScale);

                    // scale the content layout
                    contentLayout.setScaleX(fitScale);
                    contentLayout.setScaleY(fitScale);
                    // The content shrinks toward its top centre, so the top edge stays in place.
                    contentLayout.setPivotX((right - left) / 2);
                    contentLayout.setPivotY(0);

                    if (scaledHeight <= frameHeight) {
                        // center the content vertically
                        int margin = (frameHeight - scaledHeight) / 2;
                        FrameLayout.LayoutParams sl = (FrameLayout.LayoutParams) contentScroll.getLayoutParams();
                        // Top margin centres the scaled content: a frame of 1000 with scaledHeight
                        // 800 gives 100. The bottom margin of scaledHeight - contentHeight is
                        // negative when fitScale is below 1, which pulls in the unscaled leftover
                        // space.
                        sl.setMargins(0, margin, 0, scaledHeight - contentHeight);
                        contentScroll.setLayoutParams(sl);
                    } else {
                        // When the scaled content is taller than the frame, the bottom margin
                        // becomes the negated gap between unscaled and scaled heights, reduced by
                        // the library value for 50.
                        int margin = contentHeight - scaledHeight - com.meitu.library.util.c.a_2.b(50f);
                        FrameLayout.LayoutParams sl = (FrameLayout.LayoutParams) contentScroll.getLayoutParams();
                        sl.setMargins(0, 0, 0, -margin);
                        contentScroll.setLayoutParams(sl);
                    }

                }
            }
        });
    }

    /**
     * The fit counts the picture, tip, padding and half of one product row. With 900 + 100 + 20 +
     * 100 = 1120 in a 1000 frame the ratio is about 0.893, and the smaller of that and baseScale
     * wins. Content that fits returns baseScale unchanged.
     */
    private float computeFitScale(int frameHeight,
                                  int picHeight, int tipHeight, int productPadding, int productHeight) {
        float fitScale = baseScale;
        int contentHeight = picHeight + tipHeight + productPadding + productHeight / 2;
        if (contentHeight > frameHeight) {
            // scale the content
            fitScale = Math.min(frameHeight * 1.0f / contentHeight, baseScale);
        }
        return fitScale;
    }

    private void initShareFragment() {
        SharePlatformStatistics.Module module = SharePlatformStatistics.Module.TRY;
        // The fragment is looked up by its module tag first, so an existing one is reused rather
        // than added twice.
        shareFragment = (ShareFragment) getSupportFragmentManager()
                .findFragmentByTag(module.name());
        if (shareFragment == null) {
            shareFragment = ShareFragment.newInstance(module);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Commits even after the state is saved, accepting that the add may be lost.
            transaction.add(shareFragment, module.name()).commitAllowingStateLoss();
        }
    }

    private void hideProducts() {
        tipLayout.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
    }

    private void onShareClick() {
        handleSave(false);
        // analytics
        TryColorAnalytics.PhotoAnalytics.logPhotoShare();
    }

    /**
     * The dialog is built once, and its positive button only closes it. Permission is never
     * requested here, so the user must grant it elsewhere before a save can run.
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(this);
            builder.setTitle(R.string.permission_alert_title);
            builder.setMessage(R.string.permission_alert_message);
            builder.setPositiveButton(R.string.alert_know, null);
            builder.setCanceledOnTouchOutside(false);
            permissionDialog = builder.create();
        }
        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share fragment, which is added without a view and relies on
        // the host to pass them on.
        if (shareFragment != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBack() {
        dismissDialog();
    }

    @Override
    public void onShare() {
        // Listener callback that starts the progress dialog. onBack dismisses it again.
        showProgressDialog();
    }

    @Override
    public void onImageSaved(@Nullable String path) {
        // An empty or null path leaves savedPath unset, so the next press tries to save again.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        savedPath = path;
        if (pendingShare) {
            // The share dialog opens 500 ms later. onDestroy removes this callback if the activity
            // goes away first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(true);
                }
            }, 500L);
        } else {
            ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
        }
    }

    /**
     * A plain Handler that takes the looper of the thread constructing the activity. It is used
     * only to delay the share dialog.
     */
    private static class DelayHandler extends Handler {
    }
}
