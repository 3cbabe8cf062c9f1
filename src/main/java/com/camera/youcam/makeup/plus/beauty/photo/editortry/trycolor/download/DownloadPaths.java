/*
 * Defines the folder under app storage where try-color downloads are kept and unpacked.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;

public interface DownloadPaths {
    String TRYCOLOR_DIR = AppStorage.ROOT_DIR + "/trycolor/";
}
