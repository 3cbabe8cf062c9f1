/*
 * Two named boolean switches, each read by key through the inherited get with a fixed second
 * argument, true for hardware recording and false for cloud collection.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.appconfig;

public class AppSwitch extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch {

    public static boolean isHardwareRecordEnabled() {
        return get("hardware_record", true);
    }

    public static boolean isCloudCollectionDisabled() {
        return get("cloud_collection_disabled", false);
    }
}
