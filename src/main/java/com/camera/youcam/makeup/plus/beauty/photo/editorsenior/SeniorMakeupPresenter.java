/*
 * Renders a still photo offscreen on its own EGL thread, applying skin beautification, face
 * reshaping and makeup layers, and reports each result to a MakeupView. The constructor builds the
 * GL pipeline at once: a beauty renderer followed by an AR renderer whose session holds the makeup
 * layers. startFaceDetection detects faces in the background and copies the photo's pixels into a
 * shared buffer that the beauty passes read. Makeup parts are queued by addMakeup and applied by
 * refreshMakeup's background task. The refreshing flag redirects new parts to a pending queue
 * while that task runs. release cancels the tasks, stops the GL thread and clears the shared
 * singletons.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.EngineDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.FaceMakeupController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistPairController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.EraserPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.WatermarkPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.compare.ToggleController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face.ARKernelRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectBeautyPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.RtEffectRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.impl.BitmapRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine.EglEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.PointBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.data.BeautyDataHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyCommonExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LogUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.faceinfo.EditorSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.faceinfo.FaceInfo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.DualPartResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.RecentMakeupCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.CloudPictureCollectionUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.SeniorMakeupContract.MakeupView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup.parts.PartCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupFiles;
import com.meitu.core.skin.MTSkinData;
import com.meitu.core.skin.MteSkinAnalysisDL;
import com.meitu.core.types.NativeBitmap;
import com.meitu.face.bean.MTFaceFeature;
import com.meitu.face.ext.MTFaceData;
import com.meitu.library.application.BaseApplication;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

//离屏渲染，美颜+美型+美妆
public class SeniorMakeupPresenter extends BasePresenter<MakeupView> {

    /**
     * Kept so that release can cancel a detection that is still running; each startFaceDetection
     * call replaces it.
     */
    private FaceDetectTask detectTask;

    /**
     * Set from CameraSettings during face detection. applyWatermark draws a watermark only when
     * this is true and a watermark has been resolved.
     */
    private boolean watermarkReady;

    /**
     * Owns the GL thread. Every runnable from the renderers and the render engine is posted to it.
     */
    private EglEngine glEngine;
    /**
     * Chains the registered renderers and draws into bitmapHolder. Face data, eraser bitmaps and
     * render requests all go through it.
     */
    private GLOffscreenRenderEngine renderController;

    /**
     * Beauty passes such as smoothing, face color, eye, teeth and blemish removal. They read
     * pixelBuffer as input.
     */
    private RtEffectRenderer rtEffectRenderer;
    /**
     * AR renderer whose session holds the makeup plist layers, ordered by plistOrder.
     */
    private ARKernelRenderer arRenderer;

    private BeautyCommonExtra beautyExtra;

    /**
     * Size of the bitmap last copied into pixelBuffer by processBitmap. applyBeauty passes it with
     * the buffer, so the two must stay in step.
     */
    private int bitmapWidth, bitmapHeight;
    /**
     * Direct buffer in native byte order holding the raw pixels of the current photo. It is
     * reallocated only when the byte count changes.
     */
    private ByteBuffer pixelBuffer;
    /**
     * Resolved in computeMakeup from a selected WatermarkPlistData, and reset to null when a
     * part's state is hidden.
     */
    private ARWatermark watermark;
    /**
     * Render target of the offscreen engine. The eraser methods swap in a scratch bitmap for a
     * moment, then put this bitmap back.
     */
    private BitmapRenderer bitmapHolder;

    /**
     * Layer order shared by the AR renderer and by the eraser methods, which compare layer indices
     * against the ERASER_START, ERASER_END and HAIR positions.
     */
    private LayerIndexer plistOrder = LayerIndexer.DEFAULT;
    /**
     * Hair mask controller over the AR session. Its name differs in role from the local AREditor
     * variable in initEngines.
     */
    private HairMaskController arEditor;
    /**
     * Concurrent queues, because the view thread adds parts while MakeupRefreshTask iterates and
     * removes them on a background thread.
     */
    private ConcurrentLinkedQueue<MakeupPart> makeupQueue = new ConcurrentLinkedQueue<>();
    /**
     * Parts that arrive while a refresh runs. They wait here until flushPendingMakeup moves them
     * into makeupQueue.
     */
    private ConcurrentLinkedQueue<MakeupPart> pendingMakeups = new ConcurrentLinkedQueue<>();

    /**
     * Created lazily on the first setSourceBitmap call, so the eraser plist pair is installed only
     * once.
     */
    private PlistPairController arEditHelper;
    private PartCache makeupHelper;
    private MakeupRefreshTask refreshTask;
    /**
     * Set under lock in refreshMakeup so that only one refresh task starts at a time.
     * cancelRefresh and finishRefresh clear it.
     */
    private boolean refreshing = false;
    private final Object lock = new Object();

    /**
     * Shared callback for ordinary renders. It tells the view that the offscreen bitmap has been
     * updated.
     */
    private GLOffscreenRenderEngine.FrameCallback renderCallback = new GLOffscreenRenderEngine.FrameCallback() {
        @Override
        public void onFrameRendered() {
            MakeupLog.log("onGLRenderCompleted");
            MakeupView view = getView();
            if (view != null) view.onBitmapReady();
        }
    };

    /**
     * initEngines runs here, so the EGL thread starts as soon as the presenter exists, and release
     * must run to stop it.
     */
    public SeniorMakeupPresenter(MakeupView view, @Nullable BeautyCommonExtra beautyExtra) {
        super(view);
        this.beautyExtra = beautyExtra;
        initEngines();
    }

    /**
     * Sets up the beauty renderer from the current pixels, then requests one frame. The blur
     * slider is scaled into 0..0.7 and face color into 0..1. For example, blurValue 50 gives
     * 50/100*0.7 = 0.35 and beautyValue 80 gives 0.8. Face color and blur are always enabled; the
     * pouch, eye and teeth parts follow CameraSettings. pixelBuffer must already hold the photo,
     * which means processBitmap must have run first.
     */
    private void applyBeauty(int blurValue, int beautyValue, GLOffscreenRenderEngine.FrameCallback callback) {
        rtEffectRenderer.setInputBuffer(pixelBuffer, bitmapWidth, bitmapHeight);
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.REMOVE_POUCH, CameraSettings.isDiluteBlackEyeEnabled());
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.BRIGHT_EYE, CameraSettings.isBriskEnabled());
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.WHITE_TEETH, CameraSettings.isWhiteningTeethEnabled());
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.FACE_COLOR, true);
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.BLUR, true);
        rtEffectRenderer.setPartValue(RtEffectBeautyPart.BLUR, blurValue / 100.0f * 0.7f);
        rtEffectRenderer.setPartValue(RtEffectBeautyPart.FACE_COLOR, beautyValue / 100.0f);

        // The detected faces are handed to the engine before the render so that face-based passes
        // work on the current landmarks.
        MTFaceData faceData = EditorConfig.getInstance().getFaceData();
        renderController.setFaceData(faceData);
        renderController.requestRender(callback);
    }

    /**
     * 初始化编辑所需的所有组件
     */
    private void initEngines() {
        // Builds the whole pipeline in one order. The GL thread must be started before the
        // renderers and the engine post work to it.
        Application app = BaseApplication.a();
        glEngine = new EglEngine("MakeupSenior-EglEngine");
        glEngine.start();

        // Dispatcher given to both renderers. It routes their GL work onto glEngine's thread.
        GLDispatcher glDispatcher = new GLDispatcher() {
            @Override
            public void post(Runnable runnable) {
                glEngine.post(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                glEngine.post(runnable);
            }
        };
        rtEffectRenderer = new RtEffectRenderer(app, true, glDispatcher);
        // Flipping of the beauty renderer follows the AppSwitch setting, while the AR renderer
        // below is always flipped.
        boolean backCamera = AppSwitch.isSwitchOn();
        rtEffectRenderer.setFlipEnabled(backCamera);

        arRenderer = new ARKernelRenderer(app, true, glDispatcher, plistOrder);
        // The AR session here is the object that PartCache, HairMaskController and the observer
        // all wrap, so they share its layer state.
        AREditor arEditor = arRenderer.getSession();
        arRenderer.setFlipEnabled(true);

        bitmapHolder = new BitmapRenderer();
        // Dispatcher for the render engine. postAndWait blocks through glEngine.postAndWait until
        // the runnable has run on the GL thread.
        renderController = new GLOffscreenRenderEngine(bitmapHolder, new EngineDispatcher() {
            @Override
            public void post(Runnable runnable) {
                glEngine.post(runnable);
            }

            @Override
            public void postAndWait(Runnable runnable) {
                glEngine.postAndWait(runnable);
            }
        });
        // The beauty renderer is registered before the AR renderer, and start is called only after
        // both are added.
        renderController.addRenderer(rtEffectRenderer);
        renderController.addRenderer(arRenderer);
        renderController.start();

        // Gives one FaceMakeupController per face index, all backed by the same AR session.
        makeupHelper = new PartCache(arEditor);
        this.arEditor = new HairMaskController(arEditor);

        arEditor.addObserver(new ToggleController());
    }

    /**
     * Ends a refresh that cannot go on, for example when no face data exists or the makeup
     * computation failed, and reports a face error to the view.
     */
    private void finishRefresh() {
        refreshing = false;
        MakeupView view = getView();
        if (view != null) view.onFaceError();
    }

    /**
     * Face bounds come from EditorConfig's stored detection, not from the render engine.
     */
    public RectF getFaceRect(int faceIndex) {
        return EditorConfig.getInstance().getFaceRect(faceIndex);
    }

    /**
     * Tears down in sequence: detection task, GL work, refresh task, caches, and files last.
     * Running it more than once depends on stop tolerating a second call.
     */
    public void release() {
        if (detectTask != null) {
            detectTask.cancel(true);
            detectTask = null;
        }

        // The bitmap is cleared through the render engine before stop, so the clear is queued
        // ahead of the stop.
        renderController.postRunnable(new Runnable() {
            @Override
            public void run() {
                bitmapHolder.setBitmap(null);
            }
        });
        renderController.stop(true);
        // Drops the EGL listener so that the stopped engine holds no reference back.
        glEngine.setListener(null);

        // Cancels a refresh that is still running, so that its onPostExecute will not touch the
        // stopped engine.
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }

        // These caches are process-wide singletons, so they are emptied here to keep this
        // session's makeup and face-lift state out of the next editor.
        MakeupSessionCache.getInstance().clearAll();
        ThemeMakeupDataManager.getInstance().clearRecentCache();
        RecentMakeupCache.getInstance().clear();

        EditorConfig.getInstance().clear();
        BeautyFaceLiftManager.getInstance().reset();

        // Clearing the material cache and deleting the erase and foundation files from
        // MakeupFiles.bitmapDir run on a background thread, off the calling thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MakeupMaterialCache.getInstance().clear();
                com.meitu.library.util.d.b_2.c(MakeupFiles.bitmapDir + MakeupFiles.getEraseFileName());
                com.meitu.library.util.d.b_2.c(MakeupFiles.bitmapDir + MakeupFiles.getFoundationFileName());
            }
        });
    }

    /**
     * Renders the beauty passes with the shared callback, so the view gets onBitmapReady.
     */
    public void renderBeauty(int blurValue, int beautyValue) {
        applyBeauty(blurValue, beautyValue, renderCallback);
    }

    /**
     * 开始刷新视图，把撤销栈的底部一层取出后, 应用到所有脸上
     */
    public void refreshMakeup(long makeupId) {
        synchronized (lock) {
            MakeupLog.log("onRefreshMakeup");
            if (refreshing) {
                return;
            }
            refreshing = true;
            refreshTask = new MakeupRefreshTask(makeupId);
            refreshTask.executeOnExecutor(BackgroundExecutor.getExecutor());
        }
    }

    /**
     * On the first call, resolves the eraser plist pair and installs it in the AR session. Item 0
     * is the source layer and item 1 the mask layer, and both are cast to EraserPlistData. Every
     * call then hands the bitmap to the engine as the eraser bitmap.
     */
    public void setSourceBitmap(Bitmap bmp) {
        if (arEditHelper == null) {
            arEditHelper = new PlistPairController(arRenderer.getSession());
            DualPartResolver resolver = new DualPartResolver();
            ResolveResult eraserPair = resolver.resolve(null);
            if (eraserPair != null) {
                EraserPlistData src = (EraserPlistData) eraserPair.getItems().get(0);
                EraserPlistData mask = (EraserPlistData) eraserPair.getItems().get(1);
                arEditHelper.replacePair(src, mask);
            }
        }
        renderController.setEraserBitmap(bmp);
    }

    /**
     * When the bitmap passes the a_2.a check, its pixels are copied into pixelBuffer for the
     * beauty renderer. The buffer is reused if its capacity equals the allocation size. For
     * example, a 1000x800 ARGB_8888 bitmap needs 3,200,000 bytes, and a second photo of that size
     * reuses the buffer.
     */
    void processBitmap(Bitmap bmp, final GLOffscreenRenderEngine.ImageLoadListener listener) {
        if (com.meitu.library.util.b.a_2.a(bmp)) {
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getHeight();
            int size = bmp.getAllocationByteCount();
            if (pixelBuffer == null || pixelBuffer.capacity() != size) {
                pixelBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            }
            ((Buffer) pixelBuffer).position(0);
            bmp.copyPixelsToBuffer(pixelBuffer);
        }

        // The image is loaded even when the check fails; the listener reports the load result. In
        // doDetection, that callback releases the waiting latch.
        renderController.loadImage(bmp, listener);
        // On the engine's thread, a mutable ARGB_8888 copy becomes the render target, so rendering
        // never writes into the caller's bitmap.
        renderController.postGuarded(new Runnable() {
            @Override
            public void run() {
                if (!com.meitu.library.util.b.a_2.a(bmp)) {
                    return;
                }

                Bitmap cloned = bmp.copy(Bitmap.Config.ARGB_8888, true);
                bitmapHolder.setBitmap(cloned);
            }
        });
    }

    /**
     * Feeds the AR renderer the cached pixelBuffer with the given bitmap's size, so bmp must be
     * the same size as the bitmap last passed to processBitmap.
     */
    public void renderWithFaceData(Bitmap bmp, MTFaceData faceData) {
        arRenderer.processBuffer(pixelBuffer, bmp.getWidth(), bmp.getHeight(), faceData);
    }

    /**
     * Null parts are ignored. During a refresh, a part goes to the pending queue instead. Removing
     * it first and adding it again moves an equal part to the tail, so the queue keeps one copy in
     * the latest order. Only parts queued directly here have their usage counted by type.
     */
    public void addMakeup(MakeupPart makeup) {
        if (makeup == null) {
            return;
        }

        if (refreshing) {
            if (pendingMakeups.contains(makeup)) {
                pendingMakeups.remove(makeup);
            }
            pendingMakeups.add(makeup);
            return;
        }

        makeupQueue.add(makeup);
        MakeupSessionCache.getInstance().incrementUsage(makeup.getType());
        MakeupLog.log("set makeup" + makeup.toString());
    }

    /**
     * Loads the effect image from the path into the engine, then tells the view that the hair mask
     * is ready.
     */
    public void applyEffectPath(String path) {
        renderController.loadImageFromPath(path);
        getView().onHairMaskReady();
    }

    /**
     * Applies a batch of slider values to the selected face, then renders once after the whole
     * map. Each intensity runs 0..100 and is scaled to 0..1; for example, 60 becomes 0.6. Hair
     * intensity drives the mask alpha, and every other part sets the intensity of its plist type.
     */
    public void setPartAlphas(HashMap<PartPosition, Integer> partPositionInfo) {
        int faceIndex = EditorConfig.getInstance().getSelectedFace();
        FaceMakeupController selectedPart = makeupHelper.getPart(faceIndex);
        Iterator<Map.Entry<PartPosition, Integer>> iterator = partPositionInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PartPosition, Integer> next = iterator.next();
            PartPosition key = next.getKey();
            int intensity = next.getValue();

            // Looks up the material id in the session values first and falls back to the local
            // value when it is negative. Only ids above zero get the intensity stored, through
            // setIdIndex for hair and setIntParam for other parts.
            long materialId = MakeupSessionCache.getInstance().getValue(key.getNativeValue());
            if (materialId < 0) {
                materialId = MakeupSessionCache.getInstance().getLocalValue(key.getNativeValue());
            }
            if (materialId > 0) {
                if (key == PartPosition.HAIR) {
                    MakeupSessionCache.getInstance().setIdIndex(materialId, intensity);
                } else {
                    MakeupSessionCache.getInstance().setIntParam(materialId, intensity);
                }
            }

            // The remap happens after the cache update. The cache is keyed by the blusher-color
            // value, but the controller intensity is set on the BLUSHER layer.
            if (key == PartPosition.BLUSHER_COLOR) {
                key = PartPosition.BLUSHER;
            }
            if (key == PartPosition.HAIR) {
                arEditor.setMaskAlpha(intensity / 100.0f);
            } else {
                ARPlistDataType partType = key.getARPlistDataType();
                selectedPart.setIntensity(partType, intensity / 100.0f);
            }

            MakeupLog.log("set part alpha " + intensity + "@" + key);
        }

        renderController.requestRender(renderCallback);
    }

    /**
     * Runs the same beauty render as renderBeauty, but the finished frame reports onFaceDetected
     * to the view instead of onBitmapReady.
     */
    public void renderBeautyWithRefresh(boolean skipDraw, int blurValue, int beautyValue) {
        applyBeauty(blurValue, beautyValue, new GLOffscreenRenderEngine.FrameCallback() {
            @Override
            public void onFrameRendered() {
                MakeupView view = getView();
                if (view == null) return;
                view.onFaceDetected();
            }
        });
    }

    /**
     * Clears the flag under the same lock as refreshMakeup, so a later refreshMakeup call can
     * start a new task.
     */
    public void cancelRefresh() {
        synchronized (lock) {
            refreshing = false;
        }
    }

    /**
     * Without stored face data, the view gets onFaceError and nothing renders. Otherwise the face
     * data is set on the engine and, once the frame is drawn, the view gets onImageProcessed.
     */
    public void renderDefaultFaceLift(int selectedFaceIndex) {
        MakeupLog.log("renderDefaultFaceLift...faceIndex=" + selectedFaceIndex);
        final MTFaceData origData = EditorConfig.getInstance().getFaceData();
        if (origData == null) {
            getView().onFaceError();
            return;
        }
        makeupHelper.getPart(selectedFaceIndex);

        renderController.setFaceData(origData);
        renderController.requestRender(new GLOffscreenRenderEngine.FrameCallback() {
            @Override
            public void onFrameRendered() {
                MakeupView view = getView();
                if (view == null) {
                    return;
                }
                view.onImageProcessed();
            }
        });
    }

    /**
     * Removes every queued part whose type matches, through the concurrent queue's iterator.
     * Pending parts are not touched.
     */
    public void removeMakeupById(int type) {
        Iterator<MakeupPart> iterator = makeupQueue.iterator();
        while (iterator.hasNext()) {
            MakeupPart makeup = iterator.next();
            if (makeup.getType() == type) {
                iterator.remove();
            }
        }
    }

    /**
     * True while parts are waiting from a refresh that was running when they arrived.
     */
    public boolean hasPendingMakeup() {
        return !pendingMakeups.isEmpty();
    }

    /**
     * Appends the pending parts to makeupQueue in arrival order and then empties the pending
     * queue.
     */
    public void flushPendingMakeup() {
        if (pendingMakeups.isEmpty()) {
            return;
        }
        makeupQueue.addAll(pendingMakeups);
        pendingMakeups.clear();
    }

    /**
     * Restores one face from saved state: session values, the face-lift snapshot, and the face's
     * entry in EditorConfig.
     */
    public void resetMakeupPart(int faceIndex) {
        MakeupSessionCache.getInstance().loadFace(faceIndex);
        BeautyFaceLiftManager.getInstance().restoreSnapshot(faceIndex);
        EditorConfig.getInstance().clearFace(faceIndex);
    }

    /**
     * Starts a new detection on the shared background executor. The field then points at the new
     * task, so release cancels only the most recent one.
     */
    public void startFaceDetection() {
        detectTask = new FaceDetectTask();
        detectTask.executeOnExecutor(BackgroundExecutor.getExecutor());
    }

    /**
     * Saves session values and the face-lift snapshot for EditorConfig's current face index.
     */
    public void syncFaceLift(int faceIndex) {
        MakeupSessionCache.getInstance().saveFaces(new int[]{EditorConfig.getInstance().getFaceIndex()});
        BeautyFaceLiftManager.getInstance().createSnapshots(new int[]{EditorConfig.getInstance().getFaceIndex()});
    }

    /**
     * Returns the engine's source bitmap. bitmapHolder's render target is returned separately by
     * getSnapshotBitmap.
     */
    Bitmap getRenderedBitmap() {
        return renderController.getSourceBitmap();
    }

    /**
     * Pushes the stored face data to the engine. Missing data ends the refresh with a face error.
     */
    public void updateFaceData(int index) {
        MTFaceData faceData = EditorConfig.getInstance().getFaceData();
        if (faceData != null) {
            renderController.setFaceData(faceData);
        } else {
            finishRefresh();
        }
    }

    /**
     * Returns the current render target, which holds the last rendered frame.
     */
    Bitmap getSnapshotBitmap() {
        return bitmapHolder.getBitmap();
    }

    /**
     * Enables blemish removal, then builds its mask on the engine's thread. A skin analysis model
     * finds nevus rectangles for each detected face, and they are collected into one list. If no
     * face data or no valid source bitmap exists, no mask is made, and an empty result leaves the
     * mask unset.
     */
    public void removeNevus() {
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.FLECK_FLAW, true);
        rtEffectRenderer.setPartEnabled(RtEffectBeautyPart.NEED_FLECK_FLAW_MASK_DETECT, true);
        renderController.postGuarded(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = renderController.getSourceBitmap();
                if (!com.meitu.library.util.b.a_2.a(bmp)) {
                    return;
                }
                MTFaceData faceData = EditorConfig.getInstance().getFaceData();
                if (faceData == null) {
                    return;
                }
                List<RectF> result = new ArrayList<>();
                NativeBitmap srcBmp = NativeBitmap.createBitmap(bmp);
                MteSkinAnalysisDL nevusApi = new MteSkinAnalysisDL(MteSkinAnalysisDL.TaskType.Type_Nevus_Front);
                // The analysis model is created and loaded on every call, and its result is
                // gathered face by face using the original landmarks.
                nevusApi.loadModel(MteSkinAnalysisDL.getAssetsModelDir(), com.meitu.library.util.a.b_2.a());
                for (MTFaceFeature bean : faceData.getFaceFeaturesOriginal()) {
                    MTSkinData skinData = new MTSkinData();
                    nevusApi.analysis(srcBmp, new ArrayList<>(Arrays.asList(bean.facePoints)), skinData);
                    if (skinData.nevusRects != null) {
                        result.addAll(skinData.nevusRects);
                    }
                }
                srcBmp.recycle();
                int w = bmp.getWidth();
                int h = bmp.getHeight();

                if (!result.isEmpty()) {
                    try {
                        // The ALPHA_8 mask starts fully opaque, because drawing white sets every
                        // alpha to 255. The CLEAR paint then cuts zero-alpha holes where nevi were
                        // found.
                        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                        Canvas canvas = new Canvas(mask);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        canvas.drawColor(Color.WHITE);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                        RectF rectF = new RectF();
                        for (RectF rf : result) {
                            // Rectangles are in normalized coordinates and are scaled to pixels.
                            // For example, left 0.25 on an 800-pixel-wide image becomes x = 200.
                            rectF.set(rf.left * w, rf.top * h, rf.right * w, rf.bottom * h);
                            canvas.drawRect(rectF, paint);
                        }
                        // The buffer is sized from the ARGB source at 4 bytes per pixel, which is
                        // more than the ALPHA_8 mask needs at 1 byte per pixel. Once copied, the
                        // mask bitmap is released through a_2.b.
                        ByteBuffer dstBuffer = ByteBuffer.allocateDirect(bmp.getAllocationByteCount()).order(ByteOrder.nativeOrder());
                        mask.copyPixelsToBuffer(dstBuffer);
                        rtEffectRenderer.setMaskBuffer(dstBuffer, w, h);
                        com.meitu.library.util.b.a_2.b(mask);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Drops every queued part, including any not yet applied.
     */
    public void clearMakeupQueue() {
        makeupQueue.clear();
    }

    /**
     * Produces two renders into a blank scratch bitmap of the source size, on the engine's thread.
     * The first pass hides the visible layers at or after ERASER_END in plistOrder, and its result
     * is copied as erasedBitmap. The second pass also hides the layers from ERASER_START on and
     * draws into the same scratch bitmap. For example, if ERASER_START sat before ERASER_END, the
     * second pass would leave only the layers below ERASER_START.
     */
    public void applyEraser() {
        renderController.postGuarded(new Runnable() {
            @Override
            public void run() {
                Bitmap origin = bitmapHolder.getBitmap();
                Bitmap source = renderController.getSourceBitmap();
                Bitmap copied = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapHolder.setBitmap(copied);

                AREditor session = arRenderer.getSession();
                List<PlistDataBase> list = session.getPlistDataList();
                // Records only the layers this method hid, so the restore loop re-shows exactly
                // those and leaves layers that were already hidden unchanged.
                List<PlistDataBase> modifiedList = new ArrayList<>();

                int hideThreshold = plistOrder.indexOf(ARPlistDataType.ERASER_END, null);
                for (PlistDataBase dataBase : list) {
                    int index = plistOrder.indexOf(dataBase.getDataType(), null);
                    if (index < hideThreshold) continue;
                    //hide layer
                    if (dataBase.isVisible()) {
                        dataBase.setVisible(false);
                        dataBase.apply();
                        modifiedList.add(dataBase);
                    }
                }
                renderController.requestRender(null);
                // The copy is required because the second render below overwrites the scratch
                // bitmap in place.
                Bitmap erasedBitmap = copied.copy(Bitmap.Config.ARGB_8888, true);

                int showThreshold = plistOrder.indexOf(ARPlistDataType.ERASER_START, null);
                for (PlistDataBase dataBase : list) {
                    int index = plistOrder.indexOf(dataBase.getDataType(), null);
                    if (index < showThreshold) {
                        continue;
                    }
                    //hide layer
                    if (dataBase.isVisible()) {
                        dataBase.setVisible(false);
                        dataBase.apply();
                        modifiedList.add(dataBase);
                    }
                }
                renderController.requestRender(null);

                // The original render target and the hidden layers are restored before the view
                // gets both masks, so later renders show the full makeup again.
                bitmapHolder.setBitmap(origin);
                for (PlistDataBase dataBase : modifiedList) {
                    //should show layer
                    dataBase.setVisible(true);
                    dataBase.apply();
                }
                MakeupView view = getView();
                if (view != null) {
                    view.updateMaskBitmaps(erasedBitmap, copied);
                }
            }
        });
    }

    /**
     * Renders once into a blank scratch bitmap with two kinds of layer hidden: those strictly
     * after ERASER_END, and the hair layer. Unlike applyEraser, the layer at ERASER_END stays
     * visible. The target and layers are then restored, and the result goes to the view with the
     * hair mask values.
     */
    public void applyEraserKeepHair() {
        renderController.postGuarded(new Runnable() {
            @Override
            public void run() {
                Bitmap origin = bitmapHolder.getBitmap();
                Bitmap source = renderController.getSourceBitmap();
                Bitmap copied = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                bitmapHolder.setBitmap(copied);

                AREditor session = arRenderer.getSession();
                List<PlistDataBase> list = session.getPlistDataList();
                List<PlistDataBase> modifiedList = new ArrayList<>();
                int hairLevel = plistOrder.indexOf(ARPlistDataType.HAIR, null);
                int hideThreshold = plistOrder.indexOf(ARPlistDataType.ERASER_END, null);
                for (PlistDataBase dataBase : list) {
                    int index = plistOrder.indexOf(dataBase.getDataType(), null);
                    if (index > hideThreshold || index == hairLevel) {
                        //hide layer
                        if (dataBase.isVisible()) {
                            dataBase.setVisible(false);
                            dataBase.apply();
                            modifiedList.add(dataBase);
                        }
                    }
                }
                renderController.requestRender(null);

                bitmapHolder.setBitmap(origin);
                for (PlistDataBase dataBase : modifiedList) {
                    //should show layer
                    dataBase.setVisible(true);
                    dataBase.apply();
                }

                MakeupView view = getView();
                if (view != null) {
                    view.onHairColorPicked(copied, arEditor.getMaskValues());
                }
            }
        });
    }

    /**
     * Without a ready watermark, the current render target goes to the view right away on the
     * calling thread. Otherwise a mutable copy is stamped on a background thread, so the render
     * target itself is never drawn on.
     */
    public void applyWatermark() {
        if (!watermarkReady || watermark == null) {
            getView().onBitmapSaved(bitmapHolder.getBitmap());
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = bitmapHolder.getBitmap();
                Bitmap cloned = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                ARWatermark.WatermarkRenderer renderer = ARWatermark.WatermarkRenderer.DEFAULT;
                renderer.draw(watermark, getLanguage(), cloned);
                MakeupView view = getView();
                if (view != null) view.onBitmapSaved(cloned);
            }

            // ZH_CN is used when the c.b_2.b check passes, ZH when c.b_2.c passes, and EN in every
            // other case.
            private ARWatermark.SpecificLanguage getLanguage() {
                if (com.meitu.library.util.c.b_2.b()) {
                    return ARWatermark.SpecificLanguage.ZH_CN;
                } else if (com.meitu.library.util.c.b_2.c()) {
                    return ARWatermark.SpecificLanguage.ZH;
                }
                return ARWatermark.SpecificLanguage.EN;
            }
        });
    }

    /**
     * Result of a makeup computation. success chooses between applying the queue and
     * finishRefresh, and needUpdate makes handleResult drop the queue and report onReady.
     */
    public static class MakeupState {
        private boolean success;
        private boolean reset;
        private boolean needUpdate;

        private void setReset(boolean reset) {
            this.reset = reset;
        }

        private boolean getNeedUpdate() {
            return needUpdate;
        }

        private void setNeedUpdate(boolean needUpdate) {
            this.needUpdate = needUpdate;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public boolean getSuccess() {
            return success;
        }

    }

    /**
     * Detects faces on a background thread and loads the photo into the engine, then hands the
     * face data to the view on the main thread.
     */
    private class FaceDetectTask extends AsyncTask<Void, Object, MTFaceData> {

        private FaceDetectEngine detector;
        private final ModularSession editorConfig;
        /**
         * A count of one, released by the image-load callback, so the background work ends only
         * after the engine has loaded the photo.
         */
        private CountDownLatch faceLatch;

        public FaceDetectTask() {
            editorConfig = BeautyDataHolder.getInstance();
            faceLatch = new CountDownLatch(1);
        }

        @Override
        protected void onPreExecute() {
            MakeupView view = getView();
            if (view != null) {
                view.showProgress(true, 0);
            }
        }

        @Override
        protected MTFaceData doInBackground(Void... params) {
            return doDetection();
        }

        /**
         * Loads the detector if needed, then detects faces in the session bitmap. A null session,
         * an invalid bitmap or no detection returns null before processBitmap, so the latch is
         * never awaited. An interrupt, for example from cancel(true), ends the wait early, but the
         * face data is still returned.
         */
        private MTFaceData doDetection() {
            detector = FaceDetectorProvider.getDefaultDetector();
            if (!detector.isLoaded()) {
                detector.load();
            }
            if (editorConfig == null) return null;
            Bitmap bitmap = editorConfig.getBitmap();
            if (!com.meitu.library.util.b.a_2.a(bitmap)) return null;
            LogUtils.log("高级美妆处理图片尺寸：" + bitmap.getHeight() + "*" + bitmap.getWidth());
            MTFaceData faceData = detectFaces(bitmap);
            if (faceData == null) {
                return null;
            }
            GLOffscreenRenderEngine.ImageLoadListener listener = new GLOffscreenRenderEngine.ImageLoadListener() {
                @Override
                public void onImageLoaded(boolean result) {
                    faceLatch.countDown();
                }
            };
            processBitmap(bitmap, listener);
            // Stored face points override point map 0 only when the extra marks the photo as a
            // model photo.
            if (beautyExtra != null && beautyExtra.mIsModel) {
                applyFacePoints();
            }
            watermarkReady = CameraSettings.isWatermarkEnabled();

            try {
                faceLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return faceData;
        }

        /**
         * Detects faces and attributes in one session chain. A non-null result is stored in
         * EditorConfig and saved there, which is where applyBeauty and the other render paths read
         * it.
         */
        private MTFaceData detectFaces(Bitmap bitmap) {
            MTFaceData mtFaceData = detector.newSession().detect(bitmap)
                    .detectAttributes(CloudPictureCollectionUtil.getAttributeTypes()).getFaceData();

            if (mtFaceData != null) {
                MakeupLog.log("" + mtFaceData.getFaceCounts());
                EditorConfig.getInstance().setFaceData(mtFaceData);
                EditorConfig.getInstance().saveFaceData();
            }
            return mtFaceData;
        }

        /**
         * Copies the first face's stored landmarks into point map 0 as fractions of the stored
         * image size. Only 118 points of x,y (236 floats), a 2-value size and nonzero width and
         * height are accepted. For example, x = 540 in a 1080-wide image becomes 0.5. Existing
         * PointBeans are reused, and missing ones are created with the index as their name.
         */
        private void applyFacePoints() {
            if (editorConfig.getRawSettings() == null) return;
            List<FaceInfo> infos = EditorSettings.parse(editorConfig.getRawSettings());
            if (ListUtils.isEmpty(infos)) {
                return;
            }

            FaceInfo faceInfo = infos.get(0);
            float[] faceSize = faceInfo.getSize();
            float[] facePoints = faceInfo.getPoints();
            int w = faceInfo.getWidth(), h = faceInfo.getHeight();
            if (facePoints == null || facePoints.length != 118 * 2 || faceSize == null || faceSize.length != 2 || w == 0 || h == 0) {
                return;
            }

            HashMap<String, PointBean> pointMap = EditorConfig.getInstance().getPointMap(0);
            for (int i = 0; i < 118; i++) {
                PointBean point = pointMap.get(i + "");
                if (point == null) {
                    point = new PointBean();
                    point.setPointName(i + "");
                }
                point.set(facePoints[2 * i] / w, facePoints[2 * i + 1] / h);
                pointMap.put(point.getPointName(), point);
            }
            EditorConfig.getInstance().setPointMap(pointMap, 0);
        }


        /**
         * The view gets onFaceDataReady on success and showLoadError when detection produced no
         * data.
         */
        @Override
        protected void onPostExecute(MTFaceData mtFaceData) {
            super.onPostExecute(mtFaceData);
            MakeupView view = getView();
            if (view == null) return;
            if (mtFaceData != null) {
                view.onFaceDataReady(mtFaceData);
            } else {
                view.showLoadError();
            }
        }
    }

    /**
     * Decides in the background whether the queued parts need a data update, then on the main
     * thread either applies them to the selected face or reports that an update is needed.
     */
    private class MakeupRefreshTask extends AsyncTask<Void, Void, MakeupState> {

        private long makeupId;

        private MakeupRefreshTask(long makeupId) {
            this.makeupId = makeupId;
        }

        /**
         * The spinner is shown only for a makeup id of zero or more.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (makeupId >= 0) {
                MakeupView view = getView();
                if (view != null) {
                    view.showSpinner(true, makeupId);
                }
            }
        }

        @Override
        protected MakeupState doInBackground(Void... params) {
            return computeMakeup();
        }

        /**
         * Walks the queue once. Unselected parts are removed from the queue but still checked in
         * this pass, and locked parts are skipped after the watermark check. A pending plist marks
         * an update. So does a missing plist with a material id above zero, where type 3 also
         * needs local value 601 above zero. Once needUpdate is true it stays true, so every later
         * part also runs the update block. Any exception turns into success false.
         */
        protected MakeupState computeMakeup() {
            MakeupState makeupState = new MakeupState();
            if (makeupQueue == null) {
                makeupState.setSuccess(false);
                return makeupState;
            }

            boolean reset = false;
            boolean needUpdate = false;
            try {
                makeupState.setSuccess(true);

                Iterator<MakeupPart> iterator = makeupQueue.iterator();
                while (iterator.hasNext()) {

                    MakeupPart makeup = iterator.next();
                    com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState state = makeup.createResolver();

                    boolean isSelected = state.isSelected();
                    if (!isSelected) {
                        iterator.remove();
                    }

                    PlistDataBase plist = state.getMakeup();

                    if (state.isHidden()) {
                        watermark = null;
                    }

                    if (state.isLocked()) continue;

                    if (plist != null) {
                        if (plist.isPending()) {
                            needUpdate = true;
                        } else {
                            if (!isSelected) {
                                if (makeup.getType() == 3 &&
                                        MakeupSessionCache.getInstance().getLocalValue(601) > 0 &&
                                        makeup.getMaterialId() > 0) {
                                    needUpdate = true;
                                }

                            } else {
                                if (plist instanceof WatermarkPlistData) {
                                    watermark = ((WatermarkPlistData) plist).getWatermark();
                                }
                            }
                        }
                    } else {
                        if (makeup.getType() == 3) {
                            if (MakeupSessionCache.getInstance().getLocalValue(601) > 0 &&
                                    makeup.getMaterialId() > 0) {
                                needUpdate = true;
                            }
                        } else {
                            if (makeup.getMaterialId() > 0) {
                                needUpdate = true;
                            }
                        }
                    }

                    // When the selection comes from neither a theme nor a recent makeup, the local
                    // material state for the selected face is reset. The session values are then
                    // copied to face values; type 3 copies both keys 601 and 3.
                    if (needUpdate) {
                        // 查看是否来自主题
                        int makeupType = makeup.getType();
                        ThemeMakeupConcrete themeMakeupConcrete = MakeupSessionCache.getInstance().getCurrentTheme();
                        RecentMakeupConcrete recentMakeupConcrete = MakeupSessionCache.getInstance().getRecentMakeup();
                        boolean fromTheme = (themeMakeupConcrete != null && !ThemeMakeupDataManager.isNoneConcrete(themeMakeupConcrete))
                                || (recentMakeupConcrete != null);
                        if (!fromTheme) {
                            final int faceIndex = MakeupSessionCache.getInstance().getSelectedFace();
                            final long localId = MakeupSessionCache.getInstance().getLocalValue(makeupType);
                            MakeupMaterialCache.getInstance().resetMaterialState(localId, faceIndex);
                        }
                        if (makeupType == 3) {
                            long themeMakeupId = MakeupSessionCache.getInstance().getValue(601);
                            long recentMakeupId = MakeupSessionCache.getInstance().getValue(3);
                            MakeupSessionCache.getInstance().setFaceValue(601, themeMakeupId);
                            MakeupSessionCache.getInstance().setFaceValue(3, recentMakeupId);

                        } else {
                            long faceValue = MakeupSessionCache.getInstance().getValue(makeupType);
                            MakeupSessionCache.getInstance().setFaceValue(makeupType, faceValue);
                        }
                    }

                    if (!reset && state.isMakeupReady()) {
                        reset = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                makeupState.setSuccess(false);
                return makeupState;
            }
            makeupState.setReset(reset);
            makeupState.setNeedUpdate(needUpdate);
            return makeupState;
        }

        @Override
        protected void onPostExecute(MakeupState makeupState) {
            handleResult(makeupState);
        }

        /**
         * An update result cancels the refresh and drops the whole queue before telling the view
         * onReady. Otherwise the parts are applied.
         */
        protected void handleResult(MakeupState makeupState) {
            super.onPostExecute(makeupState);
            MakeupView view = getView();
            if (view == null) {
                return;
            }

            if (makeupState.getNeedUpdate()) {
                cancelRefresh();
                clearMakeupQueue();
                view.onReady();
                return;
            }

            applyResult(makeupState);
        }

        /**
         * Polls every part off the queue and applies each to the selected face's controller and
         * the hair controller. type keeps the index of the last part that canApply, with -2
         * meaning none. The view gets that part's alpha, then one render covers all of them. A
         * failed computation ends the refresh through finishRefresh.
         */
        private void applyResult(MakeupState makeupState) {
            if (makeupState.getSuccess()) {
                int type = -2;
                MakeupPart req = null;
                while (!makeupQueue.isEmpty()) {
                    req = makeupQueue.poll();

                    int faceIndex = EditorConfig.getInstance().getSelectedFace();
                    req.applyTo(makeupHelper.getPart(faceIndex), arEditor);
                    if (req.canApply()) {
                        type = req.getIndex();
                    }
                }
                if (type != -2) {
                    MakeupView view = getView();
                    if (view != null) view.setPartAlpha(type);
                    MakeupLog.log("set last part alpha" + req.getIndex());
                }

                renderController.requestRender(renderCallback);
                MakeupLog.log("update makeup effect");
            } else {
                finishRefresh();
            }
        }
    }

}
