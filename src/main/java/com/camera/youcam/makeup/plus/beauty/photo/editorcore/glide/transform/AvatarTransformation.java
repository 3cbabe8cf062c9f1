package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.transform;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops an avatar to the circle it is shown in.
 */
public class AvatarTransformation extends CircleCrop {
}
