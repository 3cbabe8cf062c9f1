/*
 * Glide module that swaps the network loader for GlideUrl models for one backed by OkHttp. It uses
 * the shared client from ProgressManager, so URL downloads pass through that client's progress
 * interceptor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target.ProgressManager;

import java.io.InputStream;

/**
 * loads pictures through OkHttp, so that the picture download progress can be listened to
 */
public class OkHttpGlideModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // replace, not append, makes this the only loader from GlideUrl to InputStream; calling
        // getClient here also builds the shared client on first use.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(ProgressManager.getClient()));
    }

}
