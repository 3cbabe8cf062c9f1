/*
 * Runs HTTP calls off the calling thread and reports their results through callbacks. The enqueue
 * methods hand work to a pool of background-priority threads. Each worker builds a request with
 * createRequest, which gives a query-only, form or multipart request depending on which maps are
 * non-empty. The worker then executes it synchronously on the shared HttpClient and maps the
 * outcome to onComplete or onException. postOctetStream instead sends a raw body through this
 * instance's own OkHttpClient and reports to a TextCallback. getInstance creates one instance on
 * its first call and returns it afterwards.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obtelio.grace.http.HttpClient;
import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.HttpResponse;
import com.obtelio.grace.http.handler.ResponseHandler;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequestUtil {

    /**
     * Set on the first getInstance call and returned on later calls.
     */
    private static HttpRequestUtil instance;

    /**
     * With zero core threads and a SynchronousQueue, each task goes straight to an idle worker or
     * to a new thread. Tasks therefore never wait in a queue, the thread count is bounded only by
     * Integer.MAX_VALUE, and idle workers end after 60 seconds.
     */
    private ThreadPoolExecutor executor =
            new ThreadPoolExecutor(0,
                    Integer.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    new SynchronousQueue<>(), new ThreadFactory() {
                // Numbers threads from 1, which gives names such as "Makeup-HttpRequestUtil #1",
                // "#2" and so on.
                private final AtomicInteger count = new AtomicInteger(1);

                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, "Makeup-HttpRequestUtil #" + count.getAndIncrement()) {
                        @Override
                        public void run() {
                            // Priority is lowered inside run, so it applies to the worker thread
                            // itself before the pool's task loop starts.
                            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                            super.run();
                        }
                    };
                } });

    /**
     * Used only by postOctetStream; every other call goes through the shared HttpClient.
     */
    private final OkHttpClient client = new OkHttpClient();

    private HttpRequestUtil() { }

    public static HttpRequestUtil getInstance() {
        if (instance == null) {
            instance = new HttpRequestUtil();
        }
        return instance;
    }

    /**
     * Returns at once. The worker runs doSyncRequestWithForm, so the caller's headers are added to
     * the built request and the callback runs on the worker thread, not the caller's.
     */
    public void enqueueFormRequest(final String url,
                               final HashMap<String, String> headers,
                               final HashMap<String, String> params,
                               final HashMap<String, File> files,
                               final ApiCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doSyncRequestWithForm(url, headers, params, files, callback);
            }
        });
    }

    /**
     * Works like enqueueFormRequest but adds no extra headers. Params alone give a form body,
     * files give a multipart body, and neither gives a query-only request.
     */
    public void enqueueRequestWithFiles(final String url,
                                           final HashMap<String, String> params,
                                           final HashMap<String, File> files,
                                           final ApiCallback<String> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doSyncRequest(url, params, files, callback);
            }
        });
    }

    /**
     * Sends content as an application/octet-stream POST on a pool thread. Exactly one of onSuccess
     * or onFailure can fire, and every call to the callback is skipped when it is null.
     */
    public void postOctetStream(final String url,
                                final String content,
                                final TextCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Request.Builder builder = new Request.Builder();
                try {
                    // A malformed or null url, or null content, throws here and is reported as
                    // onFailure before any network call is made.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), content);
                    builder = builder.url(url).post(requestBody );
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onFailure();
                    return;
                }

                Request request = builder.build();
                // try-with-resources closes the response on every path. Codes outside 200–299 give
                // onFailure, onSuccess receives the body text only when the code is exactly 200,
                // and an IOException from the call or from reading the body gives onFailure.
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        if (callback != null)
                            callback.onFailure();
                        return;
                    }
                    if (response.code() == 200 && callback != null) {
                        callback.onSuccess(response.body().string());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null)
                        callback.onFailure();
                }
            }
        });
    }

    /**
     * Puts params into the query string, and null params leave just the URL. Unlike the other
     * builders, it does not check url for emptiness.
     */
    public HttpRequest buildUrlRequest(String url,
                                                       HashMap<String, String> params,
                                                       ApiCallback<String> callback) {
        HttpRequest builder = new HttpRequest();
        builder.url(url);
        addUrlParams(builder, params);
        return builder;
    }

    /**
     * Returns null for a null or empty url. Otherwise params become text parts and files become
     * file parts, and empty maps add nothing.
     */
    public HttpRequest buildMultipartRequest(String url,
                                                               HashMap<String, String> params,
                                                               HashMap<String, File> files,
                                                               ApiCallback<String> callback) {
        HttpRequest builder = new HttpRequest();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        builder.url(url);
        if (params != null && params.size() > 0) {
            addTextParams(builder, params);
        }

        if (files != null && files.size() > 0) {
            addFiles(builder, files);
        }
        return builder;
    }

    /**
     * Applies the same url check as buildMultipartRequest, but params become form fields through
     * addForm. createFileRequest calls it only when files is null or empty, so addFiles does
     * nothing on that path.
     */
    private HttpRequest buildFormRequest(String url,
                                                          HashMap<String, String> params,
                                                          HashMap<String, File> files,
                                                          ApiCallback<String> callback) {
        HttpRequest builder = new HttpRequest();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        builder.url(url);
        if (params != null && params.size() > 0) {
            addFormParams(builder, params);
        }

        if (files != null && files.size() > 0) {
            addFiles(builder, files);
        }
        return builder;
    }

    /**
     * Chooses the body type from the two maps. For example, params {a=1} with no files go to
     * buildFormRequest, and files {img=f} go to buildMultipartRequest with params as text parts.
     * When both maps are null or empty, buildUrlRequest gets only the URL.
     */
    public HttpRequest createRequest(String url,
                                                      HashMap<String, String> params,
                                                      HashMap<String, File> files,
                                                      ApiCallback<String> callback) {
        if (((params != null) && !params.isEmpty())
                || ((files != null) && !files.isEmpty())) {
            return createFileRequest(url, params, files, callback);
        }
        return buildUrlRequest(url, params, callback);
    }

    /**
     * A non-empty files map always gives multipart; otherwise the params are sent as a form.
     */
    public HttpRequest createFileRequest(String url,
                                             HashMap<String, String> params,
                                             HashMap<String, File> files,
                                             ApiCallback<String> callback) {
        if ((files != null && files.size() > 0)) {
            return buildMultipartRequest(url, params, files, callback);
        }
        return buildFormRequest(url, params, files, callback);
    }

    /**
     * Blocks the current thread until the shared client returns. Any exception thrown by execute
     * is printed and swallowed, so the caller gets null instead.
     */
    @Nullable
    public HttpResponse executeRequest(String url,
                                                                     HashMap<String, String> params,
                                                                     HashMap<String, File> files,
                                                                     ApiCallback<String> callback) {
        Debug.b("HttpRequestUtil", "[" + Thread.currentThread().getName() + "] request url = " + url);
        HttpRequest builder = createRequest(url, params, files, callback);
        HttpResponse response = null;
        try {
            response = HttpClient.getInstance().execute(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Headers are added after createRequest has picked the body type, so they never change which
     * builder is used.
     */
    public HttpResponse executeRequestWithHeaders(String url,
                                                                     HashMap<String, String> headers,
                                                                     HashMap<String, String> params,
                                                                     HashMap<String, File> files,
                                                                     ApiCallback<String> callback) {
        Debug.b("HttpRequestUtil", "[" + Thread.currentThread().getName() + "] request url = " + url);
        HttpRequest builder = createRequest(url, params, files, callback);
        if (headers != null && headers.size() > 0) {
            addHeaders(builder, headers);
        }
        HttpResponse response = null;
        try {
            response = HttpClient.getInstance().execute(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public void addUrlParams(HttpRequest builder, HashMap<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addUrlParam(entry.getKey(), entry.getValue());
            }
        }
    }

    private void addTextParams(HttpRequest builder, HashMap<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> p = iterator.next();
            // Concatenating with "" turns a null key or value into the text "null"; addFormParams
            // below does the same.
            builder.addText("" + p.getKey(), "" + p.getValue());
        }
    }

    private void addHeaders(HttpRequest builder, HashMap<String, String> headers) {
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> p = iterator.next();
            String key = p.getKey();
            String val = p.getValue();
            builder.addHeader(key, val);
            Debug.b("dev", " hair==key===" + key + "==val==" + val);
        }
    }

    private void addFormParams(HttpRequest builder, HashMap<String, String> params) {
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> p = iterator.next();
            builder.addForm("" + p.getKey(), "" + p.getValue());
        }
    }

    private void addFiles(HttpRequest builder, HashMap<String, File> files) {
        if (files != null) {
            Iterator<Map.Entry<String, File>> iterator = files.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, File> p = iterator.next();
                builder.addFile(p.getKey(), p.getValue());
            }
        }
    }

    /**
     * Executes on the current thread and reports through the callback when one is given. Non-empty
     * text goes to onComplete with the HTTP code, which is not checked, so a 500 with a body
     * arrives there too; that text is either the body or the requestError string set when the try
     * block throws. Null or empty text goes to onException with a null body. The method returns
     * the text it passed on, or null when there was none and no callback.
     */
    private String doSyncRequest(String url,
                                              HashMap<String, String> params,
                                              HashMap<String, File> files,
                                              ApiCallback<String> callback) {
        String responseStr = null;
        // Stays -1 whenever no response was read.
        int responseCode = -1;
        try {
            HttpResponse response = executeRequest(url, params, files, callback);
            if (response != null) {
                responseStr = response.getString();
                responseCode = response.getCode();
            }
        } catch (Throwable e) {
            responseStr = ErrorStrings.requestError;
            Debug.d("HttpRequestUtil", e);
        } finally {
            // Reports the outcome to the callback, also when the request failed
            boolean hasError = true;
            if (!TextUtils.isEmpty(responseStr)) {
                if (callback != null) {
                    try {
                        Debug.a("HttpRequestUtil", "[" + Thread.currentThread().getName() + "]" + " response str = " + responseStr);
                        hasError = false;
                    } catch (Throwable m) {
                        Debug.d("HttpRequestUtil", m);
                        responseStr = ErrorStrings.errorNetwork;
                        if (callback != null) {
                            callback.onException(responseCode, null, responseStr);
                        }
                    }
                }
                if (!hasError) {
                    try {
                        callback.onComplete(responseCode, responseStr);
                    } catch (Throwable m) {
                        Debug.d("HttpRequestUtil", m);
                        // If onComplete itself throws, the body is passed to onException with "-1"
                        // as the message.
                        callback.onException(responseCode, responseStr, "-1");
                    }
                }
            } else {
                if (callback != null) {
                    // A null result, as from a failed execute, is replaced by the errorNetwork
                    // text, while an empty body is passed on as it is.
                    if (responseStr == null) {
                        responseStr = ErrorStrings.errorNetwork;
                    }
                    callback.onException(responseCode, null, responseStr);
                }
            }
        }
        return responseStr;
    }

    /**
     * Follows the same reporting rules as doSyncRequest; only the request step differs, because it
     * also adds the caller's headers.
     */
    private String doSyncRequestWithForm(String url,
                                              HashMap<String, String> headers,
                                              HashMap<String, String> params,
                                              HashMap<String, File> files,
                                              ApiCallback<String> callback) {
        String responseStr = null;
        int responseCode = -1;
        try {
            HttpResponse response = executeRequestWithHeaders(url, headers, params, files, callback);
            if (response != null) {
                responseStr = response.getString();
                responseCode = response.getCode();
            }
        } catch (Throwable e) {
            responseStr = ErrorStrings.requestError;
            Debug.d("HttpRequestUtil", e);
        } finally {
            // Reports the outcome to the callback, also when the request failed
            boolean hasError = true;
            if (!TextUtils.isEmpty(responseStr)) {
                if (callback != null) {
                    try {
                        Debug.a("HttpRequestUtil", "[" + Thread.currentThread().getName() + "]" + " response str = " + responseStr);
                        hasError = false;
                    } catch (Throwable m) {
                        Debug.d("HttpRequestUtil", m);
                        responseStr = ErrorStrings.errorNetwork;
                        if (callback != null) {
                            callback.onException(responseCode, null, responseStr);
                        }
                    }
                }
                if (!hasError) {
                    try {
                        callback.onComplete(responseCode, responseStr);
                    } catch (Throwable m) {
                        Debug.d("HttpRequestUtil", m);
                        callback.onException(responseCode, responseStr, "-1");
                    }
                }
            } else {
                if (callback != null) {
                    if (responseStr == null) {
                        responseStr = ErrorStrings.errorNetwork;
                    }
                    callback.onException(responseCode, null, responseStr);
                }
            }
        }
        return responseStr;
    }

    /**
     * Builds a plain URL request on the caller's thread, with no params, files or ApiCallback. It
     * then hands the request to the shared client's enqueue, which reports through the given
     * handler.
     */
    public void enqueueCallRequest(String url,
                                   ResponseHandler callback) {
        Debug.b("HttpRequestUtil", "[" + Thread.currentThread().getName() + "] request url = " + url);
        HttpRequest builder = createRequest(url, null, null, null);
        HttpClient.getInstance().enqueue(builder, callback);
    }
}
