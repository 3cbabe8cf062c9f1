/*
 * Starts downloads for up to the first ten concretes of ThemeConcreteRepo.listSorted, returning
 * early if the check on BaseApplication.a() fails. A concrete gets its own MakeupDownloadTask only
 * when it is still in INIT state, is not flagged for deletion and is within a supported version
 * range.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MakeupDownloadTask;
import com.meitu.library.application.BaseApplication;

import java.util.List;

public class ThemeMakeupPreloader {
    public static void downloadPendingConcretes() {
        if (!com.meitu.library.util.e.a_2.d(BaseApplication.a())) {
            return;
        }

        List<ThemeMakeupConcrete> allConcreteList = ThemeConcreteRepo.listSorted();
        int size = allConcreteList.size();
        for (int i = 0; i < 10; i++) {
            // Stops early on short lists; with 3 concretes the loop handles indexes 0 to 2 and
            // breaks at i == 3.
            if (i == size) {
                break;
            }

            ThemeMakeupConcrete concrete = allConcreteList.get(i);
            boolean downloadable = DownloadStates.getState(concrete) == DownloadState.INIT
                && !concrete.getDeleteFlag()
                && VersionChecker.isVersionSupported(concrete.getMaxVersion(), concrete.getMinVersion());
            if (downloadable) {
                // Concretes already past INIT are skipped, so a repeated call starts tasks only
                // for those still in INIT.
                MakeupDownloadTask downloadTask = new MakeupDownloadTask(concrete, false);
                downloadTask.start();
            }
        }
    }
}
