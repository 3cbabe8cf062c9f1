/*
 * Declares the result interface the theme list presenter uses to hand a loaded concrete list or an
 * error message back to its view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

import java.util.List;

class ThemeListContract {

    interface ResultListener {

        void onError(String errorMessage);

        void onSuccess(List<ThemeMakeupConcrete> concreteList);

    }
}
