/*
 * Manages one Bluetooth LE link to a measuring instrument and turns each indicated packet into an
 * InstrumentUploadParam delivered to listeners. connect either reconnects to the device restored
 * from preferences or scans in the background and connects to the first new device found, while
 * scanDelayed scans only to report new devices to DeviceListeners. After a successful connection
 * the device is cached, an MTU of 100 is requested, and indication is enabled once that request
 * succeeds. Each indicated packet starts a chain of BleManager callbacks: config index values come
 * from preferences, or from write-then-read exchanges that also cache them, followed by
 * temperature, humidity and ps-data reads. The listener lists, current device, gatt and bean are
 * shared by these callbacks, and release tears down scanning, indication, listeners and
 * BleManager.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.os.Build;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DelayedRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.ParcelConverter;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.PrefsHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.bean.InstrumentUploadParam;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.BleManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleGattCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleIndicateCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleMtuCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleScanCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleWriteCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.scan.BleScanRule;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils.BleDataUtils;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A single instance, built lazily by InstanceHolder, owns all connection state; its constructor
 * restores the cached device and configures BleManager before getInstance returns it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class InstrumentConnector {

    /**
     * Receives each completed bean, or onFailure when any read, write or MTU step fails; a failure
     * ends that packet's chain, so no onDataReceived follows for it.
     */
    public interface DataListener {
        void onDataReceived(InstrumentUploadParam bean);

        void onFailure();
    }

    /**
     * Told of each device whose MAC was not yet seen in the current scan, but only for scans
     * started by scanDelayed; scans started by connect connect instead.
     */
    public interface DeviceListener {
        void onDeviceFound(BleDevice device);
    }

    /**
     * Driven by connectionCallback; onDisconnected is sent both when a link drops and when a
     * connect attempt fails.
     */
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();

        void onConnecting();
    }

    /**
     * The JVM initialises this holder on its first use, so the connector is created exactly once,
     * on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final InstrumentConnector INSTANCE = new InstrumentConnector();
    }

    /**
     * The three listener lists hold no duplicates, because the add methods check contains, and are
     * called by index in registration order.
     */
    private List<DataListener> dataListeners = new ArrayList<>();
    private List<ConnectionListener> connectionListeners = new ArrayList<>();
    private List<DeviceListener> deviceListeners = new ArrayList<>();
    /**
     * Last device connected or restored from preferences; connect uses it to skip scanning, and
     * every read and write in the chains targets it.
     */
    private BleDevice device;//Bluetooth device
    private BluetoothGatt gatt;
    /**
     * True when the running scan should connect to the first new device; false when found devices
     * are only reported to DeviceListeners.
     */
    private boolean isScanning;
    private boolean isConnecting;
    private boolean notifyEnabled;
    private String autoConnectMac;
    /**
     * Measurement being assembled; replaced on each indicated packet and filled field by field
     * before notifyData hands it out.
     */
    private InstrumentUploadParam bean;
    /**
     * Devices seen since the last scan started; cleared in onScanStarted, so a device is handled
     * at most once per scan.
     */
    private List<BleDevice> foundDevices = new ArrayList<>();
    private BleGattCallback connectionCallback = new BleGattCallback() {
        @Override
        public void onStartConnect() {
            notifyConnecting();
        }

        @Override
        public void onDisconnected(boolean status, BleDevice bleDevice, BluetoothGatt gatt, int state) {
            notifyDisconnected();
            // Indication is stopped on the device still held in the field, since the field is not
            // cleared on disconnect.
            stopIndicate();
        }

        @Override
        public void onConnectFail(BleException exception) {
            notifyDisconnected();
            isConnecting = false;
        }

        @Override
        public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
            notifyConnected();
            // The cache is rewritten when no device is held or the MAC differs (ignoring case), so
            // reconnecting to the same instrument skips the preference write.
            if ((InstrumentConnector.this.device == null)
                    || (!InstrumentConnector.this.device.getMac().equalsIgnoreCase(device.getMac()))) {
                saveDevice(device);
            }
            InstrumentConnector.this.device = device;
            InstrumentConnector.this.gatt = gatt;
            // Indication is enabled from setMtu's success callback, so no measurement data is
            // requested before the MTU request completes.
            setMtu(device, SET_MTU_LENGTH);
        }

    };

    private void notifyConnecting() {
        for (int i = 0; i < connectionListeners.size(); i++) {
            connectionListeners.get(i).onConnecting();
        }
    }

    private void notifyDisconnected() {
        for (int i = 0; i < connectionListeners.size(); i++) {
            connectionListeners.get(i).onDisconnected();
        }
    }

    /**
     * Deliver collected data to listeners
     *
     * @param bean collected data
     */
    private void notifyData(InstrumentUploadParam bean) {
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onDataReceived(bean);
        }
    }

    /**
     * Start notify
     */
    private void startIndicate() {
        Debug.a("", "startIndicate");
        indicate(device, "", "");
    }

    /**
     * Stop notify
     */
    private void stopIndicate() {
        BleManager.getInstance().stopIndicate(device, "", "");
    }

    /**
     * Get config index data, from cache if present, else from the instrument
     */
    private void loadConfigIndex() {
        // All three cached values must be present; if any one is missing, the whole set is fetched
        // again from the instrument.
        String cachedIndex0B = PrefsHelper.getString("CONFIG_INDEX_0B", null);
        String cachedIndex0C = PrefsHelper.getString("CONFIG_INDEX_0C", null);
        String cachedIndex0E = PrefsHelper.getString("CONFIG_INDEX_0E", null);
        if (cachedIndex0B != null && cachedIndex0C != null && cachedIndex0E != null) {
            applyConfigIndex(cachedIndex0B, cachedIndex0C, cachedIndex0E);
        } else {
            fetchConfigIndex();
        }
    }

    /**
     * Put config index values into the data bean, then start reading temperature
     */
    private void applyConfigIndex(String index0B, String index0C, String index0E) {
        // Both the cached path and the fetch path end here, so the sensor reads always start with
        // the config indices already on bean.
        bean.setCONFIG_INDEX_0B(index0B);
        bean.setCONFIG_INDEX_0C(index0C);
        bean.setCONFIG_INDEX_0E(index0E);
        readTemperature();
    }

    /**
     * Start reading temperature
     */
    private void readTemperature() {
        // Reads run strictly in sequence, temperature, then humidity, then ps data, each started
        // from the previous success callback and stored as hex from bytesToHex.
        BleManager.getInstance().read(device, "", "", new BleCallback() {
            @Override
            public void onReadFailure(BleException exception) {
                // A failed read stops the chain; bean keeps whatever fields were already set and
                // listeners only get onFailure.
                InstrumentConnector.this.notifyFailure();
            }

            @Override
            public void onReadSuccess(byte[] data) {
                InstrumentConnector.this.bean.setTEMPERATURE(BleDataUtils.bytesToHex(data));
                InstrumentConnector.this.readHumidity();
            }
        });
    }

    /**
     * Start reading humidity value
     */
    private void readHumidity() {
        BleManager.getInstance().read(device, "", "", new BleCallback() {
            @Override
            public void onReadFailure(BleException exception) {
                InstrumentConnector.this.notifyFailure();
            }

            @Override
            public void onReadSuccess(byte[] data) {
                InstrumentConnector.this.bean.setHUMIDITY(BleDataUtils.bytesToHex(data));
                InstrumentConnector.this.readPsData();
            }
        });
    }

    /**
     * Start reading ps data
     */
    private void readPsData() {
        BleManager.getInstance().read(device, "", "", new BleCallback() {
            @Override
            public void onReadFailure(BleException exception) {
                InstrumentConnector.this.notifyFailure();
            }

            @Override
            public void onReadSuccess(byte[] data) {
                InstrumentConnector.this.bean.setPS_DATA(BleDataUtils.bytesToHex(data));
                // Final step: the same bean object is passed to every data listener.
                InstrumentConnector.this.notifyData(InstrumentConnector.this.bean);
            }
        });
    }

    /**
     * Write config then read configIndex0B,0C,0E
     */
    private void fetchConfigIndex() {
        // Starts the fetch chain 0B, then 0C, then 0E; the values reach bean only after all three
        // are read.
        readConfigIndex0B();
    }

    /**
     * Write config, then read configIndex0B
     */
    private void readConfigIndex0B() {
        // Each index is fetched by writing a command and reading the reply from inside the write's
        // success callback, so the read never starts before the write is acknowledged.
        BleManager.getInstance().write(device, "", "", BleDataUtils.hexToBytes(""), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleManager.getInstance().read(device, "", "", new BleCallback() {
                    @Override
                    public void onReadFailure(BleException exception) {
                        InstrumentConnector.this.notifyFailure();
                    }

                    @Override
                    public void onReadSuccess(byte[] data) {
                        // Kept in a field rather than on bean, because the three values are
                        // applied and cached together once 0E arrives.
                        InstrumentConnector.this.configIndex0B = BleDataUtils.bytesToHex(data);
                        InstrumentConnector.this.readConfigIndex0C();
                    }
                });
            }

            @Override
            public void onWriteFailure(BleException exception) {
                InstrumentConnector.this.notifyFailure();
            }

        });
    }

    /**
     * Start reading configIndex0C
     */
    private void readConfigIndex0C() {
        BleManager.getInstance().write(device, "", "", BleDataUtils.hexToBytes(""), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleManager.getInstance().read(device, "", "", new BleCallback() {
                    @Override
                    public void onReadFailure(BleException exception) {
                        InstrumentConnector.this.notifyFailure();
                    }

                    @Override
                    public void onReadSuccess(byte[] data) {
                        InstrumentConnector.this.configIndex0C = BleDataUtils.bytesToHex(data);
                        InstrumentConnector.this.prepareConfigIndex0E();
                    }
                });
            }

            @Override
            public void onWriteFailure(BleException exception) {
                InstrumentConnector.this.notifyFailure();
            }

        });
    }

    /**
     * Called only after all three reads have succeeded, so preferences never receive a partial set
     * from this chain.
     */
    private void saveConfigIndex() {
        PrefsHelper.putString("CONFIG_INDEX_0B", configIndex0B);
        PrefsHelper.putString("CONFIG_INDEX_0C", configIndex0C);
        PrefsHelper.putString("CONFIG_INDEX_0E", configIndex0E);
    }

    /**
     * Start reading configIndex0E
     */
    private void readConfigIndex0E() {
        BleManager.getInstance().read(device, "", "", new BleCallback() {
            @Override
            public void onReadFailure(BleException exception) {
                InstrumentConnector.this.notifyFailure();
            }

            @Override
            public void onReadSuccess(byte[] data) {
                InstrumentConnector.this.configIndex0E = BleDataUtils.bytesToHex(data);
                // Caching before applying lets the next packet take the cached path in
                // loadConfigIndex and skip the write-read exchanges.
                InstrumentConnector.this.saveConfigIndex();
                applyConfigIndex(configIndex0B, configIndex0C, configIndex0E);
            }
        });
    }

    /**
     * Write config twice, then read configIndex0E
     */
    private void prepareConfigIndex0E() {
        // 0E needs two writes in a row, the second started only after the first succeeds, before
        // its value is read.
        BleManager.getInstance().write(device, "", "", BleDataUtils.hexToBytes(""), new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                BleManager.getInstance().write(device, "", "", BleDataUtils.hexToBytes(""), new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        readConfigIndex0E();
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        InstrumentConnector.this.notifyFailure();
                    }

                });
            }

            @Override
            public void onWriteFailure(BleException exception) {
                InstrumentConnector.this.notifyFailure();
            }

        });
    }

    /**
     * isScanning is true, so handleFoundDevice stops the scan and connects to the first new
     * device; the scan itself is started on BackgroundExecutor.
     */
    private void scanAndConnect() {
        isScanning = true;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                InstrumentConnector.this.scan();
            }
        });
    }

    private void scanForDevices() {
        // Report-only mode: found devices go to DeviceListeners and no connection is started.
        isScanning = false;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                InstrumentConnector.this.scan();
            }
        });
    }

    private void scan() {
        BleManager.getInstance().scan(scanCallback);
    }

    private void notifyFailure() {
        for (int i = 0; i < dataListeners.size(); i++) {
            dataListeners.get(i).onFailure();
        }
    }

    private void notifyConnected() {
        for (int i = 0; i < connectionListeners.size(); i++) {
            connectionListeners.get(i).onConnected();
        }
    }

    /**
     * Shared by both scan modes; only onScanning and onScanStarted act, and handleFoundDevice
     * decides between connecting and reporting.
     */
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onScanning(BleDevice bleDevice) {
            handleFoundDevice(bleDevice);
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            super.onLeScan(bleDevice);
        }

        @Override
        public void onScanStarted(boolean success) {
            // Resetting here makes duplicate filtering per scan, so a device from an earlier scan
            // is reported again.
            foundDevices.clear();
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {

        }

    };

    /**
     * The cached device is restored first, so a connect call right after getInstance can reconnect
     * without scanning.
     */
    private InstrumentConnector() {
        loadCachedDevice();
        initBleManager();
    }

    /**
     * Get instance of instrument connector
     */
    public static InstrumentConnector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Requested ATT MTU after connecting; ATT leaves MTU minus 3 bytes of payload, so 100 allows
     * up to 97 data bytes per packet.
     */
    private static final int SET_MTU_LENGTH = 100;
    /**
     * Scratch values from the fetch chain; they stay set between packets but are only used once
     * all three have been read.
     */
    private String configIndex0B, configIndex0C, configIndex0E;

    /**
     * Found device; while auto-connecting, stop scanning and connect to it,
     * otherwise report it to the listeners
     */
    private void handleFoundDevice(BleDevice bleDevice) {
        // Devices without a MAC are dropped because both duplicate checks and the cache key on it.
        if (bleDevice != null && bleDevice.getMac() != null) {
            if (!isDeviceFound(bleDevice)) {
                foundDevices.add(bleDevice);
                // In auto-connect mode the first new device wins: the scan is cancelled and a
                // delayed connect to that device is queued.
                if (isScanning) {
                    stopScan();
                    autoConnect(bleDevice);
                } else {
                    notifyDeviceFound(bleDevice);
                }
            }
        }
    }

    /**
     * Linear search over foundDevices with an exact, case-sensitive MAC match, unlike the
     * case-insensitive check in onConnectSuccess.
     */
    private boolean isDeviceFound(BleDevice device) {
        boolean isExist = false;
        for (int i = 0; i < foundDevices.size(); i++) {
            if (device.getMac().equals(foundDevices.get(i).getMac())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Update found device
     */
    private void notifyDeviceFound(BleDevice bleDevice) {
        for (int i = 0; i < deviceListeners.size(); i++) {
            deviceListeners.get(i).onDeviceFound(bleDevice);
        }
    }

    private static final String KEY_DEVICE_INFO = "ble_deviceInfo";

    /**
     * Cache device info
     *
     * @param device bluetooth device
     */
    private void saveDevice(BleDevice device) {
        // Updates the in-memory device too, so a later connect reuses it without reading
        // preferences again.
        this.device = device;
        // Stored as Base64 of the device's Parcel bytes; loadCachedDevice reverses both steps and
        // rebuilds it with BleDevice.CREATOR.
        PrefsHelper.putString(KEY_DEVICE_INFO, Base64.encodeToString(ParcelConverter.toBytes(device),
                Base64.DEFAULT));
    }

    /**
     * Init Ble Manager
     */
    private void initBleManager() {

        // BleManager must be initialised with the application context before the settings and scan
        // rule below are applied.
        BleManager.getInstance().init(BaseApplication.a());
        // A connection is retried up to 7 times, each attempt with a 15000 ms (15 s) timeout.
        BleManager
                .getInstance().enableLog(false).setReconnectCount(7).
                setConnectTimeout(15000);
        // Scans are filtered to a single service UUID, lower-cased before conversion.
        UUID[] serviceUuids = new UUID[]{BleDataUtils.toUuid("".toLowerCase())};

        // Scan timeout is 200000 ms, that is 200 s, unless stopScan cancels the scan earlier.
        BleScanRule scanRule = new BleScanRule.Builder()
                .setServiceUuids(serviceUuids).setScanTimeout(200000L).build();
        BleManager.getInstance().initScanRule(scanRule);
    }


    /**
     * Get cached DeviceInfo
     */
    private BleDevice loadCachedDevice() {
        String deviceInfo = PrefsHelper.getString(KEY_DEVICE_INFO, null);
        // Nothing cached: device stays null, so connect will scan instead of reconnecting.
        if (deviceInfo == null) {
            return null;
        }

        Parcel parcel = ParcelConverter.toParcel(Base64.decode(deviceInfo,
                Base64.DEFAULT));
        // Sets the field as well as returning it; the constructor relies on the field and ignores
        // the return value.
        device = BleDevice.CREATOR.createFromParcel(parcel);
        return device;
    }

    /**
     * Add DataListener
     */
    public void addDataListener(@NonNull DataListener listener) {
        // Adding the same listener twice is a no-op, so it is never called twice per event.
        if (dataListeners.contains(listener)) {
            return;
        }
        dataListeners.add(listener);
    }

    public void removeDataListener(@NonNull DataListener listener) {
        dataListeners.remove(listener);
    }

    /**
     * Add ConnectionListener
     */
    public void addConnectionListener(@NonNull ConnectionListener listener) {
        if (connectionListeners.contains(listener)) {
            return;
        }
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(@NonNull ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Add DeviceListener
     */
    public void addDeviceListener(@NonNull DeviceListener listener) {
        if (deviceListeners.contains(listener)) {
            return;
        }
        deviceListeners.add(listener);
    }

    public void removeDeviceListener(@NonNull DeviceListener listener) {
        deviceListeners.remove(listener);
    }

    /**
     * Check whether the instrument is connected
     *
     * @param bleDevice instrument Device
     */
    public boolean isConnected(BleDevice bleDevice) {
        // A null device is reported as not connected without calling BleManager.
        if (bleDevice == null) {
            return false;
        }
        return BleManager.getInstance().isConnected(bleDevice);
    }

    /**
     * Handle returned by the latest connect call, replaced again in onConnectSuccess; null before
     * any connect.
     */
    public BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * 设置 通知
     *
     * @param bleDevice 设置通知设备
     */
    private void indicate(BleDevice bleDevice, String serviceUuid, String notifyUuid) {
        // Every indication goes to the shared notifyCallback, which starts the measurement chain
        // for each packet.
        BleManager.getInstance().indicate(bleDevice, serviceUuid, notifyUuid, notifyCallback);
    }

    private void setMtu(BleDevice device, int mtu) {
        Debug.a("", "");
        // Success enables indication; failure is reported to data listeners, and indication is
        // then never enabled for this connection.
        BleManager.getInstance().setMtu(device, mtu, new BleMtuCallback() {
            @Override
            public void onMtuChanged(int mtu) {
                startIndicate();
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                Debug.a("", "onSetMTUFailure" + exception.getDescription());
                InstrumentConnector.this.notifyFailure();
            }
        });
    }

    /**
     * Get connected device
     */
    public BleDevice getConnectedDevice() {
        return device;
    }

    public boolean isBluetoothEnabled() {
        return BleManager.getInstance().isBluetoothEnabled();
    }

    /**
     * With a cached or earlier device it reconnects directly after the 1500 ms delay; otherwise it
     * scans and connects to the first new device found.
     */
    public void connect() {
        if (device == null) {
            scanAndConnect();
        } else {
            autoConnect(device);
        }
    }

    /**
     * Posts a report-only scan after delay milliseconds via DelayedRunner; the scan itself then
     * runs on BackgroundExecutor.
     */
    public void scanDelayed(long delay) {
        DelayedRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanForDevices();
            }
        }, delay);
    }

    public void stopScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * The connect runs 1500 ms later; its returned gatt replaces the stored one at once, before
     * onConnectSuccess sets it again.
     */
    public void autoConnect(BleDevice device) {
        Debug.a("", "startAutoConnect");
        DelayedRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoConnectMac = device.getMac();
                isConnecting = true;
                gatt = BleManager.getInstance().connect(device, connectionCallback);
            }
        }, 1500);
    }

    /**
     * Scanning and indication stop while BleManager is still alive, listeners are dropped so later
     * callbacks reach nobody, BleManager disconnects and is destroyed, and then the stored gatt is
     * closed and refreshed.
     */
    public void release() {
        stopScan();
        stopIndicate();
        dataListeners.clear();
        connectionListeners.clear();
        deviceListeners.clear();
        foundDevices.clear();
        BleManager.getInstance().disconnectAllDevice();
        BleManager.getInstance().destroy();
        refreshDevice();
    }

    /**
     * Refresh ble device
     */
    public boolean refreshDevice() {
        // No handle yet means there is nothing to close or refresh.
        if (gatt == null) {
            return false;
        }
        try {
            gatt.disconnect();
            gatt.close();
            // refresh is looked up by reflection on the runtime class; a missing method or a
            // failed call throws, is logged, and gives false.
            Method _method = gatt.getClass().getMethod("refresh");
            if (_method != null) {
                // The Boolean result of invoke is unboxed and returned to the caller.
                boolean bool = ((boolean) (Boolean) _method.invoke(gatt));
                Log.d("refreshDevice", "bool: " + bool);
                return bool;
            }
        } catch (Exception localException) {
            Debug.b("ConnectorHelper", "refreshServices() An exception occured while refreshing device");
        }
        return false;
    }

    /**
     * Callback on notify
     */
    private BleIndicateCallback notifyCallback = new BleIndicateCallback() {

        @Override
        public void onIndicateFailure(BleException exception) {

            Debug.a("", "onIndicateFailure");
        }

        @Override
        public void onIndicateSuccess() {
            notifyEnabled = true;
        }

        @Override
        public void onCharacteristicChanged(byte[] data) {
            Debug.a("", "onCharacteristicChanged");
            // Each packet starts a fresh bean holding the raw packet as hex; loadConfigIndex and
            // the reads it triggers fill in the rest.
            bean = new InstrumentUploadParam();
            bean.setNOTIFY_FROM_SERVER(BleDataUtils.bytesToHex(data));
            loadConfigIndex();
        }
    };
}
