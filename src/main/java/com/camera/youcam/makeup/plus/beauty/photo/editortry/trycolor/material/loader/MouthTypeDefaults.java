/*
 * Supplies the default mouth types, MOIST then MATT, as a fixed-size list backed by an array.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.loader;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;

import java.util.Arrays;
import java.util.List;

public class MouthTypeDefaults {
    public static List<MouthType> defaultMouthTypes() {
        return Arrays.asList(MouthType.MOIST, MouthType.MATT);
    }
}
