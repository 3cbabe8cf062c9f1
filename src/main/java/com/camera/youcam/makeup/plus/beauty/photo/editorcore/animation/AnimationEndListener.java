package com.camera.youcam.makeup.plus.beauty.photo.editorcore.animation;

/**
 * The end-only animation listener under the animation package's name.
 */
public abstract class AnimationEndListener extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.listener.AnimationEndListener {
}
