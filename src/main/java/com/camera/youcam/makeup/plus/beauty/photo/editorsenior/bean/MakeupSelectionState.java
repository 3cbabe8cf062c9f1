/*
 * Collects the selection state handed to a makeup part when it is entered: three sparse maps of
 * selected ids, a name-to-count map, an int-to-int index map, several referenced makeup objects
 * and two latching flags. Each merge method clones its argument on the first call and afterwards
 * overlays later arguments key by key, so a later value replaces an earlier one for the same key.
 * The getters return the internal containers themselves, so a caller that edits them edits this
 * state.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

import java.util.HashMap;
import java.util.Map;

/**
 * 当进入到某个部位 将该部位之前选中的子项以及自动联动选中子项 传递过去
 */
public class MakeupSelectionState {

    private ThemeMakeupCategory category;
    private RecentMakeupConcrete recentLatest;
    // 第一组选中项 id（-2 在首次合并时记为 -1）
    private SparseArray<Long> firstSelectIds;
    // 第二组选中项 id
    private SparseArray<Long> secondSelectIds;
    // 第三组选中项 id
    private SparseArray<Long> thirdSelectIds;
    private ThemeMakeupConcrete selectedConcrete;
    private ThemeMakeupConcrete themeConcrete;
    private RecentMakeupConcrete recentTop;
    /**
     * Filled only through mergeNameCounts, so it stays null until that is first called.
     */
    private HashMap<String, Integer> nameCounts;
    /**
     * Used by toString to turn each id in firstSelectIds into a number; it stays null until
     * mergeIndexValues is first called.
     */
    private SparseIntArray indexValues;
    // 第一个标记 一旦为 true 不再改回
    private boolean firstFlag = false;
    // 第二个标记 一旦为 true 不再改回
    private boolean secondFlag = false;

    @Override
    public String toString() {

        StringBuilder str = new StringBuilder();
        // With no first group, the result is an empty string, even when other groups are set.
        if (null != firstSelectIds) {
            str.append(this.firstSelectIds.toString());
            if (null != indexValues) {
                for (int i = 0; i < firstSelectIds.size(); i++) {
                    int index = firstSelectIds.keyAt(i);
                    long value = firstSelectIds.get(index, -1L);
                    // The selected id is cast to int and looked up as a key, with -1 appended when
                    // it is missing; for example {4:7} with indexValues {7:2} gives "{4=7}2".
                    str.append(indexValues.get((int) value, -1));
                }
            }
        }
        return str.toString();
    }

    public SparseArray<Long> getFirstSelectIds() {
        return firstSelectIds;
    }

    /**
     * ids must not be null: it is cloned or iterated without a check.
     */
    public void mergeFirstSelectIds(SparseArray<Long> ids) {
        if (null == this.firstSelectIds) {
            this.firstSelectIds = ids.clone();
            for (int i = 0; i < firstSelectIds.size(); i++) {
                int index = this.firstSelectIds.keyAt(i);
                long value = this.firstSelectIds.get(index, -1L);
                // Only the first merge rewrites -2 to -1. For example, {3:-2, 5:10} is stored as
                // {3:-1, 5:10}, while a later merge of {3:-2} stores -2 unchanged.
                if (value == -2) {
                    // append with a key that already exists replaces its value, so this overwrites
                    // the cloned -2 in place.
                    this.firstSelectIds.append(index, -1L);
                }
            }
            return;
        }

        for (int i = 0; i < ids.size(); i++) {
            int index = ids.keyAt(i);
            long value = ids.get(index, -1L);
            // Keys already present take the new value, and new keys are added, so merging {5:11}
            // into {3:-1, 5:10} gives {3:-1, 5:11}.
            this.firstSelectIds.append(index, value);
        }
    }

    public void mergeIndexValues(SparseIntArray indexValues) {
        if (null == this.indexValues) {
            // On the first call the argument is cloned, so later changes to the caller's map do
            // not reach this state.
            this.indexValues = indexValues.clone();
        } else {
            for (int i = 0; i < indexValues.size(); i++) {
                int index = indexValues.keyAt(i);
                int value = indexValues.get(index);
                this.indexValues.append(index, value);
            }
        }
    }

