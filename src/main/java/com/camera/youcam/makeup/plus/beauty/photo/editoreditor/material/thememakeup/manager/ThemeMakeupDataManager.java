/*
 * Builds the ordered category list for the makeup store by joining categories read from
 * repositories with synthetic ones that have negative ids. getCategories holds a shared lock and
 * adds these in order: the collect category, then the recent one when allowed, the hot one, the
 * stored categories filtered by mode, the AR one in AR mode, and the manager one last. Each
 * synthetic category is built once and cached in a field of the singleton, and most get a fresh
 * item list on every call. The recent list loads only once, until clearRecentCache resets it. A
 * placeholder "none" item with id "-1" is also built and cached here.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager;

import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.RecentMakeupRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeCategoryRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupPreloader;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.a.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 美妆商店数据管理类.
 *
 */
public class ThemeMakeupDataManager {
    private List<String> seenMakeupIds = new ArrayList<>();
    private ThemeMakeupCategory collectCategory;
    private ThemeMakeupCategory hotCategory;
    private ThemeMakeupCategory arCategory;
    private ThemeMakeupCategory recentCategory;
    private ThemeMakeupCategory managerCategory;
    private ThemeMakeupConcrete noneConcrete;

    private ThemeMakeupDataManager() {

    }

    public static ThemeMakeupDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Identifies the placeholder from getNoneConcrete by its id "-1"; a null argument gives false.
     */
    public static boolean isNoneConcrete(ThemeMakeupConcrete concrete) {
        return concrete != null && "-1".equals(concrete.getMakeupId());
    }

