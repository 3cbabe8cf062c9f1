/*
 * Loads plist-backed AR data from a path relative to the app's base storage directory: a color
 * extra, a generic parameter part, or a mouth part. Each public loader first runs resolvePath,
 * which creates the base directory if it is missing and returns the file's absolute path only when
 * the file exists. Any failure there yields null instead of data. Only after that is the shared
 * ArPlistDataFactory instance called; part and mouth loads describe the request with a
 * PlistDataSpec carrying the type, the absolute path and the base path.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory.PlistDataSpec;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;

import java.io.File;

public class MaterialLoader {

    /**
     * 加载额外的颜色数据
     */
    public static ARPartColor loadExtra(String path) {
        String fn = resolvePath(path);
        if (fn == null) {
            return null;
        }
        return ArPlistDataFactory.INSTANCE.createExtra(fn);
    }

    public static ParamPlistData loadPart(ARPlistDataType type, String path) {
        String fn = resolvePath(path);
        if (fn == null) {
            return null;
        }
        PlistDataSpec spec = new PlistDataSpec.PlistDataSpecBuilder()
                .setType(type)
                .setPath(fn)
                .setExtraParam(AppStorage.BASE_PATH)
                .build();
        // The cast assumes the given type makes the factory return a ParamPlistData subclass; any
        // other result throws ClassCastException.
        return (ParamPlistData) ArPlistDataFactory.INSTANCE.create(spec);
    }

    public static MouthPlistData loadMouth(String path, MouthType mouthType) {
        String fn = resolvePath(path);
        if (fn == null) {
            return null;
        }
        PlistDataSpec spec = new PlistDataSpec.PlistDataSpecBuilder()
                .setType(ARPlistDataType.MOUTH)
                .setMouthType(mouthType.getARMouthType())
                .setPath(fn)
                .setExtraParam(AppStorage.BASE_PATH)
                .build();
        return (MouthPlistData) ArPlistDataFactory.INSTANCE.create(spec);
    }

    @Nullable
    private static String resolvePath(String path) {
        File baseDir = new File(AppStorage.BASE_PATH);
        if (!baseDir.exists()) {
            // A newly created directory holds no files, so the existence check below still returns
            // null in that case.
            boolean created = baseDir.mkdirs();
            if (!created) {
                return null;
            }
        }
        File file = new File(baseDir, path);
        if (!file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
