/*
 * Shows a level as a rounded bar: a light grey track, a colored fill that animates from its
 * current width toward a target width, and a thumb bitmap drawn at the fill's end. setLevel
 * computes the target and starts the animation, or stores its arguments until onSizeChanged
 * supplies a width. advanceProgress grows the fill 6 px per tick, with LevelBarHandler delivering
 * message 401 every 20 ms until the target is reached, then calls the end listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DefaultPrefs;

import java.lang.ref.WeakReference;

public class InstrumentReportLevelBar extends RelativeLayout {

    private static final int BASE_COLOR = Color.parseColor("#f4f4f4");
    private int cornerRadius;
    private Paint fillPaint;
    private Paint backgroundPaint;
    private RectF progressRect;
    private RectF backgroundRect;
    private LevelBarHandler handler;

    private int borderWidth;

    private int viewWidth;
    private int viewHeight;
    /**
     * 宽度
     */
    private int strokeWidth;
    private int targetWidth;
    private Bitmap thumbBitmap;
    private int thumbHeight;
    private int centerY;
    private int thumbHalfHeight;

    /**
     * Holds setLevel's arguments when it is called before the view has a width; onSizeChanged
     * replays them.
     */
    private boolean hasPendingLevel = false;
    private float pendingLevel;
    private int pendingColor;
    private int pendingType;
    private OnAnimationEndListener callback;
    /**
     * Right edge of the fill in pixels; it is kept between calls, so each new level animates from
     * the last one.
     */
    private int currentWidth;


    public InstrumentReportLevelBar(Context context) {
        this(context, null);
    }

    /**
     * 用在xml里面的时候走这里
     */
    public InstrumentReportLevelBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstrumentReportLevelBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 初始化画笔
     */
    private void initPaints(Context context) {
        borderWidth = DefaultPrefs.dpToPx(context, 1);
        // 绘制当前进度的画笔
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);//抗锯齿
        fillPaint.setStyle(Paint.Style.FILL);//填充样式
        // 设置paint的“笔触”属性！！！
        fillPaint.setStrokeCap(Paint.Cap.ROUND);                     // 线段圆角化
        fillPaint.setStrokeJoin(Paint.Join.ROUND);                   // 相交的角圆角化

        // Copies fillPaint's settings, then swaps in the track color.
        backgroundPaint = new Paint(fillPaint);
        backgroundPaint.setColor(BASE_COLOR);//颜色  f4f4f4
        backgroundRect = new RectF();
        handler = new LevelBarHandler(this);
        // 默认透明
        setBackgroundColor(Color.parseColor("#00ff00ff"));
        // 圆角
        cornerRadius = DefaultPrefs.dpToPx(context, 50);
    }

    /**
     * 添加onDraw绘制图片
     */
    private void drawThumb(Canvas canvas) {
        if (thumbBitmap == null) return;
        //如果Thumb过小则进行边缘处理
        int baseLine = currentWidth - thumbHalfHeight;
        // Places the thumb's left edge half a thumb height before the fill end: currentWidth 100
        // and a 30 px thumb give 85.
        if (baseLine < 0) baseLine = 0;
        else if (baseLine > (viewWidth - thumbHeight + thumbMargin)) {
            baseLine = viewWidth - thumbHeight + thumbMargin;
        }
        // clampOffset limits the result again, and turns a left edge of 0 into -thumbWidth / 2.
        baseLine = clampOffset(baseLine);
        //减去的是borderWidth 多加了一个
        canvas.drawBitmap(thumbBitmap, baseLine, centerY - thumbHalfHeight - borderWidth, backgroundPaint);
    }

    /**
     * 设置等级比例、填充颜色和指示图标类型，并开始动画
     */
    public void setLevel(float level, int color, int type) {
        if (viewWidth == 0) {
            hasPendingLevel = true;
            pendingLevel = level;
            pendingColor = color;
            pendingType = type;
            //view高度和宽度为0的时候，动画效果无法启动，需要等待onSizeChanged执行完毕
            return;
        }
        // level is a fraction of the full width, less both paddings: 0.5 on a 400 px view with 10
        // px padding each side gives 180.
        targetWidth = (int) (level * viewWidth);
        targetWidth = targetWidth - getPaddingLeft() - getPaddingRight();
        fillPaint.setColor(color);//当前填充的颜色
        // type -1 picks one thumb drawable and any other value the other; the bitmap is decoded
        // again on each call.
        thumbBitmap = BitmapFactory.decodeResource(getResources(),
                type == -1 ? R.drawable.beautyskin_instrument_trport_level_point : R.drawable.beautyskin_instrument_trport_level_point_1);
        thumbHeight = thumbBitmap.getHeight();
        thumbHalfHeight = thumbHeight / 2;
        advanceProgress();

    }

    int thumbMargin = DefaultPrefs.dpToPx(8f);
    int thumbWidth =  DefaultPrefs.dpToPx(11f);

    /**
     * Values at or below 0 become -thumbWidth / 2, and the right side is capped at viewWidth -
     * thumbHalfHeight + thumbMargin.
     */
    private int clampOffset(int baseLine) {
        if (baseLine <= 0) baseLine = -thumbWidth / 2;
        else if (baseLine > (viewWidth - thumbHalfHeight + thumbMargin)) {
            baseLine = viewWidth - thumbHalfHeight + thumbMargin;
        }
        return baseLine;
    }

    /**
     * 画布大小只在onSizeChanged中获取一次，后面走这里
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // progressRect is only created in onSizeChanged, so nothing is drawn before the view is
        // measured.
        if (viewWidth == 0 || viewHeight == 0) return;
        progressRect.right = currentWidth;
        // Track first, then fill, then thumb, so each is painted over the one before.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, fillPaint);//当前画布填充色
        drawThumb(canvas);
    }

    /**
     * viewWidth和viewHeight  view的宽度和高度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //宽度
        viewWidth = w;
        viewHeight = h;
        int initHeight = DefaultPrefs.dpToPx(getContext(), 6);
        centerY = viewHeight / 2;
        //左面
        backgroundRect.left = getPaddingLeft();
        //右面
        backgroundRect.right = viewWidth - getPaddingRight();
        //宽度
        strokeWidth = DefaultPrefs.dpToPx(getContext(), 1);//描边的宽
        // The track is 6 dp tall and centered: with h 40 and 12 px for 6 dp, it spans y 14 to 26.
        backgroundRect.bottom = centerY + initHeight / 2;
        backgroundRect.top = centerY - initHeight / 2;
        //初始化
        progressRect = new RectF(backgroundRect);
        fillPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setStrokeWidth(strokeWidth);
        if (hasPendingLevel) {
            //动画
            hasPendingLevel = false;
            setLevel(pendingLevel, pendingColor, pendingType);
        }
    }

    private void advanceProgress() {
        // Dropping any queued tick first keeps at most one 401 message pending, so repeated
        // setLevel calls do not speed the animation up.
        handler.removeMessages(401);
        // Overshoot snaps back to the target, which also handles a target below the current width
        // in one step.
        if (currentWidth >= targetWidth) {
            currentWidth = targetWidth;
            invalidate();
            if (callback != null) callback.onAnimationEnd();
            return;
        }
        // 6 px every 20 ms: growing from 0 to 180 takes 30 ticks, about 600 ms.
        currentWidth += 6;
        handler.sendMessageDelayed(handler.obtainMessage(401), 20);
        invalidate();
    }

    public void setCallback(OnAnimationEndListener callback) {
        this.callback = callback;
    }

    /**
     * Reports the end position for targetWidth after clampOffset, not the thumb's animated
     * position.
     */
    public int getCurrentBaseLine() {
        return clampOffset(targetWidth);
    }

    private static class LevelBarHandler extends Handler {

        /**
         * A weak reference stops a pending tick from keeping the view alive; once the view is
         * collected, the message is ignored.
         */
        private WeakReference<InstrumentReportLevelBar> barRef;

        private LevelBarHandler(InstrumentReportLevelBar bar) {
            barRef = new WeakReference<>(bar);
        }

        @Override
        public void handleMessage(Message msg) {
            InstrumentReportLevelBar bar = barRef.get();
            if (bar == null) return;
            if (msg.what == 401) bar.advanceProgress();
        }
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
