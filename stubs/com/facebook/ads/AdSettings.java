// Stand-in for the Facebook Audience Network SDK's AdSettings: keeps the test device hashes.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        if (!testDevices.contains(deviceIdHash)) {
            testDevices.add(deviceIdHash);
        }
    }
}
