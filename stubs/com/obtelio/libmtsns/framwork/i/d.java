// Stand-in for the social SDK's platform base class: one social platform (its class name tells which);
// a share goes to the platform's app as an ACTION_SEND Intent.
package com.obtelio.libmtsns.framwork.i;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public abstract class d {
    private final String packageName;

    protected d(String packageName) {
        this.packageName = packageName;
    }

    /** What the platform adds to the Intent of a share. */
    protected Intent a(Intent share) {
        return share;
    }

    /**
     * Sends the picture with the text (or, without a picture, the text) to the platform's app;
     * false when that app is not installed.
     */
    public boolean share(Activity activity, String imagePath, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(packageName).setType("text/plain");
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (imagePath != null && new File(imagePath).isFile()) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            activity.startActivity(a(intent));
            return true;
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            return false;
        }
    }
}
