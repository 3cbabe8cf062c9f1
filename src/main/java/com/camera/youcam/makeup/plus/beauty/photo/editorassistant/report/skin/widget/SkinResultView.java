/*
 * Shows a male or female model face image with skin-analysis results drawn over it. setData picks
 * the model picture, face rectangle and contour by gender. It maps each acne and fleck rectangle
 * from the detected face box into the model's face region as fractions of the view, and shifts
 * markers whose center lies outside the contour using GeometryUtil. onDraw scales those fractions
 * by the size stored in onSizeChanged, then draws the dark-circle and blackhead overlays and the
 * marker drawables. Nothing beyond the base image is drawn until setData has supplied an analysis
 * result.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report.skin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.SkinAnalysisNativeResult;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantFileUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager.AssistantAnalysisManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.ratio.RatioImageView;
import com.meitu.core.types.FaceData;
import com.meitu.library.util.b.a_2;

import java.util.ArrayList;
import java.util.List;

public class SkinResultView extends RatioImageView {
    private Context context;
    /**
     * Where the face sits in the model image, as fractions of view width and height; detected face
     * boxes are mapped into this area. On a 900-pixel-wide view the male rectangle starts at 0.3 ×
     * 900 = 270 pixels.
     */
    private static final RectF manFaceRect = new RectF(0.3F, 0.32599F, 0.6833F, 0.6299F);
    private static final RectF womanFaceRect = new RectF(0.3222F, 0.37885F, 0.6777F, 0.6563F);

    // Face contour of the model image, relative to the view size
    private static final PointF[] manContourPoints = new PointF[]{
            new PointF(0.35F, 0.19823788F),
            new PointF(0.44444445F, 0.22026432F),
            new PointF(0.55F, 0.22026432F),
            new PointF(0.67777777F, 0.22026432F),
            new PointF(0.7111111F, 0.26872247F),
            new PointF(0.73333335F, 0.34361234F),
            new PointF(0.7277778F, 0.40969163F),
            new PointF(0.71666664F, 0.4801762F),
            new PointF(0.7F, 0.5462555F),
            new PointF(0.6722222F, 0.59911895F),
            new PointF(0.62777776F, 0.6475771F),
            new PointF(0.5777778F, 0.69603527F),
            new PointF(0.4888889F, 0.7092F),
            new PointF(0.42777777F, 0.7048458F),
            new PointF(0.37777779F, 0.6696035F),
            new PointF(0.33333334F, 0.62995595F),
            new PointF(0.3F, 0.5859031F),
            new PointF(0.2777778F, 0.5330396F),
            new PointF(0.2611111F, 0.46696034F),
            new PointF(0.25555557F, 0.3876652F),
            new PointF(0.26666668F, 0.31277534F),
            new PointF(0.2888889F, 0.24669604F),
    };

    private static final PointF[] womanContourPoints = new PointF[]{
            new PointF(0.33888888F, 0.24669604F),
            new PointF(0.46666667F, 0.23788546F),
            new PointF(0.5888889F, 0.23348017F),
            new PointF(0.6611111F, 0.25110132F),
            new PointF(0.71666664F, 0.29955947F),
            new PointF(0.73333335F, 0.3524229F),
            new PointF(0.75F, 0.4185022F),
            new PointF(0.73888886F, 0.49779737F),
            new PointF(0.7222222F, 0.55947137F),
            new PointF(0.6888889F, 0.6123348F),
            new PointF(0.65F, 0.6563877F),
            new PointF(0.6F, 0.69162995F),
            new PointF(0.5388889F, 0.72246695F),
            new PointF(0.48333332F, 0.7312775F),
            new PointF(0.41666666F, 0.69162995F),
            new PointF(0.3611111F, 0.65198237F),
            new PointF(0.32222223F, 0.6167401F),
            new PointF(0.28333333F, 0.5638766F),
            new PointF(0.25555557F, 0.49339208F),
            new PointF(0.25555557F, 0.40969163F),
            new PointF(0.27222222F, 0.33920705F),
            new PointF(0.2888889F, 0.2907489F),
    };
    private boolean firstDraw = true;
    /**
     * faceRegion and contourPoints stay null until setData runs; onDraw only uses them after
     * analysisResult is set, which setData does after assigning them.
     */
    private RectF faceRegion;
    private PointF[] contourPoints;
    /**
     * Pixel size from onSizeChanged; it is zero before layout, so markers would scale to zero
     * size.
     */
    private int viewWidth, viewHeight;
    private Drawable aceDrawable, flectDrawable;
    private Path path = new Path();
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBlackEye, hasBlackHead;
    private Bitmap darkCircleBitmap, blackHeadBitmap;
    /**
     * Marker rectangles in view fractions (0 to 1 of the view's width and height), created on the
     * first setData that finds a face rectangle and cleared and refilled on later calls.
     */
    private List<RectF> acneRects, fleckRects;
    private SkinAnalysisNativeResult analysisResult;
    private Bitmap sourceBitmap;
    private FaceData.MTGender gender;

    public SkinResultView(Context context) {
        this(context, null);
    }

    public SkinResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        aceDrawable = context.getResources().getDrawable(R.drawable.skin_result_ace_point);
        // Marker drawables are loaded once here and reused, with new bounds set for each marker in
        // drawMarkers.
        flectDrawable = context.getResources().getDrawable(R.drawable.skin_result_flect_point);

        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);

        dashPaint.setColor(Color.BLACK);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));

        textPaint.setTextSize(33f);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Multiplies each fractional edge by the given width or height; with a 900 by 1000 view, left
     * 0.3 and top 0.32599 become 270 and about 326.
     */
    private RectF scaleRect(float viewWidth, float viewHeight, RectF rectF) {
        return new RectF(rectF.left * viewWidth, rectF.top * viewHeight, rectF.right * viewWidth, rectF
                .bottom * viewHeight);
    }

    private void drawBlackHeads(Canvas canvas) {
        // The overlay is drawn at the top-left corner at the bitmap's own pixel size, not scaled
        // to the view.
        canvas.drawBitmap(blackHeadBitmap, 0f, 0f, strokePaint);
    }

    private void drawFaceRect(Canvas canvas, RectF faceRect) {
        canvas.drawRect(faceRect, strokePaint);
    }

    private void drawMarkers(Canvas canvas, List<RectF> rects, Drawable drawable) {
        if (rects == null || rects.size() <= 0) return;
        for (RectF rect : rects) {
            RectF r = scaleRect(viewWidth, viewHeight, rect);
            float w = (r.right - r.left);
            float h = (r.bottom - r.top);
            // Each marker is a square twice the rectangle's shorter side, anchored at its
            // top-left, so a 10 by 6 pixel rectangle gets a 12-pixel square reaching past its
            // right and bottom edges.
            float min = Math.min(w, h) * 2;
            Rect bound = new Rect();
            bound.set((int) r.left, (int) r.top, (int) (r.left + min), (int) (r.top + min));
            drawable.setBounds(bound);
            drawable.draw(canvas);
        }
    }

    private void markFirstDrawDone() {
        firstDraw = false;
    }

    private void drawDarkCircles(Canvas canvas) {
        canvas.drawBitmap(darkCircleBitmap, 0f, 0f, strokePaint);
    }

    private void drawContour(Canvas canvas) {
        // Uses the canvas size rather than viewWidth and viewHeight.
        int vw = canvas.getWidth();
        int vh = canvas.getHeight();

        for (int i = 0; i < contourPoints.length; i++) {
            final PointF p1 = contourPoints[i], p2 = contourPoints[(i + 1) % contourPoints.length];
            canvas.drawLine(p1.x * vw, p1.y * vh, p2.x * vw, p2.y * vh, strokePaint);
        }
    }

    public void recycle() {
        if (sourceBitmap != null)
            a_2.b(sourceBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The model image is drawn first so the overlays land on top of it.
        super.onDraw(canvas);
        if (firstDraw)
            markFirstDrawDone();

        if (analysisResult == null) return;

        // Debug-only outline of the contour polygon and the face region, for checking marker
        // placement against them.
        if (AppConfig.isDebugDrawEnabled()) {
            drawContour(canvas);
            drawFaceRect(canvas, scaleRect(viewWidth, viewHeight, faceRegion));
        }

        if (hasBlackEye)
            drawDarkCircles(canvas);
        if (hasBlackHead)
            drawBlackHeads(canvas);

        if (!ListUtils.isEmpty(acneRects))
            drawMarkers(canvas, acneRects, aceDrawable);
        if (!ListUtils.isEmpty(fleckRects))
            drawMarkers(canvas, fleckRects, flectDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the size is stored; marker rectangles are kept in fractions, so a resize needs no
        // remapping.
        viewWidth = w;
        viewHeight = h;
    }

    public void setData(AssistantAnalysisManager model) {
        if (model == null) return;

        // The photo path is read from AssistantAnalysisManager.getInstance(), not from the model
        // argument; the resulting sourceBitmap's size converts acne rectangles to pixels below.
        String path = AssistantFileUtils.getPicturePath(AssistantAnalysisManager.getInstance().getAnalysisResult().getExtend_data().getBack());
        sourceBitmap = a_2.c(path);

        gender = model.getGender();
        // Any gender other than FEMALE, including null, uses the male image, rectangle and
        // contour.
        if (gender == FaceData.MTGender.FEMALE) {
            faceRegion = womanFaceRect;
            contourPoints = womanContourPoints;
            this.setImageResource(R.drawable.skin_report_model_women_bg);
            blackHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skin_report_model_women_blackhead_ic);
            darkCircleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skin_report_model_women_dark_circle_ic);
        } else {
            faceRegion = manFaceRect;
            contourPoints = manContourPoints;
            this.setImageResource(R.drawable.skin_report_model_man_bg);
            blackHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skin_report_model_man_blackhead_ic);
            darkCircleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.skin_report_model_man_dark_circle_ic);
        }


        analysisResult = model.getSkinNativeResult();
        // These early returns skip invalidate; the overlay flags and marker lists are reset
        // before them.
        hasBlackEye = false;
        hasBlackHead = false;
        if (acneRects != null)
            acneRects.clear();
        if (fleckRects != null)
            fleckRects.clear();
        if (analysisResult == null) return;

        RectF faceRect = analysisResult.getFaceRect();
        if (faceRect == null) return;

        // Dark circles under either eye turn on the single dark-circle overlay.
        hasBlackEye = analysisResult.isHasBlackEyeLeft() || analysisResult.isHasBlackEyeRight();
        hasBlackHead = !ListUtils.isEmpty(analysisResult.getBlackHeadsRects());

        // The lists are created once and reused, so each call replaces their contents rather than
        // appending.
        if (acneRects == null)
            acneRects = new ArrayList<>();
        else
            acneRects.clear();
        if (fleckRects == null)
            fleckRects = new ArrayList<>();
        else
            fleckRects.clear();

        ArrayList<RectF> acnes = analysisResult.getAcneAcneMarkRects();
        ArrayList<RectF> fleck = analysisResult.getFleckMarkRects();

        // Size of the detected face box; a zero width or height gives infinite or NaN fractions
        // below.
        float faceWidth = faceRect.right - faceRect.left;
        float faceHeight = faceRect.bottom - faceRect.top;
        float subWidth = faceRegion.right - faceRegion.left;
        float subHeight = faceRegion.bottom - faceRegion.top;

        if (acnes != null) {
            for (RectF r : acnes) {
                RectF rect = new RectF();
                // Acne rectangles are first multiplied by the source photo's size, while fleck
                // rectangles below are measured against faceRect as they come.
                RectF scaleRect = scaleRect(sourceBitmap.getWidth(), sourceBitmap.getHeight(), r);
                // Position within the face box as a fraction: with faceRect.left 200, width 400
                // and a scaled left of 300, the new left is (300 - 200) / 400 = 0.25.
                rect.set((scaleRect.left - faceRect.left) / faceWidth,
                        (scaleRect.top - faceRect.top) / faceHeight,
                        (scaleRect.right - faceRect.left) / faceWidth,
                        (scaleRect.bottom - faceRect.top) / faceHeight);

                // The fraction is then placed in the model face region; for the male region 0.25
                // becomes 0.3 + 0.25 × 0.3833 ≈ 0.396 of the view width.
                rect.set(faceRegion.left + rect.left * subWidth,
                        faceRegion.top + rect.top * subHeight,
                        faceRegion.left + rect.right * subWidth,
                        faceRegion.top + rect.bottom * subHeight);

                PointF center = new PointF(rect.centerX(), rect.centerY());
                // When the test returns false, the helper has moved only center.x onto the nearest
                // contour edge at that height, or left it unchanged if no edge spans it. fix is
                // that shift, so a center at x 0.20 with the edge at 0.26 moves the rectangle 0.06
                // to the right.
                if (!GeometryUtil.isPointInPolygon(contourPoints, center)) {
                    float fix = center.x - rect.centerX();
                    rect.offset(fix, 0);
                }

                // Stored in view fractions; drawMarkers scales them by the current view size.
                acneRects.add(rect);
            }
        }

        if (fleck != null) {
            for (RectF r : fleck) {
                RectF rect = new RectF();
                rect.set((r.left - faceRect.left) / faceWidth,
                        (r.top - faceRect.top) / faceHeight,
                        (r.right - faceRect.left) / faceWidth,
                        (r.bottom - faceRect.top) / faceHeight);

                rect.set(faceRegion.left + rect.left * subWidth,
                        faceRegion.top + rect.top * subHeight,
                        faceRegion.left + rect.right * subWidth,
                        faceRegion.top + rect.bottom * subHeight);

                PointF center = new PointF(rect.centerX(), rect.centerY());
                // Same contour correction as for the acne markers.
                if (!GeometryUtil.isPointInPolygon(contourPoints, center)) {
                    float fix = center.x - rect.centerX();
                    rect.offset(fix, 0);
                }

                fleckRects.add(rect);
            }
        }

        invalidate();
    }
}
