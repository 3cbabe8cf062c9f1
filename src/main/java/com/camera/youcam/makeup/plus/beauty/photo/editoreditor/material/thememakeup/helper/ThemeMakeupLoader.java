/*
 * Imports the bundled theme makeup catalogue once and builds asset paths for thumbnails.
 * loadLocalMakeup reads theme_makeup/makeup.json into ThemeMakeupCategoryBean objects, hands them
 * to ThemeMakeupCategorySync, and records success in ThemeMakeupPrefs so later calls return at
 * once. The static parsing flag stops a second call from starting while one is in progress.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategorySync;
import com.meitu.library.application.BaseApplication;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThemeMakeupLoader {
    private static boolean parsing = false;

    public static boolean isLocalParsed() {
        return ThemeMakeupPrefs.isLocalParsed();
    }

    public static String getThumbnailPath(String concreteId) {
        // The folder depends on AppSwitch.isAsia, so id abc gives
        // theme_makeup/thumbnails/asia/abc.jpg when it is true.
        String thumbnailFolder = AppSwitch.isAsia()
            ? "theme_makeup/thumbnails/asia/"
            : "theme_makeup/thumbnails/europe/";

        return thumbnailFolder + concreteId + ".jpg";
    }

    public static void loadLocalMakeup() {
        if (isLocalParsed()) {
            return;
        }

        // Skip while another parse is already running
        if (parsing) {
            return;
        } else {
            parsing = true;
        }

        InputStream is = null;
        try {
            is = com.meitu.library.util.d.e.a(BaseApplication.a(),
                "theme_makeup/makeup.json");
            List<ThemeMakeupCategoryBean> categories = JsonUtils.fromJsonList(com.meitu.library.util.d.e.a(is),
                ThemeMakeupCategoryBean.class);
            ThemeMakeupCategorySync.saveCategoryBeans(categories);
            // Set only after saving succeeds, so an IOException leaves the flag false and the next
            // call retries the import.
            ThemeMakeupPrefs.setLocalParsed(true);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            com.meitu.library.util.d.e.a((Closeable) is);
            // Reset in finally so a failed run does not block later attempts.
            parsing = false;
        }

    }
}
