// Stand-in for the grace HTTP library's engine (obfuscated name a_2): the one okhttp client that every request goes through.
package com.obtelio.grace.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private volatile OkHttpClient client = new OkHttpClient();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Applies a configuration: its timeout, when set, to connecting, reading and writing. */
    public void a(b_2 config) {
        if (config != null && config.timeout > 0) {
            client = client.newBuilder()
                    .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    OkHttpClient client() {
        return client;
    }
}
