/*
 * Keeps at most one plist data item per data type, keyed by the type each item reports; getItem
 * and removeItem return null when nothing is stored for a type.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.registry;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.HashMap;

public class PlistDataRegistry {

    private HashMap<ARPlistDataType, PlistDataBase> items = new HashMap<>(ARPlistDataType.values().length);

    public PlistDataRegistry() {
    }

    @Nullable
    public PlistDataBase removeItem(@NonNull ARPlistDataType plistDataType) {
        return items.remove(plistDataType);
    }

    public void addItem(@NonNull PlistDataBase plistData) {
        ARPlistDataType plistDataType = plistData.getDataType();
        // An item whose type is already present replaces the earlier one; a null item throws when
        // getDataType is called.
        items.put(plistDataType, plistData);
    }

    @Nullable
    public PlistDataBase getItem(@NonNull ARPlistDataType plistDataType) {
        return items.get(plistDataType);
    }
}
