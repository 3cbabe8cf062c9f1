package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.event;

/**
 * Posted on the event bus to close the assistant's home screen.
 */
public class FinishAssistantEvent {
}
