// Stand-in for the grace HTTP library's HttpClient: runs HttpRequests through okhttp, at once or on okhttp's threads, and reports their timing.
package com.obtelio.grace.http;

import com.obtelio.grace.http.callback.HttpCallback;
import com.obtelio.grace.http.callback.RequestStatisticsListener;
import com.obtelio.grace.http.handler.ResponseHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private volatile RequestStatisticsListener requestListener;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void setRequestListener(RequestStatisticsListener listener) {
        this.requestListener = listener;
    }

    /** Sends the request on this thread: a POST when it has form fields, texts or files. */
    public HttpResponse execute(HttpRequest request) throws Exception {
        Request r = request.build(request.hasBody());
        long start = System.nanoTime();
        try {
            Response response = a_2.a().client().newCall(r).execute();
            reportTime(r, start);
            return new HttpResponse(response);
        } catch (IOException e) {
            reportError(r, e);
            throw e;
        }
    }

    public void enqueue(HttpRequest request, final ResponseHandler handler) {
        call(request, request.hasBody(), new Delivery() {
            @Override
            public void onAnswer(HttpRequest request, HttpResponse response) throws Exception {
                handler.handleResponse(request, response);
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                handler.handleException(request, e);
            }
        });
    }

    public void post(HttpRequest request, HttpCallback callback) {
        send(request, true, callback);
    }

    public void get(HttpRequest request, HttpCallback callback) {
        send(request, false, callback);
    }

    private void send(HttpRequest request, boolean post, final HttpCallback callback) {
        callback.setRequest(request);
        call(request, post, new Delivery() {
            @Override
            public void onAnswer(HttpRequest request, HttpResponse response) throws Exception {
                callback.onResponse(response);
            }

            @Override
            public void onFailure(HttpRequest request, Exception e) {
                callback.onException(request, e);
            }
        });
    }

    private void call(final HttpRequest request, boolean post, final Delivery delivery) {
        final Request r;
        try {
            r = request.build(post);
        } catch (Exception e) {
            delivery.onFailure(request, e);
            return;
        }
        final long start = System.nanoTime();
        a_2.a().client().newCall(r).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reportError(r, e);
                delivery.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                reportTime(r, start);
                HttpResponse httpResponse = new HttpResponse(response);
                try {
                    delivery.onAnswer(request, httpResponse);
                } catch (Exception e) {
                    delivery.onFailure(request, e);
                } finally {
                    httpResponse.close();
                }
            }
        });
    }

    private void reportTime(Request r, long startNanos) {
        RequestStatisticsListener listener = requestListener;
        if (listener != null) {
            listener.onRequestTime(r.url().host(), (System.nanoTime() - startNanos) / 1e6f);
        }
    }

    private void reportError(Request r, Exception e) {
        RequestStatisticsListener listener = requestListener;
        if (listener != null) {
            listener.onRequestError(r.url().host(), e);
        }
    }

    private interface Delivery {
        void onAnswer(HttpRequest request, HttpResponse response) throws Exception;

        void onFailure(HttpRequest request, Exception e);
    }
}
