/*
 * Represents one makeup combination as greenDAO stores it: display data, version bounds, face
 * adjustments, favourite and ad fields, and download state. Most members are plain accessors. The
 * logic sits in three places. The live-camera alpha prefers the user's value over the default. The
 * persistent downloaded flag also accepts the legacy status. The list of part configs is queried
 * once through the attached DaoSession and cached until it is reset. The session has to be set
 * through __setDaoSession before that list is first read, or the read throws.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteConfigDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadingState;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * greenDAO entity: a makeup combination of a theme category (categoryId), keyed by makeupId. Its
 * part materials are the ThemeMakeupConcreteConfig rows with the same concrete id, loaded lazily.
 */
public class ThemeMakeupConcrete extends BaseBean implements DownloadStateHolder {
    /**
     * The String key of the entity, and also the value that getThemeMakeupConcreteConfigList
     * passes to the config query.
     */
    private String makeupId;
    private long categoryId;
    private String name;
    private String thumbnail;
    private String cover;
    private boolean isRecommend;
    /**
     * Kept as raw Strings; nothing in this class compares or parses them.
     */
    private String minVersion;
    private String maxVersion;
    private int updateVersion;
    /**
     * Alpha of the makeup on a photo.
     */
    private int makeupAlpha;
    /**
     * Alpha of the makeup on the live camera, unless the user set one.
     */
    private int realTimeAlpha;
    /**
     * The user's live-camera alpha; null means not set, so realTimeAlpha applies.
     */
    private Integer userRealTimeAlpha;
    private int sort;
    private int hotSort;
    private boolean isSupportReal;
    private boolean isTimeLimit;
    private boolean isAR;
    private boolean isHalfFace;
    private boolean isFromArCategory;
    private int manyFace;
    /**
     * Boxed Integers, so unlike the primitive fields around them they can hold null as well as a
     * number.
     */
    private Integer beautySkin;
    private Integer faceLift;
    private Integer bigEyes;
    private Integer chin;
    private Integer nose;
    private boolean hasMusic;
    private String tips;
    private String popPic;
    private String adPic;
    private String adUrl;
    private String adType;
    private boolean isNew;
    private boolean isFavorite;
    private long favoriteTime;
    private boolean deleteFlag;
    private long insertOrder;
    /**
     * Legacy status; 2 still counts as downloaded.
     */
    @Deprecated
    private int downloadStatus;
    /**
     * The flag that setPersistentDownloaded writes. getPersistentDownloaded reads it together with
     * the deprecated downloadStatus.
     */
    private boolean downloaded;

    /**
     * Null until the first getThemeMakeupConcreteConfigList call fills it, and null again after
     * resetThemeMakeupConcreteConfigList.
     */
    private List<ThemeMakeupConcreteConfig> themeMakeupConcreteConfigList;

    private DownloadingState downloadingState = new DownloadingState();

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Leaves object fields null, numbers 0 and booleans false; only downloadingState is created.
     */
    public ThemeMakeupConcrete() {
    }

    public String getMakeupId() {
        return this.makeupId;
    }

    public void setMakeupId(String makeupId) {
        this.makeupId = makeupId;
    }

