/*
 * Fragment showing a horizontal list of theme concretes that passes the user's choice to a
 * ConcreteSelectListener. A private subscriber stays registered with the default EventBus from
 * onCreate to onDestroy, so download updates refresh single rows. The presenter and the list view
 * are created in onViewCreated, so loadTheme must not run before the view exists. loadTheme shows
 * a loading state and asks the presenter, which answers through onSuccess or onError, and both of
 * these hide it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.theme;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.holder.ConcreteHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OperatingThemeListFragment extends BaseFragment implements ThemeListContract.ResultListener {

    private ThemeConcreteListView concreteList;
    private ThemeListPresenter presenter;

    private ConcreteSelectListener concreteSelectListener;
    /**
     * Registering this separate object, not the fragment, means EventBus sees only the subscriber
     * method declared inside it.
     */
    private DownloadUpdateSubscriber downloadSubscriber = new DownloadUpdateSubscriber();

    /**
     * Forwards list selections to the listener that is set at the moment of the selection, so
     * setting it later still takes effect.
     */
    private ThemeConcreteListView.ItemSelectListener selectCallback = new ThemeConcreteListView.ItemSelectListener() {
        @Override
        public void onConcreteSelected(ThemeMakeupConcrete concrete) {
            if (concreteSelectListener != null) {
                concreteSelectListener.onConcreteSelected(concrete);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(downloadSubscriber);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.operating_camera_theme_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(downloadSubscriber);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ThemeListPresenter(this);

        RecyclerView recyclerView = view.findViewById(R.id.operating_camera_theme_list_rv);
        concreteList = new ThemeConcreteListView(recyclerView, selectCallback);
    }

    /**
     * 装载一个主题分类
     */
    public void loadTheme(H5Param h5Param) {
        // A null parameter is ignored without showing loading.
        if (h5Param == null) {
            return;
        }

        showLoading();
        // The preselected id is stored before loading starts, so setConcreteList can pick that
        // concrete when the result arrives.
        concreteList.setSelectedMakeupId(h5Param.getMaterialID());
        presenter.loadTheme(h5Param);
    }

    public void onConcreteChanged(ThemeMakeupConcrete concrete) {
        // Clears the highlighted selection; the passed concrete is not read.
        concreteList.notifySelected(null);
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.showText(errorMessage);
        hideLoading();
    }

    @Override
    public void onSuccess(List<ThemeMakeupConcrete> concreteList) {
        hideLoading();
        // Replacing the list also selects the preselected concrete, or the first one if none
        // matches.
        this.concreteList.setConcreteList(concreteList);
    }

    public void setConcreteSelectListener(ConcreteSelectListener concreteSelectListener) {
        this.concreteSelectListener = concreteSelectListener;
    }

    public interface ConcreteSelectListener {

        void onConcreteSelected(ThemeMakeupConcrete concrete);

    }

    private class DownloadUpdateSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onThemeDownloadUpdate(ConcreteHolder holder) {
            // A download event can arrive before onViewCreated has built the list view, hence the
            // null check.
            if (concreteList != null) {
                concreteList.refreshItem(holder.getConcrete());
            }
        }

    }
}
