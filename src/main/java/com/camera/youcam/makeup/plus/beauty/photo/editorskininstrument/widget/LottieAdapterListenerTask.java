/*
 * Runnable holding the LottieAdapterListener given at construction; its run method body is empty.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

class LottieAdapterListenerTask implements Runnable {
    final LottieAdapterListener listener;

    LottieAdapterListenerTask(LottieAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
