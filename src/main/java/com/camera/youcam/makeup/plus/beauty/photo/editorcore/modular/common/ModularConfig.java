package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.common;

/**
 * The shared settings, under the name the save screen uses.
 */
public class ModularConfig extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig {
}
