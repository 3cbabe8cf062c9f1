/*
 * Saves a try-color result for sharing on a background executor. The original bitmap is written as
 * a JPEG and copied into the export directory. Then the top view is captured, stacked above a
 * capture of the bottom view when one exists, written to the share path and copied out as well.
 * Views are held through weak references, so if the top view has been collected the work ends with
 * a null result. onPostExecute calls onShare and then onImageSaved, and onCancelled calls onBack.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.save;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.presenter.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenshotUtil;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.b.a_2;
import com.meitu.library.util.d.b_2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class SharePicPresenter extends BasePresenter<SaveContract.SaveListener> {

    public SharePicPresenter(SaveContract.SaveListener view) {
        super(view);
    }

    /**
     * Returns at once; the outcome reaches the listener from getView() through the task's
     * callbacks.
     */
    public void saveSharePic(Bitmap originBitmap, View viewTop, View viewBottom) {
        new SaveSharePicTask(getView(), originBitmap, viewTop, viewBottom).executeOnExecutor(BackgroundExecutor.getExecutor(), new Void[0]);
    }

    private static class SaveSharePicTask extends BaseAsyncTask {
        private WeakReference<View> viewRef;
        private WeakReference<View> extraViewRef;
        /**
         * Holds the top view's capture and, after a merge, the merged bitmap that is written to
         * the share path.
         */
        private Bitmap viewBitmap;
        private Bitmap extraBitmap;
        private Bitmap originBitmap;

        public SaveSharePicTask(SaveContract.SaveListener view, Bitmap originBitmap, View viewTop, View viewBottom) {
            super(view);
            this.originBitmap = originBitmap;
            viewRef = new WeakReference<>(viewTop);
            extraViewRef = new WeakReference<>(viewBottom);
        }

        /**
         * Returns the share file path only when the share JPEG was written and copied to the
         * export directory. Every earlier return gives null, even though the original may already
         * have been exported by then.
         */
        protected String saveImages(Void... params) {
            b_2.a(new File(FileNameUtils.tempDir), false);

            // Nothing is saved unless the original bitmap is valid
            if (a_2.a(originBitmap)) {
                // 我的相册保存原图
                String originPath = FileNameUtils.createJpgPath();
                if (b_2.j(originPath)) b_2.c(originPath);
                // A failed write only skips the export copy; the share capture below still runs.
                final boolean saveOrigin = a_2.a(originBitmap, originPath, Bitmap.CompressFormat.JPEG);
                if (saveOrigin) {
                    String dstPath = ModularConfig.getExportDir();
                    b_2.a(dstPath);
                    dstPath += FileNameUtils.getSuffix();
                    boolean cp = copyAndScan(originPath, dstPath);
                    // Only logged; the copy result does not affect the return value.
                    Debug.a("SaveSharePicTask", "origin success:" + String.valueOf(cp));
                }

                View view = viewRef.get();
                if (view == null) return null;
                viewBitmap = ScreenshotUtil.captureView(view);
                if (!a_2.a(viewBitmap)) return null;

                // The bottom view is optional: if it has been collected, extraBitmap stays null
                // and the top capture is saved alone.
                view = extraViewRef.get();
                if (view != null) extraBitmap = ScreenshotUtil.captureView(view);
                if (a_2.a(extraBitmap)) {
                    viewBitmap = mergeBitmaps();
                }
                // Checked again because mergeBitmaps returns null when creating the combined
                // bitmap throws.
                if (!a_2.a(viewBitmap)) {
                    return null;
                }

                String path = FileNameUtils.getSharePath();
                if (b_2.j(path)) b_2.c(path);
                // shouldSave first holds the write result and is then overwritten by the copy
                // result, so a path is returned only if both succeed.
                boolean shouldSave = a_2.a(viewBitmap, path, Bitmap.CompressFormat.JPEG);
                if (shouldSave) {
                    String dstPath = ModularConfig.getExportDir();
                    b_2.a(dstPath);
                    dstPath += FileNameUtils.getShareSuffix();
                    shouldSave = copyAndScan(path, dstPath);
                }
                a_2.b(viewBitmap);

                return shouldSave ? path : null;
            }
            return null;
        }

        /**
         * Stacks the bottom capture under the top one on a canvas as wide as the top and as tall
         * as both heights added. A 1080x1500 top and a 1080x200 bottom give 1080x1700, with the
         * bottom drawn from y=1500. A bottom wider than the top is cut off at the right edge.
         */
        private Bitmap mergeBitmaps() {
            Bitmap target = null;
            try {
                target = Bitmap.createBitmap(viewBitmap.getWidth(),
                        viewBitmap.getHeight() + extraBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(target);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                canvas.drawBitmap(viewBitmap, 0f, 0f, paint);
                int dstTop = viewBitmap.getHeight();
                canvas.drawBitmap(extraBitmap, 0, dstTop, paint);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                a_2.b(extraBitmap);
                a_2.b(viewBitmap);
            }
            return target;
        }

        /**
         * Reports success once b_2.a returns without an IOException. Scanning runs only after
         * that, and exceptions other than IOException are not caught here.
         */
        private boolean copyAndScan(String originPath, String dstPath) {
            boolean success;
            try {
                b_2.a(originPath, dstPath);
                success = true;
                MediaScannerUtils.scanFile(dstPath, BaseApplication.a());
                MediaScannerUtils.refreshMedia(dstPath, BaseApplication.a());
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        @Override
        protected void onCancelled(Object listener) {
            super.onCancelled(listener);
            ((SaveContract.SaveListener) listener).onBack();
        }

        @Override
        protected void onPostExecute(@NonNull Object listener, Object result) {
            SaveContract.SaveListener saveListener = (SaveContract.SaveListener) listener;
            saveListener.onShare();
            saveListener.onImageSaved((String) result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return saveImages((Void[]) params);
        }
    }
}
