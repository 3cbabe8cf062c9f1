/*
 * Builds an AR face-effect pipeline on a camera builder by wrapping an ARKernelRenderer in an
 * ArRenderer and handing that wrapper to the builder. The renderer's session, an AREditor, is kept
 * for applying effect items. GL work the renderer requests is routed back through the ArRenderer's
 * queues, so the two objects depend on each other. Callers use applyArItems to replace the loaded
 * items, setRenderEnabled to toggle effects, and getRenderInfo to reach the wrapper's renderer.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component;

import android.content.Context;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face.ARKernelRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.render.ArRenderer;
import com.meitu.library.camera.MTCamera;

import java.util.List;

public class ArCameraKit {
    private ARKernelRenderer arRenderer;
    private ArRenderer cameraComponent;
    private AREditor arEditor;

    /**
     * Shortcut for a non-video setup: segmentation is off and no update listener is set.
     */
    public ArCameraKit(@NonNull MTCamera.d cameraBuilder, @NonNull Context context) {
        this(cameraBuilder, context, false, null);
    }

    public ArCameraKit(@NonNull MTCamera.d cameraBuilder,
                       @NonNull Context context,
                       boolean isVideo,
                       AREditor.UpdateListener updateListener) {
        // The dispatcher reads cameraComponent when post or postAndWait runs, not when it is
        // created. It therefore relies on that field being assigned below before the renderer
        // queues any GL work. post uses the plain event queue and postAndWait uses the
        // shared-context queue.
        arRenderer = new ARKernelRenderer(context, true, new GLDispatcher() {
            @Override
            public void post(Runnable runnable) {
                cameraComponent.queueEvent(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                cameraComponent.queueInSharedContext(runnable);
            }
        }, LayerIndexer.DEFAULT);
        // Segmentation is switched on only when the kit is built for video.
        arRenderer.setSegmentationEnabled(isVideo);
        cameraComponent = new ArRenderer(arRenderer);
        cameraBuilder.a(cameraComponent);
        // The editor is the renderer's own session, so getArEditor and applyArItems both act on
        // this renderer.
        arEditor = arRenderer.getSession();
        arEditor.setUpdateListener(updateListener);
    }

    public AREditor getArEditor() {
        return arEditor;
    }

    public void applyArItems(List<PlistDataBase> plistDataList) {
        // The clear step comes before the load step, so the given list replaces the previously
        // loaded items instead of being added to them.
        ActionGroup actions = new ActionGroup.Builder()
                .addClear()
                .addLoad(plistDataList)
                .build();
        arEditor.runAction(actions);
    }

    public void setRenderEnabled(boolean isEnabled) {
        arRenderer.setEffectsEnabled(isEnabled);
    }

    public com.meitu.library.renderarch.arch.b.a_2.b_2 getRenderInfo() {
        return cameraComponent.getRenderer();
    }
}
