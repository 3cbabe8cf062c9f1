/*
 * Sets up real-time beauty rendering by wrapping an RtEffectRenderer in a BeautyRenderer and
 * passing that wrapper to the camera builder. After that, each beauty part's strength and on/off
 * state are forwarded straight to the RtEffectRenderer.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.content.Context;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render.BeautyRenderer;
import com.meitu.library.camera.MTCamera;

public class BeautyCameraKit {
    private RtEffectRenderer rtRenderer;
    private BeautyRenderer beautyComponent;

    public BeautyCameraKit(@NonNull MTCamera.d cameraBuilder, @NonNull Context context) {
        // As in the AR kit, the dispatcher looks up beautyComponent only when a task is posted, so
        // the assignment below must happen before the renderer queues GL work.
        rtRenderer = new RtEffectRenderer(context, true, new GLDispatcher() {
            @Override
            public void post(Runnable runnable) {
                beautyComponent.queueEvent(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                beautyComponent.queueInSharedContext(runnable);
            }

        });
        beautyComponent = new BeautyRenderer(rtRenderer);
        cameraBuilder.a(beautyComponent);
    }

    /**
     * 用于获取渲染后的纹理
     */
    public com.meitu.library.renderarch.arch.b.a_2.b_2 getRenderInfo() {
        return beautyComponent.getRenderer();
    }

    /**
     * 设置美颜程度
     */
    public void setBeautyLevel(@NonNull RtEffectBeautyPart part, @FloatRange(from = 0, to = 1) float level) {
        // The level goes to the renderer unchanged. The 0 to 1 range is only declared by the
        // annotation and is not checked here.
        rtRenderer.setPartValue(part, level);
    }

    /**
     * 设置美颜是否开启
     */
    public void setBeautyEnabled(@NonNull RtEffectBeautyPart part, boolean isEnabled) {
        rtRenderer.setPartEnabled(part, isEnabled);
    }
}
