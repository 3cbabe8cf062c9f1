/*
 * Builds a RtEffectRenderer2 whose GL work is routed through a FilterRenderer, registers that
 * FilterRenderer on the builder, and forwards intensity and effect-folder changes. A null folder
 * deactivates the FilterRenderer but is still passed to the effect renderer.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectRenderer2;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render.FilterRenderer;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.renderarch.arch.b.a_2.b_2;

public class RenderEffectComponent{
    private FilterRenderer effectController;
    private RtEffectRenderer2 rtEffectRenderer;

    public RenderEffectComponent(@NonNull MTCamera.d builder, @NonNull Context context) {
        // The anonymous dispatcher reads the effectController field at call time, so that field
        // must be assigned, as the next statement does, before anything is posted. post maps to
        // queueEvent and postAndWait maps to queueInSharedContext.
        rtEffectRenderer = new RtEffectRenderer2(context, true, new GLDispatcher() {
            @Override
            public void post(Runnable runnable) {
                effectController.queueEvent(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                effectController.queueInSharedContext(runnable);
            }
        });
        effectController = new FilterRenderer(rtEffectRenderer);
        builder.a(effectController);
    }

    public b_2 getRenderPipeline() {
        return effectController.getRenderer();
    }

    public void setIntensity(@FloatRange(from = 0.0, to = 1.0) float intensity) {
        rtEffectRenderer.setIntensity(intensity);
    }

    public void setEffectPath(@Nullable String filterFolder) {
        // Activation is set before the path, so a null folder switches the filter off before the
        // renderer receives the null.
        effectController.setActive(filterFolder != null);
        rtEffectRenderer.setEffectPath(filterFolder);
    }
}
