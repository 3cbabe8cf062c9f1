// Stand-in for the grace HTTP library's HttpCallback: the callback of HttpClient.get/post, bound to its request.
package com.obtelio.grace.http.callback;

import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.HttpResponse;

public abstract class HttpCallback {

    private HttpRequest request;

    public void setRequest(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public abstract void onResponse(HttpResponse response) throws Exception;

    public abstract void onException(HttpRequest request, Exception exception);
}
