// Stand-in for the account SDK's web-page login request event: carries the page's script callback name.
package com.meitu.library.account.d;

public class u {
    private final String callbackName;

    public u(String callbackName) {
        this.callbackName = callbackName;
    }

    public String a() {
        return callbackName;
    }
}
