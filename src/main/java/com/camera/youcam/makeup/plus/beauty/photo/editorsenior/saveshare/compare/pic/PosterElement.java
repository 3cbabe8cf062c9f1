/*
 * Contract for registered poster items: bind, unbind, and expose MetaInfo.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.compare.pic;

public interface PosterElement {
    void bind();

    MetaInfo getMetaInfo();

    void unbind();
}
