// Stand-in for the account SDK's screen styler: the app styles each SDK screen.
package com.meitu.library.account.open;

import android.app.Activity;
import android.view.View;

public interface h {
    void a(Activity activity, View view);
}
