package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

/**
 * The makeup controller of one face.
 */
public interface FaceMakeupController extends ARMakeupController {
}
