package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config;

/**
 * Whether pictures may be collected for the cloud: only with the user's consent and the server's
 * switch.
 */
public class CollectionConfig {

    public static boolean isEnabled() {
        return ModularConfig.isCloudEnabled();
    }
}
