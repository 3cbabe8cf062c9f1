/*
 * Builds one f camera input from two frame-drop flags and a listener, and forwards sampler maps to
 * it. Unlike CameraInputController, it registers nothing on a builder; callers get the input
 * through getCameraInput.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import com.meitu.library.renderarch.arch.input.camerainput.FpsSampler;
import com.meitu.library.renderarch.arch.input.camerainput.f;

import java.util.Map;

public class FpsCameraInputComponent{
    private final f cameraInput;

    public FpsCameraInputComponent(boolean dropOddFrame, boolean dropEvenFrame, f.b_2 onFrameListener) {
        cameraInput = new f.a_2()
                .b(dropOddFrame)
                .a(dropEvenFrame)
                .a(onFrameListener)
                .a();
    }

    public f getCameraInput() {
        return cameraInput;
    }

    public void setFpsSamplers(Map<String, FpsSampler.AnalysisEntity> samplers) {
        cameraInput.a(samplers);
    }
}
