// Stand-in for the image-processing engine's MteApplication: there is no native engine here; init only keeps the context the engine would load its resources from.
package com.meitu.core;

import android.content.Context;

public class MteApplication {
    private static final MteApplication INSTANCE = new MteApplication();
    private Context context;

    public static MteApplication getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
