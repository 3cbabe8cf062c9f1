/*
 * Holds user-facing error messages read from the app's string resources once, when the class is
 * first initialized. The alias and secondary fields point at the same strings as requestError and
 * errorNetwork; they do not load separate resources.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.meitu.library.application.BaseApplication;

public class ErrorStrings {
    /**
     * Static fields are set in declaration order, so each alias must stay below the field it
     * copies; placed above it, the alias would hold null.
     */
    public static String errorNetwork = BaseApplication.a().getResources().getString(R.string.error_network);
    public static String requestError = BaseApplication.a().getResources().getString(R.string.request_error);
    public static String requestErrorAlias = ErrorStrings.requestError;
    public static String serverUnresponse = BaseApplication.a().getResources().getString(R.string.server_unresponse);
    public static String networkErrorAlias = ErrorStrings.errorNetwork;
    public static String storageUnable = BaseApplication.a().getResources().getString(R.string.storage_unable);
    public static String requestErrorSecondary = ErrorStrings.requestError;
    public static String requestErrorUnknown = BaseApplication.a().getResources().getString(R.string.request_error_unknown);
}
