/*
 * Answers the camera library's questions from fields that can be changed after construction:
 * facing from cameraId, flash from the torch and flash modes, and aspect ratio from the current
 * SizeConfig. Each override reads the fields on every call. The value given to
 * onPreviewSizeSelected is passed on to the listener. SizeConfig has two builder-made kinds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meitu.library.camera.MTCamera;

/**
 * What a camera screen asks of the camera: which camera (FRONT_FACING or BACK_FACING), the aspect
 * ratio and sizes, the flash and torch modes. The camera reports the preview size it chose to the
 * max render size listener.
 */
public class CameraConfig extends MTCamera.e {

    /**
     * Receives the value that onPreviewSizeSelected gets, which may be null.
     */
    public interface MaxRenderSizeListener {
        void onMaxRenderSize(@Nullable MTCamera.k maxRenderSize);
    }

    /**
     * Aspect ratio with the preview and picture sizes; the picture size falls back to the preview
     * size.
     */
    public abstract static class SizeConfig {
        /**
         * All three fields are final, so a size config is fixed once built.
         */
        private final MTCamera.b_2 aspectRatio;
        private final MTCamera.l previewSize;
        private final MTCamera.l pictureSize;

        SizeConfig(MTCamera.b_2 aspectRatio, MTCamera.l previewSize, MTCamera.l pictureSize) {
            this.aspectRatio = aspectRatio;
            this.previewSize = previewSize;
            this.pictureSize = pictureSize;
        }

        public MTCamera.b_2 getAspectRatio() {
            return aspectRatio;
        }

        public MTCamera.l getPreviewSize() {
            return previewSize;
        }

        public MTCamera.l getPictureSize() {
            // For example, with picture size null and preview size P, the result is P.
            return pictureSize != null ? pictureSize : previewSize;
        }
    }

    /**
     * Sizes of a preview ratio, with the top margin of its preview.
     */
    public static class CameraSizeConfig extends SizeConfig {
        private final int previewMarginTop;

        private CameraSizeConfig(Builder builder) {
            // Passes null as the picture size, so getPictureSize of this kind always returns the
            // preview size.
            super(builder.aspectRatio, builder.previewSize, null);
            // 0 if the builder never set it.
            previewMarginTop = builder.previewMarginTop;
        }

        public static class Builder {
            private final MTCamera.b_2 aspectRatio;
            private MTCamera.l previewSize;
            private int previewMarginTop;

            /**
             * Only the aspect ratio is required; an unset preview size stays null and
             * getPreviewSize then returns null.
             */
            public Builder(@NonNull MTCamera.b_2 aspectRatio) {
                this.aspectRatio = aspectRatio;
            }

            public Builder setPreviewSize(MTCamera.l previewSize) {
                this.previewSize = previewSize;
                return this;
            }

            public Builder setPreviewMarginTop(int previewMarginTop) {
                this.previewMarginTop = previewMarginTop;
                return this;
            }

            public CameraSizeConfig build() {
                // Each call builds a new config from the builder's current values, so one builder
                // can build several configs.
                return new CameraSizeConfig(this);
            }
        }
    }

    /**
     * Sizes, with the JPEG quality of preview frames and pictures (0 to 100).
     */
    public static class Settings extends SizeConfig {
        private final int previewQuality;
        private final int pictureQuality;

        private Settings(Builder builder) {
            super(builder.aspectRatio, builder.previewSize, builder.pictureSize);
            // Both default to 0 when not set and are stored as given, without a range check.
            previewQuality = builder.previewQuality;
            pictureQuality = builder.pictureQuality;
        }

        public static class Builder {
            private final MTCamera.b_2 aspectRatio;
            private MTCamera.l previewSize;
            private MTCamera.l pictureSize;
            private int previewQuality;
            private int pictureQuality;

            public Builder(@NonNull MTCamera.b_2 aspectRatio) {
                this.aspectRatio = aspectRatio;
            }

            public Builder setPreviewSize(MTCamera.l previewSize) {
                this.previewSize = previewSize;
                return this;
            }

            /**
             * Left null, the picture size falls back to the preview size.
             */
            public Builder setPictureSize(MTCamera.l pictureSize) {
                this.pictureSize = pictureSize;
                return this;
            }

            public Builder setPreviewQuality(int previewQuality) {
                this.previewQuality = previewQuality;
                return this;
            }

            public Builder setPictureQuality(int pictureQuality) {
                this.pictureQuality = pictureQuality;
                return this;
            }

            public Settings build() {
                return new Settings(this);
            }
        }
    }

    private String cameraId;
    private SizeConfig sizeConfig;
    private String flashMode;
    private String torchMode;
    private MaxRenderSizeListener maxRenderSizeListener;

    /**
     * sizeConfig must not be null: getAspectRatio dereferences it on every call.
     */
    public CameraConfig(@NonNull String cameraId, @NonNull SizeConfig sizeConfig) {
        this.cameraId = cameraId;
        this.sizeConfig = sizeConfig;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public void setSizeConfig(@NonNull SizeConfig sizeConfig) {
        this.sizeConfig = sizeConfig;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    /**
     * "torch" keeps the light on whatever the flash mode; "off" gives the flash mode back.
     */
    public void setTorchMode(String torchMode) {
        this.torchMode = torchMode;
    }

    public void setMaxRenderSizeListener(MaxRenderSizeListener listener) {
        this.maxRenderSizeListener = listener;
    }

    @Override
    public String getCameraFacing() {
        // The id string is given as the facing, so it must be one of the facing values.
        return cameraId;
    }

    @Override
    public String getFlashMode() {
        // The literal comes first, so a null torchMode is fine. Torch "torch" with flash "auto"
        // gives "torch"; torch "off" or null gives "auto". The match is case-sensitive.
        return "torch".equals(torchMode) ? torchMode : flashMode;
    }

    @Override
    public MTCamera.b_2 getAspectRatio() {
        return sizeConfig.getAspectRatio();
    }

    @Override
    public void onPreviewSizeSelected(MTCamera.k previewSize) {
        // With no listener set the value is dropped, and a listener set later does not get it.
        if (maxRenderSizeListener != null) {
            maxRenderSizeListener.onMaxRenderSize(previewSize);
        }
    }
}
