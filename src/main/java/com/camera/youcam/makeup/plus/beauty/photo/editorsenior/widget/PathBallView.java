/*
 * Draws one circle, outlined in white and filled with a translucent white, whose center and
 * diameter are set from outside. moveTo stores a center and schedules a redraw, and centerBall
 * uses the size last reported to onSizeChanged. setPaintSize changes the diameter without
 * redrawing, so the new size shows on the next moveTo or invalidate.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;

public class PathBallView extends View {
    private float centerX;
    private float centerY;
    /**
     * Diameter in pixels; onDraw draws with half of it as the radius, so 40 gives a radius of 20.
     * It is 0 until setPaintSize is called.
     */
    private float paintSize;
    private Paint strokePaint;
    private Paint fillPaint;
    private float viewWidth;
    private float viewHeight;

    public PathBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(getResources().getColor(R.color.white));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(getResources().getColor(R.color.white30));
    }

    /**
     * Before the first layout the stored size is 0, so this places the ball at (0, 0).
     */
    public void centerBall() {
        moveTo(viewWidth / 2, viewHeight / 2);
    }

    public void moveTo(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;

        // postInvalidate lets moveTo be called from a non-UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);
        // Both circles share one radius. The fill is drawn after the stroke, so it covers the
        // inner half of the 3-pixel outline.
        canvas.drawCircle(centerX, centerY, paintSize / 2, strokePaint);
        canvas.drawCircle(centerX, centerY, paintSize / 2, fillPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }
}
