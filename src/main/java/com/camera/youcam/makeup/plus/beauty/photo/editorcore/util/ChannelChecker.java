package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;

import java.util.Locale;

/**
 * Rules that depend on the distribution channel of the build (AppConfig.getChannel()).
 * "google" is the main store channel; channels named "official..." or "web..." are builds that
 * update themselves by downloading an APK.
 */
public class ChannelChecker {
    private static final String GOOGLE = "google";

    private static String channel() {
        String channel = AppConfig.getChannel();
        return channel == null ? "" : channel.toLowerCase(Locale.US);
    }

    public static boolean isGoogleChannel() {
        return GOOGLE.equals(channel());
    }

    public static boolean isMainChannel() {
        return isGoogleChannel();
    }

    /** Installed from an app store, which does the updates. */
    public static boolean isStoreChannel() {
        String channel = channel();
        return !(channel.startsWith("official") || channel.startsWith("web"));
    }

    public static boolean isMarketChannel() {
        return isStoreChannel();
    }

    /** Store builds that must not send users to other stores or social sites. */
    public static boolean isRestrictedChannel() {
        return "360".equals(channel());
    }

    public static boolean isSupportedChannel() {
        return !isRestrictedChannel();
    }

    public static boolean isChannelAllowed() {
        return isGoogleChannel();
    }

    /**
     * Lists are comma separated channel names: allowed when the channel is not forbidden and
     * the open list is empty or names it.
     */
    public static boolean isChannelAllowed(String openChannels, String forbiddenChannels) {
        String channel = channel();
        if (contains(forbiddenChannels, channel)) {
            return false;
        }
        return TextUtils.isEmpty(openChannels) || contains(openChannels, channel);
    }

    public static boolean isChannelMatch(String openChannels, String forbiddenChannels) {
        return isChannelAllowed(openChannels, forbiddenChannels);
    }

    /** Store builds don't download APKs themselves. */
    public static boolean shouldInterrupt(String url) {
        return isStoreChannel() && url != null
                && url.toLowerCase(Locale.US).split("[?#]")[0].endsWith(".apk");
    }

    public static boolean check(String url) {
        return shouldInterrupt(url);
    }

    private static boolean contains(String list, String channel) {
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String item : list.split(",")) {
            if (item.trim().toLowerCase(Locale.US).equals(channel)) {
                return true;
            }
        }
        return false;
    }
}
