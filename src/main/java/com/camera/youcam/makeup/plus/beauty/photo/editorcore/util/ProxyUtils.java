package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * Requests a web page sends through the app carry the signed-in user's token.
 */
public class ProxyUtils {
    public static final String TOKEN_PARAM = "access_token";

    /** The GET url (its query already built) with the token added when there is one. */
    public static String buildProxyUrl(String url, String token, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token)
                || (params != null && params.containsKey(TOKEN_PARAM))) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(TOKEN_PARAM, token).build().toString();
    }

    /** Adds the token to the POST form of a request to url. */
    public static void sendProxyRequest(String url, String token, Map<String, String> params) {
        if (params != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(token) && !params.containsKey(TOKEN_PARAM)) {
            params.put(TOKEN_PARAM, token);
        }
    }
}
