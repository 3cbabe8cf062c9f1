/*
 * Drives an offscreen GL render engine that draws a source image through a quad scene, with an AR
 * kernel renderer layered on it for painting hair color. initRenderer must run first, because it
 * creates the renderer, scene and engine that the image, face, eraser, render and touch calls use
 * without a null check. Image, face data and eraser bitmaps go straight to the engine and touches
 * go straight to the renderer, while scene pan, zoom and style work are posted to the engine's
 * dispatcher. applyHairStyle creates the daub editor lazily on that dispatcher, so strength, mode
 * and mask saving do nothing until its runnable has run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.EngineDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.impl.QuadRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairDaubController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairDaubPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face.ARKernelRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.TextureDrawer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.Viewport;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.HeadResolver;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.application.BaseApplication;

public class HairMakeupController {

    private GLOffscreenRenderEngine renderEngine;
    private QuadRenderer hairScene;
    private ARKernelRenderer hairRenderer;
    private HairDaubController arHairEditor;
    private Viewport textureHolder = new Viewport();

    /**
     * Does nothing before initRenderer has created the engine.
     */
    public void stopRendering() {
        if (renderEngine != null) {
            renderEngine.stop(false);
        }
    }

    /**
     * No-op until applyHairStyle has created the editor. The float is truncated, so 12.9 becomes a
     * brush strength of 12.
     */
    public void setHairStrength(float progress) {
        if (arHairEditor == null) {
            return;
        }
        arHairEditor.setBrushStrength((int) progress);
    }

    /**
     * The offset is applied on the engine's dispatcher, not the caller's thread; the scene check
     * also covers the engine, since initRenderer sets both.
     */
    public void moveScene(final float offsetX, final float offsetY) {
        if (hairScene == null) {
            return;
        }
        renderEngine.postRunnable(new Runnable() {
            @Override
            public void run() {
                hairScene.setOffset(offsetX, offsetY);
            }
        });
    }

    /**
     * Requires initRenderer; coordinates and pointer index reach the renderer unchanged, as in
     * touchMove and touchUp.
     */
    public void touchDown(float x, float y, int pointerIndex) {
        hairRenderer.onTouchBegin(x, y, pointerIndex);
    }

    public void setHairType(int type) {
        if (arHairEditor == null) {
            return;
        }
        arHairEditor.setDaubMode(type);
    }

    /**
     * Only stores the size; the scene reads it on each draw.
     */
    public void setViewSize(int width, int height) {
        textureHolder.setWidth(width);
        textureHolder.setHeight(height);
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        renderEngine.loadImage(sourceBitmap, null);
    }

    /**
     * Each call asks the engine for a render and hands it the listener; the listener is not kept
     * here.
     */
    public void setRenderListener(GLOffscreenRenderEngine.FrameCallback listener) {
        renderEngine.requestRender(listener);
    }

    public void initRenderer(final EngineDispatcher engineDispatcher) {
        hairRenderer = new ARKernelRenderer(BaseApplication.a(), true, new GLDispatcher() {
            @Override
            public void post(Runnable runnable) {
                engineDispatcher.post(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                engineDispatcher.post(runnable);
            }
        }, LayerIndexer.DEFAULT);
        hairRenderer.setFlipEnabled(true);
        hairScene = new QuadRenderer() {
            @Override
            public void draw(TextureDrawer drawer, GLOffscreenRenderEngine.RenderOutput output) {
                // Reapplying the holder before every draw is how setViewSize reaches the scene
                // without posting anything.
                setViewport(textureHolder);
                super.draw(drawer, output);
            }
        };
        hairScene.setClearColor(1.0f, 0.94f, 0.94f, 0.94f);

        // The engine is built after the scene and renderer exist, and the renderer is added before
        // start.
        renderEngine = new GLOffscreenRenderEngine(hairScene, engineDispatcher);
        renderEngine.addRenderer(hairRenderer);
        renderEngine.start();
    }

    public void setFaceData(MTFaceData mtFaceData) {
        renderEngine.setFaceData(mtFaceData);
    }

    public void setImagePath(String imagePath) {
        renderEngine.loadImageFromPath(imagePath);
    }

    /**
     * All work runs on the engine's dispatcher. A style that fails to load, or a head resolve that
     * returns null, ends the runnable without applying anything, though the editor has already
     * been created by then. After applying, the daub mode is forced to 1 whatever setHairType
     * chose before.
     */
    public void applyHairStyle(final String stylePath, final int strength, final int eraserSize, final float[] pointsArray) {
        renderEngine.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (arHairEditor == null) {
                    arHairEditor = new HairDaubController(hairRenderer.getSession());
                }

                HairPlistData plistData = (HairPlistData) MaterialLoader.loadPart(ARPlistDataType.HAIR, stylePath);
                if (plistData == null) {
                    return;
                }
                // Strength is a percentage turned into the style's alpha, so 75 gives 0.75.
                plistData.setAlpha(strength / 100.0f);
                plistData.setValues(pointsArray);

                ResolveResult result = new HeadResolver().resolve(null);
                if (result == null) {
                    return;
                }
                HairDaubPlistData hairDaub = (HairDaubPlistData) result.getItems().get(0);

                arHairEditor.applyDaub(plistData, hairDaub, eraserSize);
                arHairEditor.setDaubMode(1);
            }
        });
    }


    /**
     * With no editor yet the method returns and the callback is never called; otherwise the mask
     * is written on the engine's dispatcher and the callback then receives the same path it was
     * given.
     */
    public void unloadHairStyle(final String savePath, final ResultCallback callback) {
        if (arHairEditor == null) {
            return;
        }

        renderEngine.postRunnable(new Runnable() {
            @Override
            public void run() {
                arHairEditor.saveDaubMask(savePath);
                if (callback != null) {
                    callback.onResult(savePath);
                }
            }
        });
    }

    /**
     * Posted to the engine's dispatcher like moveScene.
     */
    public void setSceneScale(final float scale) {
        if (hairScene == null) {
            return;
        }
        renderEngine.postRunnable(new Runnable() {
            @Override
            public void run() {
                hairScene.setScale(scale);
            }
        });
    }

    public void touchMove(float x, float y, int pointerIndex) {
        hairRenderer.onTouchMove(x, y, pointerIndex);
    }

    /**
     * Hands the bitmap to the engine as its eraser image; requires initRenderer.
     */
    public void updateBitmap(Bitmap bitmap) {
        renderEngine.setEraserBitmap(bitmap);
    }

    public void touchUp(float x, float y, int pointerIndex) {
        hairRenderer.onTouchEnd(x, y, pointerIndex);
    }

    public interface ResultCallback {
        void onResult(String path);
    }
}
