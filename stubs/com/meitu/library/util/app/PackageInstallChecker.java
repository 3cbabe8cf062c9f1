// Stand-in for the utility library's PackageInstallChecker: this app's installed version and other packages' presence.
package com.meitu.library.util.app;

import com.meitu.library.util.a.a_2;

public class PackageInstallChecker {

    /** Version name and code of this install, e.g. "1.2.0_120". */
    public static String getInstallInfo() {
        return a_2.d() + "_" + a_2.c();
    }

    public static int getInstalledVersion() {
        return a_2.c();
    }

    public static int getVersionCode() {
        return a_2.c();
    }

    public static boolean isInstalled(String packageName) {
        return a_2.b(packageName);
    }
}
