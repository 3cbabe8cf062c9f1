/*
 * Connects a try-makeup view to a TryHomePresenter model and keeps all result delivery inside this
 * class. loadData hands the view whatever the model's home callback reports, and loadCachedData
 * reads the cached bean on a background executor and then posts it to the UI thread. Every
 * delivery first fetches the view through getView and drops the result when that returns null. The
 * two loads are independent, so cached and fresh data can reach the view in either order.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.UiThreadRunner;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.bean.TryMakeupMainBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.presenter.TryHomePresenter;

public class TryMakeupPresenter extends BasePresenter<TryMakeupContract.View> {
    private TryHomePresenter model = new TryHomePresenter();

    TryMakeupPresenter(TryMakeupContract.View view) {
        super(view);
    }

    public void loadData() {
        model.loadHome(new TryHomePresenter.TryHomeCallback() {
            @Override
            public void onEmpty() {
                // An empty home result reaches the view through onError; the view has no separate
                // empty state.
                TryMakeupContract.View view = getView();
                if (view == null) {
                    return;
                }
                view.onError();
            }

            @Override
            public void onSuccess(@NonNull TryMakeupMainBean data) {
                // Dropping the result when the view is null means nothing is delivered to a view
                // that is already gone.
                TryMakeupContract.View view = getView();
                if (view == null) {
                    return;
                }
                view.showData(data);
            }
        });
    }

    public void loadCachedData() {
        // read the bean in the background, then hand it to the view on the UI thread
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread; the value is kept in a final local so the posted
                // runnable can read it.
                final TryMakeupMainBean cached = model.getCachedMainBean();
                new UiThreadRunner().post(new Runnable() {
                    @Override
                    public void run() {
                        TryMakeupContract.View view = getView();
                        if (view == null) {
                            return;
                        }
                        view.showCachedData(cached);
                    }
                });

            }
        });
    }
}
