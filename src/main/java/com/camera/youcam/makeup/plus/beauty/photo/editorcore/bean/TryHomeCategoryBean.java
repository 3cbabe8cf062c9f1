/*
 * Holds one category record: a Long id, a category id and name, and boxed sort and next values,
 * with a no-arg and an all-fields constructor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 试妆主页分类表
 */

public class TryHomeCategoryBean extends BaseBean
{
    private Long id;
    /**
     * Gson reads and writes these two fields under the snake_case keys category_id and
     * category_name while the Java names stay camelCase. The id, sort and next fields use their
     * field names unchanged.
     */
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    /**
     * sort and next are Integer rather than int, so an absent value leaves them null instead of 0.
     * Callers that unbox them must check for null.
     */
    private Integer sort;
    private Integer next;

    public TryHomeCategoryBean()
    {
    }

    public TryHomeCategoryBean(Long id, String categoryId, String categoryName, Integer sort, Integer next)
    {
        this.id = id;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.sort = sort;
        this.next = next;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public Long getId()
    {
        return id;
    }

    public Integer getNext()
    {
        return next;
    }

    public Integer getSort()
    {
        return sort;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setNext(Integer next)
    {
        this.next = next;
    }

    public void setSort(Integer sort)
    {
        this.sort = sort;
    }
}
