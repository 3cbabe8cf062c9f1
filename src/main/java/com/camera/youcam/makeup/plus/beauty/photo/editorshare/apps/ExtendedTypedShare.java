/*
 * Same direct-send processor as BaseTypedShare, but with type code 2.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps;

public class ExtendedTypedShare extends BaseTypedShare {

    @Override
    protected int getTypeCode() {
        return 2;
    }
}
