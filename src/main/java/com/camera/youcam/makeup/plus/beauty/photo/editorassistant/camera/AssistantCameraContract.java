/*
 * Declares the callback the presenter uses to report whether a captured image was saved.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera;

public class AssistantCameraContract
{
	interface SkinDetectListener
	{
		void onSkinDetect(boolean success);
	}
}
