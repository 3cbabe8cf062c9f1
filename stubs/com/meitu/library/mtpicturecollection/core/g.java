// Stand-in for the picture-collection SDK's settings (g), built by g.a_2.
package com.meitu.library.mtpicturecollection.core;

import android.content.Context;

public class g {
    public final Context context;
    public final int appId;
    public final int type;
    public final String appKey;
    public final boolean debug;
    public final boolean testServer;

    private g(a_2 builder) {
        context = builder.context;
        appId = builder.appId;
        type = builder.type;
        appKey = builder.appKey;
        debug = builder.debug;
        testServer = builder.testServer;
    }

    public static class a_2 {
        private final Context context;
        private final int appId;
        private final int type;
        private final String appKey;
        private boolean debug;
        private boolean testServer;

        public a_2(Context context, int appId, int type, String appKey) {
            this.context = context;
            this.appId = appId;
            this.type = type;
            this.appKey = appKey;
        }

        /** Debug log switch. */
        public a_2 b(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** Test server switch. */
        public a_2 a(boolean testServer) {
            this.testServer = testServer;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
