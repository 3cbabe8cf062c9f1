package com.camera.youcam.makeup.plus.beauty.photo.editorcore.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a pager that inflates its layout once and loads its data only when it is visible.
 */
public abstract class BaseFragment2 extends BaseFragment {
    /** True while the page is shown to the user. */
    protected boolean visibleToUser = true;
    private View contentView;
    private boolean viewCreated;
    private boolean loadedOnce;

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView);

    /**
     * Called each time the page becomes visible with its view in place; isFirstLoad on the first.
     */
    protected abstract void lazyLoadData(boolean isFirstLoad);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            initView(contentView);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    private void tryLoad() {
        if (viewCreated && getUserVisibleHint()) {
            boolean first = !loadedOnce;
            loadedOnce = true;
            lazyLoadData(first);
        }
    }
}
