package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import java.io.Serializable;

/**
 * Common base of the app's data beans. Serializable, so a bean such as H5Param can travel in an
 * Intent or a Bundle.
 */
public class BaseBean implements Serializable {
}
