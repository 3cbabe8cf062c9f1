package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.e;

/**
 * The model settings under the name this package's callers use; the statics are those of
 * settings.EditorSettings.
 */
public class EditorSettings extends com.camera.youcam.makeup.plus.beauty.photo.editoreditor.settings.EditorSettings {
    private EditorSettings() {
    }
}
