/*
 * BLE connection states, each paired with the int code that getCode returns.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data;

public enum BleConnectState {
    CONNECT_IDLE(0),
    CONNECT_CONNECTING(1),
    CONNECT_CONNECTED(2),
    CONNECT_FAILURE(3),
    CONNECT_DISCONNECT(5);

    private int code;

    BleConnectState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
