/*
 * Size-capped map that evicts the least recently accessed entry once it holds more than maxSize
 * entries. If the evicted value is a BleRequest, it is closed first.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.utils;

import com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.connector.bluetooh_v2.request.BleRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class BleLruHashMap<K, V> extends LinkedHashMap<K, V> {
    private final int MAX_SIZE;

    public BleLruHashMap(int maxSize) {
        // Access order true makes get and put move a key to the end, so the eldest entry is the
        // least recently used one. For example, maxSize 10 gives an initial capacity of
        // ceil(13.33)+1 = 15.
        super((int) Math.ceil(maxSize / 0.75) + 1, 0.75f, true);
        MAX_SIZE = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        if (size() > MAX_SIZE) {
            if (eldest.getValue() instanceof BleRequest) {
                ((BleRequest) eldest.getValue()).close();
            }
        }
        // Called after each put, so the map briefly holds MAX_SIZE+1 entries before the eldest is
        // removed.
        return size() > MAX_SIZE;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Each entry is written as "key:value " with a trailing space; an empty map gives "".
        for (Map.Entry<K, V> entry : entrySet()) {
            result.append(String.format("%s:%s ", entry.getKey(), entry.getValue()));
        }
        return result.toString();
    }
}
