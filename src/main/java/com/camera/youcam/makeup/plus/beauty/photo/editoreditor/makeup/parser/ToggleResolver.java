/*
 * Wraps one face-lift preset in a one-item ResolveResult: faceLiftRealTime when constructed with
 * alternate set, faceLift otherwise. The choice is fixed at construction, since the no-argument
 * constructor passes false and nothing here changes the flag later. Invalid data, whether null or
 * pending, is logged and yields null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory.PlistDataSpec;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.BaseResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.ResolveResult;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class ToggleResolver extends BaseResolver<Void, ResolveResult> {
    private static final String TAG = "Debug_"+ ToggleResolver.class.getSimpleName();

    /**
     * Selects the preset on every resolve call, so a single instance always resolves the same
     * preset.
     */
    private boolean alternate;

    public ToggleResolver() {
        this(false);
    }

    public ToggleResolver(boolean alternate) {
        this.alternate = alternate;
    }

    public ResolveResult resolve(Void param) {
        // Both presets are cast to FaceLiftPlistData, so each must yield that type or null.
        FaceLiftPlistData faceLiftPlistData = (FaceLiftPlistData)
                ArPlistDataFactory.INSTANCE.create(alternate ? PlistDataSpec.PlistDataPresets.faceLiftRealTime()
                : PlistDataSpec.PlistDataPresets.faceLift());
        boolean valid = isDataValid(faceLiftPlistData);
        if (valid) {
            Debug.c(TAG, "resolve()...success");
            List<PlistDataBase> items = new ArrayList<>(1);
            items.add(faceLiftPlistData);
            ResolveResult result = new ResolveResult();
            result.setItems(items);
            return result;
        } else {
            Debug.b(TAG, "resolve()...error");
            // Null tells the caller nothing was produced.
            return null;
        }
    }
}
