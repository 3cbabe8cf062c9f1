/*
 * Lets greenDAO store a list of strings as text by converting it to a JSON array and back with one
 * shared Gson instance.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a List&lt;String&gt; property (colours, intensities) in one TEXT column as a JSON array.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken keeps the List<String> element type at runtime, which List.class
        // alone would lose. Gson returns null for a null column.
        return GSON.fromJson(databaseValue, new TypeToken<List<String>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return GSON.toJson(entityProperty);
    }
}
