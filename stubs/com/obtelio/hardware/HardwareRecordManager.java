// Stand-in for the device-adaptation SDK's HardwareRecordManager: whether this device records video with its hardware encoder, decided on the device itself (no server list).
package com.obtelio.hardware;

import android.content.Context;
import android.os.Build;

public class HardwareRecordManager {

    /** Told the custom data of the device list; this stand-in has none to give. */
    public interface CustomDataListener {
        void parseCustomData(String data);
    }

    private static final HardwareRecordManager INSTANCE = new HardwareRecordManager();

    private boolean initialized;
    private boolean switchHardwareRecord;

    public static HardwareRecordManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    /** How long (ms) a decision stays valid before init decides again. */
    public void setExpireTime(long expireTime) {
    }

    public void setCustomDataListener(CustomDataListener listener) {
    }

    /**
     * Decides the switch: hardware recording is on where the platform has surface-input encoders
     * (API 18 and up).
     */
    public synchronized void init(int type, boolean debug, Context context) {
        switchHardwareRecord = context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        initialized = true;
    }

    /** False until init ran. */
    public synchronized boolean getSwitchHardwareRecord() {
        return initialized && switchHardwareRecord;
    }
}
