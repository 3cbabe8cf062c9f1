/*
 * Lets the user crop a photo inside a clip box and save the crop, finishing with RESULT_OK when
 * saving succeeds and RESULT_CANCELED otherwise. onCreate reads the source path and the optional
 * MakeupCropExtra, sets up the crop view, then runs LoadPhotoTask on the background executor. That
 * task prepares the crop directory and output paths and decodes the photo into the shared photo
 * field. Tapping confirm hands the view's crop rectangle, scale and matrix to a CropPhotoTask,
 * which redraws the chosen region of photo onto a new bitmap and passes it to savePhoto. Both
 * tasks show the loading dialog while they run, and onDestroy cancels them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.CropFilePaths;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.widget.MakeupPhotoCropView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.meitu.library.account.widget.e;

import java.io.File;

/**
 * Crop photo
 */
public class MakeupPhotoCropActivity extends MTBaseActivity implements View.OnClickListener {

    /*待裁剪的图片*/
    private Bitmap photo;
    private MakeupPhotoCropView cropView;
    /**
     * ActivityExtra
     */
    private MakeupCropExtra cropExtra;
    /**
     * Shown in each task's onPreExecute and dismissed in its onPostExecute, and dismissed again in
     * onDestroy.
     */
    private e loadingDialog;
    /**
     * Kept so onDestroy can cancel the tasks; a cancelled AsyncTask skips onPostExecute, so
     * neither setResult nor finish runs from a task after destruction.
     */
    private LoadPhotoTask loadTask;
    private CropPhotoTask cropTask;
    // 需要加载的图片的路径
    private String photoPath = "";
    // 裁剪后要保存的路径
    private String savedPath = "";
    private String cachePath = "";

    private void initViews() {
        findViewById(R.id.account_crop_cancel).setOnClickListener(this);
        findViewById(R.id.account_crop_sure).setOnClickListener(this);

        cropView = (MakeupPhotoCropView) findViewById(R.id.pcv_crop_photo);

        // cropExtra is null when the activity is launched through start(), which only puts the
        // path extra, so the view keeps its own clip box settings.
        if (cropExtra != null) {
            cropView.setClipBoxPadding(cropExtra.mClipBoxPadding);
            cropView.setClipBoxRadius(cropExtra.mClipBoxRadius);
            cropView.setClipBoxRatio(cropExtra.mClipBoxRatio);
            cropView.setClipBoxWidth(cropExtra.mClipBoxWidth);
        }

        loadingDialog = new e.a_2(this).a(false).b(true).a();
    }