    @NonNull
    private List<ThemeMakeupCategory> loadCategories(boolean arMode) {
        // Marked categories come first and unmarked ones after, each group in repository order;
        // filtering below keeps this order.
        List<ThemeMakeupCategory> categories = ThemeCategoryRepo.listMarked();
        List<ThemeMakeupCategory> unmarksCategories = ThemeCategoryRepo.listUnmarked();
        categories.addAll(unmarksCategories);
        ListIterator<ThemeMakeupCategory> iter = categories.listIterator();
        while (iter.hasNext()) {
            ThemeMakeupCategory next = iter.next();
            List<ThemeMakeupConcrete> concretes = ThemeConcreteRepo.listByParent(next.getCategoryId());
            next.setConcreteList(concretes);
            // Keep rule: outside AR mode, a category stays when its mode-filtered list is
            // non-empty. In AR mode it stays when the list is non-empty and the category is
            // recommended or has at least one item in FINISH state. Example: an AR-mode,
            // non-recommended category with three items, none finished, is removed.
            List<ThemeMakeupConcrete> filterConcretes = next.getConcreteList(arMode);
            if (!ListUtils.isEmpty(filterConcretes)) {
                if (arMode) {
                    if (!next.getIsRecommend()) {
                        final List<ThemeMakeupConcrete> sourceConcretes = next.getConcreteList(true);
                        boolean removeAll = true;
                        for (ThemeMakeupConcrete sourceConcrete : sourceConcretes) {
                            final DownloadState downloadState = DownloadStates.getState(sourceConcrete);
                            if (downloadState == DownloadState.FINISH) {
                                removeAll = false;
                                break;
                            }
                        }
                        if (!removeAll) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            // Reached for categories with an empty filtered list, and for non-recommended AR-mode
            // categories that have no finished item.
            iter.remove();
        }
        return categories;
    }

    /**
     * True when the repository has a record with the same makeup id; the state of the passed
     * object itself is not consulted.
     */
    public static boolean isLocallyAvailable(@NonNull ThemeMakeupConcrete concrete) {
        final ThemeMakeupConcrete digest = ThemeConcreteRepo.findConcrete(concrete.getMakeupId());
        return digest != null;
    }

    /**
     * Built once with id -1001, but its items are reloaded from listEnabled on every call, using
     * the flag passed in.
     */
    private ThemeMakeupCategory getCollectCategory(boolean arMode) {
        if (collectCategory == null) {
            collectCategory = new ThemeMakeupCategory();
            collectCategory.setCategoryId(-1001L);
            collectCategory.setIconViewType(false);
            collectCategory.setName(b_2.d(R.string.selfie_theme_collect_makeup));
        }
        List<ThemeMakeupConcrete> list = ThemeConcreteRepo.listEnabled(arMode);
        collectCategory.setConcreteList(list);
        return collectCategory;
    }

    /**
     * Built once with id -1002 and the fixed name "HOT". Each call reloads the sorted list and
     * also starts the preloader's pending downloads, so every getCategories call triggers them.
     */
    private ThemeMakeupCategory getHotCategory() {
        if (hotCategory == null) {
            hotCategory = new ThemeMakeupCategory();
            hotCategory.setIconViewType(false);
            hotCategory.setCategoryId(-1002L);
            hotCategory.setName("HOT");
        }
        List<ThemeMakeupConcrete> list = ThemeConcreteRepo.listSorted();
        hotCategory.setConcreteList(list);
        ThemeMakeupPreloader.downloadPendingConcretes();
        return hotCategory;
    }

    /**
     * Id -1003, shown as an icon only, and given no item list; it is built once and returned
     * unchanged afterwards.
     */
    private ThemeMakeupCategory getManagerCategory() {
        if (managerCategory == null) {
            managerCategory = new ThemeMakeupCategory();
            managerCategory.setCategoryId(-1003L);
            managerCategory.setIconViewType(true);
            managerCategory.setIconRes(R.drawable.theme_makeup_category_manager_sel);
            managerCategory.setTransparentIconRes(R.drawable.theme_makeup_transparent_category_manager_sel);
        }
        return managerCategory;
    }

    /**
     * Id -1005. Its items come from getArConcretes, which takes plainSyncLock; inside
     * getCategories, flagSyncLock is already held, so in AR mode the two locks are taken in that
     * order. The name is set again on every call.
     */
    private ThemeMakeupCategory getArCategory() {
        if (arCategory == null) {
            arCategory = new ThemeMakeupCategory();
            arCategory.setCategoryId(-1005L);
            arCategory.setIconViewType(false);
            arCategory.setIsArCategory(true);
        }
        List<ThemeMakeupConcrete> list = getArConcretes();
        arCategory.setConcreteList(list);
        arCategory.setName(b_2.d(R.string.theme_makeup_category_name_ar));
        return arCategory;
    }

    private ThemeMakeupCategory getRecentCategory() {
        if (recentCategory == null) {
            recentCategory = new ThemeMakeupCategory();
            recentCategory.setIconViewType(false);
            recentCategory.setCategoryId(-1004L);
            recentCategory.setName(b_2.d(R.string.theme_recent_makeup));
        }
        // The list loads only while it is null, either on first use or after clearRecentCache. If
        // the repository returns null, it stays null and the next call tries again.
        if (recentCategory.getRecentConcreteList() == null) {
            List<RecentMakeupConcrete> list = RecentMakeupRepo.listRecent();
            if (!ListUtils.isEmpty(list)) {
                final int lastIdx = list.size() - 1;
                // Walks from the last entry to the first, so the cache receives the entries in
                // reverse repository order. Because the cache holds ten, with twelve entries,
                // indexes 11 down to 2 are added and indexes 1 and 0 are rejected, yet all twelve
                // stay in the category's list.
                for (int ii = lastIdx; ii >= 0; ii--) {
                    RecentMakeupConcrete recentMakeupConcrete = list.get(ii);
                    recentMakeupConcrete.setShowName(recentMakeupConcrete.getName());
                    RecentMakeupCache.getInstance().add(recentMakeupConcrete);
                    List<ThemeMakeupConcreteConfig> configList = recentMakeupConcrete.getConfigList();
                    if (!ListUtils.isEmpty(configList)) {
                        for (ThemeMakeupConcreteConfig config : configList) {
                            // return value is not used
                            config.getThemeMakeupMaterial();
                        }
                    }
                }
            }

            recentCategory.setRecentConcreteList(list);
        }
        return recentCategory;
    }

    /**
     * Assembles the category list under flagSyncLock, so the synthetic categories are not rebuilt
     * by two callers at once through this path. Note that the collect category receives the
     * inverse of arMode.
     */
    public List<ThemeMakeupCategory> getCategories(boolean arMode) {
        synchronized (ThemeMakeupCategorySync.flagSyncLock) {
            ArrayList<ThemeMakeupCategory> categories = new ArrayList<>();
            ThemeMakeupCategory collectCategory = getCollectCategory(!arMode);
            categories.add(collectCategory);
            // The recent category appears only outside AR mode, and only when the preferences
            // report that recent makeup exists.
            if (!arMode && ThemeMakeupPrefs.hasRecentMakeup()) {
                categories.add(getRecentCategory());
            }
            categories.add(getHotCategory());
            categories.addAll(loadCategories(arMode));
            if (arMode) {
                categories.add(getArCategory());
            }
            categories.add(getManagerCategory());
            return categories;
        }
    }

    public void clearSeenIds() {
        seenMakeupIds.clear();
    }

    public List<ThemeMakeupConcrete> getArConcretes() {
        // The repository's visible items in ascending order, read under plainSyncLock;
        // getArCategory also fills its list through this call.
        synchronized (ThemeMakeupCategorySync.plainSyncLock) {
            return ThemeConcreteRepo.listVisibleAscending();
        }
    }

    /**
     * Resets only the category's list, so the next getRecentCategory reloads from the repository.
     * RecentMakeupCache is left unchanged, and the reloaded entries are offered to it again.
     */
    public void clearRecentCache() {
        if (recentCategory != null) {
            recentCategory.setRecentConcreteList(null);
        }
    }

    /**
     * Built once on first call, with the name read from the application's resources. Its id "-1"
     * is what isNoneConcrete checks, and it is marked FINISH and real-time capable so it counts as
     * ready to use in either mode.
     */
    public ThemeMakeupConcrete getNoneConcrete() {
        if (noneConcrete == null) {
            noneConcrete = new ThemeMakeupConcrete();
            noneConcrete.setMakeupId("-1");
            Resources resources = BaseApplication.b().getResources();
            String name = resources.getString(R.string.makeup_none);
            noneConcrete.setName(name);
            DownloadStates.setState(noneConcrete, DownloadState.FINISH);
            noneConcrete.setIsSupportReal(true);
        }

        return noneConcrete;
    }

    private static final class SingletonHolder {
        private static final ThemeMakeupDataManager INSTANCE = new ThemeMakeupDataManager();
    }
}
