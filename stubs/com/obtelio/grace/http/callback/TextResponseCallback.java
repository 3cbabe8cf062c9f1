// Stand-in for the grace HTTP library's TextResponseCallback: hands the status, headers and body text of an answer to onResponse.
package com.obtelio.grace.http.callback;

import com.obtelio.grace.http.HttpResponse;

import java.util.List;
import java.util.Map;

public abstract class TextResponseCallback extends HttpCallback {

    @Override
    public void onResponse(HttpResponse response) throws Exception {
        onResponse(response.getCode(), response.getHeaders(), response.getString());
    }

    public abstract void onResponse(int code, Map<String, List<String>> headers, String body);
}
