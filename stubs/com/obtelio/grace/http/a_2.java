// Stand-in for the grace HTTP library's engine (obfuscated name a_2): the one okhttp client that every request goes through.
package com.obtelio.grace.http;

import java.util.concurrent.TimeUnit;

import com.obtelio.grace.http.handler.ResponseHandler;

import okhttp3.OkHttpClient;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private volatile OkHttpClient client = new OkHttpClient();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Applies a configuration: its timeout, when set, to connecting, reading and writing. */
    public void a(b_2 config) {
        if (config != null && config.timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    /**
     * Downloads on this thread: the answer goes to the handler. A file handler on a request that may
     * resume gets only the bytes its file still lacks.
     */
    public void a(HttpRequest request, ResponseHandler handler) {
        if (request.isResumeFromBreakPoint() && handler instanceof com.obtelio.grace.http.a.a_2) {
            long have = ((com.obtelio.grace.http.a.a_2) handler).existingLength();
            if (have > 0) {
                request.addHeader("Range", "bytes=" + have + "-");
            }
        }
        HttpResponse response;
        try {
            response = HttpClient.getInstance().execute(request);
        } catch (Exception e) {
            handler.handleException(request, e);
            return;
        }
        try {
            handler.handleResponse(request, response);
        } catch (Exception e) {
            handler.handleException(request, e);
        } finally {
            response.close();
        }
    }

    /** Downloads on the client's own threads. */
    public void b(HttpRequest request, ResponseHandler handler) {
        HttpClient.getInstance().enqueue(request, handler);
    }

    OkHttpClient client() {
        return client;
    }
}
