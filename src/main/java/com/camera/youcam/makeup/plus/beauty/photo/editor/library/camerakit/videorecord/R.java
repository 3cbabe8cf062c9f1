package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.videorecord;

public final class R {
    public static final class attr {
        private attr() {}

        public static final int brand = 2130968688;
        public static final int coverAnimDuration = 2130968778;
        public static final int coverBackgroundColor = 2130968779;
        public static final int coverColor = 2130968780;
        public static final int coverIcon = 2130968781;
        public static final int coverIconHeight = 2130968782;
        public static final int coverIconWidth = 2130968783;
        public static final int manufacturer = 2130969016;
        public static final int name = 2130969054;
        public static final int packageName = 2130969062;
        public static final int previewCoverAnimDuration = 2130969083;
        public static final int previewCoverAnimInterpolator = 2130969084;
        public static final int previewCoverColor = 2130969085;
        public static final int previewCoverIcon = 2130969086;
        public static final int previewCoverIconHeight = 2130969087;
        public static final int previewCoverIconWidth = 2130969088;
        public static final int surfaceCoverColor = 2130969159;
        public static final int type = 2130969238;
        public static final int value = 2130969245;
    }

    public static final class xml {
        private xml() {}

        public static final int mtcamera_security_programs = 2131820555;
    }

    public static final class string {
        private string() {}

        public static final int mtcamera_system_htc = 2131624799;
        public static final int mtcamera_system_huawei = 2131624800;
        public static final int mtcamera_system_meizu = 2131624801;
        public static final int mtcamera_system_samsung = 2131624802;
        public static final int mtcamera_system_xiaomi = 2131624803;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] MTCameraLayout = {
                2130968778,
                2130968779,
                2130968780,
                2130968781,
                2130968782,
                2130968783,
                2130969083,
                2130969084,
                2130969085,
                2130969086,
                2130969087,
                2130969088,
                2130969159
        };
        public static final int MTCameraLayout_coverAnimDuration = 0;
        public static final int MTCameraLayout_coverBackgroundColor = 1;
        public static final int MTCameraLayout_coverColor = 2;
        public static final int MTCameraLayout_coverIcon = 3;
        public static final int MTCameraLayout_coverIconHeight = 4;
        public static final int MTCameraLayout_coverIconWidth = 5;
        public static final int MTCameraLayout_previewCoverAnimDuration = 6;
        public static final int MTCameraLayout_previewCoverAnimInterpolator = 7;
        public static final int MTCameraLayout_previewCoverColor = 8;
        public static final int MTCameraLayout_previewCoverIcon = 9;
        public static final int MTCameraLayout_previewCoverIconHeight = 10;
        public static final int MTCameraLayout_previewCoverIconWidth = 11;
        public static final int MTCameraLayout_surfaceCoverColor = 12;
        public static final int[] MTCameraSecurityProgram = {
                2130968688,
                2130969016,
                2130969054,
                2130969062,
                2130969238,
                2130969245
        };
        public static final int MTCameraSecurityProgram_brand = 0;
        public static final int MTCameraSecurityProgram_manufacturer = 1;
        public static final int MTCameraSecurityProgram_name = 2;
        public static final int MTCameraSecurityProgram_packageName = 3;
        public static final int MTCameraSecurityProgram_type = 4;
        public static final int MTCameraSecurityProgram_value = 5;
    }
}
