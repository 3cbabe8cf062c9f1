package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.tryonmirror.TryonSelection;

/**
 * 镜子试妆拍照结果: the picture taken with the chosen makeup and its product, colour and a save
 * button. The picture and the choice come from TryonSelection, which this screen clears.
 */
public class TryMakeupSaveActivity extends MTBaseActivity implements View.OnClickListener {

    private Bitmap picture;
    private String savedPath;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, TryMakeupSaveActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TryonSelection selection = TryonSelection.getInstance();
        picture = selection.getBitmap();
        // The selection is gone after a recreation, so there is nothing to show.
        if (savedInstanceState != null || !com.meitu.library.util.b.a_2.a(picture)) {
            finish();
            return;
        }
        setContentView(R.layout.try_makeup_save_activity);
        ((ImageView) findViewById(R.id.try_makeup_save_pic_iv)).setImageBitmap(picture);
        Product product = selection.getProduct();
        ProductColor color = selection.getColor();
        ((TextView) findViewById(R.id.try_makeup_save_brand_tv)).setText(product == null ? "" : product.getBrand_name());
        ((TextView) findViewById(R.id.try_makeup_save_product_tv)).setText(product == null ? "" : product.getName());
        ((TextView) findViewById(R.id.try_makeup_save_color_tv)).setText(color == null ? "" : color.getName());
        findViewById(R.id.try_makeup_save_back_ibtn).setOnClickListener(this);
        findViewById(R.id.try_makeup_save_save_ibtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (isFastClick(500L)) {
            return;
        }
        if (v.getId() == R.id.try_makeup_save_back_ibtn) {
            finish();
        } else if (v.getId() == R.id.try_makeup_save_save_ibtn) {
            save();
        }
    }

    /** Writes the picture once into the export folder, off the main thread. */
    private void save() {
        if (savedPath != null) {
            ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
            return;
        }
        final Bitmap bitmap = picture;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String dir = ModularConfig.getExportDir();
                com.meitu.library.util.d.b_2.a(dir);
                final String path = dir + FileNameUtils.getSuffix();
                final boolean saved = com.meitu.library.util.b.a_2.a(bitmap, path, Bitmap.CompressFormat.JPEG);
                if (saved) {
                    MediaScannerUtils.scanFile(path, getApplicationContext());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (saved) {
                            savedPath = path;
                            ToastUtils.show(R.string.beauty_try_makeup_share_dialog_title);
                        } else {
                            ToastUtils.show(R.string.take_picture_fail);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            TryonSelection.getInstance().clear();
        }
    }
}
