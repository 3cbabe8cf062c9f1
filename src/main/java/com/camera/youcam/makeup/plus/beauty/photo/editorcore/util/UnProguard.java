package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * 不混淆，用于不能混淆的类继承此接口，用来实现关键类不混淆
 */

public interface UnProguard {


}
