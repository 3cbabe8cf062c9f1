/*
 * A tab title that centres its text on one line and swaps between a selected and a normal text
 * colour as the navigator selects or deselects it; drag progress through onLeave and onEnter
 * changes nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator;

import android.content.Context;
import android.view.Gravity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.text.MagicTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title (text, optionally outlined) in one colour when selected and another when not.
 */
public class MagicPagerTitleView extends MagicTextView implements IPagerTitleView {
    /**
     * Defaults are opaque black when selected and grey otherwise.
     */
    private int selectedColor = 0xff000000;
    private int normalColor = 0xff888888;

    public MagicPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextColor(normalColor);
    }

    public void setSelectedColor(int color) {
        this.selectedColor = color;
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        // A selected title keeps its selected colour; the new normal colour shows on its next
        // deselection.
        if (!isSelected()) {
            setTextColor(color);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Keeps the view's selected state in step, which setNormalColor reads.
        setSelected(true);
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
