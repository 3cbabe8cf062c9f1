package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transformation;

/**
 * The avatar circle crop, under the name these callers use.
 */
public class AvatarTransformation extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transform.AvatarTransformation {
}
