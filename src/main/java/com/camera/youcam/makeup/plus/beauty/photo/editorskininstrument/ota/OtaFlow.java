/*
 * Runs a firmware update to the connected instrument over BLE as a chain of callbacks. startUpdate
 * checks the file and writes control byte 0x00. The ack and connection callbacks then reconnect
 * until OtaManager reports OTA mode; once it does, they request an MTU. The MTU callback loads the
 * file and writes the first chunk, and each chunk's write success writes the next until the data
 * is used up, after which a reboot code is sent. Every step sets the shared state field and calls
 * dispatchState, so setListener must come before startUpdate for events to be seen; release
 * unregisters the connection listener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.ota;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DateUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util.DelayedRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.InstrumentConnector.ConnectionListener;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.BleManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleMtuCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.callback.BleWriteCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.exception.BleException;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class OtaFlow {

    /**
     * Each connection re-reads OtaManager's mode and writes 0x00 again, which routes control back
     * into ackCallback; a disconnect while in OTA mode ends the flow with ERROR.
     */
    private ConnectionListener connectionCallback = new ConnectionListener() {
        @Override
        public void onConnected() {
            otaMode = OtaManager.getInstance().isInOtaMode();
            sendOtaMode((byte) 0);
        }

        @Override
        public void onConnecting() {

        }

        @Override
        public void onDisconnected() {
            if (otaMode) {
                restartPending = false;
                otaMode = false;
                state = ERROR;
                dispatchState();
            }
        }
    };
    /**
     * otaMode mirrors OtaManager's last reading; restartPending is set by checkOtaMode and lets
     * the 0x00 and 0x03 acks move the flow forward.
     */
    private boolean otaMode;
    private boolean restartPending;

    /**
     * Only single-byte writes are control codes here, so acks of any other length are ignored.
     */
    private BleWriteCallback ackCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            if (justWrite.length == 1) {
                if (justWrite[0] == 0x00) {
                    Debug.a("OtaFlowDialog", "写 0x00成功  is otaMode" + otaMode);
                    // Not yet in OTA mode: drop the link and reconnect after 4 s; onConnected then
                    // sends 0x00 again, and once the mode reads true the same ack goes to
                    // requestMtu instead.
                    if (!otaMode && restartPending) {
                        reconnectAfter(4000);
                    } else if (otaMode && restartPending) {
                        requestMtu();
                    }
                } else if (justWrite[0] == 0x03) {
                    Debug.a("OtaFlowDialog", "重启成功");
                    // Ack of the reboot code 0x03, which rebootDevice sends 2 s after the last
                    // chunk; it leads to a reconnect after 6 s.
                    if (restartPending) {
                        reconnectAfter(6000);
                    }
                }
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            Debug.a("OtaFlowDialog", exception.getDescription());
            state = ERROR;
            dispatchState();
        }
    };
    /**
     * Writes a one-byte code to the control characteristic; every ack goes to ackCallback, which
     * branches on that byte.
     */
    private void sendOtaMode(byte code) {
        byte[] otaMode = new byte[]{code};
        BleManager.getInstance().write(InstrumentConnector.getInstance().getConnectedDevice(), UUID_SERVICE_OTA, UUID_CHARACTERISTIC_CTRL, otaMode, ackCallback);
    }

    /**
     * The device to reconnect to is looked up only when the delayed runnable runs, after the
     * disconnect and refresh.
     */
    private void reconnectAfter(long delay) {/*断开连接*/
        BleManager.getInstance().disconnectAllDevice();
        InstrumentConnector.getInstance().refreshDevice();
        DelayedRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                InstrumentConnector.getInstance().autoConnect(InstrumentConnector.getInstance().getConnectedDevice());
            }
        }, delay);
    }

    private BleWriteCallback chunkCallback = new BleWriteCallback() {
        @Override
        public void onWriteSuccess(int current, int total, byte[] justWrite) {
            // offset always advances by a full chunkSize, even after the shorter last chunk, so
            // passing the end of firmwareData ends the loop: with 1000 bytes and chunkSize 244,
            // offsets run 0, 244, 488, 732, 976, then 1220 triggers finishTransfer.
            offset = offset + chunkSize;
            if (offset <= firmwareData.length - 1) {
                writeNextChunk();
            } else {
                finishTransfer();
            }
        }

        @Override
        public void onWriteFailure(BleException exception) {
            state = ERROR;
            dispatchState();
            Debug.a("OtaFlowDialog", "onWriteFailure" + exception.getDescription());
        }
    };

    private static final String UUID_CHARACTERISTIC_OTA = "984227f3-34fc-4045-a5d0-2c581f81a153";
    private static final String UUID_CHARACTERISTIC_CTRL = "f7bf3564-fb6d-4e53-88a4-5e37e0326063";
    private static final String UUID_SERVICE_OTA = "1d14d6ee-fd63-4fa1-bfa4-8f47b42119f0";

    private OtaFlowListener listener;
    private int chunkSize; //包的大小
    private File firmwareFile;
    /**
     * Index of the next firmware byte to send; loadFirmware resets it to 0.
     */
    private int offset = 0;
    private byte[] firmwareData;
    /**
     * Sent as the request on the first MTU negotiation, then overwritten with the granted value,
     * from which chunkSize is derived.
     */
    private int mtu = 247;
    /**
     * Set when the first chunk is written; the speed text is measured from it.
     */
    private long startTime = 0;
    private int progress;
    private String speedText;
    private String errorMessage;
    private static final int ERROR = 1;
    private static final int FINISH = 2;
    private static final int REBOOTING = 3;
    private static final int RECONNECTING = 4;
    private static final int VERIFING = 5;
    private static final int TRANSFERRING = 6;
    private static final int PROGRESS = 7;
    private static final int OTAMODE = 8;
    /**
     * Shared status code read by notifyListener; each assignment is followed by dispatchState.
     */
    private int state;

    public OtaFlow() {
        InstrumentConnector.getInstance().addConnectionListener(connectionCallback);
    }

    /**
     * 释放资源
     */
    public void release() {
        InstrumentConnector.getInstance().removeConnectionListener(connectionCallback);
    }

    /**
     * 开始升级流程
     */
    public void startUpdate(String filePath) {
        // The assignment inside the condition sets firmwareFile only for a non-empty path; a
        // missing file reports ERROR without touching the device.
        if (TextUtils.isEmpty(filePath) || !(firmwareFile = new File(filePath)).exists()) {
            errorMessage = "ota file error";
            state = ERROR;
            dispatchState();
        } else {
            checkOtaMode();
        }
    }

    private void notifyError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    private void requestMtu() {
        // Requests mtu (247 on the first call); onMtuChanged may grant a different value, and that
        // value sizes the chunks.
        BleManager.getInstance().setMtu(InstrumentConnector.getInstance().getConnectedDevice(), mtu, new BleMtuCallback() {
            @Override
            public void onMtuChanged(int mtuTmp) {
                state = TRANSFERRING;
                mtu = mtuTmp;
                dispatchState();
                // A failed read leaves firmwareData null, which is caught just below before any
                // chunk is written.
                loadFirmware();
                if (firmwareData == null) {
                    errorMessage = "ota file error";
                    state = ERROR;
                    dispatchState();
                    return;
                }
                writeNextChunk();
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                errorMessage = "Set MTU Failed " + exception.getDescription();
                state = ERROR;
                dispatchState();
            }
        });
    }

    private void loadFirmware() {
        offset = 0;
        int updateLength = 0;
        /**
         *每次传输的数据包必须是4的整数倍
         */
        do {
            // Takes the MTU minus 3 and lowers it by one until divisible by 4: 247 gives 244 at
            // once, while 185 gives 182, 181, then 180.
            chunkSize = mtu - 3 - updateLength++;
        } while (chunkSize % 4 != 0);
        byte[] bytesFile = null;
        FileInputStream is;
        try {
            is = new FileInputStream(firmwareFile);
            // The whole file is read at once into a buffer sized by available(); an exception
            // leaves bytesFile null.
            int lenght = is.available();//得文件的大小
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            bytesFile = buffer;
        } catch (Exception e) {
            Debug.b(e);
        }
        firmwareData = bytesFile;//byte 数组
    }

    /**
     * OTAMODE is reported only when the device is not yet in OTA mode; restartPending is set
     * before the write so its ack can advance the flow.
     */
    private void checkOtaMode() {
        otaMode = OtaManager.getInstance().isInOtaMode();
        if (!otaMode) {
            state = OTAMODE;
            dispatchState();
        }
        restartPending = true;
        sendOtaMode((byte) 0);
    }

    private void rebootDevice() {
        state = REBOOTING;
        dispatchState();
        // The reboot code 0x03 goes out 2 s later; its ack is handled in ackCallback.
        DelayedRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendOtaMode((byte) 0x03);
            }
        }, 2000);
    }

    public void finishTransfer() {
        // Unregistering first means the disconnect during reboot no longer reaches onDisconnected
        // and cannot turn into ERROR.
        InstrumentConnector.getInstance().removeConnectionListener(connectionCallback);
        rebootDevice();
        // REBOOTING is dispatched, then FINISH right away; the reboot write itself comes 2 s
        // later.
        state = FINISH;
        dispatchState();
    }


    private synchronized void writeNextChunk() {
        byte[] pack;
        int updateLength;
        // 最后一包的数据
        if (offset + chunkSize > firmwareData.length - 1) {
            // Once a full chunk would reach past the last index, the remainder goes through
            // packLastChunk: with 1000 bytes, chunkSize 244 and offset 976 that is 24 bytes.
            pack = packLastChunk();
        } else {
            pack = new byte[chunkSize];
            //当前传输的位置 + 每次传输的数据包
            for (int i = offset, item = 0; i < (offset + chunkSize); i++) {
                pack[item] = firmwareData[i];
                item++;
            }
            // Percent measured at the end of this chunk: offset 244, chunkSize 244 and 1000 bytes
            // give 488 * 100 / 999, cast to 48.
            progress = (int) ((offset + chunkSize) * 100.0F / (firmwareData.length - 1));
        }
        sendFirmwareChunk(pack);
        updateLength = offset;
        // 毫秒
        long currentTime = DateUtils.now() - startTime;
        // updateLength counts bytes acknowledged before this chunk, and bits per millisecond equal
        // kbit/s: 48800 bytes in 4000 ms gives 97.60kbit/s.
        float v = 1.0f * updateLength * 8 / currentTime;
        // 第一包时记录开始时间
        if (offset == 0) {
            // The first chunk only records the start time and reports no progress, since no time
            // has elapsed yet.
            this.startTime = DateUtils.now();
            return;
        }
        speedText = String.format(Locale.CHINA, "%.2fkbit/s", v);
        state = PROGRESS;
        dispatchState();
    }

    private void sendFirmwareChunk(byte[] chunkData) {
        Debug.a("OtaFlowDialog", "writeOtaData + pack " + offset);
        // Chunks go to the data characteristic, separate from the control one; results come back
        // in chunkCallback.
        BleManager.getInstance().write(InstrumentConnector.getInstance().getConnectedDevice(), UUID_SERVICE_OTA, UUID_CHARACTERISTIC_OTA, chunkData, false, chunkCallback);
    }

    /**
     * 最后一包的数据 如果数据不足一包，那么会用ff补足
     */
    private byte[] packLastChunk() {
        // Grows the remaining length one byte at a time until it is a multiple of 4.
        // Example: 37 gives 38, 39, then 40.
        int packLength = firmwareData.length - offset;
        // step is 0 on the first pass, so an already aligned length is kept; later passes add 1.
        int step = 0;
        do {
            packLength += step;
            step = 1;
        } while (packLength % 4 != 0);

        byte[] pack = new byte[packLength];
        for (int i = offset, item = 0; i < (offset + packLength); i++) {
            if (firmwareData.length - 1 < i) {
                pack[item] = -1;
            } else {
                pack[item] = firmwareData[i];
            }
            item++;
        }
        // With 1000 bytes, offset 976 and 24 bytes packed, (976 + 24) * 100 / 999 is about 100.1,
        // cast to 100.
        progress = (int) ((offset + packLength) * 100.0F / (firmwareData.length - 1));
        return pack;
    }

    /**
     * The task reads state when it runs, so if state is set again before the main thread gets to
     * it, the newer value is what gets reported.
     */
    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            notifyListener();
        }
    };

    /**
     * Listener calls always run on the main thread: posted when called from another thread, direct
     * otherwise.
     */
    private void dispatchState() {
        if (!DelayedRunner.isMainThread()) {
            DelayedRunner.runOnMainThread(dispatchTask);
        } else {
            notifyListener();
        }
    }

    private void notifyListener() {
        // Without a listener the event is dropped, not queued.
        if (listener == null) {
            return;
        }
        switch (state) {
            case ERROR:
                notifyError(errorMessage);
                break;
            case FINISH:
                listener.onFinish();
                break;
            case REBOOTING:
                listener.onRebooting();
                break;
            case RECONNECTING:
                listener.onReconnecting();
                break;
            case VERIFING:
                listener.onVerifying();
                break;
            case TRANSFERRING:
                listener.onTransferring();
                break;
            case PROGRESS:
                listener.onProgress(progress, speedText);
                break;
            case OTAMODE:
                listener.onOtaModeReady();
                break;
        }
    }

    /**
     * Applies from the next dispatch on; earlier events are not replayed.
     */
    public void setListener(OtaFlowListener listener) {
        this.listener = listener;
    }
}
