/*
 * Describes one theme makeup category: its stored attributes, its in-memory download progress and
 * finish-animation state, and the lists of concretes shown under it. setConcreteList keeps the
 * given list and rebuilds a second list holding only the entries whose getIsSupportReal is true,
 * and getConcreteList(boolean) picks between the two. setRecentConcreteList stores the recent
 * entries and empties both concrete lists, so whichever of these two setters runs last decides
 * what the concrete lists hold.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.DrawableRes;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupCategory extends BaseBean {

    /**
     * Values for mFinishAnimState; setFinishAnimState accepts any int and does not check it
     * against these four.
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_REQUEST = 1;
    public static final int ANIM_PLAYING = 2;
    public static final int ANIM_FINISHED = 3;

    private long categoryId;
    private String name;
    private String description;
    private boolean isRecommend;
    private long insertOrder;
    private boolean isDownloaded;
    private boolean isNew;
    private boolean isUpdate;
    private long downloadTime;
    private String thumbnail;
    private boolean isArCategory;
    private int tabId;
    private boolean isMakeupCenterHot;
    private long makeupCenterHotSort;
    private long makeupCenterSort;
    private long themeMakeupSort;
    private String cover;
    private String logo;

    /**
     * Starts at INIT for every new instance; no constructor or list setter changes it, only
     * setDownloadState does.
     */
    private DownloadState downloadState = DownloadState.INIT;
    /**
     * Plain int with no range check; it is independent of downloadState and is not reset when that
     * changes.
     */
    private int progress;

    private int mFinishAnimState = ANIM_NONE;

    /**
     * Drawable resource ids that stay 0 when never set, since no constructor assigns them.
     */
    @DrawableRes
    private int iconRes;

    @DrawableRes
    private int transparentIconRes;

    private boolean isIconViewType; // 标记分类是以按钮形式显示还是图标的形式显示

    /**
     * All three lists are null until setConcreteList or setRecentConcreteList runs, so
     * getConcreteList and getRecentConcreteList can return null on a fresh instance.
     */
    private List<RecentMakeupConcrete> recentConcreteList;

    private List<ThemeMakeupConcrete> concreteList;
    private List<ThemeMakeupConcrete> supportRealConcreteList;

    public ThemeMakeupCategory() {}

    public ThemeMakeupCategory(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Sets stored attributes only; download state, progress, finish-animation state, icons, view
     * type and all lists keep their defaults.
     */
    public ThemeMakeupCategory(long categoryId, String name, String description, boolean isRecommend,
                               long insertOrder, boolean isDownloaded, boolean isNew, boolean isUpdate,
                               long downloadTime, String thumbnail, boolean isArCategory, int tabId, boolean isMakeupCenterHot, long makeupCenterHotSort, long makeupCenterSort, long themeMakeupSort, String cover, String logo) {
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.isRecommend = isRecommend;
        this.insertOrder = insertOrder;
        this.isDownloaded = isDownloaded;
        this.isNew = isNew;
        this.isUpdate = isUpdate;
        this.downloadTime = downloadTime;
        this.thumbnail = thumbnail;
        this.isArCategory = isArCategory;
        this.tabId = tabId;
        this.isMakeupCenterHot = isMakeupCenterHot;
        this.makeupCenterHotSort = makeupCenterHotSort;
        this.makeupCenterSort = makeupCenterSort;
        this.themeMakeupSort = themeMakeupSort;
        this.cover = cover;
        this.logo = logo;
    }

    public void setIconViewType(boolean isIconViewType) {
        this.isIconViewType = isIconViewType;
    }

    public boolean isIconViewType() {
        return isIconViewType;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public List<ThemeMakeupConcrete> getConcreteList() {
        return getConcreteList(false);
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the returned list
     * change this category's list.
     */
    public List<ThemeMakeupConcrete> getConcreteList(boolean supportReal) {
        return supportReal ? supportRealConcreteList : concreteList;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Holds ANIM_NONE until setFinishAnimState is called, and afterwards whatever int was passed.
     */
    public int getFinishAnimState() {
        return mFinishAnimState;
    }

    public void setFinishAnimState(int finishAnimState) {
        this.mFinishAnimState = finishAnimState;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public long getInsertOrder() {
        return insertOrder;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public boolean getIsArCategory() {
        return isArCategory;
    }

    public void setIsArCategory(boolean isArCategory) {
        this.isArCategory = isArCategory;
    }

    public boolean getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean getIsMakeupCenterHot() {
        return isMakeupCenterHot;
    }

    public void setIsMakeupCenterHot(boolean isMakeupCenterHot) {
        this.isMakeupCenterHot = isMakeupCenterHot;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getMakeupCenterHotSort() {
        return makeupCenterHotSort;
    }

    public void setMakeupCenterHotSort(long makeupCenterHotSort) {
        this.makeupCenterHotSort = makeupCenterHotSort;
    }

    public long getMakeupCenterSort() {
        return makeupCenterSort;
    }

    public void setMakeupCenterSort(long makeupCenterSort) {
        this.makeupCenterSort = makeupCenterSort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public List<RecentMakeupConcrete> getRecentConcreteList() {
        return recentConcreteList;
    }

    /**
     * Replaces the recent list and leaves both concrete lists empty but non-null; nothing here
     * derives concretes from the recent entries, so the concrete lists are filled only by a later
     * setConcreteList.
     */
    public void setRecentConcreteList(List<RecentMakeupConcrete> recentConcreteList) {
        this.recentConcreteList = recentConcreteList;
        // Reuses the existing list objects and clears them in place, so references a caller got
        // earlier from getConcreteList are emptied too; that includes the very list object last
        // passed to setConcreteList.
        if (supportRealConcreteList == null) {
            supportRealConcreteList = new ArrayList<>();
        } else {
            supportRealConcreteList.clear();
        }
        if (concreteList == null) {
            concreteList = new ArrayList<>();
        } else {
            concreteList.clear();
        }
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public long getThemeMakeupSort() {
        return themeMakeupSort;
    }

    public void setThemeMakeupSort(long themeMakeupSort) {
        this.themeMakeupSort = themeMakeupSort;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getTransparentIconRes() {
        return transparentIconRes;
    }

    public void setTransparentIconRes(int transparentIconRes) {
        this.transparentIconRes = transparentIconRes;
    }

    public void setConcreteList(List<ThemeMakeupConcrete> concreteList) {
        // Keeps the caller's list object, not a copy, so later edits to it show in
        // getConcreteList(false) but not in the filtered list built below.
        this.concreteList = concreteList;

        // initialize supportRealConcreteList
        if (supportRealConcreteList == null) {
            supportRealConcreteList = new ArrayList<>();
        } else {
            supportRealConcreteList.clear();
        }
        // Filters in source order: for [A real, B not, C real] the kept list has three entries and
        // the filtered list holds [A, C]; when ListUtils.isEmpty reports the input empty, the
        // filtered list is left empty.
        if (!ListUtils.isEmpty(concreteList)) {
            for (ThemeMakeupConcrete concrete : concreteList) {
                if (concrete.getIsSupportReal()) {
                    supportRealConcreteList.add(concrete);
                }
            }
        }
    }
}
