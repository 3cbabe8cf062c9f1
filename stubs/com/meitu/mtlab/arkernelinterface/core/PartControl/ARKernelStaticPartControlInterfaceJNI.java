// Stand-in for the AR kernel's static part: a sticker-like part with colour values, an eye-shadow layer and an optional watermark.
package com.meitu.mtlab.arkernelinterface.core.PartControl;

import android.graphics.RectF;

import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;

import java.util.Map;

public class ARKernelStaticPartControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {
    public enum EyeShadowType {
        EyeShadowNone, EyeShadowFirst, EyeShadowSecond, EyeShadowSequins, EyeShadowThird, EyeShadowFourth
    }

    public enum WaterMarkAlign {
        WaterMark_ALIGN_LEFT_TOP, WaterMark_ALIGN_RIGHT_TOP, WaterMark_ALIGN_LEFT_BOTTOM,
        WaterMark_ALIGN_RIGHT_BOTTOM, WaterMark_ALIGN_MIDDLE_TOP, WaterMark_ALIGN_MIDDLE_BOTTOM
    }

    /**
     * Watermark of a part: bound, image path and alignment.
     */
    public static class a_2 {
        public RectF a;
        public String b;
        public WaterMarkAlign c;
    }

    private final EyeShadowType eyeShadowType;
    private final boolean neverClear;
    private final a_2 watermark;
    private float[] values;

    public ARKernelStaticPartControlInterfaceJNI(Map<String, Object> config) {
        super(config);
        String shadow = (String) config.get("EyeShadow");
        eyeShadowType = shadow == null ? EyeShadowType.EyeShadowNone : EyeShadowType.valueOf(shadow);
        neverClear = Boolean.TRUE.equals(config.get("NeverClear"));
        Object colors = config.get("Values");
        if (colors instanceof java.util.List) {
            java.util.List<?> list = (java.util.List<?>) colors;
            values = new float[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = ((Number) list.get(i)).floatValue();
            }
        }
        Object mark = config.get("Watermark");
        if (mark instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) mark;
            watermark = new a_2();
            java.util.List<?> bound = (java.util.List<?>) m.get("Bound");
            watermark.a = bound == null || bound.size() < 4 ? new RectF()
                    : new RectF(((Number) bound.get(0)).floatValue(), ((Number) bound.get(1)).floatValue(),
                    ((Number) bound.get(2)).floatValue(), ((Number) bound.get(3)).floatValue());
            watermark.b = (String) m.get("Path");
            Object align = m.get("Align");
            watermark.c = align == null ? WaterMarkAlign.WaterMark_ALIGN_LEFT_BOTTOM : WaterMarkAlign.valueOf((String) align);
        } else {
            watermark = null;
        }
    }

    public EyeShadowType e() {
        return eyeShadowType;
    }

    public void a(float[] values) {
        this.values = values;
    }

    public float[] d() {
        return values;
    }

    /**
     * Whether the part stays drawn when makeup is compared.
     */
    public boolean f() {
        return neverClear;
    }

    public a_2 j() {
        return watermark;
    }
}
