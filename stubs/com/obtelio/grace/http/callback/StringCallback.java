// Stand-in for the grace HTTP library's StringCallback: a response handler that passes the status, headers and body text on, and failures to onFailure.
package com.obtelio.grace.http.callback;

import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.HttpResponse;
import com.obtelio.grace.http.handler.ResponseHandler;

import java.util.List;
import java.util.Map;

public abstract class StringCallback extends ResponseHandler {

    @Override
    public void handleResponse(HttpRequest request, HttpResponse response) throws Exception {
        onResponse(response.getCode(), response.getHeaders(), response.getString());
    }

    @Override
    public void handleException(HttpRequest request, Exception e) {
        onFailure(request, e);
    }

    public abstract void onResponse(int statusCode, Map<String, List<String>> headers, String responseString);

    public abstract void onFailure(HttpRequest request, Exception exception);
}
