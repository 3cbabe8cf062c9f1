package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit;

public final class R {
    public static final class string {
        public static final int app_name = 2131624148;

        private string() {
        }
    }
}
