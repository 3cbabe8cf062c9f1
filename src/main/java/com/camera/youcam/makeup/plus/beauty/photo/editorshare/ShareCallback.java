/*
 * Declares a no-argument callback, onShareFinished, that is run when a share finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare;

public interface ShareCallback {

	void onShareFinished();
}
