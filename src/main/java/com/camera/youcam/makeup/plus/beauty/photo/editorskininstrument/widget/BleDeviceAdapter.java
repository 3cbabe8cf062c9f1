package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the instruments a scan found, one row each (name and address), and hands a tapped one to
 * the OnDeviceClickListener.
 */
public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.BleDeviceHolder> {

    public interface OnDeviceClickListener {
        void onDeviceClick(@NonNull BleDevice device);
    }

    private final Context context;
    private final List<BleDevice> devices = new ArrayList<>();
    OnDeviceClickListener deviceSelectedListener;

    public BleDeviceAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this);
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.deviceSelectedListener = listener;
    }

    /**
     * Adds a row for the device unless one with its address is already listed.
     */
    public void addDevice(@NonNull BleDevice device) {
        for (BleDevice known : devices) {
            if (known.getMac().equals(device.getMac())) {
                return;
            }
        }
        devices.add(device);
        notifyItemInserted(devices.size() - 1);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public BleDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.beautyskin_instrument_device_item, parent, false);
        return new BleDeviceHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull BleDeviceHolder holder, int position) {
        BleDevice device = devices.get(position);
        holder.nameView.setText(TextUtils.isEmpty(device.getName())
                ? context.getString(R.string.beautyskin_instrument_unnamed_device) : device.getName());
        holder.macView.setText(device.getMac());
        DeviceClickListener click = new DeviceClickListener();
        click.holder = holder;
        click.device = device;
        holder.itemView.setOnClickListener(click);
    }

    static class BleDeviceHolder extends RecyclerView.ViewHolder {
        final BleDeviceAdapter adapter;
        final TextView nameView;
        final TextView macView;

        BleDeviceHolder(BleDeviceAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameView = (TextView) itemView.findViewById(R.id.tvDeviceName);
            macView = (TextView) itemView.findViewById(R.id.tvDeviceMac);
        }
    }
}
