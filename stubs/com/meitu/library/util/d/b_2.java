// Stand-in for the utility library's file helper (d.b_2): folders, copies, deletes, text and object files.
package com.meitu.library.util.d;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {

    /** The folder at the path, created with its parents if missing. */
    public static File a(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Deletes the file (or folder with its contents). */
    public static boolean a(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            a(file, true);
            return !file.exists();
        }
        return file.delete();
    }

    /** Empties the folder; deletes the folder itself too when deleteSelf. */
    public static void a(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    a(child, true);
                } else {
                    child.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /** Copies a file; a file that can't be copied throws. */
    public static boolean a(String srcPath, String dstPath) throws IOException {
        boolean copied = srcPath != null && dstPath != null && a(new File(srcPath), new File(dstPath));
        if (!copied && srcPath != null && new File(srcPath).isFile()) {
            throw new IOException("cannot copy " + srcPath + " to " + dstPath);
        }
        return copied;
    }

    /** Copies src to dst, creating dst's folder; false when src can't be read (declared as throwing, as callers expect). */
    public static boolean a(File src, File dst) throws IOException {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /** Writes the object to the file. */
    public static boolean a(Serializable object, String path) {
        ObjectOutputStream out = null;
        try {
            b(path);
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /** The file at the path, created (with its folder) if missing; null if it can't be. */
    public static File b(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file, replacing it. */
    public static boolean b(String content, String path) {
        File file = b(path);
        if (file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((content == null ? "" : content).getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /** Deletes the file or folder at the path. */
    public static boolean c(String path) {
        return path != null && a(new File(path));
    }

    /** The existing file at the path, or null. */
    public static File d(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /** The last name in the path ("/a/b/" gives "b"). */
    public static String f(String path) {
        if (path == null) {
            return "";
        }
        return new File(path).getName();
    }

    /** Names of the visible folders inside the path, sorted; null if it can't be read. */
    public static String[] g(String path) {
        File[] children = path == null ? null : new File(path).listFiles();
        if (children == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory() && !child.getName().startsWith(".")) {
                names.add(child.getName());
            }
        }
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        return names.toArray(new String[0]);
    }

    /** The parent folder's path, ending in "/". */
    public static String h(String path) {
        if (path == null) {
            return null;
        }
        File parent = new File(path).getParentFile();
        if (parent == null) {
            return "/";
        }
        String parentPath = parent.getPath();
        return parentPath.endsWith("/") ? parentPath : parentPath + "/";
    }

    /** Reads the object written by {@link #a(Serializable, String)}; null if it can't be read. */
    public static Object i(String path) {
        if (!j(path)) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Whether a file or folder exists at the path. */
    public static boolean j(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
