/*
 * Stores request parameters as two parallel lists in insertion order, where keys.get(i) pairs with
 * values.get(i). It renders them either as a map or as a URL-encoded query string. Keys may
 * repeat: getValue returns the first match, toMap keeps the last, and toQueryString sends every
 * pair whose value is not null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 网络请求参数实体
 * <p>
 */

public class UrlParams {
    private ArrayList<String> keys = new ArrayList<>();
    private ArrayList<String> values = new ArrayList<>();

    private int indexOfKey(String key) {
        if (keys.contains(key)) {
            return keys.indexOf(key);
        }
        return -1;
    }

    public String getKeyAt(int index) {
        if (index >= 0 && index < keys.size()) {
            return keys.get(index);
        }
        return "";
    }

    public String getValue(String key) {
        int index = indexOfKey(key);
        if (index < 0 || index >= keys.size()) {
            return null;
        }
        return values.get(index);
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>(keys.size());
        // For a repeated key a later entry overwrites the earlier one: put("a","1") then
        // put("a","2") maps a to "2".
        for (int i = 0; i < keys.size() && i < values.size(); i++) {
            map.put(keys.get(i), values.get(i));
        }
        return map;
    }

    /**
     * Numbers are stored through String.valueOf, so put("x", 1.0) sends "1.0" while put("x", 1)
     * sends "1".
     */
    public void put(String key, double value) {
        keys.add(key);
        values.add(String.valueOf(value));
    }

    public void put(String key, int value) {
        keys.add(key);
        values.add(String.valueOf(value));
    }

    public void put(String key, long value) {
        keys.add(key);
        values.add(String.valueOf(value));
    }

    /**
     * Only this overload drops empty or null keys; the value may be null and is stored as given.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        keys.add(key);
        values.add(value);
    }

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        // first is cleared only when a pair is written, so skipped null values never leave a
        // leading or doubled "&".
        boolean first = true;
        for (int i = 0; i < size(); i++) {
            String currentKey = getKeyAt(i);
            String value = getValueAt(i);
            if (value == null) {
                Log.e("encodeUrl", "key:" + currentKey + " 's value is null");
                continue;
            }

            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            // Uses the single-argument URLEncoder.encode, which encodes with the platform default
            // charset and turns a space into "+"; key "q" with value "a b" becomes "q=a+b".
            sb.append(URLEncoder.encode(getKeyAt(i))
                    + "=" + URLEncoder.encode(getValueAt(i)));
        }
        return sb.toString();
    }

    public String getValueAt(int index) {
        if (index >= 0 && index < keys.size()) {
            return values.get(index);
        }
        return null;
    }

    public int size() {
        return keys.size();
    }
}
