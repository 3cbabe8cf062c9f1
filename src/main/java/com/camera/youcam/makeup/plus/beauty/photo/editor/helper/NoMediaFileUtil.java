/*
 * Places an empty ".nomedia" file in the parent of the app's external cache directory, the marker
 * that tells Android media scanners to skip that folder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.helper;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.File;

public class NoMediaFileUtil {

  /**
   * 在外部缓存目录的上级目录中创建 .nomedia 文件
   *
   * @return 文件是否存在或创建成功
   */
  public static boolean createNoMediaFile() {
    boolean isSuccessfullyCreate = false;
    try {
      File externalCacheDir = BaseApplication.getApplication().getExternalCacheDir();
      // With no external cache directory nothing is created and false is returned.
      if (externalCacheDir != null && externalCacheDir.exists()) {
        File parentFile = externalCacheDir.getParentFile();
        Debug.debug("MIgnoreFileUtil", "externalCacheDir: " + parentFile);
        File mTargetFile = new File(parentFile, ".nomedia");
        // An existing file counts as success, and nothing is written again.
        isSuccessfullyCreate = !mTargetFile.exists() ? mTargetFile.createNewFile() : true;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Debug.debug("MIgnoreFileUtil", "config create successfully: " + isSuccessfullyCreate);
    return isSuccessfullyCreate;
  }
}
