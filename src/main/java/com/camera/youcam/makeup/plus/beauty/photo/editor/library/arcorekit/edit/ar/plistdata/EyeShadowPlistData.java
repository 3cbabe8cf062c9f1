/*
 * Adds eye shadow colors to the makeup plist data. setColor keeps the latest float array for each
 * eye shadow color key and sets a dirty bit. On apply, after the parent's steps, applyColors
 * writes each array to the color controls of the static part controls whose eye shadow type
 * matches that key's. Colors are written only when the data type is EYESHADOW.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.AREyeShadowColor;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.util.ArrayList;
import java.util.HashMap;

public class EyeShadowPlistData extends MakeupPlistData
{
    private static final int FLAG_COLOR_VALUE = 1;

    private BitFlagSet dirtyFlags = new BitFlagSet();
    /**
     * The caller's array is stored by reference, so any later change the caller makes to it is
     * sent at the next apply.
     */
    private HashMap<AREyeShadowColor, float[]> colorValues = new HashMap<>(AREyeShadowColor.values().length);

    /**
     * A second call with the same key replaces the earlier array.
     */
    public void setColor(@NonNull AREyeShadowColor color, @NonNull float[] colorValue)
    {
        colorValues.put(color, colorValue);
        dirtyFlags.addFlag(FLAG_COLOR_VALUE);
    }


    @Override
    protected void onApply()
    {
        super.onApply();
        applyColors();
    }

    private void applyColors()
    {
        // The bit is never cleared, so once any color is set, every later apply resends all stored
        // colors.
        if (!dirtyFlags.hasFlag(FLAG_COLOR_VALUE))
            return;

        if (getDataType() == null || getDataType() != ARPlistDataType.EYESHADOW)
            return;

        ARKernelPartControlInterfaceJNI[] partControls = getPartControls();
        if (partControls == null)
            return;

        HashMap<AREyeShadowColor, float[]> copied = new HashMap<>(colorValues);
        // Every key scans every part control, and part controls that are not static are skipped.
        for (AREyeShadowColor key : copied.keySet())
        {
            for(ARKernelPartControlInterfaceJNI partNode : partControls)
            {
                if(partNode instanceof ARKernelStaticPartControlInterfaceJNI)
                {
                    ARKernelStaticPartControlInterfaceJNI staticNode = (ARKernelStaticPartControlInterfaceJNI)partNode;
                    ARKernelStaticPartControlInterfaceJNI.EyeShadowType shadowType = staticNode.e();
                    if(key.getEyeShadowType() == shadowType)
                    {
                        float[] values = copied.get(key);
                        // only the color controls of this eye shadow part
                        ArrayList<ARKernelParamColorControlJNI> colorControlList = new ArrayList<>();
                        // Flag 16385 is the same value BLUSHER, EYEBROW, EYELINER and EYELASH use
                        // as their color flag in ARPlistDataType. EYESHADOW's own color flag is 0,
                        // so the value is written out here instead of read from getColorParamFlag.
                        collectControls(staticNode, 16385, ARKernelParamColorControlJNI.class, colorControlList);
                        for(ARKernelParamColorControlJNI colorControl : colorControlList)
                        {
                            colorControl.a(values);
                            colorControl.c();
                        }
                    }
                }
            }
        }
    }
}
