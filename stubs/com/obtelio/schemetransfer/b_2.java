// Stand-in for the scheme-transfer library (obfuscated name b_2): hands an app scheme url to the screen of this app that declares it.
package com.obtelio.schemetransfer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** False when no screen of this app takes the url. */
    public boolean a(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
