// Stand-in for the account SDK's app registration: the app's id/key and client id/secret.
package com.meitu.library.account.open;

public class l {
    private final c_2 client;
    private final b_2 app;

    public l(c_2 client, b_2 app) {
        this.client = client;
        this.app = app;
    }

    public String getClientId() {
        return client.id;
    }

    public static class b_2 {
        final String id;
        final String key;

        public b_2(String id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    public static class c_2 {
        final String id;
        final String secret;

        public c_2(String id, String secret) {
            this.id = id;
            this.secret = secret;
        }
    }
}
