// Stand-in for the social SDK's result: a status code (0 = success); no platform reports one here.
package com.obtelio.libmtsns.framwork.b;

public class b_2 {
    private int code;

    public int b() {
        return code;
    }
}
