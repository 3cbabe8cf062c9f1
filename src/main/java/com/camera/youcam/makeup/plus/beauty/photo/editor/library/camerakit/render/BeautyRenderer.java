/*
 * Connects the beauty effect renderer to the render pipeline through an adapter with a fixed name.
 * RtEffectRenderer handles all camera and frame callbacks. The adapter returned by getRenderer
 * draws each texture through the BeautyRtEffectRenderer's processFrame. Its readiness comes from
 * isRenderReady, so it follows setActive.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.BeautyRtEffectRenderer;

public class BeautyRenderer extends RtEffectRenderer {

    /**
     * Final and created once, so getRenderer always returns the same adapter.
     */
    private final BeautyRendererAdapter renderAdapter = new BeautyRendererAdapter();
    private BeautyRtEffectRenderer beautyRenderer;

    public BeautyRenderer(@NonNull BeautyRtEffectRenderer renderer) {
        super(renderer);
        this.beautyRenderer = renderer;
    }

    public com.meitu.library.renderarch.arch.b.a_2.b_2 getRenderer() {
        return renderAdapter;
    }

    /**
     * b and toString both return the fixed name, which identifies this adapter to the pipeline.
     */
    public final class BeautyRendererAdapter implements com.meitu.library.renderarch.arch.b.a_2.b_2 {
        @Override
        public int a(int texId, int frameWidth, int frameHeight, int textureType, int flip, int degress) {
            return beautyRenderer.processFrame(texId, frameWidth, frameHeight, textureType, flip, degress);
        }

        @Override
        public boolean a() {
            return isRenderReady();
        }

        @Override
        public String b() {
            return "BeautyRenderer";
        }

        @Override
        public String toString() {
            return "BeautyRenderer";
        }
    }
}
