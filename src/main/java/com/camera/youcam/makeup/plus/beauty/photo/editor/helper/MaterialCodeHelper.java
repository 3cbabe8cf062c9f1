package com.camera.youcam.makeup.plus.beauty.photo.editor.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.meitu.library.util.storage.PreferenceUtils;

/**
 * Description:
 * 加载素材接口
 * <p/>
 * 1: Online 材料库
 * 2: Local 材料库
 */

public class MaterialCodeHelper {

  public static void initMaterialCode() {
    int code = PreferenceUtils.getInt("meitu_data", "MATERIAL_CODE", -1);
    if (code != -1) { // 已经设置过MaterialCode 直接返回
      return;
    }

    code = AppSwitch.isMaterialLocal() ? 2 : 1; // 设置其他的 MaterialCode value
    PreferenceUtils.putInt("meitu_data", "MATERIAL_CODE", code);
  }

  public static void updateMaterialCode() {
    PreferenceUtils.putInt("meitu_data", "MATERIAL_CODE", AppSwitch.isMaterialOnline() ? 1 : 2);
  }

  /** Forgets the material code, so that initMaterialCode decides it again. */
  public static void reset() {
    PreferenceUtils.putInt("meitu_data", "MATERIAL_CODE", -1);
  }
}
