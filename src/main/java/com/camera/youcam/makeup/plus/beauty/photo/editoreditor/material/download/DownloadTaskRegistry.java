/*
 * Process-wide singleton that keeps the in-flight MakeupDownloadTasks in two lists, AR-category
 * tasks and all others, so callers can ask whether either kind is still running.
 * MakeupDownloadTask adds itself in start() and removes itself when it finishes, choosing the list
 * by its concrete's AR flag both times. CopyOnWriteArrayList lets callbacks on different threads
 * add and remove without extra locking.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载任务注册
 */

public class DownloadTaskRegistry {

    private CopyOnWriteArrayList<MakeupDownloadTask> normalTasks;
    private CopyOnWriteArrayList<MakeupDownloadTask> arTasks;


    private DownloadTaskRegistry() {
        normalTasks = new CopyOnWriteArrayList<>();
        arTasks = new CopyOnWriteArrayList<>();
    }

    public static DownloadTaskRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addTask(MakeupDownloadTask task) {
        normalTasks.add(task);
    }

    public void removeTask(MakeupDownloadTask task) {
        normalTasks.remove(task);
    }

    public boolean hasTasks() {
        return !normalTasks.isEmpty();
    }


    public void addArTask(MakeupDownloadTask task) {
        arTasks.add(task);
    }

    public boolean hasArTasks() {
        return !arTasks.isEmpty();
    }

    public void removeArTask(MakeupDownloadTask task) {
        arTasks.remove(task);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance() first touches this class, and class
     * initialization makes that happen once.
     */
    private static final class SingletonHolder {
        private static final DownloadTaskRegistry INSTANCE = new DownloadTaskRegistry();
    }
}
