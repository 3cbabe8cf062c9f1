/*
 * Runnable bound to a SaveAndShareAdFragment; run only copies the fragment reference into a local.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

class FragmentTaskRunnable implements Runnable {
    final SaveAndShareAdFragment fragment;

    FragmentTaskRunnable(SaveAndShareAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SaveAndShareAdFragment f = fragment;
    }
}
