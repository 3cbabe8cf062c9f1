/*
 * Builds theme makeup category lists and manager-screen selection items from the category and
 * concrete repositories. Category queries run under ThemeMakeupCategorySync.flagSyncLock, attach
 * each category's concretes, drop categories with nothing to show and recompute download state
 * from the concretes. loadCategoryItems keeps MaterialCategoryItem and MaterialItem objects in two
 * maps keyed by bean, so selection survives reloads unless a reset clears them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.manager;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class ThemeMakeupManager {

    private final static String TAG = "Debug_" + ThemeMakeupManager.class.getSimpleName();

    /**
     * As keys, ThemeMakeupCategory and ThemeMakeupConcrete decide lookups through their equals and
     * hashCode.
     */
    private HashMap<ThemeMakeupCategory, MaterialCategoryItem> categoryStates = new HashMap<>(8);
    private HashMap<ThemeMakeupConcrete, MaterialItem> concreteStates = new HashMap<>(8);

    private ThemeMakeupCategory emptyCategory;

    private ThemeMakeupManager() {

    }

    /**
     * The JVM initialises the holder once, on the first getInstance call, creating the single
     * instance lazily.
     */
    private static final class SingletonHolder {
        private static final ThemeMakeupManager instance = new ThemeMakeupManager();
    }

    public static ThemeMakeupManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Changes the given list in place; removal goes through the iterator to avoid
     * ConcurrentModificationException. A DOWNLOADING category keeps its state; others become
     * FINISH when every concrete is finished, else INIT.
     */
    private void refreshCategoryStates(List<ThemeMakeupCategory> categoryList, boolean onlySupportReal) {
        for (ListIterator<ThemeMakeupCategory> iterator = categoryList.listIterator(); iterator.hasNext(); ) {
            ThemeMakeupCategory category = iterator.next();
            List<ThemeMakeupConcrete> concreteList = ThemeConcreteRepo.listByParent(category.getCategoryId());

            category.setConcreteList(concreteList);
            if (ListUtils.isEmpty(category.getConcreteList(onlySupportReal))) {
                iterator.remove();
            } else if (category.getDownloadState() != DownloadState.DOWNLOADING) {
                category.setDownloadState(isAllDownloaded(category) ? DownloadState.FINISH : DownloadState.INIT);
            }
        }
    }

    /**
     * Returns null when no category has this id. With an empty concrete list, or while
     * DOWNLOADING, the category comes back with its download state untouched; otherwise it becomes
     * FINISH or INIT, and INIT also resets the finish animation.
     */
    public ThemeMakeupCategory getValidCategory(long categoryId) {
        ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(categoryId);
        if (category == null) {
            Debug.c(TAG, "getValidCategory()...category = null");
            return null;
        }
        List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
        // A concrete list already on the bean is reused; only a null list triggers a repository
        // read.
        if (concreteList == null) {
            concreteList = ThemeConcreteRepo.listByParent(categoryId);
        }
        if (ListUtils.isEmpty(concreteList)) {
            Debug.c(TAG, "getValidCategory()...makeupConcreteList is empty");
            return category;
        }

        category.setConcreteList(concreteList);
        if (category.getDownloadState() == DownloadState.DOWNLOADING) {
            return category;
        }
        if (isAllDownloaded(category)) {
            category.setDownloadState(DownloadState.FINISH);
        } else {
            category.setDownloadState(DownloadState.INIT);
            category.setFinishAnimState(0);
        }
        return category;
    }

    public List<ThemeMakeupCategory> getCategoriesByType(int type, boolean onlySupportReal) {
        // Holding flagSyncLock keeps listing and state refresh from interleaving with other code
        // that holds the same lock.
        synchronized (ThemeMakeupCategorySync.flagSyncLock) {
            List<ThemeMakeupCategory> categoryList = ThemeCategoryRepo.listByType(type);
            refreshCategoryStates(categoryList, onlySupportReal);
            return categoryList;
        }
    }

    public List<ThemeMakeupCategory> getAllCategories(boolean onlySupportReal) {
        synchronized (ThemeMakeupCategorySync.flagSyncLock) {
            List<ThemeMakeupCategory> categoryList = ThemeCategoryRepo.listOrdered();
            refreshCategoryStates(categoryList, onlySupportReal);
            return categoryList;
        }
    }

    public List<ThemeMakeupCategory> getCategoriesByArgs(boolean onlySupportReal, int type, Object... args) {
        synchronized (ThemeMakeupCategorySync.flagSyncLock) {
            List<ThemeMakeupCategory> categoryList = ThemeCategoryRepo.listByTypes(type, args);
            refreshCategoryStates(categoryList, onlySupportReal);
            return categoryList;
        }
    }

    /**
     * Skips categories not downloaded. Example: a category with three finished concretes, two
     * selected in an earlier load, gives an item with count 2 and selected false; with reset, both
     * maps are emptied and every flag is forced false.
     */
    public List<MaterialCategoryItem> loadCategoryItems(boolean reset, boolean onlySupportReal) {
        if (reset) {
            categoryStates.clear();
            concreteStates.clear();
        }

        List<MaterialCategoryItem> res = new ArrayList<>();
        List<ThemeMakeupCategory> categoryList = getAllCategories(onlySupportReal);
        for (ThemeMakeupCategory category : categoryList) {
            if (!category.getIsDownloaded()) {
                continue;
            }

            List<ThemeMakeupConcrete> concreteList = ThemeConcreteRepo.listByParent(category.getCategoryId());
            MaterialCategoryItem categoryItem = categoryStates.get(category);
            if (categoryItem == null) {
                categoryItem = new MaterialCategoryItem();
                categoryStates.put(category, categoryItem);
            }

            List<MaterialItem> items = new ArrayList<>();
            int selectedCount = 0;
            boolean allSelected = true;

            for (ThemeMakeupConcrete concrete : concreteList) {
                // Items are built only for finished concretes and, with onlySupportReal, only for
                // those whose getIsSupportReal is true.
                if ((onlySupportReal && !concrete.getIsSupportReal())
                        || DownloadStates.getState(concrete) != DownloadState.FINISH) {
                    continue;
                }

                MaterialItem item = concreteStates.get(concrete);
                if (item == null) {
                    item = new MaterialItem();
                    concreteStates.put(concrete, item);
                }

                item.setConcrete(concrete);
                item.setCallback(categoryItem);

                if (reset) {
                    item.setSelected(false);
                }

                if (!item.isSelected()) {
                    allSelected = false;
                } else {
                    selectedCount++;
                }

                items.add(item);
            }

            // After a reset the category item is new because the maps were cleared, so its count
            // is already 0; without reset both flag and count are recomputed from the items.
            if (reset) {
                categoryItem.setSelected(false);
            } else {
                categoryItem.setSelected(allSelected);
                categoryItem.setSelectedCount(selectedCount);
            }

            // A category with no qualifying items stays in the map but is not returned.
            if (items.isEmpty()) {
                continue;
            }
            categoryItem.setConcreteItems(items);
            categoryItem.setCategory(category);
            res.add(categoryItem);
        }

        return res;
    }

    /**
     * Expects a non-null concrete list; an empty one gives true because the loop never runs.
     */
    public boolean isAllDownloaded(ThemeMakeupCategory category) {
        boolean flag = true;
        List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
        for (ThemeMakeupConcrete concrete : concreteList) {
            if (DownloadStates.getState(concrete) != DownloadState.FINISH) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Lazily created placeholder shared by all callers; isEmptyCategory compares by identity, so
     * only this instance matches, and before the first call only null does.
     */
    public ThemeMakeupCategory getEmptyCategory() {
        if (emptyCategory == null) {
            emptyCategory = new ThemeMakeupCategory();
        }
        return emptyCategory;
    }

    public boolean isEmptyCategory(ThemeMakeupCategory category) {
        return emptyCategory == category;
    }
}
