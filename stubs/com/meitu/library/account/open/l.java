// Stand-in for the account SDK's app registration: it keeps the client id; the app's id/key and the client secret go unused.
package com.meitu.library.account.open;

public class l {
    private final c_2 client;

    public l(c_2 client, b_2 app) {
        this.client = client;
    }

    public String getClientId() {
        return client.id;
    }

    public static class b_2 {
        public b_2(String id, String key) {
        }
    }

    public static class c_2 {
        final String id;

        public c_2(String id, String secret) {
            this.id = id;
        }
    }
}
