package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.event;

/**
 * Posted on the EventBus when the user goes back from the saved result to the facial analysis.
 */
public class FacialBackEvent {
}
