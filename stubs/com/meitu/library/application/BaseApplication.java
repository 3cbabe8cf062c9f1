// Stand-in for the utility library's BaseApplication: an Application that keeps itself as the app-wide context.
package com.meitu.library.application;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /** The running application; under a host whose Application is not this class, the host's own. */
    public static Application a() {
        // The process's current Application first: a host that creates a new Application for each
        // run in one process (tests) must not get an earlier run's.
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) {
                return current;
            }
        } catch (Exception e) {
            // no ActivityThread: the kept instance below
        }
        return application;
    }

    public static Application b() {
        return a();
    }

    public static Application getApplication() {
        return a();
    }

    public static Application getInstance() {
        return a();
    }

    public static Context getAppContext() {
        return a();
    }
}
