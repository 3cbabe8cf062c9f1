package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;

import java.util.List;

/**
 * Scan events, on the main thread. onLeScan comes for every advertisement, onScanning once for each
 * new device, and onScanFinished with all devices found when the scan stops or times out.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
