/*
 * Wraps one shared Gson so that parse failures become null or an empty list plus a log entry
 * instead of exceptions. The Class overloads cast to Type and reach the Type versions; the list
 * readers build a List<T> type and fall back to an empty ArrayList; fromJsonStrict reads through a
 * non-lenient JsonReader.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.meitu.library.util.Debug.Debug;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans and back. Reading answers null (or an empty list) for missing or broken JSON
 * instead of throwing.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static <T> T fromJson(String json, Type type) {
        // Blank or whitespace-only text returns null before Gson sees it.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            Debug.b(TAG, e);
            return null;
        }
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            Debug.b(TAG, e);
            return null;
        }
    }

    /** Like fromJson, but the text must be well-formed JSON (no lenient syntax). */
    public static <T> T fromJsonStrict(String json, Class<T> type) {
        // Only null is filtered here; an empty string makes the reader hit end of input, an
        // IOException caught below.
        if (json == null) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(false);
            return GSON.getAdapter(type).read(reader);
        } catch (JsonParseException | IllegalStateException | IOException e) {
            Debug.b(TAG, e);
            return null;
        }
    }

    /** A JSON array of beans; empty when missing or broken. */
    public static <T> List<T> fromJsonArray(String json, Class<T> type) {
        // The parameterized type makes Gson build T elements rather than maps; e.g. "[]" gives an
        // empty list, while broken text gives null and then a new empty list.
        List<T> list = fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        return fromJsonArray(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        return fromJsonArray(json, type);
    }

    public static String toJson(Object object) {
        // A null object yields the text "null".
        return GSON.toJson(object);
    }

    public static JsonElement toJsonTree(Object object) {
        return GSON.toJsonTree(object);
    }

    /** Whether the text is a JSON object or array. */
    public static boolean isValidJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            // A bare value such as "42" parses but is a primitive, so it returns false.
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
