/*
 * Runnable that keeps the AdapterRef given at construction; its run body is empty.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

class AdapterRefTask implements Runnable {
    final AdapterRef ref;

    AdapterRefTask(AdapterRef ref) {
        this.ref = ref;
    }

    @Override
    public void run() {
    }
}
