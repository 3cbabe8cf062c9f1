/*
 * Declares the listener that a theme makeup screen implements. It reports category and item
 * selection, a pick from the recent list together with its position, data resets and item changes,
 * refresh requests, and the start, completion or failure of a load.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

public interface ThemeMakeupCallback {
    void onCategorySelected(@NonNull ThemeMakeupCategory category);

    void onConcreteSelected(@NonNull ThemeMakeupCategory category, @NonNull ThemeMakeupConcrete concrete);

    void onRecentConcreteSelected(@NonNull ThemeMakeupCategory category, @NonNull RecentMakeupConcrete recentMakeupConcrete, int position);

    void onDataReset();

    void onConcreteChanged(ThemeMakeupConcrete themeMakeupConcrete);

    void onRefresh();

    void onLoadStart();

    void onLoadComplete();

    void onLoadFailed();
}
