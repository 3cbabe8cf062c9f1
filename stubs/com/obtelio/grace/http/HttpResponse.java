// Stand-in for the grace HTTP library's HttpResponse: status code, headers and the body of an okhttp response.
package com.obtelio.grace.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpResponse {

    private final Response response;
    private String text;

    HttpResponse(Response response) {
        this.response = response;
    }

    public int getCode() {
        return response.code();
    }

    /** The body as text, read once and kept. */
    public String getString() throws IOException {
        if (text == null) {
            ResponseBody body = response.body();
            text = body == null ? "" : body.string();
        }
        return text;
    }

    /** The body as text, or null when it cannot be read (the library's short form of getString). */
    public String f() {
        try {
            return getString();
        } catch (IOException e) {
            return null;
        }
    }

    public Map<String, List<String>> getHeaders() {
        return response.headers().toMultimap();
    }

    public long getContentLength() {
        ResponseBody body = response.body();
        return body == null ? -1 : body.contentLength();
    }

    public InputStream getStream() {
        ResponseBody body = response.body();
        return body == null ? null : body.byteStream();
    }

    public void close() {
        response.close();
    }
}
