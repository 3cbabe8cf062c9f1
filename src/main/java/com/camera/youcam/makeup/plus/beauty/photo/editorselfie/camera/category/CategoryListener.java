/*
 * Callback contract for a makeup category panel, covering load completion, reset, selection of a
 * category or concrete, concrete changes and updates, data-change notices and dismissal. No call
 * order between these events is defined here.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

public interface CategoryListener {

    void onLoadFinished();

    void reset();

    void onConcreteChanged(@NonNull ThemeMakeupConcrete selectedConcrete);

    /**
     * 选中妆容
     * @param category 当前选中 category
     * @param concrete 当前选中 concrete
     */
    void onConcreteSelected(@NonNull ThemeMakeupCategory category,@NonNull ThemeMakeupConcrete concrete);

    void onCategorySelected(@NonNull ThemeMakeupCategory category);

    void notifyDataChanged();


    void onConcreteUpdated(ThemeMakeupConcrete concrete);

    void onDismiss();
}
