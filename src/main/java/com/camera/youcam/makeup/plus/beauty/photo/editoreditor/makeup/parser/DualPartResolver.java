/*
 * Produces a two-item result from the factory's eraserStart and eraserEnd presets, with start
 * first. Both items must pass isDataValid, meaning non-null and not pending. If either fails,
 * resolve logs an error and returns null instead of a partial list.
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

public class DualPartResolver extends BaseResolver<Void, ResolveResult> {
    private static final String TAG = "Debug_"+ DualPartResolver.class.getSimpleName();

    public ResolveResult resolve(Void param) {
        EraserPlistData start = (EraserPlistData) ArPlistDataFactory.INSTANCE.create(PlistDataSpec.PlistDataPresets.eraserStart());
        EraserPlistData end = (EraserPlistData) ArPlistDataFactory.INSTANCE.create(PlistDataSpec.PlistDataPresets.eraserEnd());
        // The && short-circuits, so end is not checked when start is invalid, though both were
        // already created above.
        boolean valid = isDataValid(start) && isDataValid(end);
        if (valid) {
            Debug.c(TAG, "resolve()...success");
            // The list keeps start at index 0 and end at index 1.
            List<PlistDataBase> items = new ArrayList<>(2);
            items.add(start);
            items.add(end);
            ResolveResult result = new ResolveResult();
            result.setItems(items);
            return result;
        } else {
            Debug.b(TAG, "resolve()...error");
            // Callers must test for null; this path builds no ResolveResult at all.
            return null;
        }
    }
}
