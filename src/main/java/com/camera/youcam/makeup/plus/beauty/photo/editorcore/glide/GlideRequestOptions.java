package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that GlideRequests hands to Glide: plain RequestOptions copied into it.
 */
public class GlideRequestOptions extends RequestOptions {

    public GlideRequestOptions withOptions(RequestOptions options) {
        apply(options);
        return this;
    }
}
