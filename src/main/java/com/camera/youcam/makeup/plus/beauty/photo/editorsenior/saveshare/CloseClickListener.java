/*
 * Keeps a reference to its SaveAndShareAdFragment and exposes a click handler that takes the
 * clicked View.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.view.View;

class CloseClickListener {
    final SaveAndShareAdFragment fragment;

    CloseClickListener(SaveAndShareAdFragment target) {
        fragment = target;
    }

    public void onCloseClick(View view) {
    }
}
