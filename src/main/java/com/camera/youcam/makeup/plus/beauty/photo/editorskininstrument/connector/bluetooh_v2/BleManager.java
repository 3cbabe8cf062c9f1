/*
 * Holds one process-wide manager that scans for Bluetooth LE devices and routes GATT work to a
 * BleRequest kept per device address. The scan fields (scanState, scanCallback, scanResults) are
 * guarded by the manager's own monitor, while the links map is guarded by locking the map itself.
 * A scan begins in scan and ends in cancelScan, which is reached from the caller, from the rule's
 * timeout task or from a scan failure. Only the call that moves the state from scanning to idle
 * goes on, so onScanFinished comes once per scan. connect stores a new BleRequest and closes the
 * one it replaces, and BleRequest reports a dead link back through linkListener so it leaves the
 * map. init must run first, or getAdapter finds no adapter.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleGattCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleIndicateCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleMtuCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleScanCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleWriteCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleScanState;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.OtherException;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.request.BleRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.scan.BleScanRule;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils.BleLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils.BleLruHashMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth LE through the system's adapter: scans by the scan rule, and keeps one link
 * (BleRequest) per device address, at most seven, for reads, writes, indications and MTU requests.
 * Results come on the main thread.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleManager {

    private static final int MAX_CONNECT_COUNT = 7;

    private Context context;
    /**
     * Read again at each scan start, so a rule set by initScanRule applies to the next scan, not
     * to one already running.
     */
    private BleScanRule scanRule = new BleScanRule.Builder().build();
    /**
     * Copied into each BleRequest when it is made. At 0, the first drop while connecting fails the
     * connect, because retries++ < 0 is false.
     */
    private int reconnectCount;
    /**
     * Copied into each BleRequest, which posts its timeout task with this delay. The default is 10
     * s.
     */
    private long connectTimeout = 10000L;
    /**
     * Keyed by MAC address and read or changed only inside synchronized (links).
     */
    private final BleLruHashMap<String, BleRequest> links = new BleLruHashMap<>(MAX_CONNECT_COUNT);

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    /**
     * The same main-looper handler posts callbacks and schedules scanTimeoutTask, so
     * removeCallbacks in cancelScan can find the pending timeout.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class loading makes
     * that thread-safe.
     */
    private static class InstanceHolder {
        private static final BleManager INSTANCE = new BleManager();
    }

    public static BleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to the caller's
        // component.
        this.context = context.getApplicationContext();
    }

    public BleManager enableLog(boolean enable) {
        // This is a static flag, so it switches logging for every user of BleLogger, not just this
        // manager.
        BleLogger.enabled = enable;
        return this;
    }

    public BleManager setReconnectCount(int count) {
        this.reconnectCount = count;
        return this;
    }

    public BleManager setConnectTimeout(long timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRule rule) {
        this.scanRule = rule;
    }

    private BluetoothAdapter getAdapter() {
        // Before init the context is null and this returns null, so scan reports
        // onScanStarted(false) and connect fails with "Bluetooth not enable!".
        BluetoothManager manager = context == null ? null
                : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void onMain(Runnable task) {
        // Always posts, even from the main thread, so a callback runs after the current call
        // returns, never inside it.
        handler.post(task);
    }

    // ---------------------------------------------------------------- scan

    private final ScanCallback leCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            // The system may deliver results off the main thread; moving them to the main thread
            // keeps onFound and the user callbacks on one thread.
            onMain(new Runnable() {
                @Override
                public void run() {
                    onFound(result);
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            BleLogger.error("scan failed: " + errorCode);
            // A failed scan still ends through cancelScan, so the callback gets onScanFinished
            // with whatever was found before the failure.
            onMain(new Runnable() {
                @Override
                public void run() {
                    cancelScan();
                }
            });
        }
    };

    private final Runnable scanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    private void onFound(ScanResult result) {
        // Taken into a local because cancelScan sets the field to null. Results posted after
        // cancelScan fail the state check and are dropped.
        BleScanCallback callback = scanCallback;
        if (scanState != BleScanState.STATE_SCANNING || callback == null) {
            return;
        }
        BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes(),
                result.getTimestampNanos());
        // Called for every result, repeats included, before the duplicate check.
        callback.onLeScan(device);
        synchronized (this) {
            // Duplicates are found by MAC with a linear search, so the first sighting of each
            // address is the one kept, and its RSSI and record are not updated later.
            for (BleDevice known : scanResults) {
                if (known.getMac().equals(device.getMac())) {
                    return;
                }
            }
            scanResults.add(device);
        }
        // Reached only for an address not seen before in this scan.
        callback.onScanning(device);
    }

    /**
     * Scans for devices that advertise a service of the scan rule, until cancelScan or the rule's
     * timeout. May be called from any thread.
     */
    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = getAdapter();
        final BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        // This also refuses a second scan while one is running. That caller gets
        // onScanStarted(false) and no onScanFinished.
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        List<ScanFilter> filters = null;
        // With no service UUIDs in the rule, filters stays null and startScan reports every
        // advertising device.
        if (scanRule.getServiceUuids() != null) {
            filters = new ArrayList<>();
            for (int i = 0; i < scanRule.getServiceUuids().length; i++) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(scanRule.getServiceUuids()[i])).build());
            }
        }
        // The state is set before startScan, so results that arrive at once already pass the
        // scanning check in onFound.
        synchronized (this) {
            scanState = BleScanState.STATE_SCANNING;
            scanCallback = callback;
            scanResults.clear();
        }
        // This is posted before startScan is called, so it is queued on the main thread ahead of
        // any result.
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), leCallback);
        // A timeout of 0 or less means the scan runs until cancelScan or a scan failure.
        if (scanRule.getScanTimeout() > 0) {
            handler.postDelayed(scanTimeoutTask, scanRule.getScanTimeout());
        }
    }

    /**
     * Stops a running scan; its callback gets the devices found.
     */
    public void cancelScan() {
        final BleScanCallback callback;
        final List<BleDevice> found;
        // The check and the switch to idle happen under one lock. When the timeout, a failure and
        // the caller race, only one of them gets past this point.
        synchronized (this) {
            if (scanState != BleScanState.STATE_SCANNING) {
                return;
            }
            scanState = BleScanState.STATE_IDLE;
            callback = scanCallback;
            scanCallback = null;
            // A copy is taken, so the posted list is not changed when the next scan clears
            // scanResults.
            found = new ArrayList<>(scanResults);
        }
        handler.removeCallbacks(scanTimeoutTask);
        BluetoothAdapter adapter = getAdapter();
        // If Bluetooth has been turned off since, there may be no scanner, and stopScan is
        // skipped.
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(leCallback);
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(found);
            }
        });
    }

    // ---------------------------------------------------------------- links

    private final BleRequest.Listener linkListener = new BleRequest.Listener() {
        @Override
        public void onLinkClosed(BleRequest request) {
            // This compares identity, so only this exact request is removed. A request that
            // connect has already replaced cannot remove its successor.
            synchronized (links) {
                if (links.get(request.getDevice().getMac()) == request) {
                    links.remove(request.getDevice().getMac());
                }
            }
        }
    };

    /**
     * A null device gives null, which every caller treats as "not connected".
     */
    private BleRequest getLink(BleDevice device) {
        if (device == null) {
            return null;
        }
        synchronized (links) {
            return links.get(device.getMac());
        }
    }

    /**
     * Connects to the device, replacing any link it had. A device read back from the cache is found
     * again by its address.
     */
    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        BluetoothAdapter adapter = getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            // Reported at once on the caller's thread, not posted like the scan callbacks.
            callback.onConnectFail(new OtherException("Bluetooth not enable!"));
            return null;
        }
        // A device read back from a parcel has no BluetoothDevice, so one is rebuilt from the
        // address.
        if (device.getDevice() == null) {
            device.setDevice(adapter.getRemoteDevice(device.getMac()));
        }
        BleRequest request = new BleRequest(context, device, callback, reconnectCount, connectTimeout, linkListener);
        BleRequest old;
        synchronized (links) {
            // The swap happens under the lock, and the old request is closed outside it. close
            // does not call linkListener, so the new entry stays.
            old = links.put(device.getMac(), request);
        }
        if (old != null) {
            old.close();
        }
        // If the system refuses to open the GATT, connect calls finishConnect before returning
        // null. That reports onConnectFail and removes this entry again through linkListener.
        return request.connect();
    }

    public boolean isConnected(BleDevice device) {
        BleRequest link = getLink(device);
        return link != null && link.isConnected();
    }

    public void read(BleDevice device, String serviceUuid, String characteristicUuid, BleCallback callback) {
        BleRequest link = getLink(device);
        if (link == null) {
            callback.onReadFailure(new OtherException("This device not connect!"));
        } else {
            link.read(serviceUuid, characteristicUuid, callback);
        }
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, BleWriteCallback callback) {
        // Splitting into MTU-sized packets is the default.
        write(device, serviceUuid, characteristicUuid, data, true, callback);
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, boolean split,
                      BleWriteCallback callback) {
        BleRequest link = getLink(device);
        if (link == null) {
            callback.onWriteFailure(new OtherException("This device not connect!"));
        } else {
            link.write(serviceUuid, characteristicUuid, data, split, callback);
        }
    }

    public void indicate(BleDevice device, String serviceUuid, String characteristicUuid, BleIndicateCallback callback) {
        BleRequest link = getLink(device);
        if (link == null) {
            callback.onIndicateFailure(new OtherException("This device not connect!"));
        } else {
            link.indicate(serviceUuid, characteristicUuid, callback);
        }
    }

    public void stopIndicate(BleDevice device, String serviceUuid, String characteristicUuid) {
        BleRequest link = getLink(device);
        // With no link this does nothing and reports nothing.
        if (link != null) {
            link.stopIndicate(serviceUuid, characteristicUuid);
        }
    }

    public void setMtu(BleDevice device, int mtu, BleMtuCallback callback) {
        BleRequest link = getLink(device);
        if (link == null) {
            callback.onSetMTUFailure(new OtherException("This device not connect!"));
        } else {
            link.setMtu(mtu, callback);
        }
    }

    public void disconnectAllDevice() {
        List<BleRequest> all;
        synchronized (links) {
            // A snapshot lets each link be called outside the lock, while linkListener may later
            // remove entries.
            all = new ArrayList<>(links.values());
        }
        for (BleRequest link : all) {
            // A connected link later reports onDisconnected with isActiveDisConnected true. A link
            // that is not connected is closed at once without a callback.
            link.disconnect();
        }
    }

    /**
     * Stops scanning and closes every link without telling their callbacks.
     */
    public void destroy() {
        // If a scan is running, its callback still gets onScanFinished.
        cancelScan();
        List<BleRequest> all;
        synchronized (links) {
            all = new ArrayList<>(links.values());
            links.clear();
        }
        for (BleRequest link : all) {
            link.close();
        }
    }
}
