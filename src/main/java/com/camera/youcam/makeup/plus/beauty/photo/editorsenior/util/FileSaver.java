/*
 * Writes a byte array to a path, replacing the file's contents, and returns true on success or
 * false after logging any failure.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.meitu.library.util.Debug.Debug;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileSaver {


    public static boolean writeBytesToFile(String filePath, byte[] data) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            out.write(data);
            // The stream is closed here and again in finally. If that second close throws, the
            // finally block's return false replaces the true returned here. Null data or a bad
            // path is caught and returns false.
            out.close();
            return true;
        } catch (Exception e) {
            Debug.logException(e);
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    Debug.logException(e);
                    return false;
                }
            }


        }
        return false;
    }
}
