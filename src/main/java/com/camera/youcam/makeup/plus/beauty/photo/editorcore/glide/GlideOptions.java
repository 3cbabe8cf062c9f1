package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import com.bumptech.glide.request.RequestOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

public class GlideOptions {

    /**
     * Placeholder, error and fallback all use the same colour resource.
     */
    public static RequestOptions defaultPlaceholder() {
        return GlideOptions.colorPlaceholder(R.color.colorf0f0f0);
    }

    public static RequestOptions colorPlaceholder(int color) {
        return GlideOptions.createOptions(color, color, color);
    }

    /**
     * The builder calls are not in parameter order.
     */
    public static RequestOptions createOptions(int placeholder, int error, int fallbackSource) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error)
                .fallback(fallbackSource);
    }

    /**
     * This uses the same colour for all three states as defaultPlaceholder. Only the first builder
     * call differs, dontAnimate instead of centerCrop.
     */
    public static RequestOptions noAnimationOptions() {
        return new RequestOptions()
                .dontAnimate()
                .placeholder(R.color.colorf0f0f0)
                .error(R.color.colorf0f0f0)
                .fallback(R.color.colorf0f0f0);
    }

}
