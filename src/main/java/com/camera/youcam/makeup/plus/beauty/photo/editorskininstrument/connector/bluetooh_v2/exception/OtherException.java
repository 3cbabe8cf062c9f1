/*
 * BLE exception with fixed code 102 and a caller-supplied description.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(102, description);
    }
}
