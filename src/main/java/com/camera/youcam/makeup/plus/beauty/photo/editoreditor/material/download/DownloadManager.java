/*
 * Process-wide registry of MaterialDownloadTask instances so they can be cancelled together. The
 * copy-on-write list lets cancelAll iterate a snapshot while tasks are added or removed from other
 * threads. cancelAll leaves the tasks in the list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {

    private CopyOnWriteArrayList<MaterialDownloadTask> listeners = new CopyOnWriteArrayList<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addTask(MaterialDownloadTask task) {
        listeners.add(task);
    }

    public void cancelAll() {

        for (MaterialDownloadTask task : listeners) {
            task.cancel();
        }
    }

    public void removeTask(MaterialDownloadTask task) {
        listeners.remove(task);
    }


    private static final class InstanceHolder {
        private static final DownloadManager INSTANCE = new DownloadManager();
    }
}
