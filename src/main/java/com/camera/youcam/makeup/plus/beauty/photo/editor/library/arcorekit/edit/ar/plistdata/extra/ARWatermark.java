/*
 * Holds a watermark's image path, size bound and anchor edge, and draws it onto a bitmap.
 * WatermarkRenderer.DEFAULT checks that the data is complete, decodes the language-specific image
 * through loadBitmap, scales it by canvas width over 1000 and places it at the chosen edge. It
 * then recycles the decoded image. Bound, location and path must all be set before isValid passes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class ARWatermark {

    public interface WatermarkRenderer {

        WatermarkRenderer DEFAULT = new WatermarkRenderer() {

            // Scale is relative to a 1000-pixel-wide reference, so a 1080-pixel canvas gives 1.08;
            // canvas height plays no part.
            private float toScale(int size) {
                return 1.0f * size / 1000f;
            }

            private Matrix computeMatrix(int canvasWidth, int canvasHeight, ARWatermark arWatermark) {
                Matrix matrix = new Matrix();

                // Only the bound's width and height are used; its left and top are ignored.
                int markWidth = arWatermark.getBound().width();
                int markHeight = arWatermark.getBound().height();
                float scale = toScale(canvasWidth);
                // Scaling is posted before translating, so the offsets below are in canvas pixels
                // and are not scaled again.
                matrix.postScale(scale, scale);
                float transX = 0.0f;
                float transY = 0.0f;

                switch (arWatermark.getLocation()) {
                    case ALIGN_LEFT_TOP:
                        transY = 0.0f;
                        break;
                    case ALIGN_RIGHT_TOP:
                        transX = canvasWidth - markWidth * scale;
                        transY = 0.0f;
                        break;
                    case ALIGN_RIGHT_BOTTOM:
                        // Example: a 1000x1500 canvas with a 200x100 bound gives scale 1.0 and an
                        // offset of 800, 1400, so the mark sits flush in the corner.
                        transX = canvasWidth - markWidth * scale;
                        transY = canvasHeight - markHeight * scale;
                        break;
                    case ALIGN_MIDDLE_TOP:
                        transX = (canvasWidth - markWidth * scale) / 2;
                        transY = 0.0f;
                        break;
                    case ALIGN_MIDDLE_BOTTOM:
                        transX = (canvasWidth - markWidth * scale) / 2;
                        transY = canvasHeight - markHeight * scale;
                        break;
                    case ALIGN_LEFT_BOTTOM:
                    default:
                        transX = 0.0f;
                        transY = canvasHeight - markHeight * scale;
                        break;
                }
                matrix.postTranslate(transX, transY);
                return matrix;
            }

            @Override
            public void draw(ARWatermark arWatermark, SpecificLanguage language, Bitmap canvas) {
                if(arWatermark == null || canvas == null) {
                    return;
                }

                // isValid ensures getBound and getLocation are non-null inside computeMatrix.
                if(!arWatermark.isValid()) {
                    return;
                }

                try {
                    Bitmap watermark = arWatermark.loadBitmap(language);
                    // An immutable target bitmap makes this constructor throw; the catch below
                    // swallows it, leaving the target unchanged.
                    Canvas cvs = new Canvas(canvas);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    cvs.drawBitmap(watermark, computeMatrix(canvas.getWidth(), canvas.getHeight(), arWatermark), paint);
                    // The decoded image is freed after each draw, so every call decodes the file
                    // again.
                    watermark.recycle();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };

        /**
         * 绘制到回传的canvas上，
         * 一定要注意bitmap在绘制之前是否被回收，否则会照成闪退
         * @param arWatermark 水印数据
         * @param language  使用的语言，如果watermark文件有多个版本，需要进行切换，否则返回默认
         * @param canvas    绘制到哪儿
         */
        void draw(ARWatermark arWatermark, SpecificLanguage language, Bitmap canvas);
    }

    public enum Location {
        ALIGN_LEFT_TOP, ALIGN_RIGHT_TOP, ALIGN_LEFT_BOTTOM, ALIGN_RIGHT_BOTTOM, ALIGN_MIDDLE_TOP, ALIGN_MIDDLE_BOTTOM
    }

    public enum SpecificLanguage {
        ZH_CN, ZH, EN
    }

    private Rect bound;

    private Location location;

    private String filePath;
 
    public ARWatermark() {
        //do noting here
    }

    private String languageSuffix(String lang) {
        return "_" + lang + ".";
    }

    /**
     * Picks a file by rewriting the _zh. marker in the path: ZH uses _tw., EN uses _en., and ZH_CN
     * or null keeps the path, so mark_zh.png becomes mark_en.png for EN.
     */
    public Bitmap loadBitmap(SpecificLanguage language) {
        if(language == null) {
            language = SpecificLanguage.ZH_CN;
        }

        String specificPath = filePath;

        String zhSuffix = languageSuffix("zh");

        switch (language) {
            case ZH:
                // String.replace changes every occurrence; a path without the marker loads as
                // given.
                specificPath = specificPath.replace(zhSuffix, languageSuffix("tw"));
                break;
            case EN:
                specificPath = specificPath.replace(zhSuffix, languageSuffix("en"));
                break;
            default:
                break;
        }

        // BitmapFactory returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(specificPath);
    }

    public Location getLocation() {
        return location;
    }

    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Rect getBound() {
        return bound;
    }

    /**
     * draw requires all three fields; loadBitmap itself does not check them.
     */
    public boolean isValid() {
        return
            location != null
            && filePath != null
            && bound != null;
    }

    @Override
    public String toString() {
        return "ARWatermark{" +
                "mLocation=" + location +
                ", mBound=" + bound +
                ", mFilePath='" + filePath + '\'' +
                '}';
    }
}
