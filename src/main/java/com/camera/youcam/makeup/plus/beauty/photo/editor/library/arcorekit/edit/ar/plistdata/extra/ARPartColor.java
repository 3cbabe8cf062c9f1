/*
 * Wraps part color data fetched from ArKernelManager for one path: load fetches it once, and the
 * getters delegate to it, throwing until a load has produced data.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.bridge.ArKernelManager;
import com.meitu.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

public class ARPartColor {

    private String path;

    private ARKernelMakeupPartColorData colorData;

    private void ensureParsed() {
        if(colorData == null) {
            throw new RuntimeException("method[parse] never invoked");
        }
    }

    public int getPartId() {
        ensureParsed();
        return colorData.b();
    }

    public void load(@NonNull String path) {
        // Later loads are ignored once data exists, even with a different path.
        if(colorData != null) {
            return;
        }

        this.path = path;
        // If this yields null, the getters still throw and load may be called again.
        colorData = ArKernelManager.getInstance().getPartColorData(this.path);
    }

    public float[] getValues() {
        ensureParsed();
        return colorData.c();
    }

    public float getStrength() {
        ensureParsed();
        return colorData.d();
    }

    public boolean isEnabled() {
        ensureParsed();
        return !colorData.e();
    }
}
