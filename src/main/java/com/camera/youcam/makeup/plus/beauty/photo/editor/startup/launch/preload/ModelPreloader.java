/*
 * Static startup helpers that fetch remote settings. preload calls loadMainPop and then
 * loadOnlineModel; each one returns early when its check on the application context fails, and
 * sends its request only if AppConfigChecker.isConfigValid() is true. loadMainPop only logs the
 * response text, while loadOnlineModel saves a model URL into EditorSettings. reset clears the
 * home bubble texts through HomePrefs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.launch.preload;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.api.ModelListRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.api.ParamsGetRequest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ModelBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ResultModelBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfigChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.VersionChecker;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.settings.EditorSettings;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

public class ModelPreloader {
    public static void loadMainPop() {
        if (!com.meitu.library.util.e.a_2.a(CameraApplication.getInstance())) {
            return;
        }
        if (AppConfigChecker.isConfigValid()) {
            // onComplete casts the raw result to a String and sends it to handleResponse, which
            // logs it after the base handling.
            new ParamsGetRequest().fetch(new BaseApiCallback() {
                @Override
                public void handleResponse(int i, String text) {
                    super.handleResponse(i, text);
                    Debug.c("xyz", "loadMainPop=====text====" + text);
                }

                @Override
                public void onComplete(int i, Object result) {
                    handleResponse(i, (String) result);
                }
            });
        }
    }

    public static void loadOnlineModel() {
        if (!com.meitu.library.util.e.a_2.d(CameraApplication.getInstance())) {
            return;
        }
        // The model list is fetched unless the model type is 2; with type 2 it is fetched only
        // when isModelUpdated reports a change for modelKey.
        if (AppConfigChecker.isConfigValid() && (EditorSettings.getModelType() != 2 || EditorSettings.isModelUpdated(EditorSettings.modelKey))) {
            new ModelListRequest().fetch(new BaseApiCallback<ResultModelBean>() {
                @Override
                public void onException(int i, String text, String detail) {
                    // A failure is only logged, so any stored model URL stays unchanged.
                    super.onException(i, text, detail);
                    Debug.c("Debug_", "OnlineModelApi  failure===statusCode==" + i + "=text=" + text);
                }

                @Override
                public void onParsed(int i, @NonNull ResultModelBean resultModelBean) {
                    // Only response code 1 is acted on; any other code, or null data, leaves the
                    // stored URL unchanged.
                    if (resultModelBean.getCode() == 1) {
                        Debug.c("Debug_", "OnlineModelApi  success===" + resultModelBean);
                        List<ModelBean> data = resultModelBean.getData();
                        if (data != null) {
                            // Stores the URL of the first model whose version range fits this app
                            for (ModelBean modelBean : data) {
                                // The check receives the maximum version first and then the
                                // minimum. Scanning stops at the first model in range, so later
                                // entries are ignored, and if none fit, no URL is saved.
                                if (VersionChecker.isVersionSupported(modelBean.getMaxversion(), modelBean.getMinversion())) {
                                    EditorSettings.setModelUrl(modelBean.getUrl());
                                    return;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /** Clears the home bubble texts, which belong to the country they were fetched for. */
    public static void reset() {
        HomePrefs.clearPopTexts();
    }

    /**
     * The two loads run one after the other and each sends its own request.
     */
    public static void preload() {
        loadMainPop();
        loadOnlineModel();
    }
}
