// Stand-in for the utility library's file.FileUtils: named forms of the file helper d.b_2.
package com.meitu.library.util.file;

import com.meitu.library.util.d.b_2;

import java.io.File;

public class FileUtils {

    public static void clearDirectory(File dir, boolean deleteSelf) {
        b_2.a(dir, deleteSelf);
    }

    public static boolean copyFile(String srcPath, String dstPath) throws java.io.IOException {
        return b_2.a(srcPath, dstPath);
    }

    public static boolean createDirectory(String path) {
        return b_2.a(path).isDirectory();
    }

    public static boolean deleteFile(String path) {
        return b_2.c(path);
    }

    public static boolean isFileExist(String path) {
        return b_2.j(path);
    }

    public static boolean isFileExists(String path) {
        return b_2.j(path);
    }
}
