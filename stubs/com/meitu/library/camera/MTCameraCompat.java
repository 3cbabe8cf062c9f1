// Stand-in for the camera SDK's MTCameraCompat: the page where a security program that blocks the camera can be set.
package com.meitu.library.camera;

public class MTCameraCompat {

    /**
     * The system's settings page of the program's package; no server is called.
     */
    public static String getPermissionGuideUrl(String product, MTCamera.SecurityProgram program) {
        return "package:" + program.getShortPackageName();
    }
}
