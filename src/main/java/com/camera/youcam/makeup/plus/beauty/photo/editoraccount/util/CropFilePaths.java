/*
 * Builds image paths for cropping under the app's external "Crop" files directory, and creates
 * that directory before each path is returned. getTempImagePath always returns the same temp.jpg.
 * createCropImagePath makes a new timestamped name and also keeps it in cropImagePath.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util;

import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.file.FileUtils;

public class CropFilePaths {
  /**
   * Computed once when the class loads, so the application must already be initialised by then.
   */
  public static final String cropDirectory = "" + BaseApplication.getApplication().getBaseContext().getExternalFilesDir("Crop");
  public static String cropImagePath;

  public static String getTempImagePath() {
    FileUtils.createDirectory(cropDirectory);
    return cropDirectory + "/temp.jpg";
  }

  public static String createCropImagePath() {
    FileUtils.createDirectory(cropDirectory);
    cropImagePath = cropDirectory + "/crop" + System.currentTimeMillis() + ".jpg";
    return cropImagePath;
  }
}
