package com.camera.youcam.makeup.plus.beauty.photo.editorcore.config;

import com.google.gson.GsonBuilder;

/**
 * Lets the app module add its type adapters to the shared Gson (GsonHolder) without core knowing
 * its classes. The registrar must be set before the shared Gson is first built.
 */
public class GsonConfigurator {

    private static volatile GsonTypeAdapterRegistrar registrar;

    public static void setRegistrar(GsonTypeAdapterRegistrar registrar) {
        GsonConfigurator.registrar = registrar;
    }

    public static void configure(GsonBuilder builder) {
        GsonTypeAdapterRegistrar current = registrar;
        if (current != null) {
            current.registerAdapters(builder);
        }
    }

    public interface GsonTypeAdapterRegistrar {
        void registerAdapters(GsonBuilder builder);
    }
}
