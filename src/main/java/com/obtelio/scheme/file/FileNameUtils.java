package com.obtelio.scheme.file;

/**
 * File name helpers for opening files.
 */
public class FileNameUtils {

    /**
     * The text after the last dot of the file name, lower case; empty when there is none.
     */
    public static String getExtension(String filePath) {
        if (filePath == null) {
            return "";
        }
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }
}
