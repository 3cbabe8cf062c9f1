// Stand-in for the lab data-collection SDK's DataCollection: posts a feature's upload model (its fields and files) to the server that the labdata.url property names.
package com.meitu.library.labdataanalysis;

import android.content.Context;

import com.meitu.library.labdataanalysis.listener.OnUploadFileListener;
import com.meitu.library.labdataanalysis.model.BaseUploadModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataCollection {

    public interface MtSecretCallBack {
        String DesEnCrypt(String data, String key);

        boolean shiftCrypt(String isOpen);
    }

    /** Builds the model of one upload; path is where the model may put its files. */
    public interface LabOperationCallBack {
        BaseUploadModel getDCModel(String path);
    }

    private static final DataCollection INSTANCE = new DataCollection();
    private final OkHttpClient client = new OkHttpClient();
    private String appName;
    private String funcName;
    private String area;
    private String appId;
    private LabOperationCallBack operation;

    public static DataCollection getInstance() {
        return INSTANCE;
    }

    public void init(MtSecretCallBack callBack) {
    }

    public DataCollection createDCFunc(String appName, String funcName, String area, String appId) {
        this.appName = appName;
        this.funcName = funcName;
        this.area = area;
        this.appId = appId;
        this.operation = null;
        return this;
    }

    public DataCollection AddDCModle(LabOperationCallBack callBack) {
        this.operation = callBack;
        return this;
    }

    /**
     * Builds the model under a fresh path in the cache and posts it as a multipart form: every
     * field of the model whose value names an existing file goes as that file, the others as
     * text. The listener hears the outcome on the HTTP thread.
     */
    public void commit(Context context, boolean wifiOnly, final OnUploadFileListener listener) {
        final String func = funcName;
        if (wifiOnly && !com.meitu.library.util.e.a_2.d(context) && !listener.onUploadInNoWifi()) {
            listener.onUploadFail(func, "not on wifi");
            return;
        }
        String url = System.getProperty("labdata.url");
        if (url == null || url.isEmpty()) {
            listener.onUploadFail(func, "no collection server");
            return;
        }
        File dir = new File(context.getCacheDir(), "labdata");
        dir.mkdirs();
        BaseUploadModel model = operation == null ? null
                : operation.getDCModel(new File(dir, func + "_" + System.currentTimeMillis()).getPath());
        if (model == null) {
            listener.onUploadFail(func, "no model");
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("app", String.valueOf(appName))
                .addFormDataPart("func", String.valueOf(func))
                .addFormDataPart("area", String.valueOf(area))
                .addFormDataPart("app_id", String.valueOf(appId));
        try {
            for (Class<?> type = model.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                        continue;
                    }
                    field.setAccessible(true);
                    String value = (String) field.get(model);
                    if (value == null) {
                        continue;
                    }
                    File file = new File(value);
                    if (file.isFile()) {
                        body.addFormDataPart(field.getName(), file.getName(),
                                RequestBody.create(MediaType.parse("image/jpeg"), file));
                    } else {
                        body.addFormDataPart(field.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            listener.onUploadFail(func, e.toString());
            return;
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onUploadFail(func, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    listener.onUploadSuccess(func);
                } else {
                    listener.onUploadFail(func, "HTTP " + response.code());
                }
                response.close();
            }
        });
    }
}
