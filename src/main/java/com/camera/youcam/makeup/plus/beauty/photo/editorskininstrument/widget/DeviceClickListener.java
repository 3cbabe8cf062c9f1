package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;

/**
 * holder and device must be assigned before the first click; a null holder throws
 * NullPointerException.
 */
class DeviceClickListener implements View.OnClickListener {
    BleDeviceAdapter.BleDeviceHolder holder;
    BleDevice device;

    @Override
    public void onClick(View v) {
        // A device the connector already reports as connected only gets a toast. Otherwise the
        // selection goes to the adapter's listener, if one is set.
        if(InstrumentConnector.getInstance().isConnected(device)) {
            ToastUtils.showToast("该设备已连接");
            return;
        }

        BleDeviceAdapter adapter = this.holder.adapter;
        if(this.holder.adapter.deviceSelectedListener != null) {
            this.holder.adapter.deviceSelectedListener.onDeviceClick(device);
        }
    }
}
