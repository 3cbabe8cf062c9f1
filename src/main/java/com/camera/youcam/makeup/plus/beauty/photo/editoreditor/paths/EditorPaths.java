package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.paths;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.AppPaths;

/**
 * Folders of the makeup editor.
 */
public class EditorPaths {
    /** Where the makeup materials are unzipped; the parsers' material paths are relative to it. */
    public static final String materialDir = AppPaths.MATERIAL_DIR;
}
