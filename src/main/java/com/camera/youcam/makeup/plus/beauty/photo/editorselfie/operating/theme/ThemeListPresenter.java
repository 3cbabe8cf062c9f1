/*
 * Connects H5MaterialLoader to a ThemeListContract.ResultListener view. The constructor creates
 * one loader wired to an inner LoadCallback, and loadTheme only forwards the parameter to that
 * loader. The callback passes each success or error on to the view that BasePresenter.getView
 * returns at that moment.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.presenter.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.loader.H5MaterialLoader;

import java.util.List;

public class ThemeListPresenter extends BasePresenter<ThemeListContract.ResultListener> {

    private H5MaterialLoader loader;

    private H5MaterialLoader.LoadCallback listener = new H5MaterialLoader.LoadCallback() {
        @Override
        public void onSuccess(List<ThemeMakeupConcrete> concreteList) {
            ThemeListContract.ResultListener resultListener = getView();
            // Results are passed on only while loader is non-null; loader is assigned once, in the
            // constructor.
            if (loader == null) {
                return;
            }
            resultListener.onSuccess(concreteList);
        }

        @Override
        public void onError(String errorMessage) {
            ThemeListContract.ResultListener resultListener = getView();
            // Errors follow the same rule as successes and reach the view only while loader is
            // non-null.
            if (loader == null) {
                return;
            }
            resultListener.onError(errorMessage);
        }
    };

    public ThemeListPresenter(ThemeListContract.ResultListener resultListener) {
        super(resultListener);
        this.loader = new H5MaterialLoader(listener);
    }

    public void loadTheme(H5Param param) {
        loader.loadTheme(param);
    }
}
