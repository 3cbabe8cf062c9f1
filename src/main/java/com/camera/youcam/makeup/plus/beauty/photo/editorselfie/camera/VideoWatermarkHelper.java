package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.component.videorecorder.b_2;

import java.util.Locale;

/**
 * Puts the makeup's watermark on pictures and videos of the selfie camera, in the variant of the
 * device language.
 */
class VideoWatermarkHelper {

    private static ARWatermark.SpecificLanguage language() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return ARWatermark.SpecificLanguage.EN;
        }
        return "CN".equals(locale.getCountry()) ? ARWatermark.SpecificLanguage.ZH_CN : ARWatermark.SpecificLanguage.ZH;
    }

    /**
     * The picture with the watermark drawn on a copy; the picture itself when there is no usable
     * watermark.
     */
    Bitmap drawWatermark(@Nullable ARWatermark watermark, Bitmap picture) {
        if (watermark == null || !watermark.isValid() || picture == null) {
            return picture;
        }
        Bitmap marked = picture.copy(Bitmap.Config.ARGB_8888, true);
        if (marked == null) {
            return picture;
        }
        ARWatermark.WatermarkRenderer.DEFAULT.draw(watermark, language(), marked);
        return marked;
    }

    /**
     * Has the recording carry the watermark: drawn once on a transparent layer of the render
     * size, which the recorder lays over every frame.
     */
    void setupWatermark(b_2.d configuration, @Nullable ARWatermark watermark, MTCamera.l renderSize) {
        if (watermark == null || !watermark.isValid() || renderSize == null || renderSize.a <= 0 || renderSize.b <= 0) {
            return;
        }
        Bitmap layer = Bitmap.createBitmap(renderSize.a, renderSize.b, Bitmap.Config.ARGB_8888);
        ARWatermark.WatermarkRenderer.DEFAULT.draw(watermark, language(), layer);
        configuration.a(layer);
    }
}
