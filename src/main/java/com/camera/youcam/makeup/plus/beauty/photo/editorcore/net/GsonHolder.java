/*
 * Keeps one process-wide GsonBuilder set up by GsonConfigurator, builds a Gson from it on the
 * first getGson call and returns that same Gson after that.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.GsonConfigurator;

public class GsonHolder {

  private GsonBuilder gsonBuilder;
  private Gson gson;

  /**
   * The JVM initializes this nested class, and so the instance, on the first getInstance call.
   */
  private static final class InstanceHolder {
    private static final GsonHolder INSTANCE = new GsonHolder();
  }

  private GsonHolder() {
    gsonBuilder = new GsonBuilder();
    GsonConfigurator.configure(gsonBuilder);
  }

  public static GsonHolder getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public Gson getGson() {
    if (gson == null) {
      gson = gsonBuilder.create();
    }
    return gson;
  }
}
