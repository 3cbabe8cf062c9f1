package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector;

public final class R {

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131624148;
    }
}
