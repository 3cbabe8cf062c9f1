package com.camera.youcam.makeup.plus.beauty.photo.editor.home;

/**
 * Posted on the default EventBus when the home screen has to ask for its permissions again;
 * MMainActivity dismisses its dialogs and asks.
 */
public class HomeRefreshEvent {
}
