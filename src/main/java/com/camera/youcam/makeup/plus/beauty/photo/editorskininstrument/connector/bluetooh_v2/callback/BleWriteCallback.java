package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;

/**
 * Result of a write. Data longer than one packet is sent in packets; onWriteSuccess comes once per
 * packet, with its index (from 1), the packet count and the bytes of that packet.
 */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
