/*
 * Glide transformation that crops a bitmap to the screen's height-to-width ratio. A fixed share of
 * the width is cut from each side, and a vertically centred band is kept whose height is the
 * remaining width times that ratio. The outWidth and outHeight that Glide requests are ignored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.bitmap.BitmapUtils;

import java.security.MessageDigest;

/**
 * 按照屏幕横纵比裁剪图片边缘
 */

public class ScreenAspectCrop extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private static float getScreenAspectRatio() {
        WindowManager windowManager = (WindowManager) BaseApplication.getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Real metrics include the areas taken by system bars, so the ratio reflects the whole
        // display; older releases use getMetrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        if (screenWidth != 0 && screenHeight != 0) {
            return screenHeight * 1f / screenWidth;
        }
        return 1.7f;
    }

    private static Bitmap cropBitmap(BitmapPool pool, Bitmap b) {
        if (b == null) {
            return null;
        }
        int sourceWidth = b.getWidth();
        int sourceHeight = b.getHeight();
        float aspec = getScreenAspectRatio();
        float cutLengthRate = 0f;
        // Example: a 1080×2160 screen gives 2.0, so 12.61% of the width is cut from each side; a
        // 1080×1920 screen gives about 1.78, so 14% is cut.
        if (aspec >= 2d) {
            cutLengthRate = 0.1261f;
        } else {
            cutLengthRate = 0.14f;
        }
        int cutLength = (int) (sourceWidth * cutLengthRate);
        int width = sourceWidth - cutLength * 2;
        int height = (int) (width * aspec);

        int x = 0;
        int y = 0;
        // Example: a 1000×2000 source at ratio 2.0 gives cutLength 126, width 748 and height 1496,
        // so y = 252 and the crop starts at (126, 252). If the source is shorter than the computed
        // height, y stays 0.
        if (sourceHeight >= height) {
            y = (sourceHeight - height) / 2;
        }
        return BitmapUtils.cropBitmap(b, x + cutLength, y, width, height);

    }
}
