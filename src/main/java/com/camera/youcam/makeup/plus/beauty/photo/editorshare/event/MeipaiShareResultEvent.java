package com.camera.youcam.makeup.plus.beauty.photo.editorshare.event;

/**
 * The Meipai app's answer to a share; subscribers of ShareEvent get it too.
 */
public class MeipaiShareResultEvent extends ShareEvent {

    public MeipaiShareResultEvent(int errCode) {
        super(errCode);
    }
}
