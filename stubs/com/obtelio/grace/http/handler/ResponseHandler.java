// Stand-in for the grace HTTP library's ResponseHandler: receives the answer to an enqueued request, or the failure, on a worker thread.
package com.obtelio.grace.http.handler;

import com.obtelio.grace.http.HttpRequest;
import com.obtelio.grace.http.HttpResponse;

public abstract class ResponseHandler {

    public abstract void handleResponse(HttpRequest request, HttpResponse response) throws Exception;

    public abstract void handleException(HttpRequest request, Exception e);
}
