/*
 * Scan states with int codes: idle maps to -1, scanning to 1.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data;

public enum BleScanState {
    STATE_IDLE(-1),
    STATE_SCANNING(1);

    private int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
