/*
 * Holds one theme makeup material record: catalogue fields such as ids, positions, title, color,
 * download URL, version bounds, sort and filter values, exposed through plain getters and setters,
 * plus download bookkeeping. Download state lives in two places: the in-memory DownloadingState
 * object returned by getDownloadingState, and persistent flags that getPersistentDownloaded
 * combines. There, either the boolean downloaded field or the deprecated downloadStatus value
 * counts as a finished download. getAlphaForRealTimeMakeup layers an optional user-chosen alpha
 * over the material's own realFilter value. No setter validates its input, and no member enforces
 * relations between fields.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStateHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadingState;

/**
 * Instances are plain mutable state with no locking. The only derived values are the real-time
 * alpha and the persistent downloaded flag, both computed on each call rather than stored.
 */
public class ThemeMakeupMaterial extends BaseBean implements DownloadStateHolder {

    private long materialId;
    private int partPosition;
    private int nativePosition;
    private String title;
    private String color;
    private String downUrl;
    private int updateVersion;
    private boolean needShow;
    private boolean isRecommend;
    /**
     * Both version bounds are kept as strings and never compared in this class, so any range check
     * against the running version has to happen in the caller.
     */
    private String minVersion;
    private String maxVersion;
    /**
     * This flag is not a parameter of the full constructor. It starts false on every new instance
     * and changes only through setNeedClearNewSign.
     */
    private boolean needClearNewSign;

    /**
     * Although deprecated, this value is still read by getPersistentDownloaded, so a stored status
     * of 2 keeps a material counted as downloaded even while the downloaded field is false.
     */
    @Deprecated
    private int downloadStatus;//2: downloaded
    private boolean isNew;
    private boolean isLocal;
    private long insertOrder;
    private String thumbnail;
    private String configPath;
    private String staticsId;
    private String updateFlag;
    private int singleType;
    private int singleSort;
    private int filter;
    private int realFilter;
    private String realThumbnail;
    private int realSort;
    private boolean isSelfie;
    /**
     * This is a boxed Integer so that null can mean no user alpha has been chosen. In that case
     * getAlphaForRealTimeMakeup falls back to realFilter.
     */
    private Integer userRealTimeAlpha;
    private String adUrl;
    private String adPic;
    /**
     * Both setDownloaded and setPersistentDownloaded write this same field, so the two setters are
     * interchangeable.
     */
    private boolean downloaded;

    private boolean followFaceLift;

    @NonNull
    private DownloadingState downloadingState = new DownloadingState();

    /**
     * Leaves numbers at zero, booleans false and references null, apart from downloadingState.
     */
    public ThemeMakeupMaterial() {
    }

