/*
 * Keeps a lift amount for each face lift part. On apply, each amount is written to every slider
 * control that matches the part's slide flag. This happens only when the data type is FACE_LIFT
 * and kernel data with a part control array has been set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceLiftPlistData extends PlistDataBase
{
    private static final int FLAG_LIFT_VALUE = 1;

    private BitFlagSet dirtyFlags = new BitFlagSet();

    private HashMap<ARFaceLiftPart, Float> liftValues = new HashMap<>(ARFaceLiftPart.values().length);

    /**
     * FloatRange is only a lint annotation, so values outside 0 to 1 are not rejected at run time.
     */
    public void setLift(@NonNull ARFaceLiftPart part, @FloatRange(from = 0, to = 1) float lift)
    {
        liftValues.put(part, lift);
        dirtyFlags.addFlag(FLAG_LIFT_VALUE);
    }

    @Override
    protected void onApply()
    {
        applyLiftValues();
    }

    private void applyLiftValues()
    {
        if (!dirtyFlags.hasFlag(FLAG_LIFT_VALUE))
            return;

        if (getDataType() == null || getDataType() != ARPlistDataType.FACE_LIFT)
            return;

        ARKernelPlistDataInterfaceJNI kernelData = getKernelData();
        if (kernelData == null)
            return;

        // d() is the same array getPartControls reads, so a null here means there are no controls
        // to search.
        if (kernelData.d() == null)
            return;

        // Loops over a copy, so puts made during the loop do not change this pass.
        HashMap<ARFaceLiftPart, Float> copied = new HashMap<>(liftValues);
        for (ARFaceLiftPart key : copied.keySet())
        {
            ArrayList<ARKernelParamSliderControlJNI> slideControls = sliderControls(key.getSlideParamFlag());
            if (ListUtils.isEmpty(slideControls))
                continue;

            for (ARKernelParamSliderControlJNI paramControl : slideControls)
            {
                paramControl.a(copied.get(key));
                paramControl.c();
            }
        }
    }
}
