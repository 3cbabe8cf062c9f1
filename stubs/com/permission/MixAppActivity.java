// Stand-in for the cross-promotion library's MixAppActivity: there are no promoted apps here, so the screen closes at once.
package com.permission;

import android.app.Activity;
import android.os.Bundle;

public class MixAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
