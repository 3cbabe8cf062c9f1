package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

/**
 * The placeholder options of GlideOptions, under the name these callers use.
 */
public class ImageOptions extends GlideOptions {
}
