/*
 * Writes beauty settings onto the kernel's parameter controls when apply runs. It writes check
 * values per part first, then one shared alpha value, then slider values per part. Each step runs
 * only when its bit is set in this class's own dirty set. No step clears its bit, so once a step
 * has run, every later apply repeats it with the current values.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARBeautyPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class BeautyPlistData extends PlistDataBase
{
    /**
     * These bits live in this class's own BitFlagSet. They are separate from PlistDataBase's set,
     * even though the numbers match.
     */
    private static final int FLAG_ALPHA_VALUE = 1;
    private static final int FLAG_BOOLEAN_VALUES = 2;
    private static final int FLAG_FLOAT_VALUES = 4;

    private BitFlagSet dirtyFlags = new BitFlagSet();

    /**
     * Capacity is sized to the number of beauty parts, so at most one entry per part.
     */
    private HashMap<ARBeautyPart, Boolean> boolValues = new HashMap<>(ARBeautyPart.values().length);
    private HashMap<ARBeautyPart, Float> floatValues = new HashMap<>(ARBeautyPart.values().length);
    private float alphaValue;

    /**
     * Returns early when the bit is unset, when there is no data type, when the type's alpha flag
     * is 0, or when no slider matches that flag. Otherwise the same alphaValue is written to every
     * matching slider.
     */
    private void applyAlphaValue()
    {
        if (!dirtyFlags.hasFlag(FLAG_ALPHA_VALUE))
        {
            return;
        }

        if (getDataType() == null)
        {
            return;
        }

        int partAlphaParamFlag = getDataType().getPartAlphaParamFlag();
        if (partAlphaParamFlag == 0)
        {
            return;
        }

        ArrayList<ARKernelParamSliderControlJNI> slideControls = sliderControls(partAlphaParamFlag);
        if (ListUtils.isEmpty(slideControls))
        {
            return;
        }

        for (ARKernelParamSliderControlJNI paramControl : slideControls)
        {
            paramControl.a(alphaValue);
            paramControl.c();
        }
    }

    private void applyFloatValues()
    {
        if (!dirtyFlags.hasFlag(FLAG_FLOAT_VALUES))
        {
            return;
        }
        // Loops over a copy, so changes to the field map made during the pass do not affect it.
        HashMap<ARBeautyPart, Float> floatValues = new HashMap<>(this.floatValues);
        for (ARBeautyPart part : floatValues.keySet())
        {
            // Parts without slider support are skipped before any control lookup.
            if (!part.isSlideSupported())
            {
                continue;
            }
            // Sliders are matched by the part's own flag, not by the data type's flags.
            ArrayList<ARKernelParamSliderControlJNI> slideControls = sliderControls(part.getParamFlag());
            if (ListUtils.isEmpty(slideControls))
            {
                continue;
            }
            for (ARKernelParamSliderControlJNI paramControl : slideControls)
            {
                paramControl.a(floatValues.get(part));
                paramControl.c();
            }
        }
    }

    private void applyBoolValues()
    {
        if (!dirtyFlags.hasFlag(FLAG_BOOLEAN_VALUES))
        {
            return;
        }
        HashMap<ARBeautyPart, Boolean> boolValues = new HashMap<>(this.boolValues);
        for (ARBeautyPart part : boolValues.keySet())
        {
            // The control lookup runs before the support check, so parts without check support
            // still scan the part controls before being skipped.
            ArrayList<ARKernelParamCheckControlJNI> checkControls = checkControls(part.getParamFlag());
            if (!part.isCheckSupported() || ListUtils.isEmpty(checkControls))
            {
                continue;
            }
            for (ARKernelParamCheckControlJNI paramControl : checkControls)
            {
                paramControl.a(boolValues.get(part));
                paramControl.c();
            }
        }
    }

    /**
     * The base apply has already sent part IDs and visibility by the time this runs.
     */
    @Override
    protected void onApply()
    {
        applyBoolValues();
        applyAlphaValue();
        applyFloatValues();
    }
}
