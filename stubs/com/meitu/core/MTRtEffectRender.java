// Stand-in for the native real-time effect core's MTRtEffectRender: the scale and frame kinds its renderers are told about.
package com.meitu.core;

public class MTRtEffectRender {
    public enum MTFilterScaleType {
        Filter_Scale_1_1, Filter_Scale_4_3, Filter_Scale_16_9
    }

    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_VideoFrame, MLabRtEffectFrameType_CaptureFrame
    }
}
