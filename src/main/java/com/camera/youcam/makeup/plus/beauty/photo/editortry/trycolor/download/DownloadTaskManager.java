/*
 * Keeps a process-wide list of running material downloads so that one can be cancelled by its URL.
 * The holder class creates the singleton lazily. The copy-on-write list lets cancelTask iterate
 * while downloads add or remove themselves from other threads.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.download;

import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskManager {
    private CopyOnWriteArrayList<MaterialDownloader> tasks = new CopyOnWriteArrayList<>();

    private DownloadTaskManager() {}

    public static DownloadTaskManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addTask(MaterialDownloader downloader){
        tasks.add(downloader);
    }

    /**
     * Cancels only the first downloader whose URL equals the argument; an unknown URL does
     * nothing.
     */
    public void cancelTask(String downUrl){
        for(MaterialDownloader downloader:tasks){
            if(downloader.getDownUrl().equals(downUrl)){
                downloader.cancel();
                break;
            }
        }
    }

    public void removeTask(MaterialDownloader downloader){
        tasks.remove(downloader);
    }

    private static final class InstanceHolder {
        private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    }
}