    /**
     * Copies each argument straight into its field without checks. needClearNewSign and
     * downloadingState are not among the arguments.
     */
    public ThemeMakeupMaterial(long materialId, int partPosition, int nativePosition, String title, String color,
                               String downUrl, int updateVersion, boolean needShow, boolean isRecommend, String minVersion,
                               String maxVersion, int downloadStatus, boolean isNew, boolean isLocal, long insertOrder,
                               String thumbnail, String configPath, String staticsId, String updateFlag, int singleType,
                               int singleSort, int filter, int realFilter, String realThumbnail, int realSort, boolean isSelfie,
                               Integer userRealTimeAlpha, String adUrl, String adPic, boolean downloaded, boolean followFaceLift) {
        this.materialId = materialId;
        this.partPosition = partPosition;
        this.nativePosition = nativePosition;
        this.title = title;
        this.color = color;
        this.downUrl = downUrl;
        this.updateVersion = updateVersion;
        this.needShow = needShow;
        this.isRecommend = isRecommend;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.downloadStatus = downloadStatus;
        this.isNew = isNew;
        this.isLocal = isLocal;
        this.insertOrder = insertOrder;
        this.thumbnail = thumbnail;
        this.configPath = configPath;
        this.staticsId = staticsId;
        this.updateFlag = updateFlag;
        this.singleType = singleType;
        this.singleSort = singleSort;
        this.filter = filter;
        this.realFilter = realFilter;
        this.realThumbnail = realThumbnail;
        this.realSort = realSort;
        this.isSelfie = isSelfie;
        this.userRealTimeAlpha = userRealTimeAlpha;
        this.adUrl = adUrl;
        this.adPic = adPic;
        this.downloaded = downloaded;
        this.followFaceLift = followFaceLift;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public int getPartPosition() {
        return this.partPosition;
    }

    public void setPartPosition(int partPosition) {
        this.partPosition = partPosition;
    }

    public int getNativePosition() {
        return this.nativePosition;
    }

    public void setNativePosition(int nativePosition) {
        this.nativePosition = nativePosition;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDownUrl() {
        return this.downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getUpdateVersion() {
        return this.updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public boolean getNeedShow() {
        return this.needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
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

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsLocal() {
        return this.isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public long getInsertOrder() {
        return this.insertOrder;
    }

    public void setInsertOrder(long insertOrder) {
        this.insertOrder = insertOrder;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getConfigPath() {
        return this.configPath;
    }

    public void setConfigPath(String configPath) {
        this.configPath = configPath;
    }

    public String getStaticsId() {
        return this.staticsId;
    }

    public void setStaticsId(String staticsId) {
        this.staticsId = staticsId;
    }

    public String getUpdateFlag() {
        return this.updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public int getSingleType() {
        return this.singleType;
    }

    public void setSingleType(int singleType) {
        this.singleType = singleType;
    }

    public int getSingleSort() {
        return this.singleSort;
    }

    public void setSingleSort(int singleSort) {
        this.singleSort = singleSort;
    }

    public int getFilter() {
        return this.filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getRealFilter() {
        return this.realFilter;
    }

    public void setRealFilter(int realFilter) {
        this.realFilter = realFilter;
    }

    public String getRealThumbnail() {
        return this.realThumbnail;
    }

    public void setRealThumbnail(String realThumbnail) {
        this.realThumbnail = realThumbnail;
    }

    public int getRealSort() {
        return this.realSort;
    }

    public void setRealSort(int realSort) {
        this.realSort = realSort;
    }

    public boolean getIsSelfie() {
        return this.isSelfie;
    }

    public void setIsSelfie(boolean isSelfie) {
        this.isSelfie = isSelfie;
    }

    public Integer getUserRealTimeAlpha() {
        return this.userRealTimeAlpha;
    }

    public void setUserRealTimeAlpha(Integer userRealTimeAlpha) {
        this.userRealTimeAlpha = userRealTimeAlpha;
    }

    /**
     * Prefers the user's alpha and otherwise uses realFilter. For example, with userRealTimeAlpha
     * null and realFilter 60 the result is 60; after setUserRealTimeAlpha(30) it is 30 whatever
     * realFilter holds. The null test comes before unboxing, so a missing user value never causes
     * a NullPointerException here.
     */
    public int getAlphaForRealTimeMakeup() {
        Integer userRealTimeAlpha = getUserRealTimeAlpha();
        return userRealTimeAlpha != null ? userRealTimeAlpha : getRealFilter();
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdPic() {
        return this.adPic;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public boolean getDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * Returns the held object itself, not a copy, so changes a caller makes to it are seen by
     * every later caller of this material.
     */
    @NonNull
    @Override
    public DownloadingState getDownloadingState() {
        return downloadingState;
    }

    /**
     * Either source is enough. With downloaded false and downloadStatus 2 the result is true, and
     * setPersistentDownloaded(false) leaves downloadStatus alone, so such a record keeps reporting
     * true.
     */
    @Override
    public boolean getPersistentDownloaded() {
        return downloaded || getDownloadStatus() == 2;
    }

    @Override
    public void setPersistentDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isNeedClearNewSign() {
        return needClearNewSign;
    }

    public void setNeedClearNewSign(boolean needClearNewSign) {
        this.needClearNewSign = needClearNewSign;
    }

    public boolean getFollowFaceLift() {
        return followFaceLift;
    }

    public void setFollowFaceLift(boolean followFaceLift) {
        this.followFaceLift = followFaceLift;
    }
}
