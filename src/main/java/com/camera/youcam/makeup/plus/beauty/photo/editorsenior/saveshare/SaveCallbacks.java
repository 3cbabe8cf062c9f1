/*
 * Defines the callback through which SaveSharePresenter reports a boolean save outcome.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

public class SaveCallbacks {

    public interface ResultListener {
        void onResult(boolean result);
    }
}
