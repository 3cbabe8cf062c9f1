/*
 * Supplies the kernel data paths to load; DEFAULT gives the public parameter configuration asset
 * and the path of the default face detector model.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.points.FaceDetectorModelConfig;

public interface ArPlistPathSource {
    ArPlistPathSource DEFAULT = new ArPlistPathSource() {
        @Override
        public String[] getPaths() {
            return new String[]{
                    "arcorekit/arconfig/public_param_configuration.mtdata",
                    FaceDetectorModelConfig.DEFAULT.getModel().getPath()
            };
        }
    };

    /**
     * May return null, so callers must handle it; DEFAULT never does.
     */
    @Nullable
    String[] getPaths();
}
