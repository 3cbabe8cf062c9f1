/*
 * Holds one animation layer: a bitmap decoded from a drawable resource and the time ranges in
 * which it shows, or a loop flag that shows it on every tick. FrameBuilder validates and collects
 * ranges, then build decodes the bitmap and copies the ranges into a new AnimFrame.
 * AnimComponentView asks isLoop and isVisibleAt on each draw.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.widget.halloween;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class AnimFrame {
    private List<FrameRange> ranges = new ArrayList<>();
    private boolean loop = false;
    private Bitmap bitmap;
    private int duration;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isVisibleAt(int elapsed) {
        // A frame with no ranges is never visible through this check.
        for (FrameRange range : ranges) {
            if (range.contains(elapsed))
                return true;
        }
        return false;
    }

    public boolean isLoop() {
        return loop;
    }

    public static class FrameBuilder {
        List<FrameRange> ranges = new ArrayList<>();
        boolean loop;
        /**
         * Largest end seen so far: after the ranges 0–100 and 50–300 it is 300.
         */
        int duration;

        public FrameBuilder addRange(int startMills, int endMills) {
            // Negative or reversed ranges are logged and dropped, and the builder is still
            // returned so chained calls go on.
            if (startMills < 0 || endMills < 0 || endMills < startMills) {
                Debug.b("请输入正确的区间值[ " + startMills + "," + endMills + " ]");
                return this;
            }
            if (duration < endMills) {
                duration = endMills;
            }
            FrameRange range = new FrameRange(startMills, endMills);
            ranges.add(range);
            return this;
        }

        /**
         * Each call decodes the resource again and copies the current ranges, so one builder can
         * make several frames with the same ranges.
         */
        public AnimFrame build(@DrawableRes int resId) {
            AnimFrame frame = new AnimFrame();
            frame.loop = loop;
            frame.bitmap = BitmapFactory.decodeResource(CameraApplication.getInstance().getResources(), resId);
            frame.ranges.addAll(ranges);
            frame.duration = this.duration;
            return frame;
        }
    }

    public static class FrameRange {
        int start;
        int end;

        private FrameRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public boolean contains(int time) {
            // Both ends count: the range 100 to 200 contains 100 and 200.
            return time >= start && time <= end;
        }
    }
}
