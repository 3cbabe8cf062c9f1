/*
 * Contract for a renderer stage that receives frame-size, viewport and face-data events and is
 * asked to process each frame, returning a texture id. processFrame is annotated to run on a
 * worker thread, and isEnabled reports whether the stage is on. Lifecycle hooks come from the
 * inherited RenderCallback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.RenderCallback;
import com.meitu.face.ext.MTFaceData;

public interface KernelRenderer extends RenderCallback {

  void onFrameSizeChanged(int resultCode, int viewWidth, int viewHeight);

  void onViewportChanged(int x, int y, int pointerId);

  void onFaceDataChanged(@Nullable MTFaceData data);

  @WorkerThread
  int processFrame(int surfaceWidth, int surfaceHeight,
      int textureId, int renderId,
      int frameWidth, int frameHeight);

  boolean isEnabled();

}
