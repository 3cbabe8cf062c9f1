// Stand-in for the native core's CryptUtil: the app stores its upload pictures unencrypted, so a file's bytes come back as they are.
package com.meitu.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CryptUtil {

    /** The file's bytes; null when it can't be read. encrypted is false for the app's files. */
    public static byte[] deCryptFile2Bytes(String path, boolean encrypted) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
