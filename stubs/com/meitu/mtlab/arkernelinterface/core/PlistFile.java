// Part of the AR kernel stand-in: reads its configuration files, XML property lists (dict, array, key, string, integer, real, true, false) from a file path or, for a relative path, from the app's assets.
package com.meitu.mtlab.arkernelinterface.core;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PlistFile {
    private PlistFile() {
    }

    /**
     * The top dict of the file, or null when it can't be read.
     */
    static Map<String, Object> read(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            InputStream in;
            if (path.startsWith("/")) {
                File file = new File(path);
                if (!file.isFile()) {
                    return null;
                }
                in = new FileInputStream(file);
            } else {
                Context context = ARKernelGlobalInterfaceJNI.getContext();
                if (context == null) {
                    return null;
                }
                in = context.getAssets().open(path);
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                        Object value = readValue(parser);
                        return value instanceof Map ? asMap(value) : null;
                    }
                }
                return null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                Map<String, Object> map = new HashMap<>();
                String key = null;
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else {
                        map.put(key, readValue(parser));
                    }
                }
                return map;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    list.add(readValue(parser));
                }
                return list;
            }
            case "true":
            case "false":
                parser.nextTag();
                return "true".equals(tag);
            case "integer":
                return Integer.parseInt(parser.nextText().trim());
            case "real":
                return Float.parseFloat(parser.nextText().trim());
            default:
                return parser.nextText();
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new HashMap<String, Object>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    static int integer(Map<String, Object> map, String key, int fallback) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : fallback;
    }

    static float real(Map<String, Object> map, String key, float fallback) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : fallback;
    }

    static boolean bool(Map<String, Object> map, String key) {
        return Boolean.TRUE.equals(map.get(key));
    }

    static String string(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : null;
    }

    static float[] reals(Map<String, Object> map, String key) {
        List<Object> list = list(map, key);
        if (list.isEmpty()) {
            return null;
        }
        float[] values = new float[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.get(i) instanceof Number ? ((Number) list.get(i)).floatValue() : 0f;
        }
        return values;
    }
}
