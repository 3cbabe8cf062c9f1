/*
 * A read started through BleRequest.read ends in one of these calls: a failure before sending
 * comes on the caller's thread, and a device reply comes on the main thread.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;

/**
 * Result of one characteristic read.
 */
public abstract class BleCallback {

    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
