/*
 * Process-wide holder, created lazily through a nested holder class, that supplies the concretes
 * to show. It keeps one in-memory default concrete with id "-1" in FINISH state, built on first
 * request and reused afterwards. getAllConcretes puts that default ahead of the stored custom
 * concretes, and isCurrent tests identity against it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;

import java.util.ArrayList;
import java.util.List;

public class CustomConcreteRepository {

    private CustomMakeupConcrete defaultConcrete;

    private CustomConcreteRepository() {
    }

    public static CustomConcreteRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isCurrent(CustomMakeupConcrete concrete) {
        // Compares by reference, so only the exact object from getDefaultConcrete matches, not an
        // equal copy. Before that getter has run, passing null also returns true.
        return defaultConcrete == concrete;
    }

    public CustomMakeupConcrete getDefaultConcrete() {
        if (defaultConcrete == null) {
            defaultConcrete = new CustomMakeupConcrete();
            defaultConcrete.setConcreteId("-1");
            DownloadStates.setState(defaultConcrete, DownloadState.FINISH);
        }

        return defaultConcrete;
    }

    @NonNull
    public List<CustomMakeupConcrete> getAllConcretes() {
        List<CustomMakeupConcrete> concretes = new ArrayList<>();
        List<CustomMakeupConcrete> customConcretes = CustomMakeupConcreteRepo.loadAll();

        // With nothing stored, the result is empty and lacks even the default. With three stored
        // concretes, it holds four, with the default at index 0.
        if (!customConcretes.isEmpty()) {
            CustomMakeupConcrete defautConcrete = getDefaultConcrete();
            concretes.add(defautConcrete);
            concretes.addAll(customConcretes);
        }

        return concretes;
    }

    /**
     * Class initialization runs once, on the first getInstance call, so exactly one instance
     * exists without explicit locking.
     */
    private static final class SingletonHolder {
        private static final CustomConcreteRepository INSTANCE = new CustomConcreteRepository();
    }
}
