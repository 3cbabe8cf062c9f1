/*
 * Extracts each entry of a zip file into a destination directory and refuses any entry whose
 * resolved path leaves it. It returns true only when at least one file entry was written, and
 * every failure is logged and reported as false rather than thrown.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MaterialUnzipper {
    public static boolean unzip(String filePath, String dest) {
        // Entry names are appended directly to dest, so it needs a trailing slash.
        if (!dest.endsWith("/")) {
            dest = dest + "/";
        }
        BufferedOutputStream bos = null;
        ZipInputStream zis = null;
        byte[] data = new byte[4096];
        com.meitu.library.optimus.a.a_2.a("Material_Zip", "unzip start ,file path :" + filePath);
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(filePath)));
            // The appended separator stops a sibling directory from passing the prefix test. With
            // dest /data/mat, an entry resolving to /data/mat2/x does not start with /data/mat/.
            String destRoot = new File(dest).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File dir = new File(dest + entry.getName());
                // 条目路径不得跳出目标目录
                if (!dir.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("unsafe zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    dir.mkdirs();
                } else {
                    File dirParent = dir.getParentFile();
                    if (!dirParent.exists()) {
                        dirParent.mkdirs();
                    }
                    // Each file entry gets a fresh stream in bos. It is filled in 4096-byte chunks
                    // until read returns -1 at the end of the current entry.
                    bos = new BufferedOutputStream(new FileOutputStream(dir), data.length);
                    int length;
                    while ((length = zis.read(data, 0, data.length)) != -1) {
                        bos.write(data, 0, length);
                    }
                    bos.flush();
                    bos.close();
                }
                zis.closeEntry();
            }
            // 没有写出任何文件视为失败
            if (bos == null) {
                com.meitu.library.optimus.a.a_2.a("Material_Zip", "dest!= null");
                return false;
            }
            return true;
        } catch (Throwable e) {
            com.meitu.library.optimus.a.a_2.a("Material_Zip", "unzip throwable: " + e.toString());
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
