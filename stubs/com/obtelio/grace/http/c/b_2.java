// Stand-in for the grace HTTP library's log helper (obfuscated name c.b_2): the prefix of its log lines, naming the calling thread.
package com.obtelio.grace.http.c;

public class b_2 {

    public static String a() {
        return "[" + Thread.currentThread().getName() + "]";
    }
}
