/*
 * RadioButton that, while checked, draws its text in fake bold with a line along its bottom edge
 * in the color9782ff colour; unchecked, it draws plain text. Each constructor prepares the line
 * paint once, and onDraw sets the text paint's bold flag on every draw before the normal drawing
 * runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.meitu.library.util.c.a_2;

/**
 * 带选中时候下划线的TextView
 */
public class LineRadioButton extends RadioButton {

    private Paint linePaint;
    private TextPaint textPaint;

    public LineRadioButton(Context context) {
        super(context);
        initPaint(context);
    }

    public LineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public LineRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.color9782ff));
        linePaint.setStrokeWidth(a_2.a(context, 2.0F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bold flag is set again on each draw, so the look follows isChecked without any
        // listener.
        textPaint = this.getPaint();
        if (isChecked()) {
            //下划线
            textPaint.setFakeBoldText(true);
            canvas.save();
            float lineStrokeWidth = a_2.a(getContext(), 2.0F);
            // The line spans the full width at the height minus the stroke width. It is drawn
            // before super.onDraw, so the text is drawn over it.
            canvas.drawLine(0, getHeight() - lineStrokeWidth,getWidth(), getHeight() - lineStrokeWidth,linePaint);
            canvas.restore();
        } else {
            textPaint.setFakeBoldText(false);
        }
        super.onDraw(canvas);
    }
}
