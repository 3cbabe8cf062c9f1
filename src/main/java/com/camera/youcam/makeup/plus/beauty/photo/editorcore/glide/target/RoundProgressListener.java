/*
 * Drives a RoundProgressBar from image load events: the bar is shown on start and on each progress
 * update, and hidden on failure or completion. The bar is held by a weak reference, so the
 * listener does not keep the view alive, and every callback does nothing once the bar is
 * collected.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;

import java.lang.ref.WeakReference;

public class RoundProgressListener implements ImageLoadListener {
    private WeakReference<RoundProgressBar> progressBarRef;

    public RoundProgressListener(RoundProgressBar progressBar) {
        this.progressBarRef = new WeakReference<>(progressBar);
    }

    @Override
    public void onLoadStarted(String imageUrl, ImageView view) {
        RoundProgressBar roundProgressBar = progressBarRef.get();
        if (roundProgressBar != null) {
            roundProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadProgress(String imageUrl, ImageView view, long bytesRead, long totalBytes) {
        RoundProgressBar roundProgressBar = progressBarRef.get();
        if (roundProgressBar != null) {
            // The long byte counts are narrowed to int: with 3,000,000 total and 1,500,000 read,
            // max is 3000000 and progress is 1500000; a total of -1 gives max -1.
            int max = (int) totalBytes;
            roundProgressBar.setMax(max);
            // Made visible here too, so progress still shows if onLoadStarted never ran for this
            // bar.
            roundProgressBar.setVisibility(View.VISIBLE);
            roundProgressBar.setMax(max);
            roundProgressBar.setProgress((int) bytesRead);
        }
    }

    @Override
    public void onLoadFailed(String imageUrl, ImageView view, GlideException exception) {
        RoundProgressBar roundProgressBar = progressBarRef.get();
        if (roundProgressBar != null) {
            // Hidden on failure just as on completion, so a failed load leaves no stale progress
            // on screen.
            roundProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadCompleted(String imageUrl, ImageView view) {
        RoundProgressBar roundProgressBar = progressBarRef.get();
        if (roundProgressBar != null) {
            roundProgressBar.setVisibility(View.GONE);
        }
    }
}
