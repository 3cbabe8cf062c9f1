/*
 * Generic parameter data that, right after the parent creates the native handle, reads the
 * watermark description of the first static part control into an ARWatermark. The conversion maps
 * the kernel alignment to a Location, copies the bounds into an integer Rect and keeps the file
 * path. getWatermark then hands out the result.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.graphics.Rect;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

public class WatermarkPlistData extends ParamPlistData {
    private ARWatermark watermark;

    /**
     * Null in, null out. Any alignment without its own case falls to ALIGN_LEFT_BOTTOM.
     */
    private ARWatermark toWatermark(ARKernelStaticPartControlInterfaceJNI.a_2 c) {
        if (c == null) {
            return null;
        }
        ARWatermark ret = new ARWatermark();
        ARWatermark.Location location;
        switch (c.c) {
            default:
                location = ARWatermark.Location.ALIGN_LEFT_BOTTOM;
                break;
            case WaterMark_ALIGN_LEFT_TOP:
                location = ARWatermark.Location.ALIGN_LEFT_TOP;
                break;
            case WaterMark_ALIGN_RIGHT_TOP:
                location = ARWatermark.Location.ALIGN_RIGHT_TOP;
                break;
            case WaterMark_ALIGN_RIGHT_BOTTOM:
                location = ARWatermark.Location.ALIGN_RIGHT_BOTTOM;
                break;
            case WaterMark_ALIGN_MIDDLE_TOP:
                location = ARWatermark.Location.ALIGN_MIDDLE_TOP;
                break;
            case WaterMark_ALIGN_MIDDLE_BOTTOM:
                location = ARWatermark.Location.ALIGN_MIDDLE_BOTTOM;
                break;
        }
        ret.setLocation(location);
        // The int casts drop any fraction toward zero: edges 10.7, 20.2, 110.9 and 60.5 become
        // Rect(10, 20, 110, 60).
        ret.setBound(new Rect((int) c.a.left, (int) c.a.top, (int) c.a.right, (int) c.a.bottom));
        ret.setFilePath(c.b);
        return ret;
    }

    @Override
    protected ARKernelPlistDataInterfaceJNI createNativeHandle() {
        ARKernelPlistDataInterfaceJNI data = super.createNativeHandle();
        ARKernelPartControlInterfaceJNI[] parts = data.d();
        // Only the first static part is read. If there is none, watermark keeps its earlier value,
        // which is null on a fresh object.
        if (parts != null) {
            for (ARKernelPartControlInterfaceJNI p : parts) {
                if (p instanceof ARKernelStaticPartControlInterfaceJNI) {
                    watermark = toWatermark(((ARKernelStaticPartControlInterfaceJNI) p).j());
                    break;
                }
            }
        }
        return data;
    }

    /**
     * Null before any native handle is created, or when the first static part reports no
     * watermark.
     */
    @Nullable
    public ARWatermark getWatermark() {
        return watermark;
    }
}
