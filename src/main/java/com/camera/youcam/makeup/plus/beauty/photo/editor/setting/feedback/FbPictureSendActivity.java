/*
 * Shows a picked feedback picture, prepares a compressed copy and, on send, copies either that
 * copy or the full picture into a timestamped file whose path is returned to the caller. onCreate
 * reads ori_path and photo_from, sets up the views and starts ImageCompressTask. The task
 * downscales very large originals, writes a 1280-pixel JPEG to compressedPath and then has
 * showPicture display it with a size label. The original-image checkbox decides which file
 * sendPicture copies. Back and the top-bar left button either request an album reselect or simply
 * close, depending on photo_from.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.setting.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.ProgressDialogFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.StorageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.b.a_2;
import com.meitu.library.util.d.b_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FbPictureSendActivity extends MTBaseActivity implements View.OnClickListener {
    /**
     * Both folders sit under the shared temp folder: downscaled originals go to FEEDBACK_DIR, and
     * the files handed back for sending go to TMP_SEND_DIR.
     */
    public static final String FEEDBACK_DIR = StorageUtil.tempDir + "/.feedback";
    public static final String TMP_SEND_DIR = FEEDBACK_DIR + "/.tmpsend";

    private ImageView imageView;

    private MDTopBarView topBar;
    private Button sendButton;
    private CheckBox origCheckBox;
    /**
     * Fixed path that each compress run overwrites, so it holds the copy from the latest run.
     */
    private String compressedPath = StorageUtil.appDir + "/compressed.feedback";
    private String oriPath = null;
    private String photoFrom = null;

    /**
     * Longest side in pixels an original may have before the task replaces it with a downscaled
     * copy; 3000 x 2000 is over it, 2500 x 2500 is not.
     */
    private final int maxSize = 2500;
    /**
     * Set only after the task has written its own copy and pointed oriPath at it, so onDestroy
     * passes that copy, not the user's file, to b_2.c.
     */
    private boolean hasTempOriginal = false;

    /**
     * Decodes in two passes: the first reads only the bounds, the second uses an integer sample
     * size taken from the longer side. For a 4000 x 3000 file and a 1080 request width, 4000 /
     * 1080 = 3.7 truncates to 3, so about 1333 x 1000 is decoded. A landscape picture is measured
     * only against reqWidth and a portrait one only against reqHeight.
     */
    public static Bitmap decodeScaledBitmap(String path, float reqWidth, float reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        final int options_outWidth = options.outWidth;
        final int options_outHeight = options.outHeight;
        int inSampleSize = 1;
        if (options_outWidth >= options_outHeight && options_outWidth > reqWidth) {
            inSampleSize = (int) (options.outWidth / reqWidth);
        } else if (options_outWidth < options_outHeight && options_outHeight > reqHeight) {
            inSampleSize = (int) (options.outHeight / reqHeight);
        }

        inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
        options.inSampleSize = inSampleSize;
        Bitmap b = BitmapFactory.decodeFile(path, options);
        try {
            ExifInterface exifInterface = new ExifInterface(path);

            int rotationAngle = 0;
            // Only the three pure rotations are applied; mirrored or undefined EXIF orientations
            // leave the bitmap as decoded. An IOException while reading EXIF is logged and the
            // unrotated bitmap is returned.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAngle = 270;
                    break;
                default:
                    break;
            }
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // For 90 and 270 degrees the new bitmap has width and height swapped, so the
                // preview shows the picture upright.
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            Debug.b(e);
        }

        return b;
    }

    /**
     * Gives the current display size in pixels, which showPicture uses as the decode target for
     * the preview.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    private void initViews() {
        topBar = (MDTopBarView) findViewById(R.id.feedback_top_bar);
        useImmersiveMode(topBar);
        topBar.setOnLeftClickListener(this);

        // Only album pictures get a title; a camera picture gets an empty title, and a missing
        // photo_from leaves the bar untouched.
        if (!TextUtils.isEmpty(photoFrom)) {
            topBar.setTitle(photoFrom.equals("photo_from_album") ? getResources().getString(R.string.system_camera_album) : "");
        }

        sendButton = (Button) findViewById(R.id.btn_send_pic);
        sendButton.setOnClickListener(this);

        origCheckBox = (CheckBox) findViewById(R.id.cbtn_orig_pic);
        origCheckBox.setText(getString(R.string.original_image));
        // When this check returns true the original is preselected for sending; otherwise the
        // compressed copy is the default.
        if (com.meitu.library.util.e.a_2.d(this)) {
            origCheckBox.setChecked(true);
        }
    }

    /**
     * Called with compressedPath after the task succeeds. The preview is decoded at screen size,
     * but the checkbox label reports the size of oriPath, which may by then be the task's
     * downscaled copy. A failed decode closes the screen without a toast; a missing file closes it
     * with one.
     */
    private void showPicture(String path) {
        File file = new File(path);
        if (file.exists()) {
            imageView = (ImageView) findViewById(R.id.img_pic_selected);

            Point screenPoint = getScreenSize(this);
            Bitmap b = decodeScaledBitmap(file.getAbsolutePath(), screenPoint.x, screenPoint.y);

            if (b == null) {
                finish();
                return;
            }

            imageView.setImageBitmap(b);

            origCheckBox.setText(buildSizeLabel(oriPath));
        } else {
            ToastUtils.show(getString(R.string.picture_read_fail));
            finish();
        }
    }

    /**
     * The reselect flag is false so the select screen passes this result on instead of reopening
     * the album. Each send is named from the current time in milliseconds, so earlier sends are
     * not overwritten; a file already at that name is handed to b_2.a first.
     */
    private void sendPicture() {
        Intent intent = new Intent();
        intent.putExtra("need_to_reselect_from_album", false);

        File file = new File(TMP_SEND_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = TMP_SEND_DIR + "/" + System.currentTimeMillis() + ".feedback";

        File dest = new File(path);
        if (dest.exists()) {
            b_2.a(dest);
        }

        try {
            // Checked copies oriPath, unchecked copies compressedPath. On an IOException the user
            // sees a toast and stays on this screen with no result set.
            if (origCheckBox.isChecked()) {
                Debug.c("Test", "====>copy original picture ：" + oriPath);
                // checkbox选中拷贝原图
                b_2.a(new File(oriPath), new File(path));
            } else {
                // checkbox没有选中的话，放压缩图片
                Debug.c("Test", "====>copy compress picture ：" + compressedPath);
                b_2.a(new File(compressedPath), new File(path));
            }

        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.picture_read_fail));
            return;
        }

        intent.putExtra("send_path", path);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads only the bounds, so no pixels are allocated; 2600 x 1000 counts as oversized because
     * one side exceeds 2500.
     */
    private boolean isOversized(String path) {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, boundsOptions);

        return boundsOptions.outWidth > maxSize || boundsOptions.outHeight > maxSize;
    }

    /**
     * Sizes above 1 MB are shown in megabytes to one decimal and smaller ones in whole kilobytes:
     * 1,572,864 bytes gives 1.5M and 524,288 bytes gives 512k. A missing file is labelled 0k.
     */
    private String buildSizeLabel(String path) {
        File oriFile = new File(path);
        float oriSize = 0;
        boolean isKUnit = true;
        if (oriFile.exists()) {
            oriSize = oriFile.length() / 1024f / 1024f;
            if (oriSize - 1 > 0) {
                isKUnit = false;
                oriSize = Math.round(oriSize * 10f) / 10f;
            } else {
                oriSize = Math.round((oriFile.length()) / 1024f);
            }

        }

        StringBuilder origLabel = new StringBuilder();
        origLabel.append(getString(R.string.original_image)).append(" ");
        origLabel.append(isKUnit ?
                (int) oriSize + "k" :
                oriSize + "M");

        return origLabel.toString();
    }

    /**
     * Returns RESULT_OK rather than a cancel, so the select screen reads the flag and reopens the
     * album instead of finishing.
     */
    private void requestReselect() {
        Intent intent = new Intent();
        intent.putExtra("need_to_reselect_from_album", true);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Album pictures go back to the album. Camera pictures just close, which yields a cancel and
     * ends the select screen too.
     */
    private void handleBack() {
        if ("photo_from_album".equals(photoFrom)) {
            requestReselect();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        // Clicks that isFastClick(300) rejects are dropped before any action runs.
        if (isFastClick(300)) {
            return;
        }

        if (view.getId() == MDTopBarView.LEFT_VIEW_ID) {
            handleBack();
        } else if (view.getId() == R.id.btn_send_pic) {
            sendPicture();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_picture_send_activity);
        oriPath = getIntent().getStringExtra("ori_path");
        photoFrom = getIntent().getStringExtra("photo_from");

        initViews();
        // The task is built on the main thread because its constructor shows the progress dialog;
        // the compression runs on the shared background executor.
        ImageCompressTask task = new ImageCompressTask();
        task.executeOnExecutor(BackgroundExecutor.getExecutor(), oriPath);
    }

    @Override
    protected void onDestroy() {
        if (hasTempOriginal) {
            b_2.c(oriPath);
            hasTempOriginal = false;

        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is taken over and consumed; it follows the same route as the top-bar
        // left button.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        handleBack();
        return true;
    }

    /**
     * Runs the compression off the main thread and reports success as a Boolean. A false result
     * from any step makes onPostExecute show a read-failure toast and close the screen.
     */
    private class ImageCompressTask extends AsyncTask<String, Integer, Boolean> {

        ProgressDialogFragment progressDialog;
        String path;

        ImageCompressTask() {
            progressDialog = ProgressDialogFragment.newInstance();
            progressDialog.show(getSupportFragmentManager(), "CommonProgressDialogFragment");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            path = strings[0];
            Bitmap bitmap;
            // Oversized originals are first brought within 2500 pixels, with a second pass through
            // a_2.a if the result is still too big. They are then saved as a quality-100 JPEG,
            // which the send-original option uses in place of the user's file.
            if (isOversized(path)) {
                bitmap = a_2.b(path, maxSize, maxSize);

                if (!a_2.a(bitmap)) {
                    return false;
                }

                if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize) {
                    bitmap = a_2.a(bitmap, (float) maxSize, (float) maxSize, true, true);
                    if (!a_2.a(bitmap)) {
                        return false;
                    }
                }

                try {
                    File tmpFile = new File(FEEDBACK_DIR);
                    if (!tmpFile.exists()) {
                        tmpFile.mkdirs();
                    }
                    // The name contains the size limit and the time in milliseconds, as in
                    // ORG_2500X_<millis>.feedback. Reassigning the field points sendPicture,
                    // buildSizeLabel and onDestroy at this copy.
                    oriPath = FEEDBACK_DIR + "/ORG_" + maxSize + "X_" + System.currentTimeMillis() + ".feedback";
                    File oriifle = new File(oriPath);
                    if (!oriifle.exists()) {
                        oriifle.createNewFile();
                    }
                    FileOutputStream oriFileOutputStream = new FileOutputStream(oriifle);

                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oriFileOutputStream);
                        oriFileOutputStream.flush();
                    } finally {
                        oriFileOutputStream.close();
                    }

                    path = oriPath;
                    hasTempOriginal = true;
                    a_2.b(bitmap);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Every picture, downscaled or not, is then reduced to 1280 for the preview and the
            // default send, and stored at quality 70 over compressedPath.
            bitmap = a_2.b(path, 1280, 1280);
            if (!a_2.a(bitmap)) {
                return false;
            }

            FileOutputStream fileOutputStream;
            try {
                // The app's folder may not exist yet on a fresh install.
                new File(compressedPath).getParentFile().mkdirs();
                fileOutputStream = new FileOutputStream(new File(compressedPath));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }

                a_2.b(bitmap);
                return true;
            } catch (IOException e) {
                Debug.b(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);

            // Dismissing a dialog fragment may throw once the activity state has been saved or
            // torn down, so any exception is logged and the result is still handled.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Debug.b(e);
            }

            if (bool) {
                showPicture(compressedPath);
            } else {
                ToastUtils.show(getString(R.string.picture_read_fail));
                finish();
            }
        }
    }
}
