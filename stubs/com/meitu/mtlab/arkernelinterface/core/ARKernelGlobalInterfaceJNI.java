// Stand-in for the AR kernel's global settings: the app context, the built-in resource folder, the log level and the AI switch.
package com.meitu.mtlab.arkernelinterface.core;

import android.content.Context;

public class ARKernelGlobalInterfaceJNI {
    private static Context context;
    private static String builtinDirectory;
    private static int logLevel;
    private static int releaseCount;

    public static void a(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    /**
     * Folder of the kernel's built-in resources.
     */
    public static void a(String directory) {
        builtinDirectory = directory;
    }

    public static void a(int level) {
        logLevel = level;
    }

    /**
     * Whether the AI effects may run: their models load from the app's assets.
     */
    public static boolean a() {
        return context != null;
    }

    /**
     * Frees the shared AI resources; the next run loads them again.
     */
    public static void b() {
        releaseCount++;
    }

    static Context getContext() {
        return context;
    }
}