    public void setRecentLatest(RecentMakeupConcrete recentLatest) {
        this.recentLatest = recentLatest;
    }

    public void setCategory(ThemeMakeupCategory category) {
        this.category = category;
    }

    public void setSelectedConcrete(ThemeMakeupConcrete selectedConcrete) {
        this.selectedConcrete = selectedConcrete;
    }

    public void mergeNameCounts(HashMap<String, Integer> nameCounts) {
        if (null == this.nameCounts) {
            // The clone copies the map but shares its keys and values; later merges then put each
            // entry, replacing the counts of names already present.
            this.nameCounts = (HashMap<String, Integer>) nameCounts.clone();
        } else {
            for (Map.Entry<String, Integer> entry : nameCounts.entrySet()) {
                String name = entry.getKey();
                int value = entry.getValue();
                this.nameCounts.put(name, value);
            }
        }
    }

    public void setFirstFlag(boolean firstFlag) {
        // Once the flag is true it latches, and later calls, even with false, are ignored.
        if (!this.firstFlag) {
            this.firstFlag = firstFlag;
        }
    }

    public SparseArray<Long> getSecondSelectIds() {
        return secondSelectIds;
    }

    public void mergeSecondSelectIds(SparseArray<Long> ids) {
        if (null == this.secondSelectIds) {
            this.secondSelectIds = ids.clone();
            for (int i = 0; i < secondSelectIds.size(); i++) {
                int index = this.secondSelectIds.keyAt(i);
                long value = this.secondSelectIds.get(index, -1L);
                // The same first-merge-only -2 to -1 rewrite as in mergeFirstSelectIds.
                if (value == -2) {
                    this.secondSelectIds.append(index, -1L);
                }
            }
            return;
        }

        for (int i = 0; i < ids.size(); i++) {
            int index = ids.keyAt(i);
            long value = ids.get(index, -1L);
            this.secondSelectIds.append(index, value);
        }
    }

    public void setRecentTop(RecentMakeupConcrete recentTop) {
        this.recentTop = recentTop;
    }

    public void setThemeConcrete(ThemeMakeupConcrete themeConcrete) {
        this.themeConcrete = themeConcrete;
    }

    public void setSecondFlag(boolean secondFlag) {
        // Latches the same way as setFirstFlag.
        if (!this.secondFlag) {
            this.secondFlag = secondFlag;
        }
    }

    public SparseArray<Long> getThirdSelectIds() {
        return thirdSelectIds;
    }

    public void mergeThirdSelectIds(SparseArray<Long> thirdSelectIds) {
        if (null == this.thirdSelectIds) {
            this.thirdSelectIds = thirdSelectIds.clone();
            for (int i = 0; i < this.thirdSelectIds.size(); i++) {
                int index = this.thirdSelectIds.keyAt(i);
                long value = this.thirdSelectIds.get(index, -1L);
                // The same first-merge-only -2 to -1 rewrite as the other two groups.
                if (value == -2) {
                    this.thirdSelectIds.append(index, -1L);
                }
            }
            return;
        }

        for (int i = 0; i < thirdSelectIds.size(); i++) {
            int index = thirdSelectIds.keyAt(i);
            long value = thirdSelectIds.get(index, -1L);
            this.thirdSelectIds.append(index, value);
        }
    }

    public ThemeMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    public ThemeMakeupConcrete getThemeConcrete() {
        return themeConcrete;
    }

    public RecentMakeupConcrete getRecentLatest() {
        return recentLatest;
    }

    public ThemeMakeupCategory getCategory() {
        return category;
    }

    public RecentMakeupConcrete getRecentTop() {
        return recentTop;
    }

    public HashMap<String, Integer> getNameCounts() {
        return nameCounts;
    }

    public SparseIntArray getIndexValues() {
        return indexValues;
    }

    public boolean getFirstFlag() {
        return firstFlag;
    }

    public boolean getSecondFlag() {
        return secondFlag;
    }
}
