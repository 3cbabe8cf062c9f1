/*
 * Gathers device facts for request headers and layout: screen size from display metrics, the
 * usable window height, the Wi-Fi hardware address, SIM serial and carrier name, and the network
 * type. Some lookups fall back to "" or a caller-given default instead of failing. getAndroidId
 * and getNetworkType hand off to library helpers.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.meitu.library.application.BaseApplication;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts for request headers and layout: screen sizes, carrier, network type, ids.
 * Identifiers that need special permissions answer the given default instead.
 */
public class DeviceInfoUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight(View view) {
        return getScreenHeight(view.getContext());
    }

    /** Height of the activity's window area below the status bar. */
    public static int getAvailableHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Example: a 2400-pixel screen whose visible frame is 2320 tall answers 2320; if the frame
        // height is 0 or less, it answers screen height minus status bar height instead, 2400 − 80
        // = 2320.
        int height = frame.height();
        return height > 0 ? height : getScreenHeight(activity) - ScreenUtils.getStatusBarHeight(activity);
    }

    /** The Wi-Fi interface's hardware address, "" when the system hides it. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts; the first one found decides the answer.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // The mask turns the signed byte into 0..255, so byte -1 prints FF; six bytes
                    // give a 17-character string like 0A:1B:2C:3D:4E:5F.
                    builder.append(String.format("%02X", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any exception while listing or reading interfaces answers "".
            return "";
        }
        // Reached when no wlan0 interface exists.
        return "";
    }

    public static String getMacAddress(Context context) {
        // The context is not used; same answer as the no-argument form.
        return getMacAddress();
    }

    /** The SIM serial when readable, else defValue. */
    public static String getIccid(Context context, String defValue) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iccid = tm == null ? null : tm.getSimSerialNumber();
            // A missing TelephonyManager or an empty serial gives defValue, as does a
            // SecurityException when the permission is lacking.
            return TextUtils.isEmpty(iccid) ? defValue : iccid;
        } catch (SecurityException e) {
            return defValue;
        }
    }

    public static String getAndroidId(Context context) {
        return com.meitu.library.util.c.a_2.h();
    }

    /** The SIM operator's name, "" without a SIM. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        // A null manager or null name gives ""; an empty name is returned as it is.
        return name == null ? "" : name;
    }

    /** "wifi", "mobile", another type or "none". */
    public static String getNetworkType(Context context) {
        // A null context falls back to BaseApplication.a().
        return com.meitu.library.util.e.a_2.c(context == null ? BaseApplication.a() : context);
    }
}
