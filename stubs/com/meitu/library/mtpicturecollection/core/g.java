// Stand-in for the picture-collection SDK's settings (g), built by g.a_2: taken and left unused, as nothing is sent.
package com.meitu.library.mtpicturecollection.core;

import android.content.Context;

public class g {
    public static class a_2 {
        public a_2(Context context, int appId, int type, String appKey) {
        }

        /** Debug log switch. */
        public a_2 b(boolean debug) {
            return this;
        }

        /** Test server switch. */
        public a_2 a(boolean testServer) {
            return this;
        }

        public g a() {
            return new g();
        }
    }
}
