/*
 * Shows an image in a GL surface and keeps baseMatrix as the image-to-screen transform, from which
 * updateFromMatrix caches transX, transY, bitmapScale and the scaled size. setImageSize fits and
 * centers the image once both view and image sizes are known, and screenToImage inverts the matrix
 * to turn touches into image pixels. When a pinch ends, clampTranslation works out a correction
 * that startFling writes into baseMatrix at once while flingMatrix animates toward it over 130 ms,
 * advanced by repeated updateFling calls. A ScaleTranslateListener receives the scale and offsets,
 * with the Y offset measured from the bottom of the view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class CommonGlSurView extends GLSurfaceView {
    /**
     * MakeupHairSurfaceView refuses touches while this is set; only resetAnimation clears it.
     */
    public boolean animating;
    public boolean flinging;
    /**
     * Frame shown during a fling, rebuilt from flingStartMatrix on each step, while baseMatrix
     * already holds the end state.
     */
    public Matrix flingMatrix;
    public Matrix flingStartMatrix;
    public PointF center;
    protected int imageWidth;
    protected int imageHeight;
    protected float viewWidth;
    protected float viewHeight;
    protected Matrix baseMatrix;
    protected boolean pressed;
    protected Matrix touchStartMatrix;
    protected float touchSlop = 10;
    protected PointF downPoint;
    protected PointF lastPoint;
    protected PointF movePoint;
    /**
     * Cached X scale of baseMatrix; getBitmapScale treats exactly 1 as not yet read.
     */
    protected float bitmapScale;
    /**
     * Zoom bound, starting at 16 and raised by setImageSize when the fitted scale is larger.
     */
    protected float maxScale;
    protected float transX;
    protected float transY;
    protected Matrix tempMatrix;
    /**
     * Gap from view edge to image when centered; positive means the image is smaller than the view
     * on that axis.
     */
    protected float centerOffsetX;
    protected float centerOffsetY;
    protected float scaledWidth;
    protected float scaledHeight;
    protected boolean layoutDone;
    protected final int modeNone,modePinch;
    protected boolean fitByWidth;
    protected float[] matrixValues;
    protected int touchMode;
    protected boolean hasMoved;
    protected float pinchStartDistance;
    protected PointF zoomPivot;
    /**
     * Per-millisecond rates, so 130 ms of motion adds up to the full correction.
     */
    private float flingVelocityX;
    private float flingVelocityY;
    private float flingScaleRate;
    private long flingStartTime;
    private long lastFrameTime;
    private ScaleTranslateListener scaleTranslateListener;

    public CommonGlSurView(Context context) {
        super(context);
        modeNone = 0;
        modePinch = 1;
        touchMode = 0;
        initTouchSlop();
    }

    public CommonGlSurView(Context context,AttributeSet set) {
        super(context, set);
        modeNone = 0;
        modePinch = 1;
        touchMode = 0;
        initTouchSlop();
    }

    {
        // Runs before each constructor body, which then replaces this 10 px slop with the system's
        // scaled value.
        touchSlop = 10;
        downPoint = new PointF(0, 0);
        lastPoint = new PointF(0, 0);
        movePoint = new PointF(0, 0);
        bitmapScale = 1f;
        maxScale = 16f;
        center = new PointF();
        baseMatrix = new Matrix();
        touchStartMatrix = new Matrix();
        flingMatrix = new Matrix();
        flingStartMatrix = new Matrix();
        flinging = false;
        pressed = false;

        tempMatrix = new Matrix();
        animating = false;
        flingStartTime = -1;
        lastFrameTime = 0;
        layoutDone = false;
        fitByWidth = true;
        matrixValues = new float[9];
        hasMoved = false;
        pinchStartDistance = 1;
        zoomPivot = new PointF();
    }

    private void initTouchSlop() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * Reads flingMatrix, so the listener follows the animation frame by frame; Y becomes the
     * distance from the view's bottom to the image's bottom edge. Nothing is reported or rendered
     * without a listener.
     */
    private void notifyTransformChanged() {
        float[] vals = new float[9];
        flingMatrix.getValues(vals);
        float newTx = vals[Matrix.MTRANS_X];
        float newTy = vals[Matrix.MTRANS_Y];
        float newScale = vals[Matrix.MSCALE_X];
        
        float imageScreenHeight = newScale * imageHeight;
        
        if (scaleTranslateListener != null) {
            scaleTranslateListener.onScaleChanged(newScale);
            
            float flippedTy = viewHeight - newTy - imageScreenHeight;
            scaleTranslateListener.onTranslateChanged(newTx, flippedTy);
            
            requestRender();
        }
    }

    private void resetAnimation() {
        flinging = false;
        animating = false;
        flingMatrix.reset();
        flingStartMatrix.reset();
    }

    public float distance(PointF point1, PointF point2) {
        return (float) Math.sqrt((point1.x - point2.x) * (point1.x - point2.x) + (point1.y - point2.y) * (point1.y - point2.y));
    }

    /**
     * Returns 1 when getX(1) throws for a missing second pointer.
     */
    public float getPinchSpacing(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            return 1.0f;
        }
    }

    /**
     * Maps a view point through the inverse of baseMatrix and returns null outside the image or
     * before its size is known. With the fit traced in setImageSize (scale 0.54, top at 690),
     * screen (540, 690) maps to image (1000, 0).
     */
    public PointF screenToImage(float screenX, float screenY) {
        if (imageWidth == 0 || imageHeight == 0) {
            return null;
        }
        float[] point = new float[]{screenX, screenY};
        Matrix temp = new Matrix();
        baseMatrix.invert(temp);
        temp.mapPoints(point);
        PointF imagePoint = new PointF(point[0], point[1]);
        if (imagePoint.x < 0 || imagePoint.y < 0 || imagePoint.y > imageHeight || imagePoint.x > imageWidth) {
            return null;
        }
        return imagePoint;
    }

    protected void clearPressState() {
        if (pressed) {
            pressed = false;
            lastPoint.set(0, 0);
            movePoint.set(0, 0);
        }
    }

    public void startFlingAtScale(float velocityX, float velocityY, float scaleRate) {
        startFling(velocityX, velocityY, scaleRate, transX, transY);
    }

    /**
     * The velocity arguments are total offsets in screen pixels and scaleRate a total factor;
     * baseMatrix takes them immediately, scaled about the given point, and the fling fields spread
     * them over 130 ms for display.
     */
    public void startFling(float velocityX, float velocityY, float scaleRate, float previousX, float previousY) {
        if (velocityX == 0 && velocityY == 0 && scaleRate == 1.0f) {
            return;
        }
        // Skips the change when both offsets are nonzero yet within one pixel; any other case
        // animates.
        if (!(Math.abs(velocityY) <= 1 && Math.abs(velocityX) <= 1 && Math.abs(velocityX) != 0 && Math.abs(velocityY) != 0)) {
            // An offset of 260 px becomes 2 px per millisecond.
            flingVelocityX = velocityX / 130f;
            flingVelocityY = velocityY / 130f;
            flingScaleRate = 1.0f;
            if (scaleRate != 1.0f) {
                // Scale grows linearly: a target of 0.5 gives -0.5/130 per ms, reaching 0.75 at 65
                // ms and 0.5 at 130 ms. A rate of exactly 1 is what stepFling reads as no scaling.
                flingScaleRate = (scaleRate - 1.0f) / 130f;
            }
            flingStartMatrix.set(baseMatrix);
            animating = true;
            flinging = true;
            flingStartTime = System.currentTimeMillis();
            lastFrameTime = flingStartTime;
            baseMatrix.postScale(scaleRate, scaleRate, previousX, previousY);
            baseMatrix.postTranslate(velocityX, velocityY);
            requestRender();
        }
    }

    /**
     * Fits the image inside the view keeping its aspect, then centers it; until both sizes are
     * nonzero it returns early and onSizeChanged retries. View 1080x1920 and image 2000x1000 give
     * scaleX 0.54 and scaleY 1.92, so fitByWidth, scale 0.54, size 1080x540, offsets 0 and 690,
     * and the listener gets Y 1920-690-540 = 690.
     */
    public void setImageSize(int drawableWidth, int drawableHeight) {
        this.imageWidth = drawableWidth;
        this.imageHeight = drawableHeight;
        if (viewHeight == 0 || viewWidth == 0 || imageWidth == 0 ||  imageHeight == 0) {
            return;
        }
        baseMatrix.reset();

        float scaleX = viewWidth * 1f / this.imageWidth;
        float scaleY = viewHeight * 1f / this.imageHeight;

        center.set(viewWidth / 2, viewHeight / 2);
        fitByWidth = scaleX < scaleY;

        float fitScale = Math.min(scaleX, scaleY);
        // A 50x50 image in a 1080-wide view fits at 21.6, which becomes maxScale so the fitted
        // state is within bounds.
        if(fitScale > maxScale){
            maxScale = fitScale;
        }

        baseMatrix.postScale(fitScale, fitScale);

        scaledWidth = imageWidth * fitScale;
        scaledHeight = imageHeight * fitScale;

        centerOffsetX = viewWidth / 2 - scaledWidth / 2;
        centerOffsetY = viewHeight / 2 - scaledHeight / 2;

        baseMatrix.postTranslate(centerOffsetX, centerOffsetY);
        layoutDone = true;
        
        if (scaleTranslateListener != null) {
            scaleTranslateListener.onScaleChanged(fitScale);
            scaleTranslateListener.onTranslateChanged(centerOffsetX, viewHeight - centerOffsetY - scaledHeight);
            requestRender();
        }
    }

    /**
     * On failure, such as a missing second pointer, result keeps its previous value.
     */
    public void computeMidpoint(PointF result, MotionEvent event) {
        try {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            result.set(x / 2.0f, y / 2.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a correction after a pinch and starts it as a fling. newScale brings the zoom back to
     * maxScale when at or above it and is 1 otherwise. The branches cover an image smaller than
     * the view on both axes, a gap on the left, an image above the top, and the rest; on any axis
     * where the image stays smaller than the view it is centered instead of edge-aligned.
     */
    public void clampTranslation() {
        float newScale = 1.0f;
        boolean scaleLimited = false;
        if (bitmapScale >= maxScale) {
            newScale = maxScale / bitmapScale;
            scaleLimited = true;
        }
        boolean forceFinish = false;

        float velocityX;
        float velocityY;
        // Scales the image about its top-left corner until it fills the view along the axis it was
        // fitted by, then moves its centre to the view centre; a 540 px wide image in a 1080 px
        // view gets remainScale 2.
        if (centerOffsetX > 0 && centerOffsetY > 0) {
            velocityX = fitByWidth ? viewWidth : viewHeight;
            velocityY = fitByWidth ? scaledWidth : scaledHeight;
            float remainScale = velocityX / velocityY;
            zoomPivot.set(center);
            float transX = zoomPivot.x - (CommonGlSurView.this.transX + scaledWidth * remainScale / 2.0f);
            float transY = zoomPivot.y - (CommonGlSurView.this.transY + scaledHeight * remainScale / 2.0f);
            startFlingAtScale(transX, transY, remainScale);
            layoutDone = true;
            forceFinish = scaleLimited;
        } else if (transX > 0) {
            float diffX;
            float diffY;
            if(!(transY<0)){
                diffX=-transX;
                diffY=-transY;
                if(scaledHeight*newScale<viewHeight){
                    // Centering moves transY to (viewHeight - height)/2: with viewHeight 1920,
                    // height 1000 and transY 100, diffY is 360, giving 460.
                    diffY=-(CommonGlSurView.this.transY+(scaledHeight*newScale-viewHeight)/2);
                }
                if(scaledWidth*newScale<viewWidth){
                    diffX=-(CommonGlSurView.this.transX+(scaledWidth*newScale-viewWidth)/2);
                }
            }else{
                diffX=-transX;
                // Closes a gap under the bottom edge; zero when the image already reaches it.
                diffY=Math.max(viewHeight-(CommonGlSurView.this.transY+scaledHeight*newScale),0);
                if(scaledHeight*newScale<viewHeight){
                    diffY=-(CommonGlSurView.this.transY+(scaledHeight*newScale-viewHeight)/2);
                }
                if(scaledWidth*newScale<viewWidth){
                    diffX=-(CommonGlSurView.this.transX+(scaledWidth*newScale-viewWidth)/2);
                }

            }
            startFlingAtScale(diffX, diffY, newScale);
        } else if (transY < 0) {
            // Applies the scale about the pinch pivot first, then measures the right and bottom
            // gaps left after it.
            tempMatrix.set(baseMatrix);
            tempMatrix.postScale(newScale, newScale, zoomPivot.x, zoomPivot.y);
            float diffX;
            float diffY;
            float[] matrixValues = new float[9];
            tempMatrix.getValues(matrixValues);
            diffX=Math.max(viewWidth-(matrixValues[Matrix.MTRANS_X]+scaledWidth*newScale),0)+matrixValues[Matrix.MTRANS_X]-transX;
            diffY=Math.max(viewHeight-(matrixValues[Matrix.MTRANS_Y]+scaledHeight*newScale),0)+matrixValues[Matrix.MTRANS_Y]-transY;
            if(scaledHeight*newScale<viewHeight){
                diffY=-(CommonGlSurView.this.transY+(scaledHeight*newScale-viewHeight)/2);
            }
            if(scaledWidth*newScale<viewWidth){
                diffX=-(CommonGlSurView.this.transX+(scaledWidth*newScale-viewWidth)/2);
            }
            // Animates only when the image would fall short of the right or bottom edge.
            if (!(matrixValues[Matrix.MTRANS_X]+scaledWidth*newScale<viewWidth)
                    && !(matrixValues[Matrix.MTRANS_Y]+scaledHeight*newScale<viewHeight)) {
                forceFinish = scaleLimited;
            } else {
                startFlingAtScale(diffX, diffY, newScale);
            }
        } else {
            // Closes the right-hand gap and brings the top edge to 0.
            float diffX = Math.max(viewWidth-(transX+scaledWidth*newScale),0);
            float diffY = -transY;
            if(scaledHeight*newScale<viewHeight){
                diffY=-(CommonGlSurView.this.transY+(scaledHeight*newScale-viewHeight)/2);
            }
            if(scaledWidth*newScale<viewWidth){
                diffX=-(CommonGlSurView.this.transX+(scaledWidth*newScale-viewWidth)/2);
            }
            startFlingAtScale(diffX, diffY, newScale);
        }

        // 通过matrix计算最大缩放
        if (forceFinish) {
            // Reached with the zoom at or above maxScale, in the smaller-than-view case or when no
            // edge gap was found; scales about the pinch pivot by maxScale/bitmapScale, so 20
            // drops to 16 with 0.8.
            tempMatrix.set(baseMatrix);
            tempMatrix.postScale(maxScale / bitmapScale, maxScale / bitmapScale, zoomPivot.x, zoomPivot.y);
            float[] matrixValues = new float[9];
            tempMatrix.getValues(matrixValues);
            velocityX = matrixValues[Matrix.MTRANS_X] - transX;
            velocityY = matrixValues[Matrix.MTRANS_Y] - transY;
            startFlingAtScale(velocityX, velocityY, maxScale / bitmapScale);
        }
    }

    /**
     * Re-reads translation, scale and sizes from baseMatrix and reports them with Y flipped as in
     * notifyTransformChanged; used after each pinch move and when a fling ends.
     */
    public void updateFromMatrix() {
        baseMatrix.getValues(matrixValues);
        this.transX = matrixValues[Matrix.MTRANS_X];
        this.transY = matrixValues[Matrix.MTRANS_Y];
        this.bitmapScale = matrixValues[Matrix.MSCALE_X];

        scaledWidth = imageWidth * bitmapScale;
        scaledHeight = imageHeight * bitmapScale;

        centerOffsetX = viewWidth / 2 - scaledWidth / 2;
        centerOffsetY = viewHeight / 2 - scaledHeight / 2;
        
        if (scaleTranslateListener != null) {
            scaleTranslateListener.onScaleChanged(bitmapScale);
            float flippedTy = viewHeight - this.transY - scaledHeight;
            scaleTranslateListener.onTranslateChanged(this.transX, flippedTy);
            requestRender();
        }
    }

    /**
     * Rebuilds flingMatrix at the elapsed time, scaling about the cached top-left translation as
     * startFling did. Past 130 ms the animation is cleared and the listener gets the final state
     * already in baseMatrix.
     */
    public void stepFling() {
        if (flinging) {
            flingMatrix.set(flingStartMatrix);
            // Elapsed time comes from the last updateFling, not from the clock.
            long passedTime = (lastFrameTime - flingStartTime);
            if (passedTime <= 130) {
                if (flingScaleRate != 1) {
                    float currentScale = 1 + flingScaleRate * (passedTime);
                    float[] vals=new float[9];
                    flingMatrix.getValues(vals);
                    float flingScale=currentScale;
                    flingMatrix.postScale(flingScale, flingScale, transX, transY);
                }
                float nowTranslateX = flingVelocityX * passedTime;
                float nowTranslateY = flingVelocityY * passedTime;
                flingMatrix.postTranslate(nowTranslateX, nowTranslateY);
                notifyTransformChanged();
            } else {
                resetAnimation();
                updateFromMatrix();
            }
        }
    }

    /**
     * Each call samples the clock and advances one step; nothing here schedules the next one.
     */
    public void updateFling() {
        if (flinging) {
            lastFrameTime = System.currentTimeMillis();
            stepFling();
        }
    }

    /**
     * A true scale of exactly 1 is simply re-read from baseMatrix each time.
     */
    public float getBitmapScale() {
        if (bitmapScale == 1.0f) {
            baseMatrix.getValues(matrixValues);
            bitmapScale = matrixValues[Matrix.MSCALE_X];
        }
        return bitmapScale;
    }

    /**
     * Re-running the fit completes a setImageSize that arrived before layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        setImageSize(imageWidth, imageHeight);
    }

    public void setScaleTranslatePainter(ScaleTranslateListener painter) {
        scaleTranslateListener = painter;
    }

    public interface ScaleTranslateListener {
        void onScaleChanged(float scale);

        void onTranslateChanged(float transX, float transY);
    }

}
