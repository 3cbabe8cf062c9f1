/*
 * Classifies URL strings by prefix, both for the app's own schemes and for local file or content
 * addresses.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.protocol;

import android.text.TextUtils;

import com.meitu.library.util.Debug.Debug;

public class UrlProtocols {

    public static boolean isMtCommandUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("mtcommand://");
    }

    public static boolean isMakeupFbUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeupfb://");
    }

    /**
     * Needs a non-null url, since the log line calls startsWith before any check. The file and
     * content prefixes match as bare prefixes, without ://.
     */
    public static boolean isLocalOrMakeupUrl(String url) {
        Debug.b("dev", "dev_===url.startsWith(\"file\") :" + url.startsWith("file"));
        return isMakeupFbUrl(url) || isMakeupsUrl(url) || url.startsWith("file") || url.startsWith("content");
    }

    public static boolean isMakeupsUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("makeups://");
    }
}
