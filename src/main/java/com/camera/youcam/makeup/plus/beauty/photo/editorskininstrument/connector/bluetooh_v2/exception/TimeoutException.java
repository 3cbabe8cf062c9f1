/*
 * BLE exception for timeouts, always code 100 with a fixed message.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception;

public class TimeoutException extends BleException {

    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
