/*
 * Holds one BLE connection's callback, GATT handle and status code, which are fixed at
 * construction. It also holds a connected flag and a device that callers fill in later through
 * setters. Until setDevice and setConnected are called, getDevice returns null and isConnected
 * returns false.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data;

import android.bluetooth.BluetoothGatt;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleGattCallback;

public class BleConnection {
    private BleGattCallback callback;
    private BluetoothGatt gatt;
    /**
     * Status passed in at construction; this class never changes or interprets it.
     */
    private int status;
    private boolean connected;
    private BleDevice device;

    public BleConnection(BleGattCallback callback, BluetoothGatt gatt, int status) {
        this.callback = callback;
        this.gatt = gatt;
        this.status = status;
    }

    public BleGattCallback getCallback() {
        return callback;
    }

    public void setDevice(BleDevice bleDevice) {
        device = bleDevice;
    }

    public void setConnected(boolean isConnected) {
        connected = isConnected;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public int getStatus() {
        return status;
    }

    public boolean isConnected() {
        return connected;
    }

    public BleDevice getDevice() {
        return device;
    }
}
