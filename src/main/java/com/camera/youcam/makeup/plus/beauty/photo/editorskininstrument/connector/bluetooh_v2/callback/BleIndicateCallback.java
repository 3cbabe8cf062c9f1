package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;

/**
 * Indications of one characteristic: whether they could be turned on, then each value the device
 * sends.
 */
public abstract class BleIndicateCallback {

    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
