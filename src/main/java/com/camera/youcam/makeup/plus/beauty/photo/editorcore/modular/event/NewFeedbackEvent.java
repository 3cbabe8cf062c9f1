package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.event;

/**
 * Posted on the EventBus when a new answer to the user's feedback has arrived.
 */
public class NewFeedbackEvent {
}
