/*
 * Extracts a zip file entry by entry into a target directory with ZipInputStream, writing each
 * file through one shared buffer. Every entry's canonical path is checked against the target
 * first. A refused entry or any I/O error ends the run and returns false, leaving already-written
 * files in place.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import com.meitu.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * Extracts the archive into destDir (created if missing). Entries that would land outside
     * destDir are refused. Returns false when the archive can't be read.
     */
    public static boolean unzip(String zipPath, String destDir) {
        if (zipPath == null || destDir == null || !new File(zipPath).isFile()) {
            return false;
        }
        File dest = new File(destDir);
        dest.mkdirs();
        byte[] buffer = new byte[8192];
        ZipInputStream in = null;
        try {
            // The trailing separator stops a sibling such as "/data/skin2" from passing a prefix
            // check meant for "/data/skin".
            String root = dest.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve ".." parts, so an entry named "../x" resolves outside
                // root and is caught here.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    // Entries can arrive without their directory entries, so parent folders are
                    // made here.
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // read returns -1 at the end of the current entry, so the loop stops per entry
                    // and getNextEntry moves on.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            Debug.b("ZipUtils", e);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // closed
                }
            }
        }
    }
}
