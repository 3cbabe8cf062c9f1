/*
 * Holds the outcome of a lookup over theme makeup data: a category and a concrete item together
 * with their list positions, all filled in through setters and read back through getters.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

public class FinderResult {
    /**
     * Both indices start at -1 and keep that value until a setter runs, so callers can tell an
     * unset position from index 0.
     */
    private int mCategoryIndex = -1;
    private int mConcreteIndex = -1;
    private ThemeMakeupCategory mCategory;
    private ThemeMakeupConcrete mConcrete;

    public int getCategoryIndex() {
        return mCategoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        mCategoryIndex = categoryIndex;
    }

    public void setCategory(ThemeMakeupCategory category) {
        mCategory = category;
    }

    public void setConcrete(ThemeMakeupConcrete concrete) {
        mConcrete = concrete;
    }

    public int getConcreteIndex() {
        return mConcreteIndex;
    }

    public void setConcreteIndex(int concreteIndex) {
        mConcreteIndex = concreteIndex;
    }

    public ThemeMakeupCategory getCategory() {
        return mCategory;
    }

    public ThemeMakeupConcrete getConcrete() {
        return mConcrete;
    }

    @Override
    public String toString() {
        // Calls getName on both the category and the concrete, so both must be set before toString
        // is used.
        return "FinderResult{" +
            "mCategoryIndex=" + mCategoryIndex +
            ", mConcreteIndex=" + mConcreteIndex +
            ", mCategory=" + mCategory.getName() +
            ", mConcrete=" + mConcrete.getName() +
            '}';
    }
}
