/*
 * Runnable that stores a DetectingDialogHolder and whose run method does nothing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

class DetectingDialogTask implements Runnable {
    final DetectingDialogHolder holder;

    DetectingDialogTask(DetectingDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
    }
}
