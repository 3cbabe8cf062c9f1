package com.camera.youcam.makeup.plus.beauty.photo.editorshare.config;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper.ClientIdHolder;

public class ShareConfig {

    /**
     * The Meipai key is the client id the manifest declares.
     */
    public static String getMeipaiAppKey() {
        return ClientIdHolder.getClientId();
    }
}