    /**
     * Only the source path is passed; the caller gets just a result code under requestCode, with
     * no data intent, and the crop goes to the path createCropImagePath returned.
     */
    public static void start(Activity activity, String oriPath, int requestCode) {
        Intent intent = new Intent(activity, MakeupPhotoCropActivity.class);
        intent.putExtra("ACCOUNT_PATH_ORI", oriPath);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This is a fallback for when savedPath is still empty. b_2.c runs on the target path before
     * the bitmap, path and JPEG format go to a_2.a, whose boolean becomes CropPhotoTask's result.
     */
    private boolean savePhoto(Bitmap bitmap) {
        if (TextUtils.isEmpty(savedPath)) {
            savedPath = CropFilePaths.createCropImagePath();
        }

        com.meitu.library.util.d.b_2.c(savedPath);

        return com.meitu.library.util.b.a_2.a(bitmap, savedPath, Bitmap.CompressFormat.JPEG);
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastClick(500L) flags are dropped, so a quick second tap on confirm
        // doesn't start another CropPhotoTask.
        if (isFastClick(500L)) {
            return;
        }

        if (v.getId() == R.id.account_crop_cancel) {
            // Explicit cancel; the caller sees RESULT_CANCELED, the same code a failed crop gives.
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.account_crop_sure) {
            // 将截取的图片写入文件
            if (cropView == null) {
                return;
            }
            // The rectangle, scale and matrix are read here on the UI thread, so the background
            // task works from what the view reported at the tap.
            cropTask = new CropPhotoTask(
                cropView.getCropRect(), cropView.getBitmapScale(), cropView.getBitmapMatrix());
            cropTask.executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_account_photo_crop_activity);

        // Must run before initViews, which applies the extra's clip box settings when the extra is
        // present.
        cropExtra = getIntent().getParcelableExtra(MakeupCropExtra.class.getSimpleName());
        initViews();

        // Key written by start().
        photoPath = getIntent().getStringExtra("ACCOUNT_PATH_ORI");

        loadTask = new LoadPhotoTask();
        loadTask.executeOnExecutor(BackgroundExecutor.getExecutor(), photoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (cropTask != null) {
            cropTask.cancel(true);
            cropTask = null;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载编辑图片解析任务
     */
    private class LoadPhotoTask extends AsyncTask<String, Object, Boolean> {
        /**
         * Runs on the UI thread before doInBackground, so the dialog is up while the directory is
         * reset and the photo decoded.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            /**
             * 显示loading动画
             */
            loadingDialog.show();
        }

        /**
         * Shadows the activity's photoPath and holds the first execute argument.
         */
        String photoPath;

        @Override
        protected Boolean doInBackground(String... arg0) {
            /*清空裁剪图片目录及文件，为裁剪图片生成做准备*/
            com.meitu.library.util.d.b_2.a(new File(CropFilePaths.cropDirectory), false);
            // Output and temp paths are fixed here, after b_2.a has run on the crop directory, so
            // savePhoto normally finds savedPath already set.
            savedPath = CropFilePaths.createCropImagePath();
            cachePath = CropFilePaths.getTempImagePath();
            if (new File(cachePath).exists()) {
                com.meitu.library.util.d.b_2.c(cachePath);
            }
            com.meitu.library.util.d.b_2.b(cachePath);
            photoPath = arg0[0];
            try {
                // Any exception is printed and swallowed, which leaves photo unchanged, and the
                // returned flag then comes only from a_2.a(photo). photo, savedPath and cachePath
                // are written on this background thread and read later by the UI thread and by
                // CropPhotoTask.
                photo = com.meitu.library.util.b.a_2.b(photoPath, 720, 720);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return com.meitu.library.util.b.a_2.a(photo);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                cropView.setBitmap(photo);
                loadingDialog.dismiss();
            } else {
                loadingDialog.dismiss();
                /**
                 * 图片加载失败直接退出
                 */
                finish();
            }
        }
    }

    /**
     * 裁剪图片输出任务
     */
    private class CropPhotoTask extends AsyncTask<String, Object, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }

        private RectF cropRect;
        private float scale = 1.0f;
        private Matrix cropMatrix;

        CropPhotoTask(RectF cropRect, float scale, Matrix matrix) {
            this.cropRect = cropRect;
            this.cropMatrix = matrix;
            this.scale = scale;
        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            if (cropRect == null || cropMatrix == null || !com.meitu.library.util.b.a_2.a(photo)) {
                return false;
            }
            // The output size is the crop box size, truncated to ints.
            int width = (int)cropRect.width();
            int height = (int)cropRect.height();

            // Only the width is capped at 720, and the height is scaled to keep the box's aspect,
            // then rounded. Example: a 1080 by 810 box gives width 720 and height
            // (int)(720/1080*810 + 0.5) = (int)540.5 = 540. The height is not capped on its own.
            if (width > 720) {
                width = 720;
                height = (int) (720.0F / cropRect.width() * cropRect.height() + 0.5F);
            }

            Bitmap resultPhoto = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultPhoto);
            Matrix canvasMatrix = new Matrix();
            canvasMatrix.reset();
            // Builds the bitmap-to-output transform, starting with scaling the bitmap's pixels to
            // their on-screen size.
            canvasMatrix.postScale(scale, scale);

            RectF imageRectF = new RectF();
            // Mapping the empty rect at the origin gives the point where the bitmap's top-left
            // corner lands under cropMatrix. Subtracting the crop box corner then moves the box's
            // corner to the canvas origin. Example: with scale 2, the image corner at (40, 60) and
            // the box at (100, 200), pixel (x, y) lands at (2x - 60, 2y - 140).
            cropMatrix.mapRect(imageRectF);
            canvasMatrix.postTranslate(imageRectF.left - cropRect.left, imageRectF.top - cropRect.top);
            // Shrinks the whole drawing by the same ratio used for the width cap, so the 1080-wide
            // box above is drawn at two thirds into the 720 by 540 bitmap.
            if (cropRect.width() > 720.0F) {
                float radio = 720.0F / cropRect.width();
                canvasMatrix.postScale(radio, radio);
            }

            canvas.drawBitmap(photo, canvasMatrix, null);

            return savePhoto(resultPhoto);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadingDialog.dismiss();
            MakeupPhotoCropActivity.this.setResult(result ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }

}
