/*
 * Scans for nearby BLE instruments, lists each one found and, when the user taps a device, asks
 * the shared InstrumentConnector singleton to auto-connect to it. onCreate builds the views first,
 * then registers the connection and device listeners with the connector, then starts a delayed
 * scan. Found devices flow from the connector into the adapter. The connector's onConnecting
 * callback moves the user on to InstrumentDetectingActivity and closes this screen. onDestroy
 * detaches both listeners and stops the scan.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.activity.MTBaseActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.bar.MDTopBarView;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.widget.BleDeviceAdapter;

/**
 * 仪器扫描连接界面
 */
public class InstrumentConnectFlowActivity extends MTBaseActivity {

    /**
     * Null until initViews runs; the device callback checks for null so that a device reported
     * before the list exists is dropped rather than crashing.
     */
    private BleDeviceAdapter scanList;

    /**
     * As soon as a connection attempt starts, hands on to the measuring screen and finishes this
     * one; the link comes up in the shared connector. Connected and disconnected events are
     * ignored here.
     */
    private InstrumentConnector.ConnectionListener connectionListener = new InstrumentConnector.ConnectionListener() {
        @Override
        public void onConnecting() {
            InstrumentDetectingActivity.start(InstrumentConnectFlowActivity.this, null);
            InstrumentConnectFlowActivity.this.finish();
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Appends every device the connector reports to the on-screen list, skipping null devices.
     */
    private InstrumentConnector.DeviceListener deviceFoundListener = new InstrumentConnector.DeviceListener() {
        @Override
        public void onDeviceFound(BleDevice  device) {
            if (scanList != null && device != null) {
                scanList.addDevice(device);
            }
        }
    };

    /**
     * Wires the back button and creates the device list. A tap only asks the connector to connect;
     * this screen reacts to the outcome through connectionListener.
     */
    private void initViews() {
        MDTopBarView topBarView = (MDTopBarView) findViewById(R.id.instrument_scan_top_bar);
        topBarView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstrumentConnectFlowActivity.this.finish();
            }
        });

        RecyclerView instrumentRV = (RecyclerView) findViewById(R.id.instrument_scan_rv);
        scanList = new BleDeviceAdapter(InstrumentConnectFlowActivity.this, instrumentRV);
        scanList.setOnDeviceClickListener(new BleDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(@NonNull BleDevice dev) {
                InstrumentConnector.getInstance().autoConnect(dev);
            }
        });
    }

    /**
     * Launched for a result with request code 100, which the caller must match in
     * onActivityResult; this class itself sets no result.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, InstrumentConnectFlowActivity.class), 100);
    }

    private void startScanning() {
        // The scan begins 1500 ms after the call rather than at once.
        InstrumentConnector.getInstance().scanDelayed(1500L);
    }

    private void registerListeners() {
        InstrumentConnector.getInstance().addConnectionListener(connectionListener);
        InstrumentConnector.getInstance().addDeviceListener(deviceFoundListener);
    }

    private void unregisterListeners() {
        InstrumentConnector.getInstance().removeConnectionListener(connectionListener);
        InstrumentConnector.getInstance().removeDeviceListener(deviceFoundListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautyskin_instrument_scan_activity);

        // Order matters: the adapter must exist before the device listener is registered, and the
        // listeners must be in place before scanning so that no found device or connecting event
        // is missed.
        initViews();
        registerListeners();
        startScanning();

    }

    @Override
    public void onDestroy() {
        // Runs on every exit. The listeners are removed and the scan stops; a link that a tap
        // started stays up in the shared connector.
        super.onDestroy();
        unregisterListeners();
        InstrumentConnector.getInstance().stopScan();
    }
}
