/*
 * Binds each eye shadow slot to the matching EyeShadowType from the AR kernel's part control
 * interface, returned by getEyeShadowType.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype;

import com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.EyeShadowType;

import static com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.EyeShadowType.EyeShadowFirst;
import static com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.EyeShadowType.EyeShadowFourth;
import static com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.EyeShadowType.EyeShadowSecond;
import static com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.EyeShadowType.EyeShadowSequins;
import static com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI.EyeShadowType.EyeShadowThird;

public enum  AREyeShadowColor {

    FIRST(EyeShadowFirst),
    SECOND(EyeShadowSecond),
    /**
     * SEQUINS sits between SECOND and THIRD, so ordinal and values order differ from the numbering
     * in the names: THIRD has ordinal 3 and FOURTH has ordinal 4.
     */
    SEQUINS(EyeShadowSequins),
    THIRD(EyeShadowThird),
    FOURTH(EyeShadowFourth);

    /**
     * Set once per constant by the constructor; no setter exists.
     */
    private EyeShadowType mEyeShadowType;

    AREyeShadowColor(EyeShadowType eyeShadowType) {
        mEyeShadowType = eyeShadowType;
    }

    public EyeShadowType getEyeShadowType() {
        return mEyeShadowType;
    }
}
