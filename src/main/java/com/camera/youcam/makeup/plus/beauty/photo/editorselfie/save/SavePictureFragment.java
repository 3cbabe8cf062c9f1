package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.UserSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BaseAsyncTask;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.FileNameUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MediaScannerUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.CloudPictureCollectionUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.BitmapRecycledImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

/**
 * Shows the selfie. save() writes it as a JPEG on a background executor and may then upload face
 * data. The callback fires only when a file was written.
 */
public class SavePictureFragment extends BaseFragment {
    private Bitmap originalBitmap;
    private Bitmap resultBitmap;
    private SaveCallback saveCallback;
    private SavePictureTask saveTask;

    private void notifySaved(final String path) {
        if (saveCallback != null) {
            saveCallback.onSaved(path);
        }
    }

    public void save() {
        saveTask = new SavePictureTask(this, resultBitmap, originalBitmap);
        saveTask.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    public void setSaveCallback(final SaveCallback callback) {
        saveCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.selfie_camera_save_picture_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (saveTask != null && saveTask.deferRecycle()) {
            return;
        }
        // These bitmaps are the same objects that SelfieSaveManager holds, not copies, so its
        // getters return these same references after this point.
        com.meitu.library.util.b.a_2.b(originalBitmap);
        com.meitu.library.util.b.a_2.b(resultBitmap);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BitmapRecycledImageView imageView = view.findViewById(R.id.camera_save_pic_iv);

        originalBitmap = SelfieSaveManager.getInstance().getOriginalBitmap();
        resultBitmap = SelfieSaveManager.getInstance().getResultBitmap();
        // The layout is adjusted only when this check accepts the original bitmap.
        if (com.meitu.library.util.b.a_2.a(originalBitmap)) {
            final int w = originalBitmap.getWidth();
            // Height over width. For example, 1080x1440 gives 1.333, which equals 4/3 exactly in
            // float, so the height is set. 1080x1920 gives 1.78, and the layout height is kept.
            final float ratio = 1.0f * originalBitmap.getHeight() / w;
            final float mRatio = 4.0f / 3.0f;
            if (ratio <= mRatio) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Four thirds of the value from c.a_2.j(), rounded to nearest by the +0.5. For
                // example, 1080 gives 1440.
                params.height = (int) (4.0 * com.meitu.library.util.c.a_2.j() / 3.0 + 0.5);
                imageView.setLayoutParams(params);
            }

            imageView.setImageBitmap(originalBitmap);
        }
    }

    private static class SavePictureTask extends BaseAsyncTask<SavePictureFragment, Void, String> {
        private Bitmap bitmapToSave;
        private Bitmap detectBitmap;
        private boolean saveFinished;
        private boolean recycleWhenFinished;

        private synchronized boolean deferRecycle() {
            if (saveFinished) {
                return false;
            }
            recycleWhenFinished = true;
            return true;
        }

        private synchronized void releaseAfterSave() {
            saveFinished = true;
            if (recycleWhenFinished) {
                com.meitu.library.util.b.a_2.b(bitmapToSave);
                com.meitu.library.util.b.a_2.b(detectBitmap);
            }
        }

        private SavePictureTask(SavePictureFragment fragment, Bitmap detect, Bitmap save) {
            super(fragment);
            this.bitmapToSave = save;
            this.detectBitmap = detect;
        }

        /**
         * Returns the written path, or null when the main JPEG was not written.
         * The upload steps never change this result.
         */
        protected String saveImage(Void... params) {
            // Stays empty when the bitmap fails the check, and that empty path still goes to
            // the first upload.
            String savePath = "";
            boolean resultSaved = false;
            try {
                if (com.meitu.library.util.b.a_2.a(bitmapToSave)) {
                    final String saveDirectory = ModularConfig.getSaveDirectory();
                    com.meitu.library.util.d.b_2.a(saveDirectory);
                    final String fileName = FileNameUtils.createImageName();
                    savePath = saveDirectory + fileName;

                    try {
                        resultSaved = com.meitu.library.util.b.a_2.a(
                                bitmapToSave, savePath, Bitmap.CompressFormat.JPEG);
                    } catch (Exception e) {
                        Debug.b(e.getMessage());
                    }

                    // Scanning runs only when the JPEG write above succeeded.
                    if (resultSaved) {
                        MediaScannerUtils.scanFile(savePath, BaseApplication.a());
                        MediaScannerUtils.addToMediaStore(savePath, BaseApplication.a());
                    }
                }

                // 2 when a face was detected, otherwise 1. The same value goes to both uploads.
                int faceCount = SelfieSaveManager.getInstance().isFaceDetected() ? 2 : 1;
                com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.CloudPictureCollectionUtil.uploadFaceData(
                        CloudPictureCollectionUtil.Scene.Selfie,
                        savePath, faceCount,
                        SelfieSaveManager.getInstance().getFaceMesh(),
                        2, false);

                // Every early return below gives the same result as the end of the method, so
                // skipping the second upload never affects the saved path.
                if (com.meitu.library.util.b.a_2.a(detectBitmap)) {
                    if (!ModularConfig.isCloudEnabled()) {
                        return resultSaved ? savePath : null;
                    }
                    if (AppSwitch.isBlocked()) {
                        return resultSaved ? savePath : null;
                    }

                    // At least one of a user id or an analytics gid is required.
                    if (TextUtils.isEmpty(UserSession.getUserId())
                            && TextUtils.isEmpty(AnalyticsAgent.getGid())) {
                        return resultSaved ? savePath : null;
                    }

                    // The null check comes first, so getFaceCounts is never called on null.
                    if (SelfieSaveManager.getInstance().getFaceMesh() == null
                            || SelfieSaveManager.getInstance().getFaceMesh().getFaceCounts() == 0) {
                        return resultSaved ? savePath : null;
                    }

                    final String detectPath = FileNameUtils.createDetectImageName();
                    // This call has no catch of its own. An exception here reaches the outer
                    // catch, which still returns the main path when the main JPEG was written.
                    final boolean detectSaved = com.meitu.library.util.b.a_2.a(detectBitmap, detectPath, Bitmap.CompressFormat.JPEG);
                    if (detectSaved) {
                        final FaceDetectEngine detectEngine = FaceDetectorProvider.getDefaultDetector();
                        // The engine is loaded on demand before a session is created.
                        if (!detectEngine.isLoaded()) {
                            detectEngine.load();
                        }
                        final MTFaceData detectData = detectEngine.newSession()
                                .detect(detectBitmap)
                                .detectAttributes(CloudPictureCollectionUtil.getAttributeTypes())
                                .getFaceData();
                        com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.CloudPictureCollectionUtil.uploadFaceData(
                                CloudPictureCollectionUtil.Scene.Selfie,
                                detectPath, faceCount, detectData, 3,
                                true);
                    }
                }

                return resultSaved ? savePath : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultSaved ? savePath : null;
        }

        @Override
        protected void onPreExecute(SavePictureFragment fragment) {
            if (fragment != null) {
                fragment.showLoading();
            }
        }

        @Override
        protected void onPostExecute(@NonNull SavePictureFragment fragment, String savePath) {
            fragment.hideLoading();
            if (!TextUtils.isEmpty(savePath)) {
                fragment.notifySaved(savePath);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return saveImage(params);
            } finally {
                releaseAfterSave();
            }
        }
    }

    public interface SaveCallback {
        void onSaved(final String path);
    }
}
