// Stand-in for the Google sign-in helper: no sign-in app is on this host, so no sign-in Intent is
// made; a result Intent is read for its token ("token" extra) and handed to the callback.
package com.obtelio.c;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.callback.LoginCallback;

public class a_2 {
    /** The channel the app was installed from. */
    public static String a;

    private LoginCallback callback;

    public void a(FragmentActivity activity, LoginCallback callback) {
        this.callback = callback;
    }

    /** The Intent that starts the sign-in, or null when there is none. */
    public Intent a() {
        return null;
    }

    public void a(Intent data, LoginCallback callback) {
        LoginCallback target = callback != null ? callback : this.callback;
        if (target == null) {
            return;
        }
        String token = data == null ? null : data.getStringExtra("token");
        if (data == null) {
            target.onAuthCancelled();
        } else if (TextUtils.isEmpty(token)) {
            target.onLoginError(data.getStringExtra("error"));
        } else {
            target.onTokenReceived(token);
        }
    }
}
