/*
 * A RadioButton whose check state freezes while it is locked: setChecked calls are ignored,
 * including those made when the button is clicked.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class LockedRadioButton extends RadioButton {
    private boolean locked;

    public LockedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // Both checking and unchecking are dropped, so the button keeps whatever state it had when
        // it was locked.
        if (locked) {
            return;
        }
        super.setChecked(checked);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
