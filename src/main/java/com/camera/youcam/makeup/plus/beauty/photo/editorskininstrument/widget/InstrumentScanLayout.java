/*
 * Draws a backdrop: six open concentric arcs and three thin full rings, all centered horizontally
 * at 90 dp above the bottom edge. onSizeChanged computes that center and invalidates. onDraw does
 * nothing until both dimensions are non-zero, then draws the arcs first and the rings over them.
 * Both passes share one Paint, and each pass resets its stroke width and color.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DefaultPrefs;

public class InstrumentScanLayout extends RelativeLayout {
    private static final int innerRingColor = Color.parseColor("#33ffffff");
    private static final int outerRingColor = Color.parseColor("#0affffff");

    /**
     * Stroke widths and spacings are computed once, in static initializers, through DefaultPrefs.
     */
    private static final float thinStroke = DefaultPrefs.dpToPxFloat(0.5f);
    private static final float thickStroke = DefaultPrefs.dpToPx(2);
    private static final int arcGap = DefaultPrefs.dpToPx(8);
    private static final int ringStep = DefaultPrefs.dpToPx(85);
    private static final int ringStartRadius = DefaultPrefs.dpToPx(150);

    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    private RectF arcRect = new RectF();
    private PointF center = new PointF();

    public InstrumentScanLayout(Context context) {
        this(context, null);
    }

    public InstrumentScanLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstrumentScanLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(innerRingColor);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Draws six arcs, not seven. Iteration 0 only sets the rect, and radius grows by arcGap after
     * each drawn arc, so the radii are 1, 1+arcGap, up to 1+5*arcGap. Each arc starts at 45
     * degrees and sweeps -270, counter-clockwise, leaving a 90-degree opening at the bottom.
     */
    private void drawDottedArcs(Canvas canvas) {
        int radius = 1;
        paint.setStrokeWidth(thickStroke);
        paint.setColor(innerRingColor);
        for(int i = 0; i < 7; i ++) {
            arcRect.left = center.x - radius;
            arcRect.top = center.y - radius;
            arcRect.right = center.x + radius;
            arcRect.bottom = center.y + radius;

            if(i != 0) {
                canvas.drawArc(arcRect, 45, -270, false, paint);
                radius += arcGap;
            }
        }
    }

    /**
     * Draws three rings starting at ringStartRadius, each ringStep larger (150, 235 and 320 dp). A
     * -360 sweep closes each circle, so the 45-degree start leaves no visible gap.
     */
    private void drawRings(Canvas canvas) {

        int radius = ringStartRadius;
        paint.setStrokeWidth(thinStroke);
        paint.setColor(outerRingColor);
        for(int i = 0; i < 3; i ++) {

            arcRect.left = center.x - radius;
            arcRect.top = center.y - radius;
            arcRect.right = center.x + radius;
            arcRect.bottom = center.y + radius;

            canvas.drawArc(arcRect, 45, -360, false, paint);
            radius += ringStep;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(viewWidth == 0 || viewHeight == 0) {
            return;
        }


        drawDottedArcs(canvas);
        drawRings(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        center.x = viewWidth / 2;
        // The center sits 90 dp above the bottom edge. In a view shorter than that it lies above
        // the top, so the arcs are drawn partly off-view.
        center.y = viewHeight - DefaultPrefs.dpToPx(90);
        invalidate();
    }
}
