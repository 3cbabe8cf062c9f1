/*
 * Each constant carries a lookup key, a display name and an icon, plus a share text and a cached
 * ShareProcessor that can both change. fromPlat maps a configuration key back to a constant.
 * getShareProcessor builds the processor through createProcessor on its first call and keeps it
 * until releaseProcessors clears every constant's cache. Constants are single instances, so the
 * share text and processor are shared by every screen that uses the same platform.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.activity.ShareInstagramActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.AlwaysAvailableShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.BaseTypedShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ClipboardShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.DisabledShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ExtendedTypedShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.InternalShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.KakaoShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.LineShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MeipaiImageShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MeipaiVideoShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MessengerShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.MigmeShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareParams;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.ShareProcessor;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.SnapchatShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.SystemChooserShare;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.apps.TumblrShare;

/**
 * The share targets. plat is the key the share-platform configuration uses; content is that
 * configuration's text for the platform. Each platform makes its processor on first use.
 */
public enum SharePlatform {
    INSTAGRAM("instagram", "Instagram", R.drawable.share_icon_instagram),
    FACEBOOK("facebook", "Facebook", R.drawable.share_icon_facebook),
    MESSENGER("messenger", "Messenger", R.drawable.share_icon_messenger),
    LINE("line", "LINE", R.drawable.share_icon_line),
    KAKAO("kakao", "KakaoTalk", R.drawable.share_icon_kakao),
    SNAPCHAT("snapchat", "Snapchat", R.drawable.share_icon_snapchat),
    TUMBLR("tumblr", "Tumblr", R.drawable.share_icon_tumblr),
    MIGME("migme", "migme", R.drawable.share_icon_migme),
    MEIPAI("meipai", "Meipai", R.drawable.share_icon_meipai),
    /**
     * Same name and icon as MEIPAI, but its own key and a video processor.
     */
    MEIPAI_VIDEO("meipai_video", "Meipai", R.drawable.share_icon_meipai),
    SINA("sina", "Weibo", R.drawable.share_icon_sina),
    QQ_FRIEND("qq", "QQ", R.drawable.share_icon_qq),
    /**
     * Uses the QQ icon; only the key and processor tell it apart.
     */
    QQ_ZONE("qzone", "Qzone", R.drawable.share_icon_qq),
    WECHAT("weixin", "WeChat", R.drawable.share_icon_wechat),
    /**
     * Uses the WeChat icon, like WECHAT.
     */
    WECHAT_MOMENTS("weixincircle", "Moments", R.drawable.share_icon_wechat),
    LINK("link", "Copy link", R.drawable.share_icon_link),
    MORE("more", "More", R.drawable.share_icon_more);

    private final String plat;
    private final String platformName;
    private final int shareIcon;
    /**
     * Null until the configuration sets it; it holds for the whole process.
     */
    private String shareContent;
    /**
     * Made lazily by getShareProcessor.
     */
    private ShareProcessor shareProcessor;

    SharePlatform(String plat, String platformName, int shareIcon) {
        this.plat = plat;
        this.platformName = platformName;
        this.shareIcon = shareIcon;
    }

    public String getPlat() {
        return plat;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Case-insensitive match; for example "Instagram" gives INSTAGRAM. An unknown or null key
     * gives null, which callers must check.
     */
    public static SharePlatform fromPlat(String plat) {
        for (SharePlatform platform : values()) {
            if (platform.plat.equalsIgnoreCase(plat)) {
                return platform;
            }
        }
        return null;
    }

    /**
     * The first call builds the processor and later calls return the same one, so settings such as
     * callback and module carry over between shares.
     */
    public synchronized ShareProcessor getShareProcessor() {
        if (shareProcessor == null) {
            shareProcessor = createProcessor();
        }
        return shareProcessor;
    }

    /**
     * Drops the processors, so the next share starts with fresh ones.
     */
    static synchronized void releaseProcessors() {
        // The next getShareProcessor on any constant builds a new processor.
        for (SharePlatform platform : values()) {
            platform.shareProcessor = null;
        }
    }

    /**
     * MORE is the only constant without its own case and falls to the system chooser.
     */
    private ShareProcessor createProcessor() {
        switch (this) {
            case INSTAGRAM:
                return new InstagramShare();
            case FACEBOOK:
                // Facebook needs no special handling, so it uses the plain package share.
                return new PackageShare("com.facebook.katana");
            case MESSENGER:
                return new MessengerShare();
            case LINE:
                return new LineShare();
            case KAKAO:
                return new KakaoShare();
            case SNAPCHAT:
                return new SnapchatShare();
            case TUMBLR:
                return new TumblrShare();
            case MIGME:
                return new MigmeShare();
            case MEIPAI:
                return new MeipaiImageShare();
            case MEIPAI_VIDEO:
                return new MeipaiVideoShare();
            case SINA:
                return new InternalShare();
            case QQ_FRIEND:
                return new BaseTypedShare();
            case QQ_ZONE:
                return new ExtendedTypedShare();
            case WECHAT:
                return new AlwaysAvailableShare();
            case WECHAT_MOMENTS:
                return new DisabledShare();
            case LINK:
                return new ClipboardShare();
            default:
                return new SystemChooserShare();
        }
    }

    /**
     * Sends the picture to one app by its package name.
     */
    private static class PackageShare extends ShareProcessor {
        private final String packageName;

        PackageShare(String packageName) {
            this.packageName = packageName;
        }

        @Override
        protected boolean isDirectSend() {
            // Not a direct send, so the base check requires an existing picture or video file, or
            // a link.
            return false;
        }

        @Override
        protected void doShare(Activity activity, @NonNull ShareParams params) {
            // shareViaPackage checks that the app is installed, then calls shareToPackage, which
            // subclasses may override.
            shareViaPackage(activity, params, packageName);
        }
    }

    /**
     * Instagram takes the picture from the app's Instagram screen, which squares it first and
     * then shares it here again.
     */
    private static class InstagramShare extends PackageShare {
        InstagramShare() {
            super("com.instagram.android");
        }

        @Override
        protected void shareToPackage(Activity activity, @NonNull ShareParams params, String packageName) {
            // Inside ShareInstagramActivity this is the real send to Instagram.
            if (activity instanceof ShareInstagramActivity) {
                super.shareToPackage(activity, params, packageName);
                return;
            }
            // Everywhere else the picture path, text and module go to the Instagram screen; module
            // is the field set through setModule.
            activity.startActivity(new Intent(activity, ShareInstagramActivity.class)
                    .putExtra("EXTRA_SHARE_PATH", params.getLocalImagePath())
                    .putExtra("EXTRA_SHARE_CONTENT", params.getShareContent())
                    .putExtra("EXTRA_SHARE_FROM_MODULE", module));
        }
    }
}
