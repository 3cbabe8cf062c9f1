/*
 * Single entry point for anything that can be put on screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.a;

public interface Showable {
    void show();
}
