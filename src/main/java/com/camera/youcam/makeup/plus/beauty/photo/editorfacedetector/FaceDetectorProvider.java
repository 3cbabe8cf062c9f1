/*
 * Builds face-attribute detection engines from the face detector library: a video engine
 * configured for race alone, and an image engine configured for age, gender, race, jaw, cheek and
 * eyelid.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectors;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.meitu.face.detect.feature.MTAttributeDetector;
import com.meitu.library.application.BaseApplication;

public class FaceDetectorProvider
{
	public static FaceDetectEngine getRaceDetector()
	{
		return FaceDetectors.getVideoDetector(BaseApplication.a(), MTAttributeDetector.MTAttributeType.RACE);
	}

	/**
	 * The listed attribute types decide which traits the image engine is asked for, so adding or
	 * dropping a type here changes them.
	 */
	public static FaceDetectEngine getDefaultDetector()
	{
		return FaceDetectors.getImageDetector(
				BaseApplication.a(),
				MTAttributeDetector.MTAttributeType.AGE,
				MTAttributeDetector.MTAttributeType.GENDER,
				MTAttributeDetector.MTAttributeType.RACE,
				MTAttributeDetector.MTAttributeType.JAW,
				MTAttributeDetector.MTAttributeType.CHEEK,
				MTAttributeDetector.MTAttributeType.EYELID
		);
	}
}
