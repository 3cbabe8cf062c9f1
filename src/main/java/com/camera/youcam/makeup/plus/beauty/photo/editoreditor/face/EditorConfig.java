package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.face;

/**
 * The editor's face store under the name this package's callers use; getInstance() gives the one
 * config.EditorConfig.
 */
public class EditorConfig extends com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig {
    private EditorConfig() {
    }
}
