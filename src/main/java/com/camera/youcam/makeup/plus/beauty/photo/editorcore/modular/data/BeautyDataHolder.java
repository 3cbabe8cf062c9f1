package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.data;

/**
 * The editing session as the makeup editor reads it: its picture and face settings.
 */
public class BeautyDataHolder extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession {
}
