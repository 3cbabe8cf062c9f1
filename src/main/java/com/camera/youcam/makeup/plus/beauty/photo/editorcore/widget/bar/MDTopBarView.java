/*
 * Builds a top bar entirely in code. It is a 48dp FrameLayout holding a back TextView at the
 * start, a single-line centred title, a square image button at the end (gone at first) and a
 * hairline at the bottom. The title can come from android:text in the layout attributes. Every
 * setter acts directly on one of the child views, except the shadow setters. The shadow is the
 * bar's elevation, switched between the value read at the end of construction and 0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

/**
 * A screen's top bar: a back button on the left, the title in the middle (android:text in the
 * layout, or setTitle), an optional image button on the right and a thin line at the bottom.
 * Click handlers tell the parts apart by the ids below.
 */
public class MDTopBarView extends FrameLayout {
    /**
     * All six left-side names hold the same id, so a click handler comparing against any of them
     * matches the back view.
     */
    public static final int LEFT_VIEW_ID = R.id.top_bar_left_v;
    public static final int LEFT_BUTTON_ID = LEFT_VIEW_ID;
    public static final int LEFT_BTN_ID = LEFT_VIEW_ID;
    public static final int LEFT_ID = LEFT_VIEW_ID;
    public static final int BACK_BUTTON_ID = LEFT_VIEW_ID;
    public static final int HOME_BUTTON_ID = LEFT_VIEW_ID;
    public static final int TITLE_ID = R.id.top_bar_title;
    public static final int RIGHT_ID = R.id.core_top_bar_right;

    private final TextView leftView;
    private final TextView titleView;
    private final ImageView rightView;
    private final View lineView;
    /**
     * Captured once in the constructor; setShadowEnabled(true) restores this value.
     */
    private float defaultElevation;

    public MDTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 48dp in pixels; at density 3 this is 144 px. It sets the bar's minimum height and the
        // height of the back, title and right views.
        int barHeight = (int) (48 * density);
        setMinimumHeight(barHeight);

        leftView = new TextView(context);
        leftView.setId(LEFT_VIEW_ID);
        leftView.setText(R.string.core_back);
        leftView.setGravity(Gravity.CENTER);
        // 16dp of padding on each side of the back text, for example 48 px at density 3.
        leftView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setId(TITLE_ID);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xff262626);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER));

        rightView = new ImageView(context);
        rightView.setId(RIGHT_ID);
        rightView.setScaleType(ImageView.ScaleType.CENTER);
        rightView.setVisibility(GONE);
        // The right button is a square, barHeight on each side, with its image centred unscaled.
        addView(rightView, new LayoutParams(barHeight, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        lineView = new View(context);
        lineView.setBackgroundColor(0xffe6e6e6);
        // The line is half a dp tall, rounded down, and at least 1 px: density 1 gives max(1,0) =
        // 1, density 3 gives 1, and density 4 gives 2.
        addView(lineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2)), Gravity.BOTTOM));

        if (attrs != null) {
            // Only android:text is read from the layout attributes; the array is recycled before
            // the text is applied.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                titleView.setText(title);
            }
        }
        // Read after construction, so it holds any elevation the attributes or style gave the
        // view.
        defaultElevation = getElevation();
    }

    /** Back to the plain look: title shown, right button hidden, line and shadow on. */
    public void setup() {
        setTitleVisible(true);
        setTitleFade(1f);
        setLineFade(1f);
        setRightButtonVisibility(false);
        setShadowEnabled(true);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
        // setOnClickListener makes a view clickable even for a null listener, so clickable is
        // reset to match whether a listener is set.
        titleView.setClickable(listener != null);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
        // The back text takes the same colour as the title.
        leftView.setTextColor(color);
    }

    public void setTitleVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the title measured, so hiding it does not change the
        // bar's wrap_content size.
        titleView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Title opacity, 0 (hidden) to 1. */
    public void setTitleFade(float alpha) {
        titleView.setAlpha(alpha);
    }

    /** Bottom line opacity, 0 to 1. */
    public void setLineFade(float alpha) {
        lineView.setAlpha(alpha);
    }

    public void setTitleCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setRightButtonVisibility(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showRightButton() {
        setRightButtonVisibility(true);
    }

    public void hideRightButton() {
        setRightButtonVisibility(false);
    }

    /** The plain bar of the model-picture picker: no right button, no shadow. */
    public void applyModelStyle() {
        hideRightButton();
        setShadowEnabled(false);
    }

    public void setRightImage(int drawableRes, boolean visible) {
        rightView.setImageResource(drawableRes);
        setRightButtonVisibility(visible);
    }

    public void setShadowEnabled(boolean enabled) {
        // Enabling restores the elevation captured at construction; if that was 0, enabling shows
        // no shadow.
        setElevation(enabled ? defaultElevation : 0f);
    }

    public void setShadowVisible(boolean visible) {
        setShadowEnabled(visible);
    }
}
