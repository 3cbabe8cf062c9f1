package com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.SharePlatformBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which platforms the share screens offer: the configured list (online, or stored), else the
 * platforms that need no SDK. The copy-link entry is added only where there is a link.
 */
public class SharePlatformManager {
    private static final List<SharePlatform> LOCAL_PLATFORMS = Arrays.asList(
            SharePlatform.INSTAGRAM, SharePlatform.FACEBOOK, SharePlatform.MESSENGER, SharePlatform.LINE,
            SharePlatform.KAKAO, SharePlatform.SNAPCHAT, SharePlatform.TUMBLR, SharePlatform.MIGME);
    private static SharePlatformManager instance;

    private final List<SharePlatform> configured = new ArrayList<>();

    public static synchronized SharePlatformManager getInstance() {
        if (instance == null) {
            instance = new SharePlatformManager();
        }
        return instance;
    }

    /**
     * Beans whose plat names no platform are skipped; a bean's content becomes that platform's
     * share text.
     */
    public synchronized void setSharePlatforms(List<SharePlatformBean> beans) {
        configured.clear();
        if (beans == null) {
            return;
        }
        for (SharePlatformBean bean : beans) {
            SharePlatform platform = SharePlatform.fromPlat(bean.getPlat());
            if (platform != null && !configured.contains(platform)) {
                platform.setShareContent(bean.getContent());
                configured.add(platform);
            }
        }
    }

    public List<SharePlatform> getLocalPlatforms() {
        List<SharePlatform> platforms = new ArrayList<>(LOCAL_PLATFORMS);
        platforms.add(SharePlatform.MORE);
        return platforms;
    }

    /**
     * withMore adds the system share sheet at the end.
     */
    public synchronized List<SharePlatform> getPlatforms(boolean withMore) {
        List<SharePlatform> platforms = new ArrayList<>(configured.isEmpty() ? LOCAL_PLATFORMS : configured);
        platforms.remove(SharePlatform.LINK);
        platforms.remove(SharePlatform.MORE);
        if (withMore) {
            platforms.add(SharePlatform.MORE);
        }
        return platforms;
    }

    public List<SharePlatform> getSharePlatforms(boolean withLink, boolean withMore) {
        List<SharePlatform> platforms = getPlatforms(withMore);
        if (withLink) {
            platforms.add(SharePlatform.LINK);
        }
        return platforms;
    }

    public List<SharePlatform> getSharePlatforms(boolean withLink) {
        return getSharePlatforms(withLink, true);
    }

    public List<SharePlatform> filterPlatforms(boolean withLink, boolean withMore) {
        return getSharePlatforms(withLink, withMore);
    }

    public void release() {
        SharePlatform.releaseProcessors();
    }
}
