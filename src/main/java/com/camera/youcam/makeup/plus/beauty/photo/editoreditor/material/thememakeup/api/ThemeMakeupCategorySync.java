/*
 * Turns downloaded category responses into ThemeMakeupCategory and ThemeMakeupConcrete entities
 * and stores them through the repos. Two locked entry points merge server data with stored rows,
 * delete old rows, save the new ones and post an EventBus event; the flag variant also compares
 * the response flag with the stored one to raise the "new theme makeup" preference.
 * saveCategoryBeans instead builds fresh, already-downloaded entities with names chosen by the
 * current language and stores their concretes and material configs at once. Order values come from
 * the current time, incremented per item, so list position is kept.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.LanguageUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.EmptyHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.FlagPair;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupCategorySync {

    /**
     * Guards saveWrappedCategories only; the flag variant uses its own lock, so the two save paths
     * can run at the same time but neither runs twice at once.
     */
    public static final Object plainSyncLock = new Object();
    public static final Object flagSyncLock = new Object();

    /**
     * Server order is kept: with a start time of 1000 the categories get insert orders 1001, 1002,
     * 1003.
     */
    public static List<ThemeMakeupCategory> saveWrappedCategories(ThemeMakeupCategoryWrapperBean bean) {
        synchronized (plainSyncLock) {
            //标识请求成功
            ThemeMakeupPrefs.markArCategoryRequested();

            List<ThemeMakeupCategory> categories = new ArrayList<>();
            List<ThemeMakeupCategoryBean> categoryList = bean.getData();
            if (categoryList != null) {
                long time = System.currentTimeMillis();
                for (int i = 0; i < categoryList.size(); i++) {
                    ThemeMakeupCategoryBean categoryBean = categoryList.get(i);
                    // An unknown id becomes a new entity flagged new and updated; a known one is
                    // updated in place, keeping its stored fields.
                    ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(categoryBean.getId());
                    if (category == null) {
                        category = categoryBean.convertToDBEntity();
                        category.setIsNew(true);
                        category.setIsUpdate(true);
                    } else {
                        categoryBean.updateDBEntity(category);
                    }
                    category.setInsertOrder(++time);
                    categories.add(category);

                    // save concretes
                    saveConcretes(category, categoryBean.getMakeups());
                }
            }
            // Deletion runs before the save below; saving first would let the delete remove rows
            // just written.
            ThemeCategoryRepo.deleteMarked();
            ThemeConcreteRepo.deleteMarked();
            //delete之后再save
            ThemeCategoryRepo.saveCategories(categories);
            for (ThemeMakeupCategory category : categories) {
                ThemeConcreteRepo.saveConcretes(category.getConcreteList());
            }
            // Posted after all saves, so listeners reading the repos see the new data.
            EventBus.getDefault().post(new EmptyHolder());
            return categories;
        }
    }

    /**
     * Unlike the wrapped save, it creates every entity fresh without looking up stored rows, takes
     * no lock and deletes nothing; a null list returns an empty list without saving or posting.
     */
    public static List<ThemeMakeupCategory> saveCategoryBeans(List<ThemeMakeupCategoryBean> categoryBeanList) {
        List<ThemeMakeupCategory> categories = new ArrayList<>();
        if (categoryBeanList == null) {
            return categories;
        }
        int size = categoryBeanList.size();
        long time = System.currentTimeMillis();
        // Download times count down from time + size: with size 3 and time 1000 they are 1002,
        // 1001, 1000, so the first category gets the latest download time while insert orders run
        // 1001 to 1003.
        long downloadTime = time + size;
        for (int i = 0; i < size; i++) {
            ThemeMakeupCategoryBean categoryBean = categoryBeanList.get(i);
            ThemeMakeupCategory category = categoryBean.convertToDBEntity();

            category.setInsertOrder(++time);

            // Picks the localized name and description by the current language, falling back to
            // the English fields.
            String lang = LanguageUtil.getLanguage();
            String name;
            String description;
            if (lang.equals("")) {
                name = categoryBean.getName_zh();
                description = categoryBean.getDesc_zh();
            } else if (lang.equals("")) {
                name = categoryBean.getName_tw();
                description = categoryBean.getDesc_tw();
            } else {// 只有英文和简繁体
                name = categoryBean.getName_en();
                description = categoryBean.getDesc_en();
            }

            category.setIsUpdate(true);
            category.setName(name);
            category.setDescription(description);

            categories.add(category);

            // save concretes
            saveLocalizedConcretes(category, categoryBean.getMakeups());

            //标识 已下载
            category.setIsDownloaded(true);
            category.setDownloadTime(--downloadTime);
        }
        ThemeCategoryRepo.saveCategories(categories);
        EventBus.getDefault().post(new FlagPair(true, false));
        return categories;
    }

    /**
     * Builds the concrete list for one category and sets its downloaded flag; saving is left to
     * the caller. A null list fails at size().
     */
    private static void saveConcretes(ThemeMakeupCategory category, List<ThemeMakeupCategoryBean.MakeupBean> concreteList) {
        List<ThemeMakeupConcrete> concretes = new ArrayList<>();
        boolean allSubMaterialDownloaded = false;
        long time = System.currentTimeMillis();
        for (int i = 0; i < concreteList.size(); i++) {
            ThemeMakeupCategoryBean.MakeupBean concreteBean = concreteList.get(i);
            //版本隐藏妆容判断
            if (!VersionChecker.isInRange(concreteBean.getShow_maxversion(), concreteBean.getShow_minversion())) {
                continue;
            }
            ThemeMakeupConcrete concrete = ThemeConcreteRepo.findConcrete(concreteBean.getMaterial_id());
            if (concrete != null) {
                int preVersion = concrete.getUpdateVersion();
                concreteBean.updateDBEntity(concrete);
                int currentVersion = concrete.getUpdateVersion();
                // Only an increased update version resets the download state to INIT and clears
                // the favorite, so the new resources must be fetched again.
                if (preVersion < currentVersion) {
                    DownloadStates.setState(concrete, DownloadState.INIT);
                    concrete.setIsFavorite(false);
                }
            } else {
                concrete = concreteBean.convertToDBEntity();
                // concrete reset or insert
                category.setIsUpdate(true);
            }
            concrete.setInsertOrder(++time);
            concrete.setCategoryId(category.getCategoryId());
            concretes.add(concrete);

            // The flag turns true at the first kept concrete in FINISH state and is not checked
            // again, so the category counts as downloaded once any kept concrete is finished; with
            // none kept it stays false.
            if (!allSubMaterialDownloaded) {
                boolean downloaded = DownloadStates.getState(concrete) == DownloadState.FINISH;
                allSubMaterialDownloaded = downloaded;
            }
        }
        category.setConcreteList(concretes);
        category.setIsDownloaded(allSubMaterialDownloaded);
    }

    /**
     * Same merge and save as saveWrappedCategories, but it deletes unmarked rows, marks a
     * different request preference and also tracks the response's update flag.
     */
    public static List<ThemeMakeupCategory> saveWrappedCategoriesWithFlag(ThemeMakeupCategoryWrapperBean bean) {
        synchronized (flagSyncLock) {
            //标识请求成功
            ThemeMakeupPrefs.markCategoryRequested();

            List<ThemeMakeupCategory> categories = new ArrayList<>();
            List<ThemeMakeupCategoryBean> categoryList = bean.getData();
            if (categoryList != null) {
                long time = System.currentTimeMillis();
                for (int i = 0; i < categoryList.size(); i++) {
                    ThemeMakeupCategoryBean categoryBean = categoryList.get(i);
                    ThemeMakeupCategory category = ThemeCategoryRepo.findCategory(categoryBean.getId());
                    if (category == null) {
                        category = categoryBean.convertToDBEntity();
                        category.setIsNew(true);
                        category.setIsUpdate(true);
                    } else {
                        categoryBean.updateDBEntity(category);
                    }
                    category.setInsertOrder(++time);
                    categories.add(category);

                    // save concretes
                    saveConcretes(category, categoryBean.getMakeups());
                }
            }

            ThemeCategoryRepo.deleteUnmarked();
            ThemeConcreteRepo.deleteUnmarked();
            //delete之后再save
            ThemeCategoryRepo.saveCategories(categories);
            for (ThemeMakeupCategory category : categories) {
                ThemeConcreteRepo.saveConcretes(category.getConcreteList());
            }

            String newFlag = bean.getFlag();
            String oldFlag = ThemeMakeupPrefs.getCategoryApiUpdateFlag();
            // A flag that differs from the stored one means the server list changed; the new flag
            // is stored either way, so the next identical response reports no update.
            boolean hasUpdate = !oldFlag.equals(newFlag);
            ThemeMakeupPrefs.setCategoryApiUpdateFlag(newFlag);

            // Only sets the preference, never clears it, so a pending "new" mark survives later
            // unchanged responses.
            if (hasUpdate && !ThemeMakeupPrefs.hasNewThemeMakeup()) {
                ThemeMakeupPrefs.setHasNewThemeMakeup(true);
            }

            // The second value tells listeners whether new theme makeup is pending, read after the
            // possible update above.
            EventBus.getDefault().post(new FlagPair(true, ThemeMakeupPrefs.hasNewThemeMakeup()));
            return categories;
        }
    }

    /**
     * Unlike saveConcretes, it builds each concrete fresh with no version filter, saves the list
     * itself and stores each concrete's material configs.
     */
    private static void saveLocalizedConcretes(ThemeMakeupCategory category, List<ThemeMakeupCategoryBean.MakeupBean> concreteList) {
        List<ThemeMakeupConcrete> concretes = new ArrayList<>();
        long time = System.currentTimeMillis();
        for (int i = 0; i < concreteList.size(); i++) {
            ThemeMakeupCategoryBean.MakeupBean concreteBean = concreteList.get(i);

            ThemeMakeupConcrete concrete = concreteBean.convertToDBEntity();

            concrete.setInsertOrder(++time);

            String lang = LanguageUtil.getLanguage();
            String name;
            if (lang.equals("")) {
                name = concreteBean.getTitle_zh();
            } else if (lang.equals("")) {
                name = concreteBean.getTitle_tw();
            } else {// 只有英文和简繁体
                name = concreteBean.getTitle_en();
            }

            concrete.setName(name);
            concrete.setCategoryId(category.getCategoryId());

            concretes.add(concrete);

            // save materials
            List<MakeupMaterialBean> materialBeanList = concreteBean.getMaterials();
            // Concretes without materials are stored with no configs.
            if (materialBeanList != null) {
                ThemeMakeupMaterialSync.saveLocalConcreteConfigs(concrete, materialBeanList);
            }
        }
        ThemeConcreteRepo.saveConcretes(concretes);
        category.setConcreteList(concretes);
    }
}
