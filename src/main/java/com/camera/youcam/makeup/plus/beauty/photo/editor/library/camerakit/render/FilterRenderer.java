/*
 * Connects the filter effect renderer to the render pipeline through an adapter with a fixed name.
 * RtEffectRenderer handles all camera and frame callbacks. The adapter returned by getRenderer
 * draws each texture through the FilterRtEffectRenderer's processFrame. Its readiness comes from
 * isRenderReady, so it follows setActive.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.FilterRtEffectRenderer;

public class FilterRenderer extends RtEffectRenderer {

    /**
     * Final and created once, so getRenderer always returns the same adapter.
     */
    private final FilterRendererAdapter renderAdapter = new FilterRendererAdapter();
    private FilterRtEffectRenderer filterRenderer;

    public FilterRenderer(@NonNull FilterRtEffectRenderer renderer) {
        super(renderer);
        this.filterRenderer = renderer;
    }

    public com.meitu.library.renderarch.arch.b.a_2.b_2 getRenderer() {
        return renderAdapter;
    }

    /**
     * b and toString both return the fixed name, which identifies this adapter to the pipeline.
     */
    public final class FilterRendererAdapter implements com.meitu.library.renderarch.arch.b.a_2.b_2 {
        @Override
        public int a(int texId, int frameWidth, int frameHeight, int textureType, int flip, int degress) {
            return filterRenderer.processFrame(texId, frameWidth, frameHeight, textureType, flip, degress);
        }

        @Override
        public boolean a() {
            return isRenderReady();
        }

        @Override
        public String b() {
            return "FilterRenderer";
        }

        @Override
        public String toString() {
            return "FilterRenderer";
        }
    }

}
