/*
 * A plain View that draws a rounded bar whose look depends on a DownloadState and a progress value
 * from 0 to 100. The four colors come from the DownLoadProgressButton styleable attributes, with
 * hex defaults. setProgress clamps the value, stores it with the state and schedules a redraw.
 * onDraw then chooses the background color and the drawing for that state. onMeasure uses the
 * given size when it is exact and falls back to dimension resources otherwise.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.R;

/**
 * 自定义下载进度按钮
 */
public class DownLoadProgressButton extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;

    private int startColor;//下载之前的主题颜色
    private int loadingColor;//下载中的背景色
    private int endColor;//下载后的背景色
    /**
     * Fill color of the progress part, drawn only in the DOWNLOADING state.
     */
    private int progressColor;

    private int minProgress = 0;
    private int maxProgress = 100;
    /**
     * Guarded by the object lock in setProgress and getProgress, as is state, since either may be
     * set off the UI thread.
     */
    private int progress = minProgress;

    private RectF backgroundRect;
    private RectF progressRect;
    /**
     * In pixels, so the corners are barely rounded.
     */
    private int cornerRadius = 1;

    private DownloadState state = DownloadState.INIT;

    public DownLoadProgressButton(Context context) {
        this(context, null);
    }

    public DownLoadProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundRect = new RectF();
        progressRect = new RectF();
        initAttributes(attrs);
    }

    /**
     * The TypedArray is recycled in finally, so it is released even if a color lookup throws. The
     * paints are built afterwards because they use the colors read here.
     */
    private void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DownLoadProgressButton);
        try {
            startColor = ta.getColor(R.styleable.DownLoadProgressButton_PBstartColor, Color.parseColor("#9782ff"));
            loadingColor = ta.getColor(R.styleable.DownLoadProgressButton_PBloadingColor, Color.parseColor("#f2f2f2"));
            endColor = ta.getColor(R.styleable.DownLoadProgressButton_PBendColor, Color.parseColor("#000000"));
            progressColor = ta.getColor(R.styleable.DownLoadProgressButton_PBprogressColor, Color.parseColor("#000000"));

        } finally {
            ta.recycle();

        }
        initPaints();
    }

    private void initPaints() {

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(startColor);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    //下载未开始
    private void drawStart(Canvas canvas) {
        backgroundRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
    }

    //下载开始
    private void drawDownloading(Canvas canvas) {
        backgroundRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        // Despite its name this is a width in pixels, not an angle: a 300 px canvas at progress 40
        // gives 300 / 100 × 40 = 120 px of fill from the left.
        float sweepAngle = ((float) canvas.getWidth() / maxProgress) * progress;
        progressRect.set(0, 0, sweepAngle, canvas.getHeight());
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    //下载完成
    private void drawFinish(Canvas canvas) {
        backgroundRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
    }

    /**
     * Out-of-range values are clamped rather than rejected: -5 becomes 0 and 150 becomes 100.
     * postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
     */
    public synchronized void setProgress(int progress, DownloadState state) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            this.state = state;
            postInvalidate();
        }
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background paint is recolored on every draw because one Paint serves all three
        // states.
        switch (state) {
            case INIT:
                backgroundPaint.setColor(startColor);
                drawStart(canvas);
                break;
            case DOWNLOADING:
                backgroundPaint.setColor(loadingColor);
                drawDownloading(canvas);
                break;
            case FINISH:
                backgroundPaint.setColor(endColor);
                drawFinish(canvas);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int mWidth = 0;
        int mHeight = 0;

        // Only EXACTLY keeps the parent's size. AT_MOST and UNSPECIFIED both use the fixed button
        // dimensions, even when those exceed an AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = width;
        } else {
            mWidth = getResources().getDimensionPixelSize(R.dimen.material_download_inside_page_button_width);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = height;
        } else {
            mHeight = getResources().getDimensionPixelSize(R.dimen.material_download_inside_page_button_height);
        }

        setMeasuredDimension(mWidth, mHeight);
    }
}
