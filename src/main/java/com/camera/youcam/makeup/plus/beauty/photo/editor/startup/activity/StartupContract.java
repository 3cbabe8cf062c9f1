/*
 * The startup screen's presenter-facing methods: launch-mode and wake-up queries, settings sync,
 * next-page navigation and URL opening.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity;

/**
 * @desc 启动页Contract
 */
public interface StartupContract {

    interface StartupContractView {

        boolean isWakeUpLaunch();

        int getLaunchMode();

        void navigateNextOnUi();

        void syncSettings();

        void openUrl(String url);

    }

}