    public long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean getIsRecommend() {
        return this.isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getMinVersion() {
        return this.minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public String getMaxVersion() {
        return this.maxVersion;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public int getUpdateVersion() {
        return this.updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getMakeupAlpha() {
        return this.makeupAlpha;
    }

    public void setMakeupAlpha(int makeupAlpha) {
        this.makeupAlpha = makeupAlpha;
    }

    public int getRealTimeAlpha() {
        return this.realTimeAlpha;
    }

    public void setRealTimeAlpha(int realTimeAlpha) {
        this.realTimeAlpha = realTimeAlpha;
    }

    /**
     * Returns the raw boxed value, which may be null. getAlphaForRealTimeMakeup gives the alpha
     * that actually applies.
     */
    public Integer getUserRealTimeAlpha() {
        return this.userRealTimeAlpha;
    }

    /**
     * Passing null clears the user's choice, so realTimeAlpha applies again.
     */
    public void setUserRealTimeAlpha(Integer userRealTimeAlpha) {
        this.userRealTimeAlpha = userRealTimeAlpha;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getHotSort() {
        return this.hotSort;
    }

    public void setHotSort(int hotSort) {
        this.hotSort = hotSort;
    }

    public boolean getIsSupportReal() {
        return this.isSupportReal;
    }

    public void setIsSupportReal(boolean isSupportReal) {
        this.isSupportReal = isSupportReal;
    }

    public boolean getIsTimeLimit() {
        return this.isTimeLimit;
    }

    public void setIsTimeLimit(boolean isTimeLimit) {
        this.isTimeLimit = isTimeLimit;
    }

    public boolean getIsAR() {
        return this.isAR;
    }

    public void setIsAR(boolean isAR) {
        this.isAR = isAR;
    }

    public boolean getIsHalfFace() {
        return this.isHalfFace;
    }

    public void setIsHalfFace(boolean isHalfFace) {
        this.isHalfFace = isHalfFace;
    }

    public boolean getIsFromArCategory() {
        return this.isFromArCategory;
    }

    public void setIsFromArCategory(boolean isFromArCategory) {
        this.isFromArCategory = isFromArCategory;
    }

    public int getManyFace() {
        return this.manyFace;
    }

    public void setManyFace(int manyFace) {
        this.manyFace = manyFace;
    }

    /**
     * May return null; assigning the result straight to an int would throw on unboxing.
     */
    public Integer getBeautySkin() {
        return this.beautySkin;
    }

    public void setBeautySkin(Integer beautySkin) {
        this.beautySkin = beautySkin;
    }

    public Integer getFaceLift() {
        return this.faceLift;
    }

    public void setFaceLift(Integer faceLift) {
        this.faceLift = faceLift;
    }

    public Integer getBigEyes() {
        return this.bigEyes;
    }

    public void setBigEyes(Integer bigEyes) {
        this.bigEyes = bigEyes;
    }

    public Integer getChin() {
        return this.chin;
    }

    public void setChin(Integer chin) {
        this.chin = chin;
    }

    public Integer getNose() {
        return this.nose;
    }

    public void setNose(Integer nose) {
        this.nose = nose;
    }

    public boolean getHasMusic() {
        return this.hasMusic;
    }

    public void setHasMusic(boolean hasMusic) {
        this.hasMusic = hasMusic;
    }

    public String getTips() {
        return this.tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPopPic() {
        return this.popPic;
    }

    public void setPopPic(String popPic) {
        this.popPic = popPic;
    }

    public String getAdPic() {
        return this.adPic;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdType() {
        return this.adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsFavorite() {
        return this.isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public long getFavoriteTime() {
        return this.favoriteTime;
    }

    public void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    public boolean getDeleteFlag() {
        return this.deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public long getInsertOrder() {
        return this.insertOrder;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    /**
     * Setting 2 makes getPersistentDownloaded return true even while downloaded is false.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * The user's alpha wins whenever it is set, even to 0; otherwise the concrete's realTimeAlpha.
     */
    public int getAlphaForRealTimeMakeup() {
        // Read once into a local, so the null check and the returned value are the same reading.
        // For example, a user value of 35 with realTimeAlpha 70 gives 35, and a null user value
        // gives 70.
        Integer userRealTimeAlpha = getUserRealTimeAlpha();
        return userRealTimeAlpha != null ? userRealTimeAlpha : getRealTimeAlpha();
    }

    @NonNull
    @Override
    public DownloadingState getDownloadingState() {
        // Returns the same mutable object on every call, so a change made through one caller is
        // seen by every other holder of this entity.
        return downloadingState;
    }

    @Override
    public boolean getPersistentDownloaded() {
        // True if either flag says so. With downloaded false and downloadStatus 2 the result is
        // true.
        return downloaded || getDownloadStatus() == 2;
    }

    @Override
    public void setPersistentDownloaded(boolean downloaded) {
        // Writes only downloaded and leaves downloadStatus alone. A row whose status is 2
        // therefore still reads as downloaded after this is called with false.
        this.downloaded = downloaded;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ThemeMakeupConcreteConfig> getThemeMakeupConcreteConfigList() {
        // The unsynchronized null check lets every call after the first return the cached list
        // without taking the lock or querying.
        if (themeMakeupConcreteConfigList == null) {
            final DaoSession daoSession = this.daoSession;
            // A detached entity cannot resolve the relation, so it throws rather than returning an
            // empty list.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ThemeMakeupConcreteConfigDao targetDao = daoSession.getThemeMakeupConcreteConfigDao();
            // Fetches the config rows whose concrete id equals makeupId. The query runs outside
            // the lock, so two threads arriving together may both query.
            List<ThemeMakeupConcreteConfig> themeMakeupConcreteConfigListNew = targetDao
                    ._queryThemeMakeupConcrete_ThemeMakeupConcreteConfigList(makeupId);
            synchronized (this) {
                // Checked again under the lock, so when two threads race the first stored list
                // wins and both end up returning that one.
                if (themeMakeupConcreteConfigList == null) {
                    themeMakeupConcreteConfigList = themeMakeupConcreteConfigListNew;
                }
            }
        }
        // Returns the shared cached list, not a copy.
        return themeMakeupConcreteConfigList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetThemeMakeupConcreteConfigList() {
        // Synchronized on the same monitor as the store in the getter, so a reset cannot
        // interleave with that store.
        themeMakeupConcreteConfigList = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The field is transient, so a serialized copy arrives without a session. On that copy the
        // config list getter throws unless the list was loaded before serialization.
        this.daoSession = daoSession;
    }
}
