package com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page that inflates its layout, binds its views and loads its data once the view exists;
 * later visits of the page load again from the cache.
 */
public abstract class BaseFragment2 extends BaseFragment {
    private boolean loadedOnce;

    protected abstract int getLayoutId();

    protected abstract void initViews(View rootView);

    /**
     * Loads the page; isLoadDataFromNetwork on the first load, later ones may use what is cached.
     */
    protected abstract void loadData(boolean isLoadDataFromNetwork);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean first = !loadedOnce;
        loadedOnce = true;
        loadData(first);
    }
}
