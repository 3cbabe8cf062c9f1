/*
 * Runs an offscreen OpenGL pipeline: a source bitmap becomes an input texture, which is drawn into
 * one of two framebuffers and then passed through each enabled KernelRenderer in turn, moving back
 * and forth between the pair, before the result goes to the Renderer surface. Most public methods
 * wrap their work in postRunnable, which queues it on the EngineDispatcher and runs it while
 * holding lock. The expected order is start, then loadImage, then requestRender; masks and face
 * data can be set at any time and apply from the next render. stop releases all GL objects and
 * recycles the loaded bitmap.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.Renderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.KernelRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.DoubleFbo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.Fbo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.FboFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.Texture;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.TextureDrawer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.TextureFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlUtil;
import com.meitu.face.ext.MTFaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 本类表示一个离屏绘制流程，主要封装以下功能：
 * <ul>
 * <li>初始化与销毁</li>
 * <li>对外提供接口：设置源位图，渲染控制</li>
 * </ul>
 */

public class GLOffscreenRenderEngine {
    private EngineDispatcher dispatcher;
    private Renderer surface;
    /**
     * Created in start and released in stop; while it is null, requestRender draws nothing.
     */
    private TextureDrawer program;
    /**
     * Two framebuffers sized to the loaded bitmap; each renderer reads the front one and writes
     * the back one.
     */
    private DoubleFbo doubleFbo;
    private Texture inputTexture;
    /**
     * The engine releases this and the eraser mask when they are replaced, when a new image loads
     * and on stop.
     */
    private Texture hairMaskTexture;
    private Texture eraserMaskTexture;
    /**
     * Kept by reference and passed, possibly null, to every enabled renderer on each render.
     */
    private MTFaceData faceData;
    /**
     * Processed in insertion order on each render; addRenderer drops duplicates.
     */
    private List<KernelRenderer> renderers = new ArrayList<>();
    /**
     * Serializes queued work with stop(false), which runs outside the queue.
     */
    private final Object lock = new Object();
    /**
     * Last bitmap that passed the checks in loadImage; stop recycles it.
     */
    private Bitmap sourceBitmap;

    /**
     * Only stores the collaborators; no GL work happens until start's task runs.
     */
    public GLOffscreenRenderEngine(@NonNull Renderer surface, @NonNull EngineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.surface = surface;
    }

    /**
     * This also drops the hair and eraser masks, so a new image from loadImage starts without
     * masks. Fields are nulled so requestRender bails until new ones exist.
     */
    private void releaseTextures() {
        // The null checks let this run again safely, for example from stop after a failed load.
        if (doubleFbo != null) {
            doubleFbo.release();
            doubleFbo = null;
        }
        if (inputTexture != null) {
            inputTexture.release();
            inputTexture = null;
        }
        if (hairMaskTexture != null) {
            hairMaskTexture.release();
            hairMaskTexture = null;
        }
        if (eraserMaskTexture != null) {
            eraserMaskTexture.release();
            eraserMaskTexture = null;
        }
    }

    /**
     * Renderers get onReady after program exists. requestRender draws nothing until this has run.
     */
    public void start() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                ARCoreKitLog.debug("GLOffscreenRenderEngine", "start()...");

                program = new TextureDrawer();

