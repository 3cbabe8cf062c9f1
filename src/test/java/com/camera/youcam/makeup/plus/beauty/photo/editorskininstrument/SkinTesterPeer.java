package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.data.BleDevice;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils.BleDataUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.UUID;

/**
 * Plain stand-in for the bluetooth skin-test device, over Robolectric's bluetooth shadows. It
 * advertises its measuring service, accepts GATT connections and answers what the app asks:
 * a write on the measuring port selects the next calibration register (0x0b, 0x0c, ...) and the
 * read after it returns that register; other reads return, in turn, the temperature, humidity and
 * reflectance of the last measurement. The updater service takes 0x00 (restart into the updater),
 * the firmware image in packets and 0x03 (install the image, whose "VER=x;" gives the new
 * revision). Nothing is fixed: every answer comes from what was measured, written or installed.
 */
final class SkinTesterPeer {

    /** The connector names its measuring service and port by the empty text. */
    static final UUID PORT = BleDataUtils.toUuid("");
    static final UUID OTA_SERVICE = UUID.fromString("1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0");
    static final UUID OTA_CTRL = UUID.fromString("f7bf3564-fb6d-4e53-88a4-5e37e0326063");
    static final UUID OTA_DATA = UUID.fromString("984227f3-34fc-4045-a5d0-2c581f81a153");
    static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    static final UUID FIRMWARE = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    String firmware;
    boolean otaMode;
    boolean inRange = true;
    int connections;
    final ByteArrayOutputStream image = new ByteArrayOutputStream();

    private BluetoothGatt gatt;
    private Port port;
    private int register = 0x0a;
    private boolean selected;
    private final ArrayDeque<byte[]> readings = new ArrayDeque<>();

    SkinTesterPeer(String mac, String firmware) {
        this.firmware = firmware;
        device = adapter().getRemoteDevice(mac);
        shadowOf(device).setName("SkinTester");
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Bluetooth on, with the permissions the app's manifest asks for granted. */
    static BluetoothAdapter adapter() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** Advertises the measuring service, so that a scan for it finds this device. */
    void advertise() {
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(PORT.getLeastSignificantBits()).putLong(PORT.getMostSignificantBits());
        byte[] adv = new byte[3 + 18];
        adv[0] = 2;
        adv[1] = 0x01;
        adv[2] = 0x06;
        adv[3] = 17;
        adv[4] = 0x07;
        System.arraycopy(uuid.array(), 0, adv, 5, 16);
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(adv), -48, SystemClock.elapsedRealtimeNanos()));
    }

    private void accept(BluetoothGatt g) {
        if (!inRange) {
            return;
        }
        gatt = g;
        connections++;
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        if (!otaMode) {
            BluetoothGattService measuring = new BluetoothGattService(PORT, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            port = new Port(PORT, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_INDICATE);
            measuring.addCharacteristic(port);
            shadow.addDiscoverableService(measuring);
            shadow.allowCharacteristicNotification(port);
        }
        BluetoothGattService updater = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        updater.addCharacteristic(new Port(OTA_CTRL, BluetoothGattCharacteristic.PROPERTY_WRITE));
        if (otaMode) {
            updater.addCharacteristic(new Port(OTA_DATA, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        }
        shadow.addDiscoverableService(updater);
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(new Port(FIRMWARE, BluetoothGattCharacteristic.PROPERTY_READ));
        shadow.addDiscoverableService(info);
        shadow.notifyConnection(device.getAddress());
    }

    /**
     * The probe is pressed on the skin: the readings are taken from what it touches and the result
     * is indicated on the measuring port.
     */
    void measure(int moisture, int oil, int temperatureTenths) {
        register = 0x0a;
        selected = false;
        readings.clear();
        readings.add(new byte[]{(byte) (temperatureTenths >> 8), (byte) temperatureTenths});
        readings.add(new byte[]{(byte) Math.min(100, 35 + moisture / 2)});
        readings.add(new byte[]{(byte) moisture, (byte) oil, (byte) (255 - moisture - oil)});
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        shadow.getGattCallback().onCharacteristicChanged(gatt, port, new byte[]{0x01, (byte) moisture, (byte) oil});
    }

    private void onWrite(UUID uuid, byte[] value) {
        if (PORT.equals(uuid)) {
            register++;
            selected = true;
        } else if (OTA_DATA.equals(uuid)) {
            image.write(value, 0, value.length);
        } else if (OTA_CTRL.equals(uuid) && value.length == 1) {
            if (value[0] == 0x00 && !otaMode) {
                otaMode = true;
                image.reset();
            } else if (value[0] == 0x03 && otaMode) {
                install();
            }
        }
    }

    private byte[] onRead(UUID uuid) {
        if (FIRMWARE.equals(uuid)) {
            return ("SK v" + firmware).getBytes(StandardCharsets.UTF_8);
        }
        if (selected) {
            selected = false;
            String[] mac = device.getAddress().split(":");
            return new byte[]{(byte) register, (byte) Integer.parseInt(mac[4], 16), (byte) Integer.parseInt(mac[5], 16)};
        }
        byte[] next = readings.poll();
        return next == null ? new byte[0] : next;
    }

    /** Installs the received image (its 0xFF padding dropped) and restarts out of the updater. */
    private void install() {
        String text = new String(image.toByteArray(), StandardCharsets.ISO_8859_1).replace("\u00ff", "");
        int at = text.indexOf("VER=");
        firmware = text.substring(at + 4, text.indexOf(';', at));
        otaMode = false;
    }

    /** One characteristic of the device; a write is seen by setValue, a read is answered by getValue. */
    private final class Port extends BluetoothGattCharacteristic {
        private boolean writing;

        Port(UUID uuid, int properties) {
            super(uuid, properties, PERMISSION_READ | PERMISSION_WRITE);
            if ((properties & PROPERTY_INDICATE) != 0) {
                addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
            }
        }

        @Override
        public boolean setValue(byte[] value) {
            writing = true;
            onWrite(getUuid(), value);
            return super.setValue(value);
        }

        @Override
        public byte[] getValue() {
            // Robolectric reads a written value back once, before acknowledging the write.
            if (writing) {
                writing = false;
                return super.getValue();
            }
            return onRead(getUuid());
        }
    }

    /** Connects the app to this device the way a tap on its row does. */
    BleDevice connectApp() {
        BleDevice bleDevice = new BleDevice(device, -50, null, SystemClock.elapsedRealtimeNanos());
        InstrumentConnector.getInstance().autoConnect(bleDevice);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        shadowOf(Looper.getMainLooper()).idle();
        return bleDevice;
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds; background threads (scan, http) go on meanwhile. */
    static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (!condition.getAsBoolean()) {
                Thread.sleep(10);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
