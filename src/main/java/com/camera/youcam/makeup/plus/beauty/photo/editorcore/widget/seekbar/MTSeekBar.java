package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that can show a two-way value: in centre-start mode the filled part runs from the
 * middle of the track to the thumb (left of the middle is below neutral, right is above).
 */
public class MTSeekBar extends SeekBar {
    private final Paint trackPaint = new Paint();
    private boolean centerStart;
    private Drawable centerDrawable;

    public MTSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public MTSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCenterStartProgress(boolean centerStart) {
        this.centerStart = centerStart;
        invalidate();
    }

    /** The fill between the middle and the thumb: a drawable or a colour resource. */
    public void setCenterStartProgressDrawable(int resId) {
        this.centerDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (!centerStart || centerDrawable == null || getMax() <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The plain track, the fill between the middle and the thumb, then the thumb over both.
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int middle = left + width / 2;
        int thumb = left + (int) ((long) width * getProgress() / getMax());
        int height = Math.max(2, (int) (2 * getResources().getDisplayMetrics().density));
        int top = (getHeight() - height) / 2;
        trackPaint.setColor(0x33000000);
        canvas.drawRect(left, top, left + width, top + height, trackPaint);
        centerDrawable.setBounds(Math.min(middle, thumb), top, Math.max(middle, thumb), top + height);
        centerDrawable.draw(canvas);
        Drawable thumbDrawable = getThumb();
        if (thumbDrawable != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumbDrawable.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