                // A renderer added after this task has run gets no onReady from the engine.
                for (KernelRenderer renderer : renderers) {
                    renderer.onReady();
                }
            }
        });
    }

    public void setEraserBitmap(final Bitmap bitmap) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when called, so a bitmap recycled in between is
                // caught. The mask swap goes through setEraserMask, which queues one more task.
                if (bitmap == null || bitmap.isRecycled()) {
                    ARCoreKitLog.error("GLOffscreenRenderEngine", "setEraserMask()... eraserMask invalidate");
                    return;
                }
                Texture aTexture = TextureFactory.createTextureFromBitmap(bitmap);
                // A requestRender posted right after setEraserBitmap is queued before this second
                // task, so that frame still uses the old mask.
                setEraserMask(aTexture);
            }
        });
    }

    /**
     * The listener is called in every case, with false if the bitmap is null or recycled or setup
     * throws. The engine recycles this bitmap in stop, so it must not be used after that.
     */
    public void loadImage(final Bitmap bitmap, final ImageLoadListener listener) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    if (bitmap == null || bitmap.isRecycled()) {
                        ARCoreKitLog.error("GLOffscreenRenderEngine", "loadImage()... bitmap invalidate");
                        return;
                    }

                    sourceBitmap = bitmap;

                    releaseTextures();

                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Both framebuffers match the bitmap, so a 1080×1440 bitmap gives two
                    // 1080×1440 textures, and requestRender takes its viewport from them.
                    Fbo fbo1 = FboFactory.createFboWithTexture(w, h);
                    Fbo fbo2 = FboFactory.createFboWithTexture(w, h);
                    doubleFbo = new DoubleFbo(fbo1, fbo2);
                    inputTexture = TextureFactory.createTextureFromBitmap(bitmap);
                    // Reached only if every allocation returned; if one throws, the listener gets
                    // false and the exception still propagates.
                    success = true;
                } finally {
                    if (listener != null) {
                        listener.onImageLoaded(success);
                    }
                }
            }
        });
    }

    /**
     * The callback runs in finally, even when the render stops early or throws, so it marks the
     * end of the task rather than a finished frame.
     */
    public void requestRender(@Nullable final FrameCallback callback) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any of these being null means start or loadImage has not run yet, or stop
                    // has released them.
                    if (program == null || doubleFbo == null || inputTexture == null) {
                        ARCoreKitLog.error("GLOffscreenRenderEngine", "requestRender()... mProgram == null || mDoubleFbo == null || mBitmapTexture == null");
                        return;
                    }

                    Fbo inputFbo = doubleFbo.getFrontFbo();
                    Fbo outputFbo = doubleFbo.getBackFbo();

                    int w = inputFbo.getTextureWidth();
                    int h = inputFbo.getTextureHeight();

                    GLES20.glViewport(0, 0, w, h);
                    if (!inputFbo.bind()) {
                        ARCoreKitLog.error("GLOffscreenRenderEngine", "requestRender()... inputFbo.bindToCurrentGL() failed.");
                        return;
                    }
                    // The original texture is drawn into the front framebuffer on every request,
                    // so each render starts from the source image and not from the last result.
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                    program.draw(inputTexture.getId());

                    for (KernelRenderer renderer : renderers) {
                        if (!renderer.isEnabled())
                            continue;
                        // Face data and both masks are handed to every enabled renderer before
                        // every frame, not only when they change.
                        renderer.onFaceDataChanged(faceData);
                        GlUtil.checkGlError("[" + renderer + "].dispatchFaceData");

                        if (hairMaskTexture != null) {
                            // The hair mask goes through onViewportChanged and the eraser mask
                            // through onFrameSizeChanged, each as a texture id plus size.
                            renderer.onViewportChanged(hairMaskTexture.getId(), hairMaskTexture.getWidth(), hairMaskTexture.getHeight());
                            GlUtil.checkGlError("[" + renderer + "].dispatchHairMaskTexture");
                        }
                        if (eraserMaskTexture != null) {
                            renderer.onFrameSizeChanged(eraserMaskTexture.getId(), eraserMaskTexture.getWidth(), eraserMaskTexture.getHeight());
                            GlUtil.checkGlError("[" + renderer + "].dispatchEraserMaskTexture");
                        }
                        // The renderer gets both framebuffers and their textures and returns the
                        // id of the texture that holds its output.
                        int texId = renderer.processFrame(inputFbo.getFboId(), outputFbo.getFboId(), inputFbo.getTexture().getId(), outputFbo.getTexture().getId(), w, h);
                        GlUtil.checkGlError("[" + renderer + "].render");

                        doubleFbo.updateResult(texId);

                        // The pair is read again after updateResult, because the front and back
                        // roles may have changed, and the next renderer must read this one's
                        // output.
                        inputFbo = doubleFbo.getFrontFbo();
                        outputFbo = doubleFbo.getBackFbo();
                    }

                    if (surface != null) {
                        // The result is taken after all renderers, so the surface draws the last
                        // output with the same TextureDrawer.
                        surface.draw(program, new RenderOutput(doubleFbo.getResultFbo()));
                        GlUtil.checkGlError("[" + surface + "].display");
                    }
                } finally {
                    if (callback != null) {
                        callback.onFrameRendered();
                    }
                }
            }
        });
    }

    public void addRenderer(KernelRenderer renderer) {
        // Locked directly instead of posted, so the renderer is in the list when this returns, and
        // no queued task sees the list change while it loops.
        synchronized (lock) {
            if (renderers.contains(renderer)) {
                return;
            }
            renderers.add(renderer);
        }
    }

    /**
     * Takes ownership: the old texture is released on the queue, and the new one is freed by a
     * later swap, a load or stop. null clears the mask.
     */
    public void setHairMask(final Texture texture) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (hairMaskTexture != null) {
                    hairMaskTexture.release();
                }
                hairMaskTexture = texture;
            }
        });
    }

    public void setEraserMask(final Texture texture) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (eraserMaskTexture != null) {
                    eraserMaskTexture.release();
                }
                eraserMaskTexture = texture;
            }
        });
    }

    /**
     * Set through the queue, so a render queued earlier still uses the previous data.
     */
    public void setFaceData(final MTFaceData faceData) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                GLOffscreenRenderEngine.this.faceData = faceData;
            }
        });
    }

    /**
     * Same wrapping as postRunnable but sent through postAndWait; holding lock keeps it from
     * interleaving with queued tasks or stop(false).
     */
    public void postGuarded(final Runnable runnable) {
        dispatcher.postAndWait(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Every queued task runs while holding lock, so it never overlaps addRenderer or stop(false)
     * running on another thread.
     */
    public void postRunnable(final Runnable runnable) {
        dispatcher.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    runnable.run();
                }
            }
        });
    }

    public void loadImageFromPath(final String path) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                // The decoded file becomes the hair mask through setHairMask, one queued task
                // later; a file that fails to decode is ignored.
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    return;
                }
                Texture texture = TextureFactory.createTextureFromBitmap(bitmap);
                setHairMask(texture);
            }
        });
    }

    /**
     * With true, teardown is queued after pending work; with false it runs at once on the calling
     * thread under lock, and that thread needs the GL context current for glFinish and the
     * releases. Afterwards start and loadImage must run again before a render draws anything.
     */
    public void stop(boolean isDestroy) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ARCoreKitLog.debug("GLOffscreenRenderEngine", "stop()...");
                for (KernelRenderer renderer : renderers) {
                    renderer.onRelease();
                }

                // Waits for issued GL commands to finish so none still use the objects released
                // below.
                GLES20.glFinish();

                if (program != null) {
                    program.release();
                    program = null;
                }
                releaseTextures();

                // The engine recycles the bitmap that was passed to loadImage.
                if (sourceBitmap != null) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
            }
        };
        if (isDestroy) {
            postRunnable(runnable);
        } else {
            synchronized (lock) {
                runnable.run();
            }
        }
    }

    /**
     * Read without lock; null before a load or after stop, and recycled once stop runs.
     */
    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public interface ImageLoadListener {
        void onImageLoaded(boolean success);
    }

    public interface FrameCallback {
        void onFrameRendered();
    }

    /**
     * Built on each render to hand the result framebuffer to the surface.
     */
    public class RenderOutput {
        private Fbo fbo;

        RenderOutput(Fbo fbo) {
            this.fbo = fbo;
        }

        public Fbo getFbo() {
            return fbo;
        }
    }
}
