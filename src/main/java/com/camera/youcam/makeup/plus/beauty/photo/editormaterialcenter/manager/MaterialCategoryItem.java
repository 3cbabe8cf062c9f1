/*
 * Tracks selection for one material category on the manager screen: a flag meaning every concrete
 * item is selected, plus a count of selected items. selectOne and deselectOne change the count and
 * flag together, and applySelection copies the category flag onto each item.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;

import java.util.List;

public class MaterialCategoryItem {
    private boolean selected;
    private int selectedCount;
    private ThemeMakeupCategory category;
    private List<MaterialItem> concreteItems;

    public MaterialCategoryItem() {
    }

    public void setSelectedCount(int selectCount) {
        this.selectedCount = selectCount;
    }

    public void setCategory(ThemeMakeupCategory category) {
        this.category = category;
    }

    public void setConcreteItems(List<MaterialItem> items) {
        this.concreteItems = items;
    }

    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public ThemeMakeupCategory getCategory() {
        return category;
    }

    public List<MaterialItem> getConcreteItems() {
        return concreteItems;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Needs concreteItems set first. The count stops at the list size and the flag turns on only
     * on reaching it; with 3 items and a count of 2, one call gives 3 and selected becomes true.
     */
    public void selectOne() {
        if (selectedCount == concreteItems.size()) {
            return;
        }
        selectedCount++;
        if (selectedCount == concreteItems.size()) {
            setSelected(true);
        }
    }

    /**
     * Stops at zero; removing any item means the category is no longer fully selected.
     */
    public void deselectOne() {
        if (selectedCount == 0) {
            return;
        }
        selectedCount--;
        setSelected(false);
    }

    public void applySelection() {
        if (concreteItems == null) {
            return;
        }
        for (MaterialItem item : concreteItems) {
            item.setSelected(selected);
        }
    }
}
