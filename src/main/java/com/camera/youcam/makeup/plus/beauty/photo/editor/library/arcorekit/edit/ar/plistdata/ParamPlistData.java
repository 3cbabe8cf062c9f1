/*
 * Holds slider and color values for kernel parameter controls and pushes the changed ones on
 * onApply. Each step looks up a parameter flag from the data type, fetches the slider or color
 * controls for that flag, writes the value and calls c() on each control. The dirty bits are 1
 * alpha, 2 color, 4 color intensity and 8 lighten alpha. Subclasses must call super.onApply, and
 * the ones here call it first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.support.annotation.CallSuper;
import android.support.annotation.FloatRange;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;

public class ParamPlistData extends PlistDataBase {
    /**
     * Only the setters add bits and nothing here clears them, so a value once set is rewritten on
     * every later onApply.
     */
    private BitFlagSet dirty = new BitFlagSet();

    private void applyPartIds() {
        if (!dirty.hasFlag(1)) {
            return;
        }
        // With no data type, or with a flag of 0, nothing is sent.
        if (getDataType() == null) {
            return;
        }
        int type = getDataType().getPartAlphaParamFlag();
        if (type == 0) {
            return;
        }
        ArrayList<ARKernelParamSliderControlJNI> sliderControls = sliderControls(type);
        if (ListUtils.isEmpty(sliderControls)) {
            return;
        }
        for (ARKernelParamSliderControlJNI sc : sliderControls) {
            sc.a(alpha);
            sc.c();
        }
    }

    private void applyColor() {
        // Mask 6 joins the color bit 2 and the intensity bit 4. Inside the loop each bit is
        // checked on its own, so a control gets only the values that were set, but c() runs either
        // way.
        if (!dirty.hasFlag(6)) {
            return;
        }
        if (getDataType() == null) {
            return;
        }
        int type = getDataType().getColorParamFlag();
        if (type == 0) {
            return;
        }
        ArrayList<ARKernelParamColorControlJNI> controls = colorControls(type);
        if (ListUtils.isEmpty(controls)) {
            return;
        }
        for (ARKernelParamColorControlJNI sc : controls) {
            if (dirty.hasFlag(0x2)) {
                sc.a(color);
            }
            if (dirty.hasFlag(0x4)) {
                sc.a(colorIntensity);
            }
            sc.c();
        }
    }

    private void applyLightenAlpha() {
        if (!dirty.hasFlag(8)) {
            return;
        }
        if (getDataType() == null) {
            return;
        }
        int type = getDataType().getLightenAlphaParamFlag();
        if (type == 0) {
            return;
        }
        ArrayList<ARKernelParamSliderControlJNI> controlList = sliderControls(type);
        if (ListUtils.isEmpty(controlList)) {
            return;
        }
        for (ARKernelParamSliderControlJNI sc : controlList) {
            sc.a(lightenAlpha);
            sc.c();
        }
    }

    private float alpha;
    private float[] color;
    private float colorIntensity;
    private float lightenAlpha;
    /**
     * Only stored: setExtra sets no dirty bit, onApply never sends it, and applyVisible hands it
     * back.
     */
    private ARPartColor extra;

    public void setAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        this.alpha = alpha;
        dirty.addFlag(1);
    }

    public void setExtra(ARPartColor extra) {
        this.extra = extra;
    }

    public void setColorIntensity(@FloatRange(from = 0, to = 1) float colorIntensity) {
        this.colorIntensity = colorIntensity;
        dirty.addFlag(0x4);
    }

    public void setColor(float[] color) {
        this.color = color;
        dirty.addFlag(0x2);
    }

    public void setLightenAlpha(float lightenAlpha) {
        this.lightenAlpha = lightenAlpha;
        dirty.addFlag(8);
    }

    @Override
    @CallSuper
    protected void onApply() {
        applyPartIds();
        applyColor();
        applyLightenAlpha();
    }

    /**
     * Returns the stored color intensity, which is 0 until setColorIntensity is called.
     */
    public float checkParsed() {
        return colorIntensity;
    }

    public ARPartColor applyVisible() {
        return extra;
    }

}
