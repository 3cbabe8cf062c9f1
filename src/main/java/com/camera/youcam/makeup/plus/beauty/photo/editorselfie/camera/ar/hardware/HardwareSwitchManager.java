/*
 * Wraps the shared HardwareRecordManager singleton. initHardwareRecord sets the app's debug flag,
 * an expiry time for hardware information and a listener that only logs custom data on it. Only
 * after those settings does it call init with the application context. isHardwareRecordEnabled
 * reads the manager's switch and logs the value before returning it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.hardware;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.obtelio.hardware.HardwareRecordManager;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

/**
 * hardware record manager
 */

public class HardwareSwitchManager {

    /**
     * Log tag built from the class name, giving "Debug_HardwareSwitchManager".
     */
    private static final String tag = "Debug_" + HardwareSwitchManager.class.getSimpleName();

    /**
     * Returns whether hardware recording is switched on.
     */
    public static boolean isHardwareRecordEnabled() {
        // Reads the switch state held by the manager singleton, so the result reflects whatever
        // init produced.
        boolean result = HardwareRecordManager.getInstance().getSwitchHardwareRecord();
        Debug.c(tag, "getSwitchHardwareRecord()...switchHardwareRecord=" + result);
        return result;
    }

    /**
     * Configures and initializes the hardware record switch.
     */
    public static void initHardwareRecord() {

        // Read once so the same debug flag drives setDebug, the expiry choice and init.
        boolean isDebug = AppConfig.isDebug();
        HardwareRecordManager mgr = HardwareRecordManager.getInstance();
        // debug mode
        mgr.setDebug(isDebug);
        // hardware information expire time
        long expireMS = isDebug ? AppConfig.getHardwareExpireMinutes() * 60 * 1000L : 60 * 60 * 1000;
        // In debug builds the configured minutes are turned into milliseconds, so 5 minutes gives
        // 300000 ms; other builds use a fixed 3600000 ms, one hour.
        mgr.setExpireTime(expireMS);
        // custom data callback
        mgr.setCustomDataListener(new HardwareRecordManager.CustomDataListener() {
            @Override
            public void parseCustomData(String data) {
                // Custom data is only logged and is not stored or parsed further.
                Debug.c(tag, "parseCustomData()..." + data);
            }
        });

        //init hardwareEnabled
        mgr.init(2, isDebug, BaseApplication.a());
    }
}
