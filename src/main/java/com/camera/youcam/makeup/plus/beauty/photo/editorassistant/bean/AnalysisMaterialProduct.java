package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

/**
 * One product the analysis report recommends (an entry of its skus list). The ids come as text;
 * pro_uuid and color_uuid open the product and colour in try-on.
 */
public class AnalysisMaterialProduct extends BaseBean {
    private String product_id;
    private String pro_uuid;
    private String color_uuid;
    private String category_id;
    private String brand_id;
    private String brand_name;
    private String name;
    private String pic;

    public String getProduct_id() {
        return product_id;
    }

    public String getPro_uuid() {
        return pro_uuid;
    }

    public String getColor_uuid() {
        return color_uuid;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
