package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.widget.makeuplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meitu.face.bean.MTFaceFeature;

/**
 * Shows a picture through a matrix (fitted and centred in the display area, optionally rotated)
 * with the state that subclasses move and scale it by. With face bounds set, the face is drawn a
 * second time inside a clip with an outline; with the glass on, a touch shows a magnified circle.
 */
public class BeautyMakeupBaseView extends View {

    /** Told when the view locks itself for a new picture and when its face data is back. */
    public interface MakeupListener {
        void lockView();

        void unlockView();
    }

    private static final float GLASS_SCALE = 2f;

    protected final Matrix bitmapMatrix = new Matrix();
    protected final Matrix savedMatrix = new Matrix();
    protected final PointF startMidPoint = new PointF();
    protected float downX;
    protected float downY;
    protected float startDistance = 1f;
    protected float startRotation;
    /** 0 none, 1 drag, 2 pinch. */
    protected int touchMode;
    protected boolean canRotate;
    protected boolean touchLocked;
    protected boolean drawClipped;

    private Bitmap bitmap;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean needDrawBase = true;
    private boolean supportGlass;
    private boolean touching;
    private final PointF touchPoint = new PointF();
    private float displayHeight;
    private float rotation;
    private RectF faceBounds;
    private MakeupListener listener;
    private int animationTime;

    public BeautyMakeupBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(Color.WHITE);
    }

    public void setBeautyMakeupViewListener(MakeupListener listener) {
        this.listener = listener;
    }

    public void setIsSupportGlass(boolean supportGlass) {
        this.supportGlass = supportGlass;
    }

    public void setIsNeedDrawBase(boolean needDrawBase) {
        this.needDrawBase = needDrawBase;
        invalidate();
    }

    public void setLock(boolean lock) {
        touchLocked = lock;
    }

    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    /**
     * Shows a picture; fitScreen fits and centres it again, which locks the view until the face
     * data of the new picture is set.
     */
    public void setDisplayBitmap(Bitmap bitmap, boolean fitScreen) {
        this.bitmap = bitmap;
        if (fitScreen) {
            updateMatrix(false, true, rotation);
            if (listener != null) {
                listener.lockView();
            }
        }
        invalidate();
    }

    public void showBitmap(Bitmap bitmap, boolean fitScreen) {
        setDisplayBitmap(bitmap, fitScreen);
    }

    /** The face the view works on; setting it unlocks the view. */
    public void setFaceData(MTFaceFeature faceFeature) {
        touchLocked = false;
        if (listener != null) {
            listener.unlockView();
        }
    }

    /** The selected face as fractions of the picture, or null for none. */
    public void setFaceBounds(RectF faceBounds) {
        this.faceBounds = faceBounds == null ? null : new RectF(faceBounds);
        drawClipped = this.faceBounds != null;
    }

    /** Height of the area the picture is fitted in; 0 for the whole view. */
    public void setDisplayHeight(float displayHeight, boolean fitScreen) {
        this.displayHeight = displayHeight;
        if (fitScreen) {
            updateMatrix(false, true, rotation);
            invalidate();
        }
    }

    /**
     * With fitScreen, fits the picture, turned by rotation degrees, into the display area and
     * centres it; otherwise only turns it about the area's centre.
     */
    public void updateMatrix(boolean keepScale, boolean fitScreen, float rotation) {
        float turnBy = rotation - this.rotation;
        this.rotation = rotation;
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float areaWidth = getWidth();
        float areaHeight = displayHeight > 0 ? Math.min(displayHeight, getHeight()) : getHeight();
        if (fitScreen) {
            RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Matrix turn = new Matrix();
            turn.setRotate(rotation, bounds.centerX(), bounds.centerY());
            RectF turned = new RectF();
            turn.mapRect(turned, bounds);
            float scale = Math.min(areaWidth / turned.width(), areaHeight / turned.height());
            if (keepScale) {
                scale = Math.min(scale, 1f);
            }
            bitmapMatrix.set(turn);
            bitmapMatrix.postTranslate(-turned.left, -turned.top);
            bitmapMatrix.postScale(scale, scale);
            bitmapMatrix.postTranslate((areaWidth - turned.width() * scale) / 2, (areaHeight - turned.height() * scale) / 2);
        } else {
            bitmapMatrix.postRotate(turnBy, areaWidth / 2, areaHeight / 2);
        }
    }

    /** Maps a rect given as fractions of the picture to view coordinates. */
    public RectF mapRect(RectF fraction) {
        RectF rect = new RectF(fraction);
        if (bitmap != null) {
            rect.set(fraction.left * bitmap.getWidth(), fraction.top * bitmap.getHeight(),
                    fraction.right * bitmap.getWidth(), fraction.bottom * bitmap.getHeight());
        }
        bitmapMatrix.mapRect(rect);
        return rect;
    }

    public Matrix getBitmapMatrix() {
        return bitmapMatrix;
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    /** Moves shorter than this are taken as a finger at rest. */
    public float getMinMoveDis() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void release() {
        bitmap = null;
        listener = null;
    }

    /** Clips to the selected face; false when there is none. */
    protected boolean clipCanvas(Canvas canvas) {
        if (faceBounds == null) {
            return false;
        }
        canvas.clipRect(mapRect(faceBounds));
        return true;
    }

    protected void drawClipOverlay(Canvas canvas) {
        if (faceBounds != null) {
            canvas.drawRect(mapRect(faceBounds), outlinePaint);
        }
    }

    /** After a pinch, a picture made smaller than the fitted size is fitted again. */
    protected void onMultiTouchEnd() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmapMatrix.mapRect(shown);
        float areaHeight = displayHeight > 0 ? Math.min(displayHeight, getHeight()) : getHeight();
        if (shown.width() < getWidth() && shown.height() < areaHeight) {
            updateMatrix(false, true, rotation);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix(false, true, rotation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needDrawBase && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
        }
        if (supportGlass && touching && bitmap != null && !bitmap.isRecycled()) {
            drawGlass(canvas);
        }
    }

    /** A circle in the top corner away from the finger, showing the picture around it magnified. */
    private void drawGlass(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float centerX = touchPoint.x < getWidth() / 2f ? getWidth() - radius : radius;
        float centerY = radius;
        int count = canvas.save();
        Path circle = new Path();
        circle.addCircle(centerX, centerY, radius, Path.Direction.CW);
        canvas.clipPath(circle);
        Matrix glass = new Matrix(bitmapMatrix);
        glass.postScale(GLASS_SCALE, GLASS_SCALE, touchPoint.x, touchPoint.y);
        glass.postTranslate(centerX - touchPoint.x, centerY - touchPoint.y);
        canvas.drawBitmap(bitmap, glass, bitmapPaint);
        canvas.restoreToCount(count);
        canvas.drawCircle(centerX, centerY, radius, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchPoint.set(event.getX(), event.getY());
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchMode = 1;
        }
        touching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (supportGlass) {
            invalidate();
        }
        return true;
    }
}
