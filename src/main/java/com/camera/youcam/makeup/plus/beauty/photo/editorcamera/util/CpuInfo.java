/*
 * Scans /proc/cpuinfo for the Features and Hardware lines and returns the text after each colon as
 * a two-element array, feature first and product second.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util;

import android.support.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CpuInfo {

    /**
     * Any line containing the keyword matches, a later match overwrites an earlier one, and the
     * value keeps the whitespace after the colon. A missing or unreadable file returns empty
     * strings. A matching line without a colon makes split[1] throw; the caught exception ends the
     * scan and returns what was found so far.
     */
    @WorkerThread
    public static String[] readCpuInfo() {
        BufferedReader reader = null;
        String feature = "";
        String product = "";
        File file = new File("/proc/cpuinfo");
        if (file.exists() && file.canRead()) {
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("Features")) {
                        String[] split = line.split(":");
                        feature = split[1];
                    } else if (line.contains("Hardware")) {
                        String[] split = line.split(":");
                        product = split[1];
                    }
                }
            } catch (Exception e) {
                // do nothing
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return new String[]{
                feature,
                product
        };
    }
}
