package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.content.Context;

import com.meitu.library.application.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's cached files (cache folders and the working folder): their size for the settings
 * screen, and clearing them.
 */
public class DbFileUtil {
    private static final DbFileUtil INSTANCE = new DbFileUtil();

    public interface SizeListener {
        /** The cache size as text, e.g. "1.5M"; called on a worker thread. */
        void onSizeChanged(String readable);
    }

    private final List<SizeListener> listeners = new ArrayList<>();

    public static DbFileUtil getInstance() {
        return INSTANCE;
    }

    static List<File> cacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            dirs.add(context.getExternalCacheDir());
        }
        dirs.add(new File(StorageUtil.tempDir));
        dirs.add(new File(FileNameUtils.cacheDir));
        return dirs;
    }

    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** "0K", "512K", "1.5M", "1.20G". */
    static String readable(long bytes) {
        if (bytes < 1024L * 1024L) {
            return (bytes / 1024L) + "K";
        }
        if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.2fG", bytes / 1024f / 1024f / 1024f);
    }

    private String currentSize() {
        long total = 0;
        for (File dir : cacheDirs(BaseApplication.a())) {
            total += sizeOf(dir);
        }
        return readable(total);
    }

    /** Registers the listener and tells it the current size. */
    public void addListener(final SizeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSizeChanged(currentSize());
            }
        });
    }

    /** Unregisters a listener added with addListener. */
    public void removeListener(SizeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Clears the cache, then tells the listener and every registered one the new size. */
    public void refreshCacheSize(final SizeListener listener) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (File dir : cacheDirs(BaseApplication.a())) {
                    com.meitu.library.util.d.b_2.a(dir, false);
                }
                String size = currentSize();
                listener.onSizeChanged(size);
                List<SizeListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (SizeListener l : copy) {
                    if (l != listener) {
                        l.onSizeChanged(size);
                    }
                }
            }
        });
    }

    /**
     * Deletes the files built from the database's data (the caches); with withDatabases, the
     * database files themselves too.
     */
    public static void clearDatabaseFiles(Context context, boolean withDatabases) {
        for (File dir : cacheDirs(context)) {
            com.meitu.library.util.d.b_2.a(dir, false);
        }
        if (withDatabases) {
            for (String name : context.databaseList()) {
                context.deleteDatabase(name);
            }
        }
    }
}
