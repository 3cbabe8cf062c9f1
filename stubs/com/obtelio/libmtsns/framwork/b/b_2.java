// Stand-in for the social SDK's result: a status code (0 = success) and a message.
package com.obtelio.libmtsns.framwork.b;

public class b_2 {
    private final int code;
    private final String message;

    public b_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int b() {
        return code;
    }

    public String c() {
        return message;
    }
}
