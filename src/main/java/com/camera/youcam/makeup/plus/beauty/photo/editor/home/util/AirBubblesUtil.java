/*
 * Shows or hides small text bubbles beside icons inside a RelativeLayout. A bubble's text comes
 * from HomePrefs under its AirBubble type. updateBubble hides the bubble when that text is empty
 * or the icon isn't visible; otherwise showBubbleText creates the TextView on first use, tags it
 * with the enum constant so later calls find and reuse it, then refreshes its text and margins.
 * Pixel offsets are read once, in the constructor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.meitu.library.util.device.DensityUtils;

/**
 * 气泡的展示逻辑代码
 */
public class AirBubblesUtil {

    private final int smallIconWidth;
    private final int mainButtonSize;
    private int bigBubbleOffset;
    private int smallBubbleOffset;
    private int selfieOffset;
    private Context context;

    /**
     * Dimension resources are converted to whole pixels once here, so later calls reuse these
     * cached values.
     */
    public AirBubblesUtil(Context context) {
        this.context = context;
        selfieOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.home_selfie_air_bubbles_off_xy);
        bigBubbleOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.home_air_bubbles_off_xy);
        smallBubbleOffset = this.context.getResources().getDimensionPixelOffset(R.dimen.home_air_bubbles_off_xy_small);
        mainButtonSize = this.context.getResources().getDimensionPixelOffset(R.dimen.home_main_btn_size);
        smallIconWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.home_small_icon_width);
    }

    public void updateBubble(AirBubble airBubble, View mainIcon, RelativeLayout root) {
        String popText = HomePrefs.getPopText(airBubble.type);
        // GONE frees the bubble's layout space; the view stays attached, and showBubbleText makes
        // it VISIBLE again.
        if (TextUtils.isEmpty(popText) || mainIcon.getVisibility() != View.VISIBLE) {
            View aBubble = root.findViewWithTag(airBubble);
            if (aBubble != null) {
                aBubble.setVisibility(View.GONE);
            }
            return;
        } else {
            showBubbleText(airBubble, mainIcon, root, popText);
        }
    }

    private void showBubbleText(AirBubble airBubble, View mainIcon, RelativeLayout root, String popText) {
        // The enum constant is the tag, so this method creates at most one view per AirBubble kind
        // in a given root.
        TextView airBubbleView = (TextView) root.findViewWithTag(airBubble);
        if (airBubbleView == null) {
            airBubbleView = new TextView(context);
            airBubbleView.setTag(airBubble);
            airBubbleView.setBackgroundResource(airBubble.background);
            boolean isBigBubble = airBubble.isBigBubble;
            airBubbleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            airBubbleView.setTextColor(context.getResources().getColor(airBubble.textColor));
            RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Aligning to the icon's left edge makes leftMargin below an offset from that edge
            // rather than from the root.
            left.addRule(RelativeLayout.ALIGN_LEFT, mainIcon.getId());
            root.addView(airBubbleView, left);
        } else if (airBubbleView.getVisibility() == View.GONE) {
            airBubbleView.setVisibility(View.VISIBLE);
        }
        // Text is only replaced when it differs, so repeated updates with the same text leave the
        // view untouched.
        if (!popText.equals(airBubbleView.getText())) {
            airBubbleView.setText(popText);
        }
        final int defaultFromTop =
                -DensityUtils.dip2px(airBubble.isBigBubble ? 4f : 12f);
        int defaultLeftOffset = airBubble.isBigBubble ? bigBubbleOffset : smallBubbleOffset;
        defaultLeftOffset = airBubble.isSelfieBubble ? selfieOffset : defaultLeftOffset;
        // Example: a 120 px wide icon with a 20 px offset gives leftMargin 80. A big bubble rises
        // 4 dp above the icon's top through the negative topMargin. SELFIE replaces the size-based
        // offset with selfieOffset.
        int l = defaultLeftOffset + mainIcon.getWidth() / 2;
        // The cast holds because the view was added with RelativeLayout.LayoutParams, which extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) airBubbleView.getLayoutParams());
        params.leftMargin = l;
        params.topMargin = defaultFromTop;
        airBubbleView.setLayoutParams(params);
    }

    public enum AirBubble {
        V3_SENIOR(1, R.drawable.home_bg_pop_retouch, R.color.text_color_pop_retouch,
                true
        ),
        V3_TRY(5, R.drawable.home_bg_pop_tryon, R.color.text_color_pop_tryon,
                true
        ),
        SELFIE(0, R.drawable.home_bg_pop_selfie, R.color.text_color_pop_selfie,
                true,
                true
        ),
        AR(7, R.drawable.home_bg_pop_ar, R.color.text_color_pop_ar,
                true
        );

        /**
         * True selects the 4 dp lift and bigBubbleOffset; false selects 12 dp and
         * smallBubbleOffset.
         */
        boolean isBigBubble;
        /**
         * Stays false unless the five-argument constructor sets it, which only SELFIE uses.
         */
        boolean isSelfieBubble;
        @DrawableRes
        int background;
        @ColorRes
        int textColor;
        /**
         * Suffix of the HomePrefs key that holds this bubble's text; for example, 5 reads
         * "pre_main_pop_5".
         */
        public int type;

        AirBubble(int type, @DrawableRes int background, @ColorRes int textColor, boolean isBigBubble) {
            this.type = type;
            this.background = background;
            this.textColor = textColor;
            this.isBigBubble = isBigBubble;
        }

        AirBubble(int type, @DrawableRes int background, @ColorRes int textColor, boolean isBigBubble, boolean isSelfieBubble) {
            this(type, background, textColor, isBigBubble);
            this.isSelfieBubble = isSelfieBubble;
        }
    }
}
