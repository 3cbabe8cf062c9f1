/*
 * Singleton that resolves filter ids to MakeupFilter objects through MakeupFilterRepo. The id
 * "original" is a sentinel meaning no filter. A null id, the sentinel, or an id missing from the
 * repo all yield one shared placeholder filter created on first use.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.filter;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.MakeupFilterRepo;

import java.util.List;

/**
 * 美妆滤镜管理
 */

public class MakeupFilterManager {

    private MakeupFilter defaultFilter;

    public static boolean isOriginal(MakeupFilter filter) {
        return filter != null && "original".equals(filter.getFilterId());
    }

    /**
     * A user-set alpha takes priority over the filter's default alpha, and a null filter yields 0.
     */
    public static int getEffectiveAlpha(MakeupFilter filter) {
        if (filter == null) {
            return 0;
        }
        if (filter.getUserAlpha() != null) {
            return filter.getUserAlpha();
        }
        return filter.getAlpha();
    }

    public static MakeupFilterManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MakeupFilterManager() {
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it.
     */
    private static final class SingletonHolder {
        private static final MakeupFilterManager INSTANCE = new MakeupFilterManager();
    }

    /**
     * Never returns null; every miss resolves to the original placeholder.
     */
    @NonNull
    public MakeupFilter getFilter(String filterId) {
        if (filterId == null || "original".equals(filterId)) {
            return getOriginalFilter();
        }
        MakeupFilter filter = MakeupFilterRepo.findFilter(filterId);
        if (filter == null) {
            return getOriginalFilter();
        } else {
            return filter;
        }
    }

    public List<MakeupFilter> getAllFilters() {
        return MakeupFilterRepo.listFilters();
    }

    /**
     * Each call returns the same object once it exists, so a change made to it is seen by every
     * caller.
     */
    public MakeupFilter getOriginalFilter() {
        if (defaultFilter == null) {
            defaultFilter = new MakeupFilter();
            defaultFilter.setFilterId("original");
        }
        return defaultFilter;
    }
}
