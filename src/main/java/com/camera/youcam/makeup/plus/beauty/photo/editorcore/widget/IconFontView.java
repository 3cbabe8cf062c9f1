package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An icon drawn as text (its glyph strings are the icon_* resources), centred in its box.
 */
public class IconFontView extends TextView {

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }
}
