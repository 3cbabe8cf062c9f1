/*
 * Supplies the asset path of the face-points model through a Model holder. DEFAULT returns a new
 * Model with a fixed path on each call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.points;

import android.support.annotation.NonNull;

/**
 * 人脸模型配置
 */
public interface FaceDetectorModelConfig {

    FaceDetectorModelConfig DEFAULT = new FaceDetectorModelConfig() {
        @Override
        @NonNull
        public Model getModel() {
            Model model = new Model();
            model.setPath("facedetector/standard_face_points/for_arcorekit.mtdata");
            return model;
        }
    };

    @NonNull
    Model getModel();

    class Model {
        /**
         * Null until setPath is called.
         */
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
