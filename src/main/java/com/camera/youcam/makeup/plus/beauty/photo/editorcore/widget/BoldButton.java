/*
 * A Button that reads the boldButton attribute, which defaults to true, and turns on the paint's
 * fake-bold flag when the attribute is set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

public class BoldButton extends Button {

    public BoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BoldButton);
            boolean isBould = array.getBoolean(R.styleable.BoldButton_boldButton, true);
            setFakeBoldText(isBould);
            array.recycle();
        }
    }

    /**
     * This method only ever turns fake bold on; passing false leaves the paint unchanged, so bold
     * cannot be cleared through it. Without attrs the constructor never calls it.
     */
    public void setFakeBoldText(boolean isBould) {
        if (isBould) {
            super.getPaint().setFakeBoldText(isBould);
        }
    }
}
