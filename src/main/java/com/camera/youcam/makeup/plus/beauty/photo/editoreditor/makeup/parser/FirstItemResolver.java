/*
 * Wraps the factory's removeEyebrows preset, cast to EraserPlistData, in a one-item ResolveResult.
 * The item must be non-null and not pending per isDataValid; otherwise resolve logs an error and
 * returns null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory.PlistDataSpec;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.EraserPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class FirstItemResolver extends BaseResolver<Void, ResolveResult> {
    private static final String TAG = "Debug_"+ FirstItemResolver.class.getSimpleName();

    public ResolveResult resolve(Void param) {
        // The cast throws ClassCastException if the preset yields a type other than
        // EraserPlistData; a null result passes the cast and is caught by the check below.
        EraserPlistData data = (EraserPlistData) ArPlistDataFactory.INSTANCE.create(PlistDataSpec.PlistDataPresets.removeEyebrows());
        boolean valid = isDataValid(data);
        if (valid) {
            Debug.c(TAG, "resolve()...success");
            List<PlistDataBase> items = new ArrayList<>(1);
            items.add(data);
            ResolveResult result = new ResolveResult();
            result.setItems(items);
            return result;
        } else {
            Debug.b(TAG, "resolve()...error");
            // Null, not an empty result, signals failure to the caller.
            return null;
        }
    }
}
