/*
 * Captures a view into a Bitmap, optionally scaled, and can write that capture to a PNG file.
 * captureViewScaled picks a strategy by view type. A ScrollView is drawn from its first child at
 * full content size, a RecyclerView at its own on-screen size, and any other view through its
 * drawing cache. saveScreenshot always captures at scale 1.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.bitmap.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图管理类
 */
public class ScreenshotUtil {

    private static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        if(recyclerView == null) {
            return null;
        }
        // createBitmap rejects a zero width or height, so the RecyclerView must already be laid
        // out.
        Bitmap screenshot = Bitmap.createBitmap(recyclerView.getWidth(), recyclerView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        recyclerView.draw(canvas);
        return screenshot;
    }

    public static Bitmap captureView(View view) {
        return captureViewScaled(view, 1.0f);
    }

    public static Bitmap captureViewScaled(View view, float factor) {
        // A factor of 0 or less falls back to 1, which keeps the original size.
        if (factor <= 0) {
            factor = 1.0f;
        }

        if(view instanceof ScrollView) {
            return BitmapUtils.scaleBitmap(captureScrollView((ScrollView) view), factor, true);
        }
        else if(view instanceof RecyclerView) {
            return BitmapUtils.scaleBitmap(captureRecyclerView((RecyclerView)view), factor, true);
        }
        else{
            // Destroying the cache first makes getDrawingCache build a fresh bitmap instead of
            // returning an older one.
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            Bitmap source = view.getDrawingCache();
            if(source == null)
            {
                return null;
            }
            // Example: a 1080x1920 cache at factor 0.5 becomes 540x960, and the int casts drop any
            // fractional pixels.
            Bitmap scaled = Bitmap.createScaledBitmap(source, (int) (source.getWidth()*factor), (int) (source.getHeight()*factor), false);
            // The scaled copy is made before the cache is disabled, because disabling it releases
            // the source bitmap.
            view.setDrawingCacheEnabled(false);
            return scaled;
        }
    }


    private static Bitmap captureScrollView(ScrollView scrollView) {
        Bitmap bitmap = null;
        if (scrollView.getChildCount() == 0) {
            return null;
        }
        View child = scrollView.getChildAt(0);
        // Uses the child's size, so the bitmap covers the whole scrollable content and not just
        // the visible part.
        bitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        child.draw(canvas);
        return bitmap;
    }


    public static boolean saveScreenshot(View view, String filePath) {

        final Bitmap bitmap = captureView(view);
        if(bitmap == null)
            return false;

        FileOutputStream fos = null;
        boolean result = false;

        try {
            fos = new FileOutputStream(filePath);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            // result becomes true only after compress, flush and close have all finished without
            // throwing.
            result = true;
        } catch (FileNotFoundException e) {
            Debug.b("ScreenshotUtil", "Exception:FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            Debug.b("ScreenshotUtil", "IOException:IOException");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            com.meitu.library.util.d.e.a(fos);
        }

        return result;
    }
}
