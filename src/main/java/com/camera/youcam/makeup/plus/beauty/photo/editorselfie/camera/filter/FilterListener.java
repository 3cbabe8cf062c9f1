/*
 * Callbacks for the host of the filter list: start and end of loading, and each filter chosen by a
 * click or restored after a load.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.filter;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;

public interface FilterListener {

    void onLoadStart();

    void onFilterSelected(@NonNull MakeupFilter filter);

    void onLoadFinish();
}
