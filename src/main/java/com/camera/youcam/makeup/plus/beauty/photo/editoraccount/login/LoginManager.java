/*
 * Wraps an a_2 login object: startLogin gives it the activity and callback and launches the Intent
 * it returns under request code 9001, and handleResult forwards result data along with a callback.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoraccount.login;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.callback.LoginCallback;

public class LoginManager {

    public static void setChannel(String channel) {
        // Static field, so the channel applies to every a_2 instance, not only this manager's.
        com.obtelio.c.a_2.a = channel;
    }

    private com.obtelio.c.a_2 sdkLogin = new com.obtelio.c.a_2();

    public void handleResult(Intent data, LoginCallback cb) {
        sdkLogin.a(data, cb);
    }

    public void startLogin(FragmentActivity activity, LoginCallback cb) {
        // Does nothing for a null or finishing activity, and a null Intent means no activity is
        // started.
        if (activity != null && !activity.isFinishing()) {
            sdkLogin.a(activity, cb);
            Intent intent = sdkLogin.a();
            if (intent != null) {
                activity.startActivityForResult(intent, 9001);
            }
        }
    }
}
