/*
 * Common base for all part results shown here. It holds a part name, a title name, a suggestion
 * string and a list of tags. Its subclasses add per-part fields, and collections typed to this
 * class can hold any of them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BaseBean;

import java.util.List;

public class BasePartResult extends BaseBean {
    private String partName;
    private String partTitleName;
    private String suggest;
    /**
     * Stored by reference and may be null. FacePartResult keeps nose_tags apart from these.
     */
    private List<String> tags;

    public String getPartName() {
        return this.partName;
    }

    public String getPartTitleName() {
        return this.partTitleName;
    }

    public String getSuggest() {
        return this.suggest;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartTitleName(String partTitleName) {
        this.partTitleName = partTitleName;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
