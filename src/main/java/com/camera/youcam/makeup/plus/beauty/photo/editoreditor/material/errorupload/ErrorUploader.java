/*
 * Two static methods share the name upload: the five-argument one only stores a MaterialError row
 * and stamps ErrorUploadState's time, while the no-argument one reads every stored row, posts them
 * as one JSON array in the errors form field, and deletes those rows when the response is parsed.
 * Rows stored while a request is running are not in its list, so they wait for the next upload().
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialError;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApi;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.RequestHeaders;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.UrlParams;
import com.google.gson.Gson;
import com.meitu.library.util.Debug.Debug;

import java.util.List;

/**
 * Material errors are first stored in the database; upload() later sends every stored error in one
 * request and deletes them once the server has taken them.
 */
public class ErrorUploader extends BaseApi {
    private static final String TAG = "Debug_" + ErrorUploader.class.getSimpleName();

    private String buildErrorUrl() {
        return getBaseUrl().append("material/error").toString();
    }

    /**
     * Records one error and the time it happened.
     */
    public static void upload(MaterialErrorType type, String materialId, String makeupId, String sdkExtension, String comment) {
        MaterialError error = new MaterialError();
        error.setErrorCode(type.getCode());
        error.setErrorDescription(type.getDescription());
        error.setMaterialId(materialId);
        error.setMakeupId(makeupId);
        error.setSdkExtension(sdkExtension);
        error.setComment(comment);
        try {
            // A failed insert is only logged, so that error is lost, yet the time below is still
            // set.
            MakeupDbHelper.getMaterialErrorDao().insert(error);
        } catch (Exception e) {
            Debug.b(e);
        }
        ErrorUploadState.setLastErrorTime(System.currentTimeMillis());
    }

    /**
     * Sends the stored errors, if there are any.
     */
    public static void upload() {
        final List<MaterialError> errors = MakeupDbHelper.getMaterialErrorDao().loadAll();
        // When nothing is stored, no request is made at all.
        if (errors.isEmpty()) {
            return;
        }
        new ErrorUploader().send(errors);
    }

    private void send(final List<MaterialError> errors) {
        UrlParams params = new UrlParams();
        params.put("errors", new Gson().toJson(errors));
        doRequest(buildErrorUrl(), RequestHeaders.buildHeaders(), params, null, "POST",
                new BaseApiCallback<Object>() {
                    @Override
                    public void onParsed(int statusCode, @NonNull Object result) {
                        super.onParsed(statusCode, result);
                        // Deletes the list captured at send time, not a fresh loadAll, so only the
                        // rows that went out are removed; until this runs they stay stored, and a
                        // later upload() sends them again.
                        MakeupDbHelper.getMaterialErrorDao().deleteInTx(errors);
                        Debug.c(TAG, "uploaded " + errors.size() + " material errors");
                    }
                });
    }
}
