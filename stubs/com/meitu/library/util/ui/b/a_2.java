// Stand-in for the utility library's toast helper (ui.b.a_2): short messages over the application.
package com.meitu.library.util.ui.b;

import android.widget.Toast;

import com.meitu.library.application.BaseApplication;

public class a_2 {

    public static void a(int stringRes) {
        a(BaseApplication.a().getString(stringRes), Toast.LENGTH_SHORT);
    }

    public static void a(String text, int duration) {
        Toast.makeText(BaseApplication.a(), text, duration).show();
    }
}
