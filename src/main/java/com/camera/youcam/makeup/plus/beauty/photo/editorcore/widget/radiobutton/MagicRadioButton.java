/*
 * A RadioButton that first draws its text as a thin outline, in one of two colors depending on
 * whether it is checked, and then lets the normal drawing run on top.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.radiobutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.meitu.library.util.c.a_2;

public class MagicRadioButton extends RadioButton {
    private TextPaint textPaint;
    private int checkedColor;
    private int uncheckedColor;

    public MagicRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MagicRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The null guard keeps the paint if init runs more than once.
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.setStyle(Paint.Style.STROKE);
        checkedColor = getResources().getColor(R.color.color_3e3f42_60);
        uncheckedColor = getResources().getColor(R.color.color_3e3f42_40);
        textPaint.setColor(checkedColor);
        textPaint.setStrokeWidth(a_2.a(0.5F));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // Size, typeface and flags are copied from the button's own paint on each draw, so the
        // outline matches the text even after it changes.
        textPaint.setTextSize(paint.getTextSize());
        textPaint.setTypeface(paint.getTypeface());
        textPaint.setFlags(paint.getFlags());

        textPaint.setColor(isChecked() ? checkedColor : uncheckedColor);

        String text = getText().toString();
        // The text is centred horizontally. Example: a width of 200 and a text width of 80 give x
        // = 60. It sits on the view's baseline.
        canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2,
                getBaseline(), textPaint);
        // The superclass draws the button and its text after the outline.
        super.onDraw(canvas);
    }
}
