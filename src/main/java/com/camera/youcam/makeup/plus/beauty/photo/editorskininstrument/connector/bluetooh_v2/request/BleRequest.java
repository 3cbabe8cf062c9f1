/*
 * Runs one device's GATT connection as a state machine kept in state. connect sets CONNECTING, a
 * successful service discovery sets CONNECTED, a failure sets FAILURE, a drop after connecting
 * sets DISCONNECT, and close resets to IDLE. The system calls back off the main thread. Connection
 * and discovery events are posted to the main handler before being handled. Read, write,
 * descriptor and MTU replies first take their waiting entry under the object lock and then post
 * only the user callback. Waiting work is kept per characteristic UUID, and a drop fails all of it
 * through failPending. A write is sent packet by packet, each one after the previous
 * acknowledgement.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.request;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleGattCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleIndicateCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleMtuCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleWriteCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleConnectState;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleConnection;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.OtherException;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.TimeoutException;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils.BleDataUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils.BleLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The GATT link to one device. It connects (with retries and a time limit), runs reads, writes,
 * indications and MTU requests on the link, and hands every result to its callback on the main
 * thread. Services and characteristics are named by texts (see BleDataUtils.toUuid).
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleRequest {

    /**
     * The standard Client Characteristic Configuration descriptor; writing it turns indications or
     * notifications on or off on the device.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Code given to BleException when the GATT reports a non-success status.
     */
    private static final int GATT_ERROR = 101;

    private final BleDevice device;
    private final BleGattCallback callback;
    private final Context context;
    private final int reconnectCount;
    private final long connectTimeout;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced on each openGatt and again when services are discovered. getGatt reads it under the
     * lock.
     */
    private BleConnection connection;
    private BleConnectState state = BleConnectState.CONNECT_IDLE;
    /**
     * Counted across the whole life of this request and never reset. BleManager makes a new
     * request for each connect.
     */
    private int retries;
    /**
     * Set only by disconnect, and passed to onDisconnected as isActiveDisConnected.
     */
    private boolean activeDisconnect;
    /**
     * 23 is the default ATT MTU, which gives 20-byte packets (mtu - 3) until onMtuChanged reports
     * a granted size.
     */
    private int mtu = 23;

    /**
     * One entry per characteristic. A second read of the same characteristic before the reply
     * replaces the first callback, and only the latest one gets the result.
     */
    private final Map<UUID, BleCallback> readCallbacks = new HashMap<>();
    private final Map<UUID, WriteJob> writeJobs = new HashMap<>();
    private final Map<UUID, BleIndicateCallback> indicateCallbacks = new HashMap<>();
    /**
     * Callbacks wait here for their descriptor write, and move to indicateCallbacks only when it
     * succeeds.
     */
    private final Map<UUID, BleIndicateCallback> pendingIndications = new HashMap<>();
    private BleMtuCallback mtuCallback;

    /**
     * Told when the link comes up or goes away, so the manager can keep its list of links.
     */
    public interface Listener {
        void onLinkClosed(BleRequest request);
    }

    public BleRequest(Context context, BleDevice device, BleGattCallback callback, int reconnectCount,
                      long connectTimeout, Listener listener) {
        this.context = context;
        this.device = device;
        this.callback = callback;
        this.reconnectCount = reconnectCount;
        this.connectTimeout = connectTimeout;
        this.listener = listener;
    }

    public BleDevice getDevice() {
        return device;
    }

    public synchronized boolean isConnected() {
        return state == BleConnectState.CONNECT_CONNECTED;
    }

    public synchronized BluetoothGatt getGatt() {
        return connection == null ? null : connection.getGatt();
    }

    /**
     * Starts the connection; the result comes to the BleGattCallback. Returns the new GATT, or null
     * when the system refused to open one.
     */
    public BluetoothGatt connect() {
        // Set before openGatt so the timeout task and the connection events already see
        // CONNECTING.
        synchronized (this) {
            state = BleConnectState.CONNECT_CONNECTING;
        }
        BluetoothGatt gatt = openGatt();
        if (gatt == null) {
            // Runs synchronously: the listener and onConnectFail are called on the caller's
            // thread.
            finishConnect(new OtherException("GATT connect exception occurred!"));
            return null;
        }
        // Only called once a GATT exists, so a refused open skips onStartConnect.
        callback.onStartConnect();
        // One timeout covers the whole connect, retries and service discovery included. Retries do
        // not post it again.
        handler.postDelayed(timeoutTask, connectTimeout);
        return gatt;
    }

    private BluetoothGatt openGatt() {
        BluetoothDevice system = device.getDevice();
        BluetoothGatt gatt;
        // From API 23 (M) the transport is forced to LE. Older systems use the three-argument
        // overload. Both use autoConnect false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = system.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = system.connectGatt(context, false, gattCallback);
        }
        synchronized (this) {
            if (gatt != null) {
                // Built with status 0 while the link is opening, and replaced by the discovery
                // result.
                connection = new BleConnection(callback, gatt, 0);
                connection.setDevice(device);
            }
        }
        return gatt;
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the state has moved on, such as after success, failure or close.
            if (state == BleConnectState.CONNECT_CONNECTING) {
                closeGatt();
                finishConnect(new TimeoutException());
            }
        }
    };

    /**
     * The shared end of every connect failure: the timeout is stopped, the manager drops the link,
     * and the callback is told.
     */
    private void finishConnect(BleException exception) {
        synchronized (this) {
            state = BleConnectState.CONNECT_FAILURE;
        }
        handler.removeCallbacks(timeoutTask);
        listener.onLinkClosed(this);
        BleLogger.warn("connect " + device.getMac() + " failed: " + exception.getDescription());
        callback.onConnectFail(exception);
    }

    private void onConnectionState(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // A link coming up is not yet success; that waits for onServicesReady. If discovery
            // cannot even start, the connect fails here.
            if (state == BleConnectState.CONNECT_CONNECTING && !gatt.discoverServices()) {
                closeGatt();
                finishConnect(new OtherException("GATT discover services exception occurred!"));
            }
            return;
        }
        // Intermediate states such as connecting and disconnecting are ignored.
        if (newState != BluetoothProfile.STATE_DISCONNECTED) {
            return;
        }
        if (state == BleConnectState.CONNECT_CONNECTING) {
            // The link failed before it came up: try again, up to the reconnect count.
            closeGatt();
            // Example with reconnectCount 2: the first drop checks 0 < 2 and retries, the second
            // checks 1 < 2 and retries, and the third checks 2 < 2 and fails. That is three
            // attempts in all, each retry one second after the drop.
            if (retries++ < reconnectCount) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if the timeout or close changed the state during the one-second
                        // wait.
                        if (state == BleConnectState.CONNECT_CONNECTING && openGatt() == null) {
                            finishConnect(new OtherException("GATT connect exception occurred!"));
                        }
                    }
                }, 1000);
            } else {
                finishConnect(new BleException(GATT_ERROR, "Gatt Exception Occurred! status " + status));
            }
        } else if (state == BleConnectState.CONNECT_CONNECTED) {
            synchronized (this) {
                state = BleConnectState.CONNECT_DISCONNECT;
                connection.setConnected(false);
            }
            closeGatt();
            // Waiting operations are failed before onDisconnected is called.
            failPending(new OtherException("device disconnected"));
            listener.onLinkClosed(this);
            callback.onDisconnected(activeDisconnect, device, gatt, status);
        }
    }

    private void onServicesReady(BluetoothGatt gatt, int status) {
        // Discovery that finishes after a timeout, a failure or close is ignored.
        if (state != BleConnectState.CONNECT_CONNECTING) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            closeGatt();
            finishConnect(new BleException(GATT_ERROR, "discover services failed, status " + status));
            return;
        }
        // The timeout is removed only here, so it also limits the time taken by service discovery.
        handler.removeCallbacks(timeoutTask);
        synchronized (this) {
            state = BleConnectState.CONNECT_CONNECTED;
            connection = new BleConnection(callback, gatt, status);
            connection.setDevice(device);
            connection.setConnected(true);
        }
        callback.onConnectSuccess(device, gatt, status);
    }

    /**
     * Finds the characteristic by its service and own name that has one of the given properties.
     */
    private BluetoothGattCharacteristic find(String service, String characteristic, int properties) {
        // Returns null when not connected, when the service is unknown, or when the characteristic
        // has none of the given property bits. Callers turn null into a "not support" failure.
        BluetoothGatt gatt = getGatt();
        if (!isConnected() || gatt == null) {
            return null;
        }
        BluetoothGattService gattService = gatt.getService(BleDataUtils.toUuid(service));
        if (gattService == null) {
            return null;
        }
        BluetoothGattCharacteristic c = gattService.getCharacteristic(BleDataUtils.toUuid(characteristic));
        // Any one matching bit is enough. Write passes WRITE | WRITE_NO_RESPONSE, so a
        // characteristic with either property qualifies.
        return c != null && (c.getProperties() & properties) != 0 ? c : null;
    }

    public void read(String service, String characteristic, BleCallback cb) {
        BluetoothGattCharacteristic c = find(service, characteristic, BluetoothGattCharacteristic.PROPERTY_READ);
        if (c == null) {
            cb.onReadFailure(new OtherException("this characteristic not support read!"));
            return;
        }
        synchronized (this) {
            // Registered before the request is sent, so a fast reply already finds its callback.
            readCallbacks.put(c.getUuid(), cb);
        }
        // False means the system did not send the request, so no reply will come and the entry is
        // taken back.
        if (!getGatt().readCharacteristic(c)) {
            synchronized (this) {
                readCallbacks.remove(c.getUuid());
            }
            cb.onReadFailure(new OtherException("gatt readCharacteristic fail"));
        }
    }

    /**
     * Writes data; with split it goes in packets of the MTU's payload (20 bytes before an MTU
     * request), otherwise as one packet.
     */
    public void write(String service, String characteristic, byte[] data, boolean split, BleWriteCallback cb) {
        BluetoothGattCharacteristic c = find(service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        // Null data fails with the same message as an unwritable characteristic.
        if (c == null || data == null) {
            cb.onWriteFailure(new OtherException("this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        // Example: with mtu 23 each packet holds 20 bytes, so 45 bytes go as 20, 20 and 5. Without
        // split there is one packet of the whole length. Math.max keeps the step at least 1 for an
        // empty array so the loop ends.
        int size = split ? mtu - 3 : Math.max(data.length, 1);
        // The isEmpty condition sends empty data as one empty packet, copyOfRange(data, 0, 0).
        for (int from = 0; from < data.length || packets.isEmpty(); from += size) {
            packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + size)));
        }
        WriteJob job = new WriteJob(c, packets, cb);
        synchronized (this) {
            // Registered before the first packet, so its acknowledgement in onCharacteristicWrite
            // finds the job.
            writeJobs.put(c.getUuid(), job);
        }
        // The first packet is sent on the caller's thread, and the rest go from the main thread
        // after each acknowledgement.
        job.next();
    }

    public void indicate(String service, String characteristic, BleIndicateCallback cb) {
        BluetoothGattCharacteristic c = find(service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattDescriptor descriptor = c == null ? null : c.getDescriptor(CLIENT_CONFIG);
        // Needs both the configuration descriptor and the local notification switch. Without
        // either one, nothing is written to the device.
        if (descriptor == null || !getGatt().setCharacteristicNotification(c, true)) {
            cb.onIndicateFailure(new OtherException("this characteristic not support indicate!"));
            return;
        }
        // When the characteristic supports both, indication is chosen over notification.
        boolean indication = (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        descriptor.setValue(indication ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        synchronized (this) {
            // The callback waits here until onDescriptorWrite reports the device's answer.
            pendingIndications.put(c.getUuid(), cb);
        }
        if (!getGatt().writeDescriptor(descriptor)) {
            synchronized (this) {
                pendingIndications.remove(c.getUuid());
            }
            cb.onIndicateFailure(new OtherException("gatt writeDescriptor fail"));
        }
    }

    public void stopIndicate(String service, String characteristic) {
        BluetoothGattCharacteristic c = find(service, characteristic,
                BluetoothGattCharacteristic.PROPERTY_INDICATE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        if (c == null) {
            return;
        }
        synchronized (this) {
            // Removed first, so values that arrive while notification is being turned off are
            // dropped by onChanged.
            indicateCallbacks.remove(c.getUuid());
        }
        getGatt().setCharacteristicNotification(c, false);
        BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // Neither the result nor the later onDescriptorWrite is reported, since no waiting
            // entry exists for it.
            getGatt().writeDescriptor(descriptor);
        }
    }

    /**
     * The granted size reaches mtu in onMtuChanged and sets the packet size of later split writes.
     */
    public void setMtu(int requested, BleMtuCallback cb) {
        BluetoothGatt gatt = getGatt();
        if (!isConnected() || gatt == null) {
            cb.onSetMTUFailure(new OtherException("device not connected"));
            return;
        }
        synchronized (this) {
            // There is a single slot, so a second request before the answer replaces the first
            // callback.
            mtuCallback = cb;
        }
        if (!gatt.requestMtu(requested)) {
            synchronized (this) {
                mtuCallback = null;
            }
            cb.onSetMTUFailure(new OtherException("gatt requestMtu fail"));
        }
    }

    /**
     * Drops the link on request; a link still connecting is given up at once.
     */
    public void disconnect() {
        activeDisconnect = true;
        if (isConnected()) {
            // When connected, the STATE_DISCONNECTED event that follows runs the connected branch
            // of onConnectionState. That fails waiting work and reports onDisconnected with true.
            getGatt().disconnect();
        } else {
            // A link that is still connecting or already down is closed without any callback.
            close();
        }
    }

    /**
     * Closes the link without telling the callback.
     */
    public void close() {
        synchronized (this) {
            // IDLE makes the timeout, a pending retry and late discovery ignore this link, and a
            // later disconnect event matches no branch.
            state = BleConnectState.CONNECT_IDLE;
        }
        handler.removeCallbacks(timeoutTask);
        BluetoothGatt gatt = getGatt();
        if (gatt != null) {
            // The link is dropped first, then close releases the GATT client.
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Releases the client but leaves state unchanged; the caller sets the state through
     * finishConnect or onConnectionState.
     */
    private void closeGatt() {
        BluetoothGatt gatt = getGatt();
        if (gatt != null) {
            gatt.close();
        }
    }

    private void failPending(final BleException e) {
        // Read callbacks and write jobs share one list and are told apart by instanceof.
        final List<Object> pending = new ArrayList<>();
        final List<BleIndicateCallback> indications = new ArrayList<>();
        final BleMtuCallback mtuCb;
        // Collected and cleared under the lock; the callbacks are called after it is released.
        synchronized (this) {
            pending.addAll(readCallbacks.values());
            pending.addAll(writeJobs.values());
            indications.addAll(pendingIndications.values());
            mtuCb = mtuCallback;
            mtuCallback = null;
            readCallbacks.clear();
            writeJobs.clear();
            // Active indication callbacks are dropped without being told, because the callback
            // type has no end event.
            indicateCallbacks.clear();
            pendingIndications.clear();
        }
        for (Object p : pending) {
            if (p instanceof BleCallback) {
                ((BleCallback) p).onReadFailure(e);
            } else {
                ((WriteJob) p).callback.onWriteFailure(e);
            }
        }
        for (BleIndicateCallback cb : indications) {
            cb.onIndicateFailure(e);
        }
        if (mtuCb != null) {
            mtuCb.onSetMTUFailure(e);
        }
    }

    /**
     * The packets of one write, sent one after the other as each is acknowledged.
     */
    private class WriteJob {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int index;

        WriteJob(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }

        void next() {
            BluetoothGatt gatt = getGatt();
            // The write type is set before each packet: with response if the characteristic has
            // PROPERTY_WRITE, otherwise without response.
            boolean response = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
            characteristic.setWriteType(response ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            characteristic.setValue(packets.get(index));
            // If the system refuses a packet, the job ends with a failure and the packets left are
            // not sent.
            if (gatt == null || !gatt.writeCharacteristic(characteristic)) {
                synchronized (BleRequest.this) {
                    writeJobs.remove(characteristic.getUuid());
                }
                callback.onWriteFailure(new OtherException("gatt writeCharacteristic fail"));
            }
        }

        void onWritten(int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                synchronized (BleRequest.this) {
                    writeJobs.remove(characteristic.getUuid());
                }
                callback.onWriteFailure(new BleException(GATT_ERROR, "write failed, status " + status));
                return;
            }
            // index moves before the report, so current counts from 1. With 3 packets, the first
            // acknowledgement reports (1, 3, packet).
            byte[] written = packets.get(index++);
            // The job is removed before the last success is reported, so a new write started from
            // onWriteSuccess can register under the same UUID.
            if (index >= packets.size()) {
                synchronized (BleRequest.this) {
                    writeJobs.remove(characteristic.getUuid());
                }
            }
            callback.onWriteSuccess(index, packets.size(), written);
            if (index < packets.size()) {
                // The next packet goes out from the main thread, inside the posted
                // acknowledgement.
                next();
            }
        }
    }

    private void onRead(UUID uuid, final byte[] value, final int status) {
        final BleCallback cb;
        synchronized (this) {
            // Removing the entry means only the first reply reaches the callback.
            cb = readCallbacks.remove(uuid);
        }
        if (cb == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onReadSuccess(value);
                } else {
                    cb.onReadFailure(new BleException(GATT_ERROR, "read failed, status " + status));
                }
            }
        });
    }

    private void onChanged(UUID uuid, final byte[] value) {
        final BleIndicateCallback cb;
        synchronized (this) {
            // get rather than remove: the callback stays for every change until stopIndicate or
            // failPending.
            cb = indicateCallbacks.get(uuid);
        }
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onCharacteristicChanged(value);
                }
            });
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Posted so the connection state machine runs only on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onConnectionState(gatt, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onServicesReady(gatt, status);
                }
            });
        }

        // Older overload: the value is read from the characteristic itself.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            onRead(c.getUuid(), c.getValue(), status);
        }

        // Newer overload that passes the value directly; both lead to onRead.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            onRead(c.getUuid(), value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, final int status) {
            // The job is looked up on the system's thread, and its next step runs on the main
            // thread.
            final WriteJob job;
            synchronized (BleRequest.this) {
                job = writeJobs.get(c.getUuid());
            }
            if (job != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        job.onWritten(status);
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            onChanged(c.getUuid(), c.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
            onChanged(c.getUuid(), value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            // Looked up by the descriptor's characteristic, so the disabling write from
            // stopIndicate finds no waiting entry and is ignored.
            final UUID uuid = descriptor.getCharacteristic().getUuid();
            final BleIndicateCallback cb;
            synchronized (BleRequest.this) {
                cb = pendingIndications.remove(uuid);
                // Only a success makes the callback active; a failure drops it after reporting.
                if (cb != null && status == BluetoothGatt.GATT_SUCCESS) {
                    indicateCallbacks.put(uuid, cb);
                }
            }
            if (cb == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onIndicateSuccess();
                    } else {
                        cb.onIndicateFailure(new BleException(GATT_ERROR, "descriptor write failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, final int granted, final int status) {
            final BleMtuCallback cb;
            synchronized (BleRequest.this) {
                cb = mtuCallback;
                mtuCallback = null;
                // mtu is updated on success even when no request is waiting, so split writes
                // follow the size actually in use.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mtu = granted;
                }
            }
            if (cb == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onMtuChanged(granted);
                    } else {
                        cb.onSetMTUFailure(new BleException(GATT_ERROR, "request mtu failed, status " + status));
                    }
                }
            });
        }
    };
}
