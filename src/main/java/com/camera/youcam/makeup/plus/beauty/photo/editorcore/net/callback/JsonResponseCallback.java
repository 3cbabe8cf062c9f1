/*
 * Turns a text HTTP response into typed results for a subclass that fixes the generic type T and
 * overrides the no-op hooks. onResponse checks the HTTP status and parses the body, and it treats
 * a non-zero body code as a failure. It then converts the data member to T, to a list of T, or to
 * the raw JSON text, and reports conversion or hook exceptions as code -100. Transport errors
 * arrive through onException, and every failure path ends in handleResponseFailure with an
 * ErrorResponseBean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.callback;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.HttpLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.JsonUtils;
import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.callback.TextResponseCallback;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.res.ResourceUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class JsonResponseCallback<T> extends TextResponseCallback {

    private static final String TAG = "a";
    /**
     * Read from the immediate generic superclass, so an anonymous new
     * JsonResponseCallback<Foo>(){} yields Foo. A subclass whose direct superclass is not
     * parameterized leaves it null, which, without a data deserializer, selects the raw-text path.
     */
    private Type dataType;
    private JsonDeserializer dataDeserializer;
    private JsonDeserializer fullDeserializer;

    public JsonResponseCallback() {
        this(null);
    }

    public JsonResponseCallback(JsonDeserializer dataDeserializer) {
        this.dataDeserializer = dataDeserializer;
        Type superClass = getClass().getGenericSuperclass();
        dataType = null;
        if (superClass instanceof ParameterizedType) {
            this.dataType = ((ParameterizedType) (superClass)).getActualTypeArguments()[0];
        }
    }

    @Override
    public void onResponse(int code, Map<String, List<String>> headers, String body) {
        HttpLog.logInfo(getRequest().getUrl(), body);
        // Any status other than exactly 200, including other 2xx codes, fails with the network
        // error message before the body is read.
        if (200 != code) {
            ErrorResponseBean errorResponseBean = new ErrorResponseBean();
            errorResponseBean.setCode(code);
            errorResponseBean.setMsg(ResourceUtils.getString(R.string.error_network));
            handleResponseFailure(errorResponseBean);
            return;
        }
        JsonElement rootJsonElement = null;
        try {
            rootJsonElement = new JsonParser().parse(body);
        } catch (Exception e) {
            e.printStackTrace();
            // An unparseable body becomes an empty object, so it has no code or data and ends in
            // onResult(null) below.
            rootJsonElement = new JsonObject();
        }

        // A non-zero "code" in the body is reported as a failure
        if (rootJsonElement.isJsonObject() && rootJsonElement.getAsJsonObject().has("code") && CategoryIdUtils.parseLong(rootJsonElement.getAsJsonObject().get("code").toString(), -1) != 0) {
            // The whole root object, not just its data member, is converted into the bean.
            ErrorResponseBean errorResponseBean = JsonUtils.fromJson(rootJsonElement.getAsJsonObject(), ErrorResponseBean.class);
            handleResponseFailure(errorResponseBean);
            return;
        }
        if (fullDeserializer != null) {
            Gson gson = new GsonBuilder().registerTypeAdapter(dataType, fullDeserializer).create();
            onResult((T) gson.fromJson(rootJsonElement, dataType));
            return;
        }
        JsonObject extra_response = null;
        // extra_response is passed on only when it is a JSON object; otherwise it is left null.
        if (rootJsonElement.isJsonObject() && rootJsonElement.getAsJsonObject().has("extra_response")
                && rootJsonElement.getAsJsonObject().get("extra_response").isJsonObject()) {
            extra_response = rootJsonElement.getAsJsonObject().get("extra_response").getAsJsonObject();
        }

        JsonElement dataJsonElement = null;

        if (rootJsonElement.isJsonObject() && rootJsonElement.getAsJsonObject().has("data")) {
            dataJsonElement = rootJsonElement.getAsJsonObject().get("data");
        }

        // An empty body, a missing data key or JSON null data all deliver null to both
        // single-result hooks. If a hook throws, the remaining hook is skipped and the failure
        // handler gets code -100.
        if (TextUtils.isEmpty(body) || dataJsonElement == null || dataJsonElement.isJsonNull()) {
            try {
                onResult(null);
                onResultWithExtra(null, extra_response);
            } catch (Exception e) {
                Debug.b(e);
                ErrorResponseBean errorResponseBean = new ErrorResponseBean();
                errorResponseBean.setCode(-100);
                errorResponseBean.setMsg(ResourceUtils.getString(R.string.request_error_unknown));
                handleResponseFailure(errorResponseBean);
            }
            return;
        }

        try {
            if (dataDeserializer != null) {
                // The custom deserializer is registered for dataType and applied to the data
                // member only.
                Gson gson = new GsonBuilder().registerTypeAdapter(dataType, dataDeserializer).create();
                Object object = gson.fromJson(dataJsonElement, dataType);
                onResult((T) object);
                onResultWithExtra((T) object, extra_response);
                return;
            } else {
                // Without a declared type, or with T as String, the hooks receive the whole root
                // JSON text, including code and extra_response, not just data.
                if (dataType == null || dataType.equals(String.class)) {
                    onResult((T) rootJsonElement.toString());
                    onResultWithExtra((T) rootJsonElement.toString(), extra_response);
                    return;
                } else {
                    if (rootJsonElement == null) {
                        onResult(null);
                        onResultWithExtra(null, extra_response);
                        return;
                    } else {
                        // Array data is converted item by item as T, and items that convert to
                        // null are dropped. The list goes only to onListResult, so onResult and
                        // onResultWithExtra are not called and extra_response is not passed on.
                        if (dataJsonElement.isJsonArray()) {
                            JsonArray array = dataJsonElement.getAsJsonArray();
                            ArrayList<T> list = new ArrayList<T>();
                            for (int i = 0; i < array.size(); i++) {
                                T item = (T) JsonUtils.fromJson(array.get(i), dataType);
                                if (item != null) {
                                    list.add(item);
                                }
                            }
                            onListResult(list);
                            return;
                        } else {
                            T result = (T) JsonUtils.fromJson(dataJsonElement, dataType);
                            onResult(result);
                            onResultWithExtra(result, extra_response);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Debug.b(e);
            ErrorResponseBean errorResponseBean = new ErrorResponseBean();
            errorResponseBean.setCode(-100);
            errorResponseBean.setMsg(ResourceUtils.getString(R.string.request_error_unknown));
            handleResponseFailure(errorResponseBean);
        }

    }

    /**
     * The default hooks do nothing. For a single object onResult runs first, then
     * onResultWithExtra with the same value.
     */
    public void onResult(T t) {

    }

    public void onResultWithExtra(T t, JsonObject extraResponse) {

    }

    public void onListResult(ArrayList<T> data) {

    }

    /**
     * The default only logs, and subclasses override it to react to HTTP, body-code, conversion
     * and transport failures.
     */
    public void handleResponseFailure(ErrorResponseBean errorResponseBean) {
        Debug.e(TAG, "handleResponseFailure : " + errorResponseBean);
    }

    @Override
    public void onException(HttpRequest request, Exception exception) {
        HttpLog.logError(request.getUrl(), exception);
        ErrorResponseBean errorResponseBean = new ErrorResponseBean();
        errorResponseBean.setRequest_uri(request.getUrl());
        errorResponseBean.setException(exception);
        errorResponseBean.setMsg(ResourceUtils.getString(R.string.error_network));
        handleResponseFailure(errorResponseBean);
    }

}
