// Stand-in for the country-location library's device helper (obfuscated name b_2): the network hardware address and the SIM serial.
package com.obtelio.countrylocation.a;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class b_2 {
    /** The first hardware address of a network interface, as aa:bb:..., or null. */
    public static String a() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface readable
        }
        return null;
    }

    /** The SIM serial (ICCID), or null when there is none or it may not be read. */
    public static String d(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }
}
