// Stand-in for the scheme-transfer library's SchemeTransfer (readable name of b_2): hands an app scheme url to the screen of this app that declares it.
package com.obtelio.schemetransfer;

import android.app.Activity;
import android.net.Uri;

public class SchemeTransfer {
    private static final SchemeTransfer INSTANCE = new SchemeTransfer();

    public static SchemeTransfer getInstance() {
        return INSTANCE;
    }

    public boolean handle(Activity activity, Uri uri) {
        return b_2.a().a(activity, uri);
    }
}
