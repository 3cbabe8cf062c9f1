// Stand-in for the utility library's storage.FileUtils: named forms of the file helper d.b_2.
package com.meitu.library.util.storage;

import com.meitu.library.util.d.b_2;

public class FileUtils {

    public static boolean createFile(String path) {
        return b_2.b(path) != null;
    }

    public static boolean deleteFile(String path) {
        return b_2.c(path);
    }

    public static boolean exists(String path) {
        return b_2.j(path);
    }

    public static boolean isFileExist(String path) {
        return b_2.j(path);
    }

    /** The name's extension without the dot, lower case; "" when there is none. */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = new java.io.File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
