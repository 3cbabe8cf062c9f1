/*
 * Runnable that carries a DefaultUiCallback reference; its run method has an empty body.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

class PlaceholderRunnable implements Runnable {
    final DefaultUiCallback defaultUi;

    PlaceholderRunnable(DefaultUiCallback defaultUi) {
        this.defaultUi = defaultUi;
    }

    @Override
    public void run() {
    }
}
