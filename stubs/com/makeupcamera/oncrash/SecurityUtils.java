// Stand-in for SecurityUtils, which hides the ad ids: it decodes nothing and hands its input back.
package com.makeupcamera.oncrash;

public class SecurityUtils {
    public static String decode(String text) {
        return text;
    }
}
