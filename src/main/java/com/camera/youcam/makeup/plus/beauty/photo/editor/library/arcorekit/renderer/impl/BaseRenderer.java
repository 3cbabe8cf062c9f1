/*
 * Base for kernel renderers that keeps the application context, an enabled flag and an optional
 * dispatcher, and turns the frame, viewport and face-data events into no-ops so subclasses
 * override only what they use. The two post helpers forward work to the dispatcher, one through
 * post and the other through postAndWait. Both silently drop the runnable when no dispatcher was
 * given.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.KernelRenderer;
import com.meitu.face.ext.MTFaceData;

public abstract class BaseRenderer implements KernelRenderer {
  private Context context;
  private boolean enabled;
  private GLDispatcher dispatcher;

  public BaseRenderer(@NonNull Context context,
      boolean enabled,
      @Nullable GLDispatcher dispatcher) {
    // Keeps the application context instead of the passed one, so the renderer does not hold on to
    // a shorter-lived context.
    this.context = context.getApplicationContext();
    this.enabled = enabled;
    this.dispatcher = dispatcher;
  }

  @Override
  public void onViewportChanged(int width, int height, int resultCode) {
    // do nothing
  }

  @Override
  public void onFaceDataChanged(@Nullable MTFaceData data) {
    // do nothing
  }

  public void postToRenderThread(Runnable runnable) {
    if (dispatcher != null) {
      dispatcher.post(runnable);
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void onFrameSizeChanged(int width, int height, int resultCode) {
    // do nothing
  }

  public void postToWorkerThread(Runnable runnable) {
    if (dispatcher != null) {
      dispatcher.postAndWait(runnable);
    }
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  protected Context getContext() {
    return context;
  }

}
