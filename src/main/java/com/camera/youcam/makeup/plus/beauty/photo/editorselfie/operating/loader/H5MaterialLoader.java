/*
 * Loads the concretes of one resource bag from parameters passed in by a web page and reports them
 * through LoadCallback. loadTheme first runs an external check and fails at once with the stored
 * error text when it does not pass. Otherwise it requests the bag, converts the response into
 * stored concretes with MakeupCategoryConverter and narrows them to the requested material ids.
 * Every kind of failure reports the same message, and no callback is made when LoadCallback is
 * null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.loader;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseResponse;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.ResponseHandler;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.api.ThemeMakeupCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.api.MakeupBagRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.api.MakeupCategoryConverter;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于前端传递过来的参数，加载或构造资源数据
 */

public class H5MaterialLoader {

    private String errorMessage;
    private LoadCallback callback;

    public H5MaterialLoader(LoadCallback callback) {
        // The error text is read once at construction and reused for every failure report.
        this.errorMessage = BaseApplication.a().getString(R.string.error_network);
        this.callback = callback;
    }

    /**
     * 根据构造ID，查询目标主题
     */
    public void loadTheme(final H5Param param) {
        // When this check fails, no request is sent and the callback gets the error immediately.
        if (!com.meitu.library.util.e.a_2.a(BaseApplication.a())) {
            if (callback != null) {
                callback.onError(errorMessage);
            }
            return;
        }

        new MakeupBagRequest().requestBag(param.getBagId(), new ResponseHandler<BaseResponse<ThemeMakeupCategoryBean>>() {
            // Carries the result from onSuccess, which computes it, to onResponse, which delivers
            // it; if onResponse runs before any onSuccess, null is delivered.
            private List<ThemeMakeupConcrete> filtered;

            @Override
            public void onSuccess(int httpCode, @NonNull BaseResponse<ThemeMakeupCategoryBean> body) {
                super.onSuccess(httpCode, body);

                // Conversion also writes the category and its concretes to the database before the
                // filter runs.
                List<ThemeMakeupConcrete> concreteList = MakeupCategoryConverter.toConcreteList(body.getData());
                filtered = filterByMaterialIds(concreteList, param.getMaterialIDs());
            }

            @Override
            public void onResponse(int httpCode, @NonNull BaseResponse<ThemeMakeupCategoryBean> body) {
                super.onResponse(httpCode, body);

                if (callback != null) {
                    callback.onSuccess(filtered);
                }
            }

            @Override
            public void onFailure(int httpCode, String body) {
                super.onFailure(httpCode, body);

                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void deliverError(APIException exp) {
                super.deliverError(exp);

                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        });
    }

    /**
     * Returns a new list: empty for empty input, a full copy when materialIDs is null, otherwise
     * the matches in materialIDs order. For example, ids [b, a] over concretes a, b, c give b, a;
     * a repeated id yields its concrete twice, and unknown ids add nothing.
     */
    private List<ThemeMakeupConcrete> filterByMaterialIds(List<ThemeMakeupConcrete> concreteList, String[] materialIDs) {
        //按照参数来过滤
        List<ThemeMakeupConcrete> filtered = new ArrayList<>();
        if (ListUtils.isEmpty(concreteList)) {
            return filtered;
        }

        if (materialIDs == null) {
            filtered.addAll(concreteList);
            return filtered;
        }

        for (String materialId : materialIDs) {
            for (ThemeMakeupConcrete concrete : concreteList) {
                if (materialId.equals(concrete.getMakeupId())) {
                    filtered.add(concrete);
                }
            }
        }
        return filtered;
    }

    public interface LoadCallback {

        void onSuccess(List<ThemeMakeupConcrete> concreteList);

        void onError(String errorMessage);

    }
}
