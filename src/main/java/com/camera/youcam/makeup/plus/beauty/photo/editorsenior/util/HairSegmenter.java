/*
 * Finds hair in a photo with the photosegment library on a background thread and saves the
 * resulting mask as a JPEG at HairMaskPaths.getHairMaskPath(). The mask is shrunk to at most 480
 * pixels wide with its aspect ratio kept. Each run reports its outcome by posting a
 * HairSegmentDoneEvent with a success flag, so callers wait for that event rather than a return
 * value.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.ErrorUploader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload.MaterialErrorType;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.HairSegmentDoneEvent;
import com.meitu.core.photosegment.MTPhotoSegment;
import com.meitu.core.photosegment.MTSegmentModelHelper;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.storage.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class HairSegmenter {

    /**
     * Stretches the whole source into exactly maxWidth by maxHeight with filtering and does not
     * keep the aspect ratio itself, so the caller must pass a height that matches.
     */
    private static Bitmap scaleBitmap(Bitmap source, int maxWidth, int maxHeight) {
        Rect srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        Rect destRect = new Rect(0, 0, maxWidth, maxHeight);
        Bitmap dest = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, srcRect, destRect, paint);
        return dest;
    }

    /**
     * Returns at once. The mask file and the HairSegmentDoneEvent appear later, from the
     * executor's thread.
     */
    public static void segmentHairInBackground(final android.graphics.Bitmap src) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runHairSegmentation(src, com.meitu.library.util.res.ResourceUtils.getAssetManager());
            }
        });
    }

    private static void runHairSegmentation(Bitmap src, AssetManager assetManager) {
        try {
            // GL3 is only checked on API 21 and above. The result picks EGL setup and the mode
            // value (1 or 0) passed to the segmenter.
            boolean isGl3Supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && MTPhotoSegment.checkGL3Support();

            if (isGl3Supported) {
                MTPhotoSegment.EglInit();
            }
            Bitmap bmp;
            MTPhotoSegment photoSegment = null;
            try {
                String modelDirPath = MTSegmentModelHelper.GetModelPath(3);
                photoSegment = new MTPhotoSegment(modelDirPath, isGl3Supported ? 1 : 0, assetManager, BaseApplication.getApplication());
                bmp = photoSegment.Run(src, 0, false);
            } finally {
                if (isGl3Supported) {
                    MTPhotoSegment.EglUninit();
                }
                if (photoSegment != null) {
                    photoSegment.release();
                }
            }
            if (com.meitu.library.util.bitmap.BitmapUtils.isAvailable(bmp)) {
                // Caps the width at 480 and rounds the height to keep proportions. For example, a
                // 960x1280 mask gives 480 x (0.5 x 1280 + 0.5) = 640, and a 300x400 mask keeps
                // width 300 and height 400.
                int width = 480;
                if (width > bmp.getWidth()) {
                    width = bmp.getWidth();
                }
                Bitmap scaledMask = scaleBitmap(bmp, width, (int)((float)width/(float)bmp.getWidth() * bmp.getHeight() + 0.5f));
                com.meitu.library.util.bitmap.BitmapUtils.recycle(bmp);

                String outPath = HairMaskPaths.getHairMaskPath();
                // Deletes the previous mask before creating the file, so a stale mask is never
                // read after a new run.
                if (FileUtils.exists(outPath)) {
                    FileUtils.deleteFile(outPath);
                }
                FileUtils.createFile(outPath);
                boolean isSuccess = com.meitu.library.util.bitmap.BitmapUtils.saveBitmap(scaledMask, outPath, Bitmap.CompressFormat.JPEG);
                com.meitu.library.util.bitmap.BitmapUtils.recycle(scaledMask);
                EventBus.getDefault().post(new HairSegmentDoneEvent(isSuccess));
            } else {
                // An unusable segmentation result is reported as a hair detection error, and
                // listeners get a false event.
                ErrorUploader.upload(MaterialErrorType.HAIR_ERROR_DETECT, "", "", "", "");
                EventBus.getDefault().post(new HairSegmentDoneEvent(false));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            EventBus.getDefault().post(new HairSegmentDoneEvent(false));
        }
    }
}
