/*
 * Saves the edited makeup result on a background executor and reports success to a ResultListener.
 * saveImage starts a SaveImageTask, which writes the result bitmap as a JPEG and registers it with
 * the media store. It then makes a share copy, scaled down when either side exceeds 1280, updates
 * the recent-makeup list in face mode 1, and sends face data for collection. Shared state lives in
 * singletons: MakeupBitmapCache supplies the bitmaps, EditorConfig the face data, and
 * ShareConstants receives the share path and title.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.common.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.common.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.settings.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.RecentMakeupRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.RecentMakeupCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.CloudPictureCollectionUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupBitmapCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupConcreteBuilder;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b.ShareConstants;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.bitmap.BitmapUtils;
import com.meitu.library.util.file.FileUtils;

import java.io.File;
import java.io.IOException;

public class SaveSharePresenter extends BasePresenter<SaveCallbacks.ResultListener> {
    SaveSharePresenter(SaveCallbacks.ResultListener resultListener) {
        super(resultListener);
    }

    public void saveImage(boolean needSave) {
        // With no listener there is nobody to report to, so no task starts and nothing is saved.
        if (getView() == null) {
            return;
        }
        // The task takes the listener when it is created, and onPostExecute later receives that
        // same listener as a parameter.
        new SaveImageTask(getView(), needSave).executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * Static, so the task holds no reference to the presenter, only the listener passed to
     * BaseAsyncTask.
     */
    private static class SaveImageTask extends BaseAsyncTask<SaveCallbacks.ResultListener, Void, Boolean> {
        /**
         * When false, doInBackground does no work and reports success.
         */
        private boolean shouldSave;

        private SaveImageTask(@NonNull SaveCallbacks.ResultListener listener, boolean needSave) {
            super(listener);
            this.shouldSave = needSave;
        }

        @Override
        protected void onPostExecute(@NonNull SaveCallbacks.ResultListener listener, Boolean result) {
            // Delivers doInBackground's outcome to the listener captured when the task was
            // created.
            listener.onResult(result);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            int uploadType;
            CloudPictureCollectionUtil.Scene scene;
            if (shouldSave) {
                boolean savedImage;
                String resultPath;
                boolean hasRecommend;
                String shareTitle;
                Bitmap bitmap = MakeupBitmapCache.getInstance().getResultBitmap();
                // A missing or invalid result bitmap fails the save before any directory is
                // created.
                if (!BitmapUtils.isValid(bitmap)) {
                    return false;
                }
                String saveDir = ModularConfig.getSaveDirectory();
                FileUtils.createDirectory(saveDir);
                // The path is plain concatenation with no separator added, so the directory string
                // must already end with one.
                String path = saveDir + FileNameUtils.createFileName();
                try {
                    savedImage = BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
                } catch (Exception e) {
                    e.printStackTrace();
                    savedImage = false;
                }
                resultPath = path;
                // The share copy, the recent-list update and the uploads all run only after the
                // main JPEG is written.
                if (savedImage) {
                    ShareConstants.shareUrl = resultPath;
                    // The file is both scanned and inserted into the media store so that media
                    // apps can find it.
                    MediaScannerUtils.scanFile(resultPath, BaseApplication.getApplication());
                    MediaScannerUtils.addToMediaStore(resultPath, BaseApplication.getApplication());
                    FileUtils.clearDirectory(new File(FileNameUtils.cacheDir), false);
                    shareTitle = FileNameUtils.createShareFileName();
                    // shareTitle holds a file path, not a caption: it is where the scaled save or
                    // the copy below is written.
                    ShareConstants.shareTitle = shareTitle;
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Either side above 1280 triggers scaling: 2560x1920 is scaled by the factor
                    // computeScale gives for a 1280x1280 box, while 1280x960 is copied byte for
                    // byte.
                    if (w > 1280 || h > 1280) {
                        float scale = BitmapUtils.computeScale(1280.0f, 1280.0f, w, h,
                                false);
                        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, scale, false);
                        // If scaling fails, no share file is written, yet the save still reports
                        // success.
                        if (BitmapUtils.isValid(scaleBitmap)) {
                            BitmapUtils.saveBitmap(scaleBitmap, shareTitle, Bitmap.CompressFormat.JPEG);
                        }
                    } else {
                        try {
                            FileUtils.copyFile(resultPath, shareTitle);
                        } catch (IOException e) {
                            // A failed copy is only logged; ShareConstants.shareUrl still points
                            // to the saved original.
                            e.printStackTrace();
                        }
                    }
                    if (EditorConfig.getInstance().getFaceMode() == 1) {
                        updateRecentMakeup();
                    }
                    boolean isVip = ModularSession.getInstance().isPremium();
                    hasRecommend = ModularSession.getInstance().getLastScene() != null;
                    int faceTypeCloud;
                    int faceTypeLocal;
                    // With a last scene, a premium user sends uploadType 1 and others send 2, with
                    // face type 2 for the result and 3 for the source image; with no last scene,
                    // uploadType is 3 and both face types are 1.
                    if (hasRecommend) {
                        uploadType = isVip ? 1 : 2;
                        faceTypeCloud = 3;
                        faceTypeLocal = 2;
                    } else {
                        faceTypeLocal = 1;
                        uploadType = 3;
                        faceTypeCloud = 1;
                    }
                    scene = CloudPictureCollectionUtil.Scene.Senior;
                    // The saved result is sent with the last flag false; the source-image upload
                    // below passes true.
                    CloudPictureCollectionUtil.uploadFaceData(scene, resultPath, uploadType, EditorConfig.getInstance().getFaceData(), faceTypeLocal, false);
                    Bitmap srcBitmap = MakeupBitmapCache.getInstance().getBaseBitmap();
                    // The source bitmap is sent only if it is valid, cloud collection is enabled,
                    // AI is not switched off, and either a user id or an analytics gid is present.
                    if (BitmapUtils.isValid(srcBitmap) && ModularConfig.isCloudEnabled() && !AppSwitch.isAiDisabled() && (!TextUtils.isEmpty(UserSession.getUserId()) || !TextUtils.isEmpty(AnalyticsAgent.getGid()))) {
                        // At least one detected face is also required.
                        if (EditorConfig.getInstance().getFaceData() != null
                                && EditorConfig.getInstance().getFaceData().getFaceCounts() != 0) {
                            String cloudFile = FileNameUtils.createCloudFileName();
                            // The source image is written to its own cloud file first, and the
                            // upload is skipped if that write fails.
                            if (BitmapUtils.saveBitmap(srcBitmap, cloudFile, Bitmap.CompressFormat.JPEG)) {
                                CloudPictureCollectionUtil.Scene cloudScene = CloudPictureCollectionUtil.Scene.Senior;
                                CloudPictureCollectionUtil.uploadFaceData(cloudScene, cloudFile, uploadType, EditorConfig.getInstance().getFaceData(), faceTypeCloud, true);
                            }
                        }
                    }
                }
                // Only the main JPEG decides the result; failures of the share copy and the
                // uploads do not change it.
                return savedImage;
            }
            // Nothing to save is reported as success.
            return true;
        }

        /**
         * With no session entry, builds one from a face thumbnail and stores it only in the
         * session cache. An entry already in RecentMakeupCache is removed, given a fresh insert
         * time and re-added. Otherwise the entry takes the place of the one returned by poll: it
         * reuses that entry's name, and the old entry is deleted from the repository.
         */
        private void updateRecentMakeup() {
            RecentMakeupConcrete recent = MakeupSessionCache.getInstance().getRecentMakeup();
            if (recent == null) {
                // Uses the mask bitmap cropped around the first face; a null path means no
                // thumbnail, so no entry is created.
                String thumbPath = saveThumbnail(MakeupBitmapCache.getInstance().getMaskBitmap());
                if (!TextUtils.isEmpty(thumbPath)) {
                    RecentMakeupConcrete created = new MakeupConcreteBuilder().createRecentMakeup(thumbPath);
                    MakeupSessionCache.getInstance().setRecentMakeup(created);
                }
            } else {
                if (RecentMakeupCache.getInstance().contains(recent)) {
                    RecentMakeupCache.getInstance().remove(recent);
                    recent.setInsertOrder(System.currentTimeMillis());
                } else {
                    RecentMakeupConcrete replaced = RecentMakeupCache.getInstance().poll();
                    // If poll returns nothing, the entry is left out of both the cache and the
                    // repository.
                    if (replaced == null) {
                        return;
                    }
                    recent.setName(replaced.getName());
                    recent.setInsertOrder(System.currentTimeMillis());
                    try {
                        // Deletion errors are only logged, so the new entry is still added and
                        // saved.
                        RecentMakeupRepo.deleteRecent(replaced);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RecentMakeupCache.getInstance().add(recent);
                // Cache and repository are updated together for both the re-added entry and the
                // replacing entry.
                RecentMakeupRepo.saveRecent(recent);
            }
        }

        /**
         * Crops a 180x180 thumbnail centred on the first face rectangle and returns the path it
         * will be written to. Face bounds are read as fractions of the bitmap, since each
         * coordinate is multiplied by the width or height. Returns null for an invalid bitmap, a
         * missing face rectangle or a zero width.
         */
        private String saveThumbnail(Bitmap bitmap) {
            if (!BitmapUtils.isValid(bitmap)) {
                return null;
            }
            RectF faceBounds = EditorConfig.getInstance().getFaceRect(0);
            if (faceBounds == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float f = faceBounds.width();
            float cropWidth = f * ((float) w);
            // A zero-width face would make the scale below divide by zero.
            if (cropWidth <= 0.0f || h <= 0) {
                return null;
            }
            float cx = faceBounds.centerX() * w;
            // cy stays a fraction here and is multiplied by h in the translate below, unlike cx.
            float cy = faceBounds.centerY();
            int size = 180;
            // crop is the thumbnail's centre, 90px, and targetCrop is the wanted face width in
            // thumbnail pixels.
            int crop = size / 2;
            float targetCrop = 80.0f;
            // ARGB_4444 uses half the memory of ARGB_8888 at the cost of colour depth.
            Bitmap desBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(desBitmap);
            Matrix matrix = new Matrix();
            // Centre the face, scale it to about 80px wide while still covering the thumbnail, then clamp the edges
            matrix.postTranslate(((float) crop) - cx, ((float) crop) - (cy * h));
            float scale = targetCrop / cropWidth;
            // For a 1000x800 image with face width 0.2, cropWidth is 200 and the scale is 0.4, so
            // the 400x320 result covers 180. With face width 0.5 the scale is 0.16, which gives
            // only 160x128, so the larger of 180/1000 and 180/800, 0.225, is used and gives
            // 225x180.
            if (scale * ((float) w) < ((float) size) || scale * ((float) h) < ((float) size)) {
                matrix.postScale(Math.max((1.0f * ((float) size)) / ((float) w), (1.0f * ((float) size)) / ((float) h)), Math.max((1.0f * ((float) size)) / ((float) w), (1.0f * ((float) size)) / ((float) h)), (float) crop, (float) crop);
            } else {
                matrix.postScale(scale, scale, (float) crop, (float) crop);
            }
            // Mapping the whole image rectangle shows where its edges land inside the thumbnail.
            RectF rectF = new RectF(0.0f, 0.0f, (float) w, (float) h);
            matrix.mapRect(rectF);
            // An edge inside the 180px square would leave an empty band, so the image is shifted
            // until that edge meets the border. The scaled image is at least 180 on each side, so
            // closing one gap cannot open the opposite one.
            if (rectF.left > 0.0f) {
                if (rectF.top > 0.0f) {
                    matrix.postTranslate(-rectF.left, -rectF.top);
                } else if (rectF.bottom < ((float) size)) {
                    matrix.postTranslate(-rectF.left, ((float) size) - rectF.bottom);
                } else {
                    matrix.postTranslate(-rectF.left, 0.0f);
                }
            } else if (rectF.right < ((float) size)) {
                if (rectF.top > 0.0f) {
                    matrix.postTranslate(((float) size) - rectF.right, -rectF.top);
                } else if (rectF.bottom < ((float) size)) {
                    matrix.postTranslate(((float) size) - rectF.right, ((float) size) - rectF.bottom);
                } else {
                    matrix.postTranslate(((float) size) - rectF.right, 0.0f);
                }
            } else if (rectF.top > 0.0f) {
                matrix.postTranslate(0.0f, -rectF.top);
            } else if (rectF.bottom < ((float) size)) {
                matrix.postTranslate(0.0f, ((float) size) - rectF.bottom);
            }
            // Bitmap filtering, dithering and anti-aliasing smooth the scaled draw.
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, matrix, paint);
            // The timestamp keeps each thumbnail name distinct, and any file already at that path
            // is deleted first.
            String imagePath = AppStorage.photoDir + "/Recent_thumb_" + System.currentTimeMillis() + ".jpg";
            FileUtils.deleteFile(imagePath);
            // The write runs later on the background executor, so the returned path may not exist
            // yet when the caller stores it; the runnable takes ownership of desBitmap.
            BackgroundExecutor.execute(new BitmapSaveRunnable(imagePath, desBitmap));
            return imagePath;
        }

        /**
         * Writes one bitmap to a JPEG path and then recycles it, so the bitmap must not be used
         * after it is handed over.
         */
        private static class BitmapSaveRunnable implements Runnable {
            private Bitmap bitmap;
            private String filePath;

            private BitmapSaveRunnable(String path, Bitmap bitmap) {
                this.filePath = path;
                this.bitmap = bitmap;
            }

            @Override
            public void run() {
                // An invalid bitmap is neither written nor recycled.
                if (BitmapUtils.isValid(this.bitmap)) {
                    try {
                        BitmapUtils.saveBitmap(this.bitmap, this.filePath, Bitmap.CompressFormat.JPEG);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Recycling happens even when the write throws, which frees the pixel memory
                    // either way.
                    BitmapUtils.recycle(this.bitmap);
                }
            }
        }
    }
}
