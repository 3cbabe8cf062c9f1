/*
 * Carries the material list of the reply in data. getData returns the stored list itself, which
 * stays null unless the reply filled it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import java.util.List;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/product/try_color: the colour try-on materials.
 */
public class TryColorMaterialBean extends BaseBean {
    private List<TryColorMaterial> data;

    public List<TryColorMaterial> getData() {
        return data;
    }
}
