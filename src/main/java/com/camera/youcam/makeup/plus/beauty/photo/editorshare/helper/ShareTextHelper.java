/*
 * Picks the text to share for a platform. resolveShareContent prefers the platform's own custom
 * text and otherwise uses a default string, with a separate default for FACEBOOK and INSTAGRAM.
 * resolveCompareContent maps each platform to a fixed compare string resource.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper;

import android.content.Context;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;

public class ShareTextHelper {
    public static String resolveShareContent(Context context, SharePlatform sharePlatform) {
        // A null platform gets the generic default instead of failing on the getShareContent call.
        if (sharePlatform == null) {
            return context.getString(R.string.share_content_default);
        }

        String shareContent = sharePlatform.getShareContent();

        if (!TextUtils.isEmpty(shareContent)) {
            // 存在则显示自定义的
            return shareContent;
        }

        String content = context.getString(R.string.share_content_default);
        // Example: INSTAGRAM with no custom text gets share_content_default_fb_or_instagram, and
        // SINA with no custom text gets share_content_default.
        if (SharePlatform.FACEBOOK == sharePlatform || SharePlatform.INSTAGRAM == sharePlatform) {
            content = context.getString(R.string.share_content_default_fb_or_instagram);
        }
        return content;
    }

    public static String resolveCompareContent(Context context, SharePlatform sharePlatform) {
        // A null platform matches no branch and falls back to share_content_default. Unlike
        // resolveShareContent, no custom text from the platform is used here.
        int useStrRes;
        if (SharePlatform.SINA == sharePlatform) {
            useStrRes = R.string.share_compare_default_sina;
        } else if (SharePlatform.QQ_FRIEND == sharePlatform || SharePlatform.QQ_ZONE == sharePlatform) {
            useStrRes = R.string.share_compare_default_qq;
        } else if (SharePlatform.FACEBOOK == sharePlatform || SharePlatform.INSTAGRAM == sharePlatform) {
            useStrRes = R.string.share_compare_default_fb_or_instagram;
        } else {
            useStrRes = R.string.share_content_default;
        }

        return context.getString(useStrRes);
    }
}
