/*
 * View callbacks the filter presenter uses to report the start of loading, the loaded filters and
 * the finish.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.filter;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;

import java.util.List;

public interface FilterContract {

    interface View2 {
        void onLoadStart();
        void onFiltersLoaded(List<MakeupFilter> filters);
        void onLoadFinish();
    }
}
