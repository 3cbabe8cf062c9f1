package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;

/**
 * Result of an MTU request: the MTU the device granted, or the failure.
 */
public abstract class BleMtuCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
