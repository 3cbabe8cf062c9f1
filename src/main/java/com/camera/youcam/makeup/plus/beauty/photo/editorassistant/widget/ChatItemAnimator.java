package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.widget;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the chat list: new messages animate in as usual, but a row changed in place
 * (the progress message, updated on every animation frame) is redrawn without a cross-fade.
 */
public class ChatItemAnimator extends DefaultItemAnimator {

    public ChatItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
