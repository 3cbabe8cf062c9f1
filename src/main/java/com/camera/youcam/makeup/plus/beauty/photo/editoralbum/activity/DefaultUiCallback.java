/*
 * Keeps the album fragment given at construction and exposes a hook that receives default ad
 * display values: image URL, clickability, texts and resource ids.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

class DefaultUiCallback {
    final AlbumBucketImageFragment fragment;
    DefaultUiCallback(AlbumBucketImageFragment fragment) {
        this.fragment = fragment;
    }
    public void showDefaultUi(String gifPicUrl, boolean clickable, String buttonTxt, String titleTxt, int buttonBgResId, int buttonTxtColorResId) {
    }
}
