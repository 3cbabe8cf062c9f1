/*
 * Drives a native AR kernel frame by frame: it builds the kernel objects, loads effect
 * configuration when the GL side is ready, pushes per-frame state (pixels, flip, orientation,
 * sizes, crop, aspect ratio, device rotation, face features), then renders and returns the
 * kernel's output texture. The running flag gates nearly every call, so input arriving before
 * onReady or after onRelease is dropped, not queued. The lock serialises ready and release against
 * posted tasks, which re-check running under it. Face data and pixels are stored on arrival and
 * consumed by the next processFrame, while rotation-vector sensor events feed a quaternion through
 * an atomic reference.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.ARCoreKit;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.bridge.FaceDataSender;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistPathSource;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.segment.ARSegmentType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.BaseRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;
import com.meitu.face.ext.MTFaceData;
import com.meitu.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.meitu.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("WeakerAccess")
public class ARKernelRenderer extends BaseRenderer {
  /**
   * Per-instance kernel handle created in createKernelObjects; rendering, touch and configuration
   * calls all go through it.
   */
  private ARKernelInterfaceJNI kernel;

  private AREditor session;
  private SensorManager sensorManager;
  private Sensor rotationSensor;
  /**
   * True only between onReady and onRelease; it is read from the sensor listener, posted tasks and
   * public setters, hence atomic.
   */
  private final AtomicBoolean running = new AtomicBoolean();
  /**
   * Held by onReady, onRelease and every task posted through the session dispatcher or
   * processBuffer, so no such task runs partway through start-up or tear-down.
   */
  private final Object lock = new Object();
  /**
   * Latest device rotation from SensorManager.getQuaternionFromVector in w, x, y, z order; it is
   * null until the first sensor event, and processFrame skips the rotation call while it is null.
   */
  private final AtomicReference<float[]> rotationQuaternion = new AtomicReference<>();

  private boolean segmentationEnabled;

  private ARKernelCallback callback;

  private ARKernelFaceInterfaceJNI faceKernel;
  private FaceDataSender faceDataBridge;
  private FaceReconstructor faceReconstructor;

  /**
   * Last face data accepted by onFaceDataChanged; processFrame reuses it for every frame until new
   * data arrives.
   */
  private MTFaceData faceData;
  private boolean mirrored;
  /**
   * Defaults used until processPixelData supplies real values: flipX true matches needFlipYAxis
   * false, and orientation code 1 is one setAspectRatio treats as not rotated.
   */
  private boolean flipX = true;
  private int orientation = 1;
  private AspectRatio aspectRatio = AspectRatio.NONE;
  private ArPlistPathSource plistConfig;
  /**
   * viewRect, referenceRect and cropRect are set together by setCropAndReferenceRects. While
   * viewRect is null, processFrame uses the whole frame.
   */
  private Rect viewRect;
  private Rect referenceRect;
  private Rect cropRect;
  private float zoom = 1.0f;

  private boolean effectsEnabled;

  /**
   * Process-wide: the global setup in initKernel runs once for all instances, while each instance
   * still builds its own kernel objects.
   */
  private static boolean kernelInitialized;

  private boolean smoothEnabled;
  /**
   * Remembered so that a value set before onReady can be applied once the kernel is running.
   */
  private boolean flipEnabled;

  private SensorEventListener orientationListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      final float[] quat = event.values;
      if (quat != null) {
        if (running.get()) {
          // A fresh array per event means processFrame never reads a quaternion that the next
          // event is half-way through overwriting.
          final float[] orientedQuat = new float[4];
          try {
            // A failed conversion only drops this event; the previous quaternion stays in use.
            SensorManager.getQuaternionFromVector(orientedQuat, quat);
          } catch (Exception e) {
            // exception occurred, give up
            return;
          }
          rotationQuaternion.set(orientedQuat);
        }
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
      // do nothing
    }
  };
  /**
   * Last pixels handed over by renderPixels. processFrame re-uploads them on every frame,
   * preferring the ByteBuffer over the array, until onRelease clears both.
   */
  private ByteBuffer pixelBuffer;
  private byte[] pixelArray;
  private int bufferHeight;
  private int bufferWidth;

  /**
   * Width and height pair passed to the kernel as given, not reduced; NONE sends 0 and 0.
   */
  public static class AspectRatio {
    public static final AspectRatio NONE = new AspectRatio(0, 0);
    public static final AspectRatio SQUARE = new AspectRatio(1, 1);
    public static final AspectRatio PORTRAIT_3_4 = new AspectRatio(3, 4);
    public static final AspectRatio PORTRAIT_9_16 = new AspectRatio(9, 16);

    public final int width;
    public final int height;

    AspectRatio(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  public ARKernelRenderer(@NonNull Context context, boolean enabled,
      @NonNull GLDispatcher dispatcher,
      @NonNull LayerIndexer layerIndexer) {
    this(context, enabled, dispatcher, layerIndexer, ArPlistPathSource.DEFAULT);
  }

  public ARKernelRenderer(@NonNull Context context, boolean enabled,
      @NonNull GLDispatcher dispatcher,
      @NonNull LayerIndexer layerIndexer,
      @NonNull ArPlistPathSource plistPathSource) {
    super(context, enabled, dispatcher);

    plistConfig = plistPathSource;

    // Order matters: initKernel creates the kernel that initSession hands to the AREditor.
    initKernel();
    initSession(layerIndexer);
  }

  private void createKernelObjects(Context context) {
    kernel = new ARKernelInterfaceJNI();
    faceDataBridge = new FaceDataSender();

    faceKernel = new ARKernelFaceInterfaceJNI();
    faceReconstructor = new FaceReconstructor(context);
  }

  private void initSession(LayerIndexer layerIndexer) {
    // The editor gets a dispatcher that wraps each runnable so it runs on the render or worker
    // thread only under lock and only while running. Editor work queued before onRelease therefore
    // becomes a no-op afterwards.
    session = new AREditor(kernel, new GLDispatcher() {
      @Override
      public void post(Runnable runnable) {
        postToRenderThread(new Runnable() {
          @Override
          public void run() {
            synchronized (lock) {
              if (!running.get()) {
                return;
              }
              runnable.run();
            }
          }
        });
      }

      @Override
      public void postAndWait(Runnable runnable) {
        postToWorkerThread(new Runnable() {
          @Override
          public void run() {
            synchronized (lock) {
              if (!running.get()) {
                return;
              }
              runnable.run();
            }
          }
        });
      }
    }, layerIndexer);
  }

  /**
   * Called from processBuffer's posted task under lock. It keeps the pixels for processFrame's
   * per-frame upload, pushes the face data into faceKernel, then passes the pixels, size and
   * faceKernel to the kernel.
   */
  private void renderPixels(@Nullable ByteBuffer pixels, @Nullable byte[] data,
      int width, int height, MTFaceData faceData) {
    pixelBuffer = pixels;
    pixelArray = data;
    bufferWidth = width;
    bufferHeight = height;

    faceDataBridge.sendFaceData(faceData, faceKernel);

    // A non-null ByteBuffer wins over the array.
    if (pixelBuffer != null) {
      kernel.a(pixels, width, height,
          null, 0, 0, faceKernel);
    } else {
      kernel.a(pixelArray, width, height,
          null, 0, 0, faceKernel);
    }
  }

  /**
   * Ready only when segmentation is switched on here, the kernel is running and the editor reports
   * the segment active. Evaluation short-circuits, so the session is not queried while
   * segmentation is off or the kernel is stopped.
   */
  private boolean isSegmentReady(ARSegmentType segmentType) {
    return isSegmentationEnabled() && running.get()
        && session.isSegmentActive(segmentType);
  }

  private void initKernel() {
    final Context context = getContext();

    // The global calls run once per process; the level passed in the last call depends only on the
    // debug flag.
    if (!kernelInitialized) {
      final boolean debug = ARCoreKit.isDebug();

      GlLogger.setEnabled(debug);

      ARKernelGlobalInterfaceJNI.a(context);
      ARKernelGlobalInterfaceJNI.a("ARKernelBuiltin");
      ARKernelGlobalInterfaceJNI.a(debug ? 0 : 7);
      kernelInitialized = true;
    }

    createKernelObjects(context);
  }

  private void syncGlobalConfig() {
    final boolean aiEnabled = ARKernelGlobalInterfaceJNI.a();
    kernel.b(aiEnabled);

    kernel.a(zoom);
  }

  /**
   * Builds one callback lazily and reuses it. Most notifications are ignored. The reconstruction
   * callbacks delegate to faceReconstructor, and a result goes to the kernel only when non-null,
   * because reconstruction returns null when no mesh or data came back.
   */
  private ARKernelCallback getKernelCallback() {
    if (callback == null) {
      callback = new ARKernelCallback() {
        @Override
        public void messageCallback(String s, String s1) {}

        @Override
        public void inputInfoKeyCallback(String[] strings) {}

        @Override
        public void isExistLastPaintCanUndo(boolean canUndo) {}

        @Override
        public void isInPainting(boolean inPainting) {}

        @Override
        public void isInFreezeState(boolean inFreezeState) {}

        @Override
        public void internalTimerCallback(float currentTime, float lastTime) {}

        @Override
        public void configurationLoadEndCallback(String s) {}

        @Override
        public void currentEffectTriggerCallback() {}

        @Override
        public void currentEffectBeginRenderCallback() {}

        @Override
        public void currentEffectEndRenderCallback() {}

        @Override
        public void face2DReconstructorCallback(int faceIndex,
            long ptrCameraParam,
            int width, int height,
            float ratio, int resultCode) {
          ARKernelFace2DReconstructorInterfaceJNI kernel =
              faceReconstructor.reconstruct2D(faceIndex,
                  ptrCameraParam, width, height, ratio);
          if (kernel != null) {
            ARKernelRenderer.this.kernel.a(kernel);
          }
        }

        @Override
        public void face3DReconstructorCallback(int faceIndex,
            int typeEyeAndMouth, int typeFittingFace,
            boolean outputMvpMat, boolean outputLandmarkInfo, long ptrResult) {
          ARKernelFace3DReconstructorInterfaceJNI kernel =
              faceReconstructor.reconstruct3D(faceIndex, typeEyeAndMouth, typeFittingFace,
                  outputMvpMat, outputLandmarkInfo, ptrResult);
          if (kernel != null) {
            ARKernelRenderer.this.kernel.a(kernel);
          }
        }

        @Override
        public long face2DReconstructorGetStandVertsCallback() {
          return faceReconstructor.getFace2DStandVertices();
        }

        @Override
        public long face3DReconstructorGetNeuFaceCallback(int i) {
          return faceReconstructor.getNeutralFace(i);
        }

        @Override
        public long face3DReconstructorGetPerspectMVPCallback(int index, float fov, int faceIndex) {
          return faceReconstructor.getPerspectiveMatrix(index, fov, faceIndex);
        }

        @Override
        public void face3DReconstructorEstimateProMatByOrthoCallback(long l, long l1, int i,
            int i1, int i2, long l2, long l3, long l4, boolean b) {
          // do nothing
        }

        @Override
        public void face3DReconstructorEstimateProMatByPerspectCallback(long l, long l1, int i,
            int i1, int i2, long l2, long l3, long l4, boolean b, float v) {
          // do nothing
        }

        @Override
        public long face3DReconstructorGetMeanFaceCallback() {
          return faceReconstructor.getFace3DMeanFace();
        }
      };
    }
    return callback;
  }

  @Override
  public void onFrameSizeChanged(int width, int height, int resultCode) {
    super.onFrameSizeChanged(width, height, resultCode);

    // Sizes arriving while stopped are not stored, so they are lost unless sent again after
    // onReady.
    if (running.get()) {
      kernel.c(width, height, resultCode);
    }
  }

  @Override
  public void onViewportChanged(int width, int height, int resultCode) {
    super.onViewportChanged(width, height, resultCode);

    // Passes the same three values straight to setCanvasSize, so viewport changes while stopped
    // are dropped too.
    setCanvasSize(width, height, resultCode);
  }

  /**
   * While running, re-uploads the last pixels and pushes flip, orientation, sizes, crop, aspect
   * ratio, rotation and the latest face features before rendering from textureId into renderId. It
   * returns the kernel's output texture on success. When stopped, or when the render call returns
   * false, it returns textureId unchanged, so the chain keeps the input.
   */
  @Override
  public int processFrame(int surfaceWidth, int surfaceHeight, int textureId, int renderId,
      int frameWidth, int frameHeight) {
    if (running.get()) {
      if (pixelBuffer != null) {
        kernel.a(pixelBuffer, bufferWidth, bufferHeight);
      } else if (pixelArray != null) {
        kernel.a(pixelArray, bufferWidth, bufferHeight);
      }

      kernel.c(flipX);
      kernel.b(orientation);
      kernel.a(frameWidth, frameHeight);

      // The six-argument call that processPixelData makes with cropRect is made here with the
      // whole frame as both region and reference: a 720x1280 frame sends 0, 0, 720, 1280, 720,
      // 1280.
      if (viewRect == null) {
        kernel.b(0, 0, frameWidth, frameHeight, frameWidth,
            frameHeight);
        kernel.b(frameWidth, frameHeight);
      } else {
        // With a view rect only its size is sent; the region itself was last pushed by
        // processPixelData.
        kernel.b(viewRect.width(), viewRect.height());
      }

      kernel.c(aspectRatio.width, aspectRatio.height);

      // Reads the reference once, so all four components come from the same sensor event.
      final float[] orientedQuat = rotationQuaternion.get();
      if (orientedQuat != null) {
        kernel.a(orientedQuat[0], orientedQuat[1], orientedQuat[2], orientedQuat[3]);
      }
      // Uses the face data stored by onFaceDataChanged, which may date from an earlier frame; null
      // is ignored inside submitFaceFeatures.
      faceReconstructor.submitFaceFeatures(faceData, frameWidth, frameHeight, mirrored);

      kernel.d();
      kernel.a(smoothEnabled);

      boolean rendered = kernel.a(textureId, renderId,
          frameWidth, frameHeight, surfaceWidth, surfaceHeight);
      if (rendered) {
        return kernel.e();
      }
    }

    return textureId;
  }

  /**
   * Start-up runs under lock: it installs the callback, loads each non-null base plist path, and
   * applies the effects config only if effects were enabled beforehand.
   */
  @Override
  public void onReady() {
    synchronized (lock) {
      kernel.a(getKernelCallback());
      kernel.b();

      // read base plist paths
      final String[] paths = plistConfig.getPaths();
      if (paths != null && paths.length > 0) {
        for (String path : paths) {
          // Null entries are skipped, and a null or empty array loads nothing.
          if (path != null) {
            kernel.a(path);
          }
        }
      }

      // sync global config with effects
      if (effectsEnabled) {
        syncGlobalConfig();
      }

      kernel.a(4);

      // running must be true before setFlipEnabled is called, or that call would only store the
      // value instead of reaching the kernel.
      running.set(true);

      setFlipEnabled(flipEnabled);
    }

    // This goes through BaseRenderer's postToWorkerThread, not the session's wrapped dispatcher,
    // so it carries no running check; loadModel itself skips once a model is loaded.
    postToWorkerThread(new Runnable() {
      @Override
      public void run() {
        faceReconstructor.loadModel(getContext());
      }
    });

    session.resetAll();
  }

  /**
   * Tear-down runs under lock so no wrapped task runs mid-way. running drops to false right after
   * the first kernel call, so later posted tasks, setters and frames become no-ops.
   */
  @Override
  public void onRelease() {
    synchronized (lock) {
      kernel.m();
      running.set(false);

      session.resetAllSilently();

      kernel.f();

      ARKernelGlobalInterfaceJNI.b();

      // Clearing these stops a later restart from re-uploading stale pixels before new ones
      // arrive.
      pixelBuffer = null;
      pixelArray = null;
    }
  }

  /**
   * A value equal to the current one returns early. While stopped the value is only recorded, and
   * onReady applies it. While running, enabling resyncs the global config, and disabling calls the
   * global release and passes false to the kernel.
   */
  public void setEffectsEnabled(boolean enabled) {
    if (effectsEnabled == enabled) {
      return;
    }
    effectsEnabled = enabled;

    if (running.get()) {
      if (enabled) {
        syncGlobalConfig();
      } else {
        ARKernelGlobalInterfaceJNI.b();
        kernel.b(false);
      }
    }
  }

  /**
   * Touches outside the running window are dropped, not queued; the three touch methods differ
   * only in which kernel call they make.
   */
  public void onTouchBegin(float touchX, float touchY, int eventTime) {
    if (!running.get()) {
      return;
    }

    kernel.a(touchX, touchY, eventTime);
  }

  public void onTouchMove(float touchX, float touchY, int eventTime) {
    if (!running.get()) {
      return;
    }

    kernel.b(touchX, touchY, eventTime);
  }

  public void onTouchEnd(float touchX, float touchY, int eventTime) {
    if (!running.get()) {
      return;
    }

    kernel.c(touchX, touchY, eventTime);
  }

  /**
   * Always stores the value; the kernel sees it now only if running, otherwise onReady reapplies
   * it.
   */
  public void setFlipEnabled(boolean enabled) {
    flipEnabled = enabled;

    if (running.get()) {
      kernel.e(enabled);
    }
  }

  /**
   * This setter and the two that follow forward only while running and keep no copy, so values
   * sent while stopped must be sent again.
   */
  public void setCanvasSize(int width, int height, int resultCode) {
    if (running.get()) {
      kernel.b(width, height, resultCode);
    }
  }

  public void setOutputSize(int width, int height, int resultCode) {
    if (running.get()) {
      kernel.d(width, height, resultCode);
    }
  }

  public void onScreenSizeChanged(int width, int height, int resultCode) {
    if (running.get()) {
      kernel.a(width, height, resultCode);
    }
  }

  /**
   * Stores both rects by reference and derives cropRect as viewRect in referenceRect's
   * coordinates. For example, a view of (100,50)-(500,350) in a reference whose top-left is
   * (20,10) gives a crop of (80,40)-(480,340), size 400x300. Neither argument may be null.
   */
  public void setCropAndReferenceRects(Rect viewRect, Rect referenceRect) {
    this.viewRect = viewRect;
    cropRect = new Rect(viewRect.left - referenceRect.left,
        viewRect.top - referenceRect.top,
        viewRect.left + viewRect.width() - referenceRect.left,
        viewRect.top + viewRect.height() - referenceRect.top);
    this.referenceRect = referenceRect;
  }

  /**
   * Swaps width and height when the current orientation code is 2, 4, 6 or 8, so with orientation
   * 6, PORTRAIT_3_4 is stored as 4:3. The check uses the orientation at call time; a later change
   * from processPixelData does not re-swap.
   */
  public void setAspectRatio(AspectRatio ratio) {
    final boolean rotated = (orientation == 2 || orientation == 4
        || orientation == 6 || orientation == 8);

    if (rotated) {
      aspectRatio = new AspectRatio(ratio.height, ratio.width);
    } else {
      aspectRatio = ratio;
    }
  }

  /**
   * Only gates isSegmentReady; nothing is sent to the kernel.
   */
  public void setSegmentationEnabled(boolean enabled) {
    segmentationEnabled = enabled;
  }

  /**
   * Dropped while stopped. Stores the data for the next processFrame and pushes it into faceKernel
   * now, handing faceKernel to the kernel only when sendFaceData reports it was sent.
   */
  @Override
  public void onFaceDataChanged(@Nullable MTFaceData data) {
    if (!running.get()) {
      return;
    }

    faceData = data;
    final boolean sent = faceDataBridge.sendFaceData(faceData, faceKernel);
    if (sent) {
      kernel.a(faceKernel);
    }
  }

  /**
   * Must run before registerSensor. When no sensor manager or rotation-vector sensor exists,
   * rotationSensor stays null and register and unregister do nothing.
   */
  public void initSensors() {
    sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
    if (sensorManager != null) {
      rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }
  }

  public void registerSensor() {
    if (rotationSensor != null) {
      // Game-rate updates keep the quaternion close to the current pose for each frame.
      sensorManager.registerListener(orientationListener, rotationSensor,
          SensorManager.SENSOR_DELAY_GAME);
    }
  }

  public void unregisterSensor() {
    if (rotationSensor != null) {
      sensorManager.unregisterListener(orientationListener, rotationSensor);
    }
  }

  /**
   * Feeds a raw pixel array to the kernel on the calling thread and records mirrored for
   * processFrame's face-feature submission. cropRect and referenceRect are dereferenced, so
   * setCropAndReferenceRects must have run first.
   */
  public void processPixelData(boolean mirrored, int newOrientation, boolean needFlipYAxis,
      @NonNull final byte[] array,
      int width, int height, int bytesPerPixel) {
    if (!running.get()) {
      return;
    }

    this.mirrored = mirrored;
    // flipX is the inverse of needFlipYAxis, and the same inverted value goes into the orientation
    // code lookup.
    flipX = !needFlipYAxis;
    orientation = faceDataBridge.getOrientationCode(!needFlipYAxis, newOrientation);

    kernel.b(cropRect.left, cropRect.top, cropRect.width(), cropRect.height(),
        referenceRect.width(), referenceRect.height());

    kernel.a(array, width, height, width, bytesPerPixel);
    kernel.d(mirrored);
  }

  /**
   * Checks running now and again on the render thread under lock, since onRelease may run in
   * between. The buffer is then kept and re-uploaded on each frame by processFrame.
   */
  public void processBuffer(@NonNull final ByteBuffer buffer, final int width, final int height,
      final MTFaceData data) {
    if (!running.get()) {
      return;
    }

    postToRenderThread(new Runnable() {
      @Override
      public void run() {
        synchronized (lock) {
          if (!running.get()) {
            return;
          }
          renderPixels(buffer, null, width, height, data);
        }
      }
    });
  }

  /**
   * Short-circuits, so the kernel is not queried while stopped.
   */
  public boolean isFaceReady() {
    return running.get() && kernel.l();
  }

  public boolean isSegmentationEnabled() {
    return segmentationEnabled;
  }

  public boolean isBodyReady() {
    return isSegmentReady(ARSegmentType.BODY);
  }

  public boolean isHairReady() {
    return isSegmentReady(ARSegmentType.HAIR);
  }

  public boolean isSkyReady() {
    return isSegmentReady(ARSegmentType.SKY);
  }

  /**
   * Set in the constructor, so it is never null after construction.
   */
  @NonNull
  public AREditor getSession() {
    return session;
  }

}
