// Stand-in for the image-processing engine's MteApplication: there is no native engine here; init has nothing to load.
package com.meitu.core;

import android.content.Context;

public class MteApplication {
    private static final MteApplication INSTANCE = new MteApplication();

    public static MteApplication getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
