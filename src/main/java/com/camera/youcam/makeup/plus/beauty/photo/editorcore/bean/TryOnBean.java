/*
 * Carries a color id and product id pair as primitive longs, so an unset value reads as 0 rather
 * than null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

/**
 * 试色实体类
 */
public class TryOnBean extends BaseBean
{
    private long color_id;
    private long product_id;

    public long getColor_id()
    {
        return color_id;
    }

    public long getProduct_id()
    {
        return product_id;
    }

    public void setColor_id(long color_id)
    {
        this.color_id = color_id;
    }

    public void setProduct_id(long product_id)
    {
        this.product_id = product_id;
    }
}
