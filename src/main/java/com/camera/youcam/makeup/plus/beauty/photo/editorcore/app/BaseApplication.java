package com.camera.youcam.makeup.plus.beauty.photo.editorcore.app;

/**
 * The application base under the editor's own package name.
 */
public class BaseApplication extends com.meitu.library.application.BaseApplication {
}
