package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

/**
 * Where the skin instrument's servers are reached: the URL as the code writes it or, when the
 * System property "editorskininstrument.api.baseUrl" names another server (a local replacement),
 * the same path on that server.
 */
public class ServerHost {

    public static final String BASE_URL_PROPERTY = "editorskininstrument.api.baseUrl";

    public static String resolve(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
