package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import java.util.List;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * Reply of tryon/product/try_color for one material: the products whose colours are closest to it.
 */
public class TryColorMaterialProductBean extends BaseBean {
    private List<TryColorMaterialProduct> data;

    public List<TryColorMaterialProduct> getData() {
        return data;
    }
}
