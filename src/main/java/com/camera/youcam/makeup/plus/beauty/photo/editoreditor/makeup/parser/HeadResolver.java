/*
 * Wraps the factory's hairDaub preset, cast to HairDaubPlistData, in a one-item ResolveResult. The
 * Void parameter is never read, so callers can pass null. When the data is null or still pending,
 * resolve logs an error and returns null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory.PlistDataSpec;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairDaubPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class HeadResolver extends BaseResolver<Void, ResolveResult> {
    private static final String TAG = "Debug_"+ HeadResolver.class.getSimpleName();


    public ResolveResult resolve(Void param) {
        // A null factory result passes the cast unharmed and is rejected by isDataValid below.
        HairDaubPlistData hairDaubPlistData = (HairDaubPlistData) ArPlistDataFactory.INSTANCE.create(PlistDataSpec.PlistDataPresets.hairDaub());
        boolean valid = isDataValid(hairDaubPlistData);
        if (valid) {
            Debug.c(TAG, "resolve()...success");
            List<PlistDataBase> items = new ArrayList<>(1);
            items.add(hairDaubPlistData);
            ResolveResult result = new ResolveResult();
            result.setItems(items);
            return result;
        } else {
            Debug.b(TAG, "resolve()...error");
            // Callers must check for null before reading items.
            return null;
        }
    }
}
