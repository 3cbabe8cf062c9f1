// Stand-in for the grace HTTP library's client configuration (obfuscated name b_2): the request timeout in milliseconds.
package com.obtelio.grace.http;

public class b_2 {

    long timeout;

    public void a(long timeoutMs) {
        this.timeout = timeoutMs;
    }
}
