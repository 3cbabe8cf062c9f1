/*
 * Guide step that inflates the brand guide layout and supplies fixed highlight values: radius 18,
 * position and padding 0, and a circle painter built with zeros.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.GuideStep;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a.Highlighter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.b.CircleHighlight;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;

public class SeriesLogoStep extends GuideStep{

    public SeriesLogoStep(int index) {
        super(index);
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied
        // here.
        return inflater.inflate(R.layout.try_makeup_brand_guide_layout, null);
    }

    @Override
    public int getHighlightRadius() {
        return 18;
    }

    @Override
    public int getHighlightX() {
        return 0;
    }

    @Override
    public int getHighlightY() {
        return 0;
    }

    @Override
    public int getHighlightPadding() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        // The negative of a_2.b(45.0F), so the margin value is below zero.
        return -com.meitu.library.util.c.a_2.b(45.0F);
    }

    @Override
    public Highlighter getPainter() {
        // A new CircleHighlight is created on every call.
        return new CircleHighlight(0,0,0f);
    }
}
