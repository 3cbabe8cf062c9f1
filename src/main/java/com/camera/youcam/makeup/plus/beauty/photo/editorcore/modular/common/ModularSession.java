package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.common;

/**
 * The editing session, under the name the save screen uses.
 */
public class ModularSession extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession {
}
