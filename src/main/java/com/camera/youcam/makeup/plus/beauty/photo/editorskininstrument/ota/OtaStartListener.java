/*
 * Receives the update info when OtaManager decides an update should start.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

public interface OtaStartListener {
    void onStart(OtaVO ota);
}
