// Stand-in for the utility library's SdCardUtils: whether external storage is mounted (see d.d).
package com.meitu.library.util.file;

public class SdCardUtils {

    public static boolean isSdCardAvailable() {
        return com.meitu.library.util.d.d.c();
    }
}
