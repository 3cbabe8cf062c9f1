package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.request;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;

/**
 * A makeup part queued for the photo editor to apply.
 */
public abstract class MakeupRequest extends MakeupPart {

    public MakeupRequest(int type) {
        super(type);
    }
}
