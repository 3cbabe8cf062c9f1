/*
 * Static pass-throughs: loadPlist and loadColor each forward their arguments unchanged to
 * MaterialLoader and return its result, so how a bad path is handled is up to MaterialLoader.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;

/**
 * MaterialLoader under the names the photo-makeup parts use.
 */
public class PlistLoader {

    public static ParamPlistData loadPlist(ARPlistDataType type, String path) {
        return MaterialLoader.loadPart(type, path);
    }

    /**
     * There is no type argument here: a colour is looked up by path alone through
     * MaterialLoader.loadExtra.
     */
    public static ARPartColor loadColor(String path) {
        return MaterialLoader.loadExtra(path);
    }
}
