/*
 * Draws a touch-following circle on a makeup base view: a white outline and a translucent white
 * fill, both with radius half of diameter. show() sets the size, centers the circle in the view,
 * redraws, and posts HideRunnable to hide it after 200 ms. onTouchEvent moves the circle to the
 * finger, hides it when a second finger lands or the gesture ends, and cancels any pending hide.
 * onDraw reads the shared visible flag and draws nothing while it is false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.ball;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.MathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BaseMakeupLayer;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer.BeautyMakeupBaseView;

public class BallLayer extends BaseMakeupLayer {

    public static String TAG = "BallLayer";

    private PointF center = new PointF();
    /**
     * Until show() replaces it, diameter is the a_2.a() result multiplied by 75/4.
     */
    private float diameter = com.meitu.library.util.c.a_2.a() * 75.f / 4;
    private Paint strokePaint;
    private Paint fillPaint;

    private PointF downPoint = new PointF(0, 0);
    private PointF movePoint = new PointF(0, 0);

    private Handler handler = new Handler();
    /**
     * One runnable instance is reused, so cancelHide() can remove it from the handler by identity.
     */
    private HideRunnable hideRunnable = new HideRunnable();

    private boolean visible;

    public BallLayer(BeautyMakeupBaseView baseView) {
        super(baseView);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3.f);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3.f);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.parseColor("#4CFFFFFF"));
    }

    public void show(float size) {
        diameter = size;
        visible = true;
        // Centers the circle in the base view, e.g. a 1080 by 1920 view gives a center of (540,
        // 960).
        center.set(getBaseView().getViewWidth() / 2.0f, getBaseView().getViewHeight() / 2.0f);
        getBaseView().invalidate();
        // The circle stays up for 200 ms unless a handled touch event calls cancelHide() first.
        handler.postDelayed(hideRunnable, 200);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!visible) {
            return;
        }
        // Both circles share center and radius, e.g. a diameter of 75 draws at radius 37.5; the
        // fill is drawn second, over the inner edge of the stroke.
        canvas.drawCircle(center.x, center.y, diameter / 2, strokePaint);
        canvas.drawCircle(center.x, center.y, diameter / 2, fillPaint);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN matches whichever extra
        // finger goes down.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                visible = true;
                downPoint.set(event.getX(), event.getY());
                center.set(downPoint.x, downPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint.set(event.getX(), event.getY());
                // Moves no farther than getMinMoveDis() from the last accepted point are dropped,
                // and returning here also skips cancelHide().
                if (MathUtil.distance(movePoint.x, downPoint.x, movePoint.y, downPoint.y) <= getBaseView().getMinMoveDis()) {
                    return;
                }
                center.set(event.getX(), event.getY());
                // The accepted point becomes the new reference, so the threshold is measured from
                // the last accepted position, not from the original press.
                downPoint.set(movePoint);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                visible = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                visible = false;
                break;
            default:
                // Other actions, such as a pointer going up, change nothing and leave a pending
                // hide in place.
                return;
        }
        cancelHide();
    }

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    public class HideRunnable implements Runnable {
        @Override
        public void run() {
            visible = false;
            getBaseView().invalidate();
        }
    }
}
