/*
 * Before each measure with a bounded width, the one-line text is shrunk 1 px at a time from
 * maxTextSize until it fits or reaches half of that. maxTextSize follows whatever size callers set
 * through setTextSize.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text that shrinks its font (down to half the set size) until it fits its width.
 */
public class AutofitTextView extends TextView {
    private float maxTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED mode gives no width limit, and no content width leaves nothing to fit.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && available > 0) {
            fit(available);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fit(int available) {
        String text = String.valueOf(getText());
        float size = maxTextSize;
        float min = maxTextSize / 2;
        getPaint().setTextSize(size);
        // Example: max 40 px, so min 20; text 300 px wide against 250 available steps down until
        // it fits, and stops at 20 even if still too wide.
        while (size > min && getPaint().measureText(text) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // Calls super so the shrunk size does not overwrite maxTextSize.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // getTextSize returns pixels, so any unit is stored converted.
        maxTextSize = getTextSize();
    }
}
