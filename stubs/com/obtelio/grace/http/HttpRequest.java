// Stand-in for the grace HTTP library's HttpRequest: url, query params, form fields, multipart parts, headers and a tag, built into an okhttp request.
package com.obtelio.grace.http;

import android.content.Context;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequest {

    private String url;
    private final ConcurrentHashMap<String, Object> urlParams = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> forms = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> headers = new ConcurrentHashMap<>();
    private final Map<String, String> texts = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private Object tag;
    private boolean resumeFromBreakPoint;

    public void url(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    // ConcurrentHashMap holds no nulls: a null value is left out, as the server would get nothing for it.
    public void addUrlParam(String key, Object value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    public void addForm(String key, Object value) {
        if (key != null && value != null) forms.put(key, value);
    }

    public void addHeader(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
    }

    public void addText(String key, String value) {
        texts.put(key, value);
    }

    public void addFile(String key, File file) {
        files.put(key, file);
    }

    public void addTag(Object tag) {
        this.tag = tag;
    }

    /** Asks for the rest of a partly downloaded file instead of all of it (see the engine's downloads). */
    public void setRequestSupportFileResumeFromBreakPoint(Context context) {
        resumeFromBreakPoint = true;
    }

    boolean isResumeFromBreakPoint() {
        return resumeFromBreakPoint;
    }

    /** Stops this request, whether it is waiting, running or reading its answer. */
    public void cancel() {
        okhttp3.Dispatcher dispatcher = a_2.a().client().dispatcher();
        for (Call call : dispatcher.runningCalls()) {
            if (call.request().tag(HttpRequest.class) == this) call.cancel();
        }
        for (Call call : dispatcher.queuedCalls()) {
            if (call.request().tag(HttpRequest.class) == this) call.cancel();
        }
    }

    public ConcurrentHashMap paramUrl() {
        return urlParams;
    }

    public ConcurrentHashMap paramHeader() {
        return headers;
    }

    public ConcurrentHashMap paramForm() {
        return forms;
    }

    boolean hasBody() {
        return !forms.isEmpty() || !texts.isEmpty() || !files.isEmpty();
    }

    /**
     * A GET carries the form fields in its query; a POST sends multipart when there are texts or
     * files, else a form body.
     */
    Request build(boolean post) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : urlParams.entrySet()) {
            u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        if (!post) {
            for (Map.Entry<String, Object> e : forms.entrySet()) {
                u.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Request.Builder b = new Request.Builder().url(u.build()).tag(tag).tag(HttpRequest.class, this);
        for (Map.Entry<String, Object> e : headers.entrySet()) {
            b.header(e.getKey(), String.valueOf(e.getValue()));
        }
        if (!post) {
            return b.get().build();
        }
        RequestBody body;
        if (!texts.isEmpty() || !files.isEmpty()) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : forms.entrySet()) {
                m.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, String> e : texts.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), e.getValue()));
            }
            body = m.build();
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, Object> e : forms.entrySet()) {
                f.add(e.getKey(), String.valueOf(e.getValue()));
            }
            body = f.build();
        }
        return b.post(body).build();
    }
}
