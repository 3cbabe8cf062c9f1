// Stand-in for the utility library's ResourceUtils: the application's strings and assets (see a.b_2).
package com.meitu.library.util.res;

import android.content.res.AssetManager;

import com.meitu.library.util.a.b_2;

public class ResourceUtils {

    public static String getString(int stringRes) {
        return b_2.d(stringRes);
    }

    public static AssetManager getAssetManager() {
        return b_2.a();
    }
}
