package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.graphics.Bitmap;

import com.meitu.face.ext.MTFaceData;

/**
 * The photo makeup screen as SeniorMakeupPresenter drives it: detection, rendering and saving
 * report back through these calls.
 */
public interface SeniorMakeupContract {

    interface MakeupView {

        /** Face detection starts (show) or its progress is withdrawn. */
        void showProgress(boolean show, long delayMillis);

        void onFaceDataReady(MTFaceData faceData);

        /** The picture could not be read, so there is nothing to detect on. */
        void showLoadError();

        /** Beauty has been rendered on the detected faces. */
        void onFaceDetected();

        /** The default face lift has been rendered on the selected face. */
        void onImageProcessed();

        /** A render finished; called on the render thread. */
        void onBitmapReady();

        /** A refresh stopped without a result. */
        void onFaceError();

        void showSpinner(boolean show, long delayMillis);

        /** The intensity of the last part applied. */
        void setPartAlpha(int alpha);

        /** A queued material is missing on disk, so the local makeup cache is cleared. */
        void onReady();

        /** The hair mask has been loaded into the renderer. */
        void onHairMaskReady();

        /** Base picture and makeup mask for the eraser. */
        void updateMaskBitmaps(Bitmap baseBitmap, Bitmap maskBitmap);

        /** The picture without its hair colour, and the hair colour values. */
        void onHairColorPicked(Bitmap hairBitmap, float[] colorPoint);

        /** The final picture, with its watermark when one applies. */
        void onBitmapSaved(Bitmap bitmap);
    }

    /**
     * What the editor screen implements for its presenter.
     */
    interface Callback extends MakeupView {
    }
}
