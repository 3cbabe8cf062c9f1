package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

class FragmentTaskRunnable implements Runnable {
    final SaveAndShareAdFragment fragment;

    /**
     * Runnable holding one SaveAndShareAdFragment.
     */
    FragmentTaskRunnable(SaveAndShareAdFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void run() {
        SaveAndShareAdFragment f = fragment;
    }
}
