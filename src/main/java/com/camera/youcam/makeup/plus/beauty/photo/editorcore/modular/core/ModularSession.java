package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.core;

/**
 * The editing session, under the name the photo info uses.
 */
public class ModularSession extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession {
}
